/*
 * Adapts an ICameraCapture camera to the ICaptureCollector interface. setDescription turns a
 * numeric description code into an event name and dispatches it, mostly to a private helper that
 * checks the payload type and forwards it to the camera. Frames go the other way: the camera calls
 * the inner CaptureUpdateListener registered in the constructor. That listener fires the
 * first-frame listener once, then stamps each frame into the shared MediaBuffer under the VFrame
 * key and hands that buffer to the output listener. While an output listener is set, the buffer
 * from postOutputDataCompletely must be in place before frames arrive.
 */
package com.cyvalix.collector;

import android.graphics.Rect;
import android.view.View;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ICaptureCollector;
import com.valbetec.mediainterface.IOutDataUpdateListener;
import com.valbetec.mediatools.MediaBuffer;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IStreamPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpensdkCaptureCollector implements ICaptureCollector {
    private ICameraCapture mVideoCapture;
    private IOutDataUpdateListener mOutDataUpdateListener;
    private MediaBuffer mMediaBuffer;
    private CaptureUpdateListener mStreamPacketListener = new CaptureUpdateListener();
    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + OpensdkCaptureCollector.class.getName());

    public static final String CAMERA_START = "start_camera";
    public static final String CAMERA_STOP = "stop_camera";
    public static final String SWITCH_CAMERA = "switch_camera";
    public static final String PARAMETERS_CAMERA = "parameters_camera";
    public static final String SET_FOCUS_CAMERA = "set_focus_camera";
    public static final String CUT_CAMERA = "cut_camera";
    public static final String SET_MIRROR_CAMERA = "set_mirror_camera";
    public static final String VIDEO_VFRAME = "VFrame";
    public static final String CAMERA_CREATE_FUNC = "camera_create_function";
    public static final String CAPTURE_1STFRAME_LISTENER = "capture_1stFrame_listener";

    private final String TAG = "CameraCapturer";

    /**
     * Set through the capture_1stFrame_listener event and notified once, on the first frame after
     * construction.
     */
    private IFirstFrameUpdateListener m1stFrameListener;

    public OpensdkCaptureCollector(ICameraCapture camera) {
        mVideoCapture = camera;
        // Registers the inner listener so camera frames reach onDataArrived; initListener then
        // marks the next frame as the first.
        mVideoCapture.setOnCaptureListener(mStreamPacketListener);
        mStreamPacketListener.initListener();
    }

    @Override
    public boolean setDescription(int descriptionCode, Object Description) {

        mLogger.error("OpensdkCaptureCollector setDescription key=" + descriptionCode + " value=" + Description + " mVideoCapture=" + mVideoCapture);
        // Codes are compared by event name, so a code whose name matches none of the cases falls
        // out of the switch and is reported as handled (true).
        String eventName = MediaDescriptionCodeSet.getEventNameFromCode(descriptionCode);
        switch (eventName) {
            case CAMERA_CREATE_FUNC:
                mLogger.info("CAMERA_CREATE_FUNC");
                return cameraCreateByView(Description);
            case CAMERA_START:
                mLogger.info("OPEN_CAMERA.");
                return startORStopCamera(Description, true);
            case CAMERA_STOP:
                mLogger.info("CLOSE_CAMERA.");
                return startORStopCamera(Description, false);

            case SWITCH_CAMERA:
                mLogger.info("SWITCH_BACK_CAMERA.");
                return switchCamera(Description);

            case PARAMETERS_CAMERA:
                mLogger.info("PARAMETERS_CAMERA.");
                return setCameraParam(Description);

            case SET_FOCUS_CAMERA:
                return setFocus(Description);
            case CUT_CAMERA:
                return cut();
            case SET_MIRROR_CAMERA:
                return setMirror(Description);
            case CAPTURE_1STFRAME_LISTENER:
                // Any other payload type leaves the current first-frame listener unchanged and
                // returns false.
                if (Description instanceof IFirstFrameUpdateListener) {
                    m1stFrameListener = (IFirstFrameUpdateListener) Description;
                    return true;
                }
                return false;
        }
        return true;
    }

    @Override
    public boolean startCapture() {
        mLogger.info("startCapture.");
        return true;
    }

    @Override
    public boolean stopCapture() {
        mLogger.info("stopCapture.");
        return true;
    }

    @Override
    public Object getDescription(int descriptionCode) {
        // No description can be read back; every code yields null.
        return null;
    }

    @Override
    public void releaseICollector() {
        mLogger.info("releaseICollector.");
        // Only destroys the camera; the listener and buffer fields keep their references.
        if (mVideoCapture != null) {
            mVideoCapture.destroy();
        }
    }

    @Override
    public void setOutDataUpdateListener(IOutDataUpdateListener outDataUpdateListener) {
        mLogger.info("setOutDataUpdateListener.");
        mOutDataUpdateListener = outDataUpdateListener;
    }

    @Override
    public void postOutputDataCompletely(MediaBuffer mediaBuffer) {
        mLogger.info("postOutputDataCompletely.");
        // The buffer is kept and reused for every later frame, and each frame overwrites its
        // VFrame entry.
        mMediaBuffer = mediaBuffer;
    }

    private class CaptureUpdateListener implements IStreamPacket {
        /**
         * Starts true so the first frame after construction notifies the first-frame listener;
         * once cleared it stays false unless initListener runs again.
         */
        boolean isFirstFrame = true;

        @Override
        public boolean onDataArrived(IAVFrame aVFrame) {
            if (isFirstFrame) {
                if (m1stFrameListener != null)
                    m1stFrameListener.fisrtFrameArrivied();
                isFirstFrame = false;
            }

            // With no output listener the frame is dropped. Otherwise mMediaBuffer must already
            // have been set by postOutputDataCompletely, since it is written to without a null
            // check; every frame returns true.
            if (mOutDataUpdateListener != null) {
                mMediaBuffer.setDescription(VIDEO_VFRAME, aVFrame);
                mOutDataUpdateListener.outputUpdate(mMediaBuffer);
            }
            return true;
        }

        void initListener() {
            isFirstFrame = true;
        }
    }

    private boolean setCameraParam(Object param) {
        if (mVideoCapture == null)
            return false;
        if (param instanceof IParam) {
            mVideoCapture.setCaptureParameter((IParam) param);
            return true;
        }
        return false;
    }

    private boolean switchCamera(Object description) {
        if (mVideoCapture == null)
            return false;
        if (description == null) {
            mVideoCapture.switchCamera(null);
        } else if (description instanceof ICameraCapture.CaptureCallback) {
            // A CaptureCallback payload is forwarded and reports true; any other non-null type
            // does nothing and reports false.
            mVideoCapture.switchCamera((ICameraCapture.CaptureCallback) description);
            return true;
        }
        return false;
    }

    private boolean setFocus(Object description) {
        // Needs both a Rect payload and a camera; if either is missing the result is false and no
        // call is made.
        if (description instanceof Rect) {
            if (mVideoCapture != null) {
                mVideoCapture.setFocus((Rect) description);
                return true;
            }
        }
        return false;
    }

    private boolean cut() {
        if (mVideoCapture != null) {
            mVideoCapture.cut();
            return true;
        }
        return false;
    }

    private boolean setMirror(Object description) {
        // Only a Boolean payload is accepted, so a string such as "true" is rejected with false.
        if (mVideoCapture != null && description instanceof Boolean) {
            mVideoCapture.setCameraMirror((Boolean) description);
            return true;
        }
        return false;
    }

    private boolean startORStopCamera(Object description, boolean isStart) {
        if (mVideoCapture != null) {
            ICameraCapture.CaptureCallback captureCallback = null;
            // A payload that is not a CaptureCallback, including null, still starts or stops the
            // camera with a null callback and returns true.
            if (description instanceof ICameraCapture.CaptureCallback)
                captureCallback = (ICameraCapture.CaptureCallback) description;
            if (isStart)
                mVideoCapture.start(captureCallback);
            else
                mVideoCapture.stop(captureCallback);
            return true;
        }
        return false;
    }

    private boolean cameraCreateByView(Object description) {
        if (mVideoCapture != null) {
            // A CaptureCreateFuncParam creates the camera with its param and view, and a bare View
            // uses the view-only create; anything else returns false without creating.
            if (description instanceof CaptureCreateFuncParam) {
                CaptureCreateFuncParam temp = (CaptureCreateFuncParam) description;
                mVideoCapture.create(temp.param, temp.view);
                return true;
            } else if (description instanceof View) {
                mVideoCapture.create((View) description);
                return true;
            }
        }
        return false;
    }

    /**
     * Implemented by callers and passed in through the capture_1stFrame_listener event.
     */
    public interface IFirstFrameUpdateListener {
        void fisrtFrameArrivied();
    }
}
