/*
 * Base node of a media processing graph. Each element keeps an ordered list of destination
 * elements; a buffer given to input() goes through doProces and, on a 0 result, postOutputData
 * hands the same output buffer to every destination's input in list order. setDescription acts as
 * an address filter that subclasses call first before handling their own codes.
 * ExecutorOutputListener lets asynchronous sources push data into the same fan-out.
 */
package com.valbetec.mediaelement;

import com.valbetec.mediacommon.MediaCell;
import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediainterface.IOutDataUpdateListener;
import com.valbetec.mediatools.MediaBuffer;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MediaElement extends MediaCell {
    static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + MediaElement.class.getName());

    /**
     * Destinations in insertion order, each with its copy flag. Duplicates and null elements are
     * accepted, and null entries are skipped when posting.
     */
    private Vector<OutElementSetting> mDstElements;

    /**
     * Read by ProcessMediaElement to choose listener-driven output over direct posting.
     */
    protected boolean mIsParallel = false;


    public MediaElement() {
        init();
    }

    /**
     * Pairs a destination with the flag passed as the second argument to its input().
     */
    class OutElementSetting {
        MediaElement outElement;
        boolean isDeeplyCopy = false;

        OutElementSetting(MediaElement element, boolean deeplycopy) {
            outElement = element;
            isDeeplyCopy = deeplycopy;
        }
    }

    public void init() {
        mDstElements = new Vector<OutElementSetting>();
    }

    public void setIsParallel(boolean isParallel) {
        mIsParallel = isParallel;
    }


    @Override
    public void release() {
        for (OutElementSetting dstele : mDstElements) {
            if (dstele != null) {
                dstele.outElement = null;
                dstele.isDeeplyCopy = false;
            }
        }
        mDstElements.clear();
    }


    @Override
    protected int getIndexOfParent() {
        // Takes bits 12 to 19 of the instance code. For 0x00035000, masking gives 0x35000 and the
        // shift gives 0x35, that is 53.
        return (mInstacneBaseCode & 0x00FF000) >>> 12;
    }

    public boolean setDescription(int desKey, Object desValue) {
        int ret = MediaDescriptionCodeSet.getElementCode(desKey);
        // An element part of 0 is accepted by every element; otherwise it must equal this
        // element's own index.
        if (ret == 0 || ret == getIndexOfParent()) return true;

        return false;
    }

    public Object getDescription(int desKey) {
        return null;
    }

    public boolean addDstElement(MediaElement dstNode) {
        return addDstElement(dstNode, false);
    }

    public boolean addDstElement(MediaElement dstNode, boolean deeplycpy) {
        if (mDstElements != null) {
            mDstElements.add(new OutElementSetting(dstNode, deeplycpy));
            return true;
        }
        return false;
    }

    public boolean deleteDstElement(MediaElement dstNode) {
        if (mDstElements != null) {
            for (int i = 0; i < mDstElements.size(); i++) {
                // Matches by reference and removes only the first match; true is returned even
                // when nothing matched.
                if (mDstElements.get(i).outElement == dstNode) {
                    mDstElements.remove(i);
                    break;
                }
            }
            return true;
        }
        return false;
    }

    public int getDstElementNum() {
        if (mDstElements != null)
            return mDstElements.size();

        return 0;
    }

    public String getElementType() {
        return "MediaElementType_Unknown";
    }

    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }

    // =====处理用户输入的内容

    public int input(MediaBuffer mediaBufer) {
        return input(mediaBufer, false);
    }

    public int input(MediaBuffer mediaBufer, boolean deeplycpy) {
        if (mediaBufer == null) {
            mLogger.error("MediaElement input fail! type=" + getElementType());
            return -1;
        }

        // A fresh output buffer with type 0 is made on each call. A nonzero doProces code is
        // returned and nothing is posted.
        MediaBuffer outputBuffer = new MediaBuffer();
        outputBuffer.setType(0);
        int ret = doProces(mediaBufer, outputBuffer);
        if(ret == 0){
            ret = postOutputData(outputBuffer);
        }

        return ret;
    }

    public int doProces(MediaBuffer inBuf, MediaBuffer outBuf) {
        if (outBuf != null) {
            outBuf.copy(inBuf);
        }
        return 0;
    }


    public int postOutputData(MediaBuffer mediaBufer) {
        // Every destination gets the same buffer reference, and the return is 0 whatever the
        // destinations do.
        for (OutElementSetting dstele : mDstElements) {
            if (dstele != null && dstele.outElement != null) {
                dstele.outElement.input(mediaBufer, dstele.isDeeplyCopy);
            }
        }

        return 0;
    }

    /**
     * A non-static inner class, so outputUpdate fans out through the enclosing element's
     * destination list.
     */
    class ExecutorOutputListener implements IOutDataUpdateListener {
        @Override
        public void outputUpdate(MediaBuffer value) {
            postOutputData(value);
        }
    }

}
