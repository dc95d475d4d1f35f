/*
 * Represents one media user that owns an ordered list of media pipelines and routes integer
 * description codes either to itself or to those pipelines. MediaDescriptionCodeSet splits each
 * code. The user index from getUserCode decides whether the code belongs to this user, to every
 * user (index 0) or to neither, and a pipeline index of 0xFF marks a code aimed at the user
 * itself. Codes handled locally create pipelines from JSON link descriptions or store and query a
 * seat number. start, stop and release work through each non-null pipeline in insertion order.
 */
package com.valbetec.mediauser;

import com.valbetec.mediacommon.MediaDescriptionCodeSet;
import com.valbetec.mediacommon.MediaTypedef;
import com.valbetec.mediapipeline.MediaPipeline;
import com.valbetec.mediatools.Json2PE;
import com.cyvalix.common.IntBox;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaUser extends MediaUserDescptDict {

    final static Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + MediaUser.class.getName());

    /**
     * Null only after release(), until build() recreates it. Entries can be null because code 1 in
     * currentDescription adds whatever Json2PE returned, so every loop skips null entries.
     */
    private Vector<MediaPipeline> mMediaPipelines = new Vector<MediaPipeline>();

    /**
     * Stays null until a seat is set through code 6; while it is null, a seat query with code 7
     * returns false.
     */
    private Integer mSeat = null;

    @Override
    public void release() {
        // Each pipeline is stopped before it is released, and stop failures are ignored here,
        // unlike in stop(). Afterwards the list is nulled, so start() and getDescription(), which
        // iterate it without a null check, need build() to run first.
        if (mMediaPipelines != null) {
            for (MediaPipeline pipeline : mMediaPipelines) {
                if (pipeline != null) {
                    pipeline.stop();
                    mLogger.info("will release pipeline:" + pipeline.getTag());
                    pipeline.release();
                }
            }
            mMediaPipelines.clear();
        }
        mMediaPipelines = null;
        mLogger.info("completly released User type:");
    }

    @Override
    protected int getIndexOfParent() {
        // The user index is taken from the top four bits of the instance base code, so 0x30205000
        // gives 3. The unsigned shift keeps the result in 0..15 even when the top bit is set.
        return ((0xF0000000 & mInstacneBaseCode) >>> 28);
    }

    public boolean start() {
        mLogger.info("MediaUser start begin, type=" + getUserType());
        boolean finalRet = true;
        boolean ret;
        // A failing pipeline does not end the loop: every pipeline gets a start attempt, and the
        // result is false if any of them failed.
        for (MediaPipeline pipeline : mMediaPipelines) {
            if (pipeline != null) {
                ret = pipeline.start();
                if (!ret) {
                    mLogger.info("MediaUser start pipeline：" + pipeline.getTag() + " ,err: ret=" + ret);
                    if (finalRet)
                        finalRet = false;   // 将所有Pipeline都启动
                }
            }
        }
        mLogger.info("MediaUser start complete, finalRet=" + finalRet + ", type=" + getUserType());
         return finalRet;
    }

    public boolean stop() {
        mLogger.info("MediaUser stop begin, type=" + getUserType());
        if (mMediaPipelines != null) {
            boolean ret;
            // Unlike start(), the first pipeline that fails to stop ends the loop and returns
            // false, so the pipelines after it are not stopped.
            for (MediaPipeline pipeline : mMediaPipelines) {
                if (pipeline != null) {
                    ret = pipeline.stop();
                    if (!ret) {
                        mLogger.info("MediaUser stop err: ret=%d, %@", ret, pipeline);
                        return false;
                    }
                }
            }
        }
        mLogger.info("MediaUser stop complete, type=" + getUserType());
        return true;
    }

    /**
     * Every path returns true: unknown codes and locally handled codes fall through to true, and
     * the forwarding branches return sendPipelinesDescription, which always returns true.
     */
    public boolean setDescription(int _desc, Object _value) {
        int userCodeIndex = MediaDescriptionCodeSet.getUserCode(_desc);

        // A code addressed to this user is forwarded when its pipeline index is anything other
        // than 0xFF, because it targets a pipeline or element. With 0xFF it targets this user
        // itself and is handled locally through its element event code.
        if (userCodeIndex == getIndexOfParent()) {
            int pipelineCode = MediaDescriptionCodeSet.userCode2PipelineCode(_desc);
            int pipelineCodePipelineCodeIndex = MediaDescriptionCodeSet.getPipeLineCode(pipelineCode);
            if (0xFF != pipelineCodePipelineCodeIndex) {
                return sendPipelinesDescription(_desc, _value);
            } else {
                currentDescription(MediaDescriptionCodeSet.getElementEventCode(_desc), _value);
            }
        } else if (0 == userCodeIndex) {
            currentDescription(MediaDescriptionCodeSet.getElementEventCode(_desc), _value);
            // send to sub object
            return sendPipelinesDescription(_desc, _value);
        } else {

            mLogger.error("setDescription unknown userCode={}, key={}", userCodeIndex, _desc);
        }
        return true;
    }

    public Object getDescription(int _desc) {
        Object objRet = null;
        // Pipelines are asked in insertion order and the first non-null answer wins; null means no
        // pipeline returned a value for the code.
        for (MediaPipeline pipeline : mMediaPipelines) {
            if (pipeline != null) {
                objRet = pipeline.getDescription(_desc);
                if (null != objRet) break;
            }
        }
        return objRet;
    }

    public String getUserType() {
        return MediaTypedef.MEDIA_USER_TYPE_UNKNOWN;
    }

    //================================================================
    //!    @brief  Use for send the description on chain.
    //
    //!    @param      _desc			description code.
    //!    @param      _value			the	value of description
    //!    @return     true
    //
    protected boolean sendPipelinesDescription(int _desc, Object _value) {
        // Every non-null pipeline receives the code, and the result each pipeline returns is
        // ignored.
        for (MediaPipeline pipeline : mMediaPipelines) {
            if (pipeline != null)
                pipeline.setDescription(_desc, _value);
        }
        return true;
    }
    //================================================================
    //!    @brief  Just set this element's property, NOT use metadata informat.
    //
    //!    @param      _desc			class descrption value
    //!    @param      _value			the value of description
    //!    @return     true or false.
    ////

    protected boolean currentDescription(int _desc, Object _value) {
        boolean ret = false;

        // Only codes 1, 6 and 7 do anything, and any other code succeeds as a no-op. A handled
        // code whose value has the wrong type returns false.
        switch (_desc) {
            case 1: // build, then create a pipeline from the json link description
                // build() runs first so that a list nulled by release() exists again before the
                // new pipeline is added.
                build();
                if (_value instanceof String) {
                    String jsonStrLink = (String) _value;
                    // The pipeline's index is the current list size, so the first pipeline gets 0
                    // and the second gets 1. A null result is still added to the list, but it
                    // makes this case return false.
                    MediaPipeline pipeline = Json2PE.createMediaPipeline(mInstacneBaseCode, mMediaPipelines.size(),
                            jsonStrLink);
                    mMediaPipelines.add(pipeline);
                    ret = pipeline != null;
                }
                break;
            case 6: // set seat
                if (_value instanceof Integer) {
                    mSeat = (Integer)_value;
                    ret  = true;
                }
                break;
            case 7: // query seat
                // The seat goes back through the caller's IntBox, because the boolean result can
                // only report success.
                if (_value instanceof IntBox && mSeat != null) {
                    ((IntBox) _value).intValue = mSeat;
                    ret  = true;
                }
                break;
            default:
                ret = true;
                break;
        }


        return ret;

    }


    protected boolean build() {
        // Only recreates the list when release() has nulled it; an existing list and its pipelines
        // are kept.
        if (mMediaPipelines == null) {
            mMediaPipelines = new Vector<MediaPipeline>();
        }
        mLogger.info("build");
        return true;
    }


    /**
     * Removes the pipeline from the list and its tag from the code-to-tag map; for a null pipeline
     * only the list removal is attempted.
     */
    protected void deleteOnePipeline(MediaPipeline pipeline) {
        if (mMediaPipelines != null) {
            mMediaPipelines.remove(pipeline);
        }
        if (pipeline != null) {
            removePipelineCode(pipeline.getInstanceBaseCode());
        }
    }

    protected boolean isCurrentInstanceCode(int _desc) {
        int userCode = MediaDescriptionCodeSet.getUserCode(_desc);

        // True for broadcast codes (user index 0) and for codes whose user index matches this
        // user's own.
        boolean ret = ((0 == userCode) || (userCode == getIndexOfParent()));

        return ret;

    }

    /**
     * The tag must first have been registered by createPipelineCode or createElementCode;
     * otherwise createDescriptionCode yields -1, which is passed on unchanged.
     */
    public boolean setDescription(String pipelineTag, int  desc, Object _value) {
        int descCode = createDescriptionCode(pipelineTag,
                        desc);
        return setDescription(descCode, _value);
    }

    /**
     * Each call allocates a new element description code for the event name, so repeated calls
     * with the same tag keep using up numbers from that tag's counter.
     */
    public boolean setDescription(String pipelineTag, String desc, Object _value) {
        int descCode = createElementDescCode(pipelineTag,
                desc);
        return setDescription(descCode, _value);
    }

}
