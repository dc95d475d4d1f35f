/*
 * A pass-through stage for the media pipeline: each input buffer is copied into the output buffer
 * and handed to the listener, and the lifecycle calls do nothing and report success.
 */
package com.cyvalix.processor;

import com.valbetec.mediainterface.IMediaProcessor;
import com.valbetec.mediainterface.IOutDataUpdateListener;
import com.valbetec.mediatools.MediaBuffer;

/** A pipeline stage that hands its input on unchanged. */
public class NothingProcessor implements IMediaProcessor {
    private IOutDataUpdateListener mListener;

    @Override
    public boolean processMediaData(MediaBuffer inputData, MediaBuffer outputData) {
        outputData.copy(inputData);
        // Without a listener the copy still happens but nobody is told.
        if (mListener != null) {
            mListener.outputUpdate(outputData);
        }
        return true;
    }

    @Override
    public boolean releaseProcessor() {
        return true;
    }

    @Override
    public boolean startProcessor() {
        return true;
    }

    @Override
    public boolean stopProcessor() {
        return true;
    }

    /**
     * Accepts no settings: returns false for every id.
     */
    @Override
    public boolean setDescription(int id, Object info) {
        return false;
    }

    @Override
    public void setOutDataUpdateListener(IOutDataUpdateListener l) {
        mListener = l;
    }
}
