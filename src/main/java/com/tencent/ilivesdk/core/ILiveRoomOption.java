package com.tencent.ilivesdk.core;

import android.view.ViewGroup;

import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IParam;

/**
 * How a room is entered: the AV role and its signature, whether camera, microphone and speaker
 * start on their own, codec choices, and for the RTMP path the stream to play, its callback and
 * the view it plays in. Setters return the option for chaining.
 */
public class ILiveRoomOption {

    /** Told of failures the room cannot recover from by itself. */
    public interface onExceptionListener {
        void onException(int module, int code, String reason);
    }

    public IParam mRtmpParam;
    public IAVCoreEventCallback mRtmpAVCallback;
    public ViewGroup mViewParent;

    private boolean mAutoCamera = true;
    private boolean mAutoFocus;
    private boolean mAutoMic = true;
    private boolean mAutoSpeaker = true;
    private String mAvControlRole = "";
    private byte[] mAuthBuffer;
    private long mAuthBits = -1L;
    private int mAudioCategory;
    private int mVideoRecvMode;
    private boolean mEnableHwEnc = true;
    private boolean mEnableHwDec = true;
    private boolean mHighAudioQuality;
    private onExceptionListener mExceptionListener;

    public ILiveRoomOption autoCamera(boolean auto) {
        mAutoCamera = auto;
        return this;
    }

    public ILiveRoomOption autoFocus(boolean auto) {
        mAutoFocus = auto;
        return this;
    }

    public ILiveRoomOption autoMic(boolean auto) {
        mAutoMic = auto;
        return this;
    }

    public ILiveRoomOption controlRole(String role) {
        mAvControlRole = role;
        return this;
    }

    public ILiveRoomOption authBuffer(byte[] authBuffer) {
        mAuthBuffer = authBuffer;
        return this;
    }

    public ILiveRoomOption exceptionListener(onExceptionListener listener) {
        mExceptionListener = listener;
        return this;
    }

    public boolean isAutoCamera() {
        return mAutoCamera;
    }

    public boolean isAutoFocus() {
        return mAutoFocus;
    }

    public boolean isAutoMic() {
        return mAutoMic;
    }

    public boolean isAutoSpeaker() {
        return mAutoSpeaker;
    }

    public String getAvControlRole() {
        return mAvControlRole;
    }

    public byte[] getAuthBuffer() {
        return mAuthBuffer;
    }

    public long getAuthBits() {
        return mAuthBits;
    }

    public int getAudioCategory() {
        return mAudioCategory;
    }

    public int getVideoRecvMode() {
        return mVideoRecvMode;
    }

    public boolean isEnableHwEnc() {
        return mEnableHwEnc;
    }

    public boolean isEnableHwDec() {
        return mEnableHwDec;
    }

    public boolean isHighAudioQuality() {
        return mHighAudioQuality;
    }

    public onExceptionListener getExceptionListener() {
        return mExceptionListener;
    }
}
