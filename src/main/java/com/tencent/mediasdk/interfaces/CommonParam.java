/*
 * Parameter holders shared by capture, sending and the OpenSDK room, mostly public fields on
 * IParam subclasses. CaptureParameter keeps its own width, height and fps in step with the copies
 * inherited from IParam. BeautyParameter keeps its levels behind getters and setters.
 */
package com.tencent.mediasdk.interfaces;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

/** Parameter types shared by captures, senders and the OpenSDK room. */
public class CommonParam {

    /** Camera capture size, rate, format and camera. */
    public static class CaptureParameter extends IParam {
        public int width;
        public int height;
        public int fps;
        public int format = ImageFormat.NV21;
        public int cameraId;
        public IParam param;

        public CaptureParameter() {
            InitDefaultParameter();
        }

        /**
         * Defaults are applied first and then the size, so new CaptureParameter(1280, 720, 30)
         * ends up 1280x720 at 30 fps, with NV21 format and camera id 1.
         */
        public CaptureParameter(int width, int height, int fps) {
            InitDefaultParameter();
            setCaptrueSize(width, height, fps);
        }

        public void InitDefaultParameter() {
            setCaptrueSize(640, 480, 15);
            format = ImageFormat.NV21;
            cameraId = 1;
        }

        public void setCaptrueSize(int width, int height, int fps) {
            // Writes each value both to the public field and to IParam's mWidth, mHeight or mFps.
            // Assigning width or height directly leaves the inherited copies stale.
            this.width = this.mWidth = width;
            this.height = this.mHeight = height;
            this.fps = this.mFps = fps;
        }
    }

    /** Which camera the configuration asks for. */
    public static class CameraCaptureParameter extends IParam {
        /**
         * Defaults to the main camera until copyfrom or a direct write changes it.
         */
        public boolean mIsUseMainCamera = true;

        /**
         * A null source is ignored and the current choice is kept.
         */
        public void copyfrom(CameraCaptureParameter other) {
            if (other != null) {
                mIsUseMainCamera = other.mIsUseMainCamera;
            }
        }
    }

    public enum CameraIdStatus {
        NONE_CAMERA, FRONT_CAMERA, BACK_CAMERA
    }

    /** The room a sender pushes to. */
    public static class SenderParameter extends IParam {
        public long uin;
        public long anchoruin;
        public long roomId;
        public Room room;
        public String currentRoles;
        public byte[] roomSig;
        public byte[] freeflowSig;
        public boolean isFreeFlow;
    }

    /** Audio settings read from the OpenSDK configuration. */
    public static class AudioConfigParameterForOpensdk extends IParam {
        public boolean mEnableAEC;
        public int mAudioScheme;
    }

    public static class MicrophoneCaptureParameter extends IParam {
        public long mUin;
    }

    /** Beauty levels: skin smoothing, whitening, eye and face shaping. */
    public static class BeautyParameter extends IParam {
        /**
         * Levels start at 0 and are stored as given, with no range check.
         */
        private int mBeautyLevel;
        private int mWhitenLevel;
        private int mEyeLevel;
        private int mFaceLevel;

        public int getBeautyLevel() {
            return mBeautyLevel;
        }

        public void setBeautyLevel(int level) {
            mBeautyLevel = level;
        }

        public int getWhitenLevel() {
            return mWhitenLevel;
        }

        public void setWhitenLevel(int level) {
            mWhitenLevel = level;
        }

        public int getEyeLevel() {
            return mEyeLevel;
        }

        public void setEyeLevel(int level) {
            mEyeLevel = level;
        }

        public int getFaceLevel() {
            return mFaceLevel;
        }

        public void setFaceLevel(int level) {
            mFaceLevel = level;
        }
    }

    /** A still picture sent as video (audio-only live). */
    public static class BmpVideoSourceParameter extends IParam {
        public Bitmap mBmp;
        public Bitmap mLocalDrawBmp;
    }
}
