/*
 * Bridges one RTMP stream's audio into the capture pipeline: setDescription receives the player
 * and commands by event name, and the packet callback forwards each arriving frame to the
 * listener. Commands other than SetPlayer act on the player's audio receiver, looked up afresh on
 * each call, and return false when no player was set.
 */
package com.j.rtmp;

import com.cyvalix.collector.AudioCollector;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IAudioReceiver;
import com.tencent.mediasdk.interfaces.IReceiverManager;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ICaptureCollector;
import com.valbetec.mediainterface.IOutDataUpdateListener;
import com.valbetec.mediatools.MediaBuffer;

/**
 * The media pipeline's source of one RTMP stream's audio: plays it through the player it is given
 * (SetPlayer, then RtmpStart) and passes each frame on under AudioCollector.AUDIO_FRAME.
 */
public class AudioReceiver2 implements ICaptureCollector {
    private IReceiverManager mPlayer;
    private IOutDataUpdateListener mListener;
    /**
     * One buffer is reused for every frame, so a listener that keeps it sees it overwritten by the
     * next frame.
     */
    private final MediaBuffer mOut = new MediaBuffer();

    private final IStreamPacket mPacket = new IStreamPacket() {
        @Override
        public boolean onDataArrived(IAVFrame frame) {
            // Read once so the null check and the call use the same listener; after
            // releaseICollector clears it, frames are refused with false.
            IOutDataUpdateListener l = mListener;
            if (l == null) {
                return false;
            }
            mOut.setDescription(AudioCollector.AUDIO_FRAME, frame);
            l.outputUpdate(mOut);
            return true;
        }
    };

    private IAudioReceiver receiver() {
        return mPlayer == null ? null : mPlayer.getAudioReceiver();
    }

    @Override
    public boolean setDescription(int id, Object value) {
        IAudioReceiver r = receiver();
        switch (MediaDescriptionCodeSet.getEventNameFromCode(id)) {
            case "SetPlayer":
                mPlayer = (IReceiverManager) value;
                return true;
            case "RtmpStart":
                if (r != null) {
                    r.setOnReceiveListener(mPacket);
                    // Attaches the packet callback first, then starts with no param or callback.
                    r.start(null, null);
                }
                return r != null;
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
                    r.resume(null, null);
                }
                return r != null;
            // Any other event name returns false without acting.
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

    /**
     * Stops the receiver when a player is set and reports success either way.
     */
    @Override
    public boolean stopCapture() {
        IAudioReceiver r = receiver();
        if (r != null) {
            r.stop();
        }
        return true;
    }

    @Override
    public void releaseICollector() {
        // Stops first, then drops the listener, so any frame still arriving is refused.
        stopCapture();
        mListener = null;
    }

    @Override
    public void postOutputDataCompletely(MediaBuffer data) {
    }
}
