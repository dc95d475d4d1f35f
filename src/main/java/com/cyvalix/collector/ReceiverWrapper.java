/*
 * Implements ICaptureCollector for a remote user's video without doing any capture itself. It maps
 * start and stop events for the user id given at construction onto the shared
 * RequestVideoListManager, which adds that id to or removes it from the set of videos to
 * subscribe. The remaining lifecycle calls only log or store the output listener and buffer, and
 * startCapture, stopCapture and setDescription all return true.
 */
package com.cyvalix.collector;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ICaptureCollector;
import com.valbetec.mediainterface.IOutDataUpdateListener;
import com.valbetec.mediatools.MediaBuffer;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IStreamPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiverWrapper implements ICaptureCollector {
    private IOutDataUpdateListener mOutDataUpdateListener;
    private MediaBuffer mMediaBuffer;

    final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + ReceiverWrapper.class.getName());

    public static final String SET_START = "SET_START";
    public static final String SET_STOP = "SET_STOP";

    private String mUid;

    private final VideoReceiveWrapper videoReceiver;

    public ReceiverWrapper(String uId) {
        mUid = uId;
        videoReceiver = new VideoReceiveWrapper();
    }

    @Override
    public boolean setDescription(int descriptionCode, Object Description) {
        mLogger.error("ReceiverWrapper setDescription key=" + descriptionCode + " value=" + Description + " videoReceiver=" + videoReceiver);

        String evtName = MediaDescriptionCodeSet.getEventNameFromCode(descriptionCode);
        // Each event wraps the single id in a one-element array; any other event name is ignored,
        // and every path returns true.
        switch (evtName) {
            case SET_START:
                // Adding goes through the manager's coalesced recompute, so several starts in
                // quick succession produce one subscription request; the addition is dropped while
                // the manager has requests disabled.
                RequestVideoListManager.getInstance().addBizVideoView(new String[]{mUid});
                break;
            case SET_STOP:
                // Removing an id that was never added leaves the set unchanged but still schedules
                // a recompute.
                RequestVideoListManager.getInstance().removeBizVideoView(new String[]{mUid});
                break;
        }

        return true;
    }

    @Override
    public boolean startCapture() {
        return true;
    }

    @Override
    public boolean stopCapture() {
        mLogger.info("stopCapture.");
        return true;
    }

    @Override
    public Object getDescription(int descriptionCode) {
        return null;
    }

    @Override
    public void releaseICollector() {
        mLogger.info("releaseICollector.");
    }

    @Override
    public void setOutDataUpdateListener(IOutDataUpdateListener outDataUpdateListener) {
        mLogger.info("setOutDataUpdateListener.");
        mOutDataUpdateListener = outDataUpdateListener;
    }

    @Override
    public void postOutputDataCompletely(MediaBuffer mediaBuffer) {
        mLogger.info("postOutputDataCompletely.");
        mMediaBuffer = mediaBuffer;
    }

    private class CaptureUpdateListener implements IStreamPacket {
        boolean isFirstFrame = true;

        @Override
        public boolean onDataArrived(IAVFrame aVFrame) {
            return true;
        }

        void initListener() {
            isFirstFrame = true;
        }
    }

    private CaptureUpdateListener mStreamPacketListener = new CaptureUpdateListener();

    public interface IFirstFrameUpdateListener {
        void fisrtFrameArrivied();
    }

    private IFirstFrameUpdateListener m1stFrameListener;
}
