/*
 * Holds an ordered list of media elements and passes lifecycle calls and integer-coded settings on
 * to them. An id is acted on when its pipeline field is 0 or equals this pipeline's index, taken
 * from bits 20..27 of the instance code. Element field 255 addresses the pipeline itself, where
 * event 2 rebuilds the element list through Json2PE. start tries every element and fails if any
 * failed, while stop returns at the first failure. release and destroy set the list to null, so
 * after them only getElementNums and build expect that state.
 */
package com.valbetec.mediapipeline;

import com.valbetec.mediacommon.MediaCell;
import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediaelement.MediaElement;
import com.valbetec.mediatools.Json2PE;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Media Pipeline
 */

public class MediaPipeline extends MediaCell {
    final static Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + MediaPipeline.class.getName());
    /**
     * Elements in start and stop order; null entries are skipped by the start, stop, release and
     * description loops.
     */
    Vector<MediaElement> mMediaElements;

    public MediaPipeline() {
        init();
    }

    public void init() {
        mMediaElements = new Vector<>();
    }

    @Override
    public void release() {
        // Each element is released before the container is cleared, so elements are still
        // reachable while they shut down.
        for (MediaElement element: mMediaElements) {
            if (element != null) {
                mLogger.info("Will release:"+element.getTag());
                element.release();
            }
        }

        // after all the element released, clear the element container
        if (this.mMediaElements != null) {
            this.mMediaElements.clear();
            this.mMediaElements = null;
        }
    }

    /**
     * Example: instance code 0x0350000 gives (0x0350000 & 0xff00000) >>> 20 = 3.
     */
    @Override
    protected int getIndexOfParent() {
        // pipeline index lives in bits 20..27 of the instance code
        return (mInstacneBaseCode&0xff00000) >>> 20;
    }

    public boolean start() {
        mLogger.info("MediaPipeline start begin: type="+getPipelineType());
        // finalRet starts true and can only turn false, so one failing element fails the whole
        // start without keeping later elements from starting.
        boolean ret, finalRet = true;
        for (MediaElement element: this.mMediaElements) {
            if (element != null) {
                ret = element.start();
                mLogger.info("MediaPipeline start element" + element.getTag() + ",err: ret="+ret);
                if (!ret)
                    finalRet = ret;
            }
        }
        mLogger.info("MediaPipeline start complete, finalRet="+finalRet+", type="+getPipelineType());
        return finalRet;
    }

    public boolean stop() {
        boolean ret;
        mLogger.info("MediaPipeline stop : type="+getPipelineType());
        for (MediaElement element: this.mMediaElements) {
            if (element != null) {
                ret = element.stop();
                // The first failure returns at once, so the elements after it are not stopped.
                if (!ret) {
                    mLogger.info("MediaPipeline stop err: ret=" + ret+", "+element.getTag());
                    return false;
                }
            }
        }
        return true;
    }

    public int getElementNums() {
        if (this.mMediaElements == null)
            return 0;
        return this.mMediaElements.size();
    }

    /**
     * The full id goes unchanged to every element; their results are ignored and the method always
     * returns true.
     */
    protected boolean sendElementDescription(int id, Object thing) {
        for (MediaElement element: this.mMediaElements) {
            if (element != null) {
                element.setDescription(id, thing);
            }
        }

        return true;
    }

    protected boolean currentPipelineDescription(int id, Object thing) {

        // event 2: rebuild the element list
        if (id == 2) {
            // build only creates the list when it is null, and clear then empties it, so the size
            // passed to Json2PE is always 0 here.
            this.build();
            this.mMediaElements.clear();
            Json2PE.createElements(this.mMediaElements, this.mInstacneBaseCode, this.mMediaElements.size());
        }

        return true;
    }

    public boolean setDescription(int id,Object thing) {
        boolean ret = true;
        // Only this pipeline's own ids reach elements through the first branch; element code 255
        // instead routes the event code to the pipeline itself, and ids for other non-zero
        // pipelines are ignored with true returned.
        if (MediaDescriptionCodeSet.getPipeLineCode(id) == getIndexOfParent()) {
            int desCode = MediaDescriptionCodeSet.pipeCode2ElementCode(id);
            if (MediaDescriptionCodeSet.getElementCode(desCode) != 255) {
                ret = sendElementDescription(id, thing);
            } else {
                ret = currentPipelineDescription(MediaDescriptionCodeSet.getElementEventCode(desCode), thing);
            }
        }else {
            // pipeline code 0 addresses every pipeline
            if (MediaDescriptionCodeSet.getPipeLineCode(id) == 0) {
                // Broadcast ids take the event code from the raw id rather than from
                // pipeCode2ElementCode, run both handlers, and their results are discarded, so the
                // method returns true.
                currentPipelineDescription(MediaDescriptionCodeSet.getElementEventCode(id), thing);
                sendElementDescription(id, thing);
            }
        }
        return ret;
    }

    /**
     * Elements are asked in list order and the first non-null answer wins; null means no element
     * answered.
     */
    public Object getDescription(int id) {
        Object thing;
        for (MediaElement element: this.mMediaElements) {
            if (element != null) {
                thing = element.getDescription(id);
                if (thing != null)
                    return thing;
            }
        }

        return null;
    }

    protected boolean build() {
        if (this.mMediaElements== null)
            this.mMediaElements = new Vector<>();
        mLogger.info("MediaPipeline build");
        return true;
    }

    protected void destroy() {
        mLogger.info("MediaPipeline destroy, type="+getPipelineType());
        // Every element is stopped, with failures only logged, before release frees them and nulls
        // the list.
        for (MediaElement element: this.mMediaElements) {
            boolean ret = element.stop();
            if (!ret)
                mLogger.info("MediaPipeline destroy, stop err: ret=%d" + ret+", "+element.getTag());
        }
        release();
    }

    /**
     * True for the broadcast code 0 or for this pipeline's own index.
     */
    protected boolean isCurrentInstanceCode(int id) {
        int nPipelineCode = MediaDescriptionCodeSet.getPipeLineCode(id);
        if (nPipelineCode == 0 || nPipelineCode == this.getIndexOfParent())
            return true;
        return false;
    }

    /**
     * Returned when a subclass does not override it; used in the start, stop and destroy log
     * lines.
     */
    public String getPipelineType() {
        return "MediaPipelineType_Unknown";
    }

}
