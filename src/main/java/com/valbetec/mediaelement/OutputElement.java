/*
 * Terminal element of the graph: buffers given to input() go straight to an ITerminator set
 * through description code 301, and input() does not fan out to destinations. start, stop and
 * release delegate to the terminator when one is set, and otherwise succeed without effect.
 */
package com.valbetec.mediaelement;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.ITerminator;
import com.valbetec.mediatools.MediaBuffer;

public class OutputElement extends MediaElement {

    private ITerminator mTerminator;

    public OutputElement() {
    }

    @Override
    public boolean start() {
        if (mTerminator != null) {
            return mTerminator.startTerminator();
        }
        return true;
    }

    @Override
    public boolean stop() {
        if (mTerminator != null) {
            return mTerminator.stopTerminator();
        }
        return true;
    }

    @Override
    public void release() {
        super.release();

        if (mTerminator != null) {
            mTerminator.releaseTerminator();
        }
    }

    @Override
    public boolean setDescription(int desKey, Object desValue) {
        if (super.setDescription(desKey, desValue)) {
            switch (MediaDescriptionCodeSet.getElementEventCode(desKey)) {
                case 301:
                    // A value of another type for code 301 is ignored without logging.
                    if (desValue instanceof ITerminator) {
                        setmTerminator((ITerminator) desValue);
                    }
                    break;

                default:
                    sendDescription2Terminator(desKey, desValue);
                    break;
            }
        }
        // true is returned for every code, including ones not addressed to this element and ones
        // the terminator rejects.
        return true;
    }

    @Override
    public int input(MediaBuffer mediaBufer, boolean reserve) {
        if (mTerminator != null) {
            return mTerminator.postTerminatorOutput(mediaBufer);
        }
        return 0;
    }

    /**
     * 终端类型设置
     *
     * @param terminator 终端处理接口
     */
    private void setmTerminator(ITerminator terminator) {
        mTerminator = terminator;
    }

    private boolean sendDescription2Terminator(int code, Object value) {
        if (mTerminator != null) {
            return mTerminator.setDescription(code, value);
        } else {
            return true;
        }
    }
}
