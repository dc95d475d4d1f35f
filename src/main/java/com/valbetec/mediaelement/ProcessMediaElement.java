/*
 * Runs buffers through an IMediaProcessor set with description code 201. In serial mode a
 * successful processMediaData result is posted to the destinations at once. In parallel mode the
 * processor is given a listener bound to this element, and its output reaches the destinations
 * through that listener when the processor reports it.
 */
package com.valbetec.mediaelement;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.IMediaProcessor;
import com.valbetec.mediatools.MediaBuffer;

public class ProcessMediaElement extends MediaElement {
    private IMediaProcessor mProcessor;
    /**
     * A single output buffer is created on first input and reused, so destinations receive the
     * same object each time and it is overwritten by the next input.
     */
    private MediaBuffer mMediaBUffer;
    private MediaElement.ExecutorOutputListener mOutputListener;

    public ProcessMediaElement() {
    }

    @Override
    public int input(MediaBuffer mediaBufer) {
        return input(mediaBufer, false);
    }

    @Override
    public int input(MediaBuffer mediaBufer, boolean reserve) {
        if (mMediaBUffer == null) {
            mMediaBUffer = new MediaBuffer();
        }

        if (mIsParallel) {
            // The listener is installed once per processor; setProcessor clears it so that the
            // next parallel input installs one on the new processor.
            if (mOutputListener == null && mProcessor != null) {
                mOutputListener = new ExecutorOutputListener();
                mProcessor.setOutDataUpdateListener(mOutputListener);
            }

            // The result is not checked here, and input returns 0 in both modes.
            doProces(mediaBufer, mMediaBUffer);
        } else {
            if (doProces(mediaBufer, mMediaBUffer) == 0) {
                postOutputData(mMediaBUffer);
            }
        }
        return 0;
    }

    @Override
    public int doProces(MediaBuffer inBuf, MediaBuffer outBuf) {
        if (mProcessor != null) {
            boolean ret = mProcessor.processMediaData(inBuf, outBuf);
            // Returns 0 on success, -1 when the processor reports failure, and -2 when no
            // processor is set.
            return ret ? 0 : -1;
        } else {
            return -2;
        }
    }

    @Override
    public void release() {

        // The processor is released and dropped before the destination list is cleared.
        if (mProcessor != null) {
            mProcessor.releaseProcessor();
            mProcessor = null;
        }

        super.release();
    }

    @Override
    public boolean start() {
        if (mProcessor != null) {
            return mProcessor.startProcessor();
        }

        return false;
    }

    @Override
    public boolean stop() {
        if (mProcessor != null) {
            return mProcessor.stopProcessor();
        }

        return false;
    }

    @Override
    public boolean setDescription(int desKey, Object desValue) {
        if (super.setDescription(desKey, desValue)) {
            switch (MediaDescriptionCodeSet.getElementEventCode(desKey)) {
                case 201: {
                    if (desValue instanceof IMediaProcessor) {
                        return setProcessor((IMediaProcessor) desValue);
                    } else {
                        mLogger.error("setDescription:SET_PROCESSOR error!");
                    }
                    break;
                }
                default:
                    return sendDescription2Processor(desKey, desValue);
            }
        }
        return false;
    }

    private boolean setProcessor(IMediaProcessor mProcessor) {
        this.mProcessor = mProcessor;
        mOutputListener = null;
        return true;
    }

    private boolean sendDescription2Processor(int code, Object value) {
        if (mProcessor != null) {
            return mProcessor.setDescription(code, value);
        }
        return true;
    }
}
