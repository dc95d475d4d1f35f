/*
 * Bridges one RTMP stream's video into the capture pipeline. setDescription stores the player,
 * stream param and event callback, and RtmpStart attaches the packet callback to the player's
 * video receiver and starts it with the param and callback held at that moment. A param or
 * callback set after RtmpStart only reaches a later RtmpResume. Each decoded ImageData frame is
 * forwarded to the listener, and the URL commands need the receiver to also be an IRtmpController,
 * returning false otherwise.
 */
package com.j.rtmp;

import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.IRtmpController;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ICaptureCollector;
import com.valbetec.mediainterface.IOutDataUpdateListener;
import com.valbetec.mediatools.MediaBuffer;

/**
 * The media pipeline's source of one RTMP stream's video: plays the stream through the player it
 * is given (SetPlayer, SetParam, SetEventCallBack, then RtmpStart) and passes each decoded
 * picture on as a buffer with mediaData, videoWidth and videoHeight.
 */
public class VideoReceiver implements ICaptureCollector {

    /** What GetRtmpCurInfo fills in: the URL playing and its quality level. */
    public static class RtmpCurInfo {
        public String url;
        public int status;
    }

    private IReceiverManager mPlayer;
    private IParam mParam;
    private IAVCoreEventCallback mCallback;
    private IOutDataUpdateListener mListener;
    /**
     * Shared across frames: each frame overwrites mediaData, videoWidth and videoHeight of this
     * one buffer before the listener sees it.
     */
    private final MediaBuffer mOut = new MediaBuffer();

    private final IStreamPacket mPacket = new IStreamPacket() {
        @Override
        public boolean onDataArrived(IAVFrame frame) {
            IOutDataUpdateListener l = mListener;
            // Frames that are not ImageData are refused with false, as is every frame once the
            // listener is cleared.
            if (l == null || !(frame instanceof ImageData)) {
                return false;
            }
            ImageData image = (ImageData) frame;
            mOut.setDescription("mediaData", image.mData);
            mOut.setDescription("videoWidth", image.mWidth);
            mOut.setDescription("videoHeight", image.mHeight);
            l.outputUpdate(mOut);
            return true;
        }
    };

    /**
     * Looked up on each call, so a new SetPlayer takes effect for the next command without
     * re-creating this receiver.
     */
    private IVideoReceiver receiver() {
        return mPlayer == null ? null : mPlayer.getVideoReceiver();
    }

    private IRtmpController controller() {
        IVideoReceiver r = receiver();
        // Null when there is no player or its video receiver is not also an IRtmpController.
        return r instanceof IRtmpController ? (IRtmpController) r : null;
    }

    @Override
    public boolean setDescription(int id, Object value) {
        // Resolved before the switch, so both reflect the player set before this call.
        IVideoReceiver r = receiver();
        IRtmpController c = controller();
        switch (MediaDescriptionCodeSet.getEventNameFromCode(id)) {
            case "SetPlayer":
                mPlayer = (IReceiverManager) value;
                return true;
            case "SetParam":
                mParam = (IParam) value;
                return true;
            case "SetEventCallBack":
                mCallback = (IAVCoreEventCallback) value;
                return true;
            // Returns true only when the controller exists and got the listener.
            case "SetRtmpControllerListner":
                if (c != null) {
                    c.setRtmpControllerListner((IRtmpController.IRtmpControllerListener) value);
                }
                return c != null;
            case "RtmpStart":
                if (r == null) {
                    return false;
                }
                // The packet callback is attached before start; a missing player makes this return
                // false without acting.
                r.setOnReceiveListener(mPacket);
                r.start(mParam, mCallback);
                return true;
            case "RtmpStop":
                if (r != null) {
                    r.stop();
                }
                return r != null;
            case "RtmpPause":
                if (r != null) {
                    r.pause();
                }
                return r != null;
            case "RtmpResume":
                if (r != null) {
                    // Resumes with the stored param and callback, which may have changed since
                    // RtmpStart.
                    r.resume(mParam, mCallback);
                }
                return r != null;
            case "RtmpReConnect":
                if (c != null) {
                    c.reconnect();
                }
                return c != null;
            case "RtmpSwitchUrl":
                if (c != null) {
                    // The value must be an Integer, unboxed for the controller; a null value
                    // throws NullPointerException when a controller exists.
                    c.swtichUrl((Integer) value);
                }
                return c != null;
            // The caller passes its own RtmpCurInfo and reads url and status from it afterwards;
            // without a controller it is left untouched and false is returned.
            case "GetRtmpCurInfo":
                if (c != null) {
                    ((RtmpCurInfo) value).url = c.getCurUrl();
                    ((RtmpCurInfo) value).status = c.getUrlLevel();
                }
                return c != null;
            default:
                return false;
        }
    }

    @Override
    public Object getDescription(int id) {
        return null;
    }

    @Override
    public void setOutDataUpdateListener(IOutDataUpdateListener l) {
        mListener = l;
    }

    @Override
    public boolean startCapture() {
        return true;
    }

    @Override
    public boolean stopCapture() {
        IVideoReceiver r = receiver();
        if (r != null) {
            r.stop();
        }
        return true;
    }

    @Override
    public void releaseICollector() {
        stopCapture();
        mListener = null;
    }

    @Override
    public void postOutputDataCompletely(MediaBuffer data) {
    }
}
