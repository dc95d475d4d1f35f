/*
 * Single registry that hands out MediaPipeline objects, either by looking up a registered tag or
 * by creating one from a class name through the base class. Any result that is not a
 * MediaPipeline, including null, comes back as null.
 */
package com.valbetec.mediapipeline;

import com.valbetec.mediacommon.MediaRegistryBase;

public class MediaPipelineRegistry extends MediaRegistryBase {
    /**
     * Shared instance, created on the first getMediaPipelineRegistry call.
     */
    private static MediaPipelineRegistry mMediaRegistry = null;

    private MediaPipelineRegistry() {
        TAG = "MediaPipelineRegistry";
    }

    /* 用于Regsit 和直接ClassName 获取对象两种情况，使用的时候弄清楚背景 */
    public MediaPipeline getPipelineObj(String tag, boolean withType) {
        Object obj;
        if (!withType)
           obj =  super.getRegistObj(tag);
        else
            obj = getInstanceFromClassName(tag);
        if (obj instanceof MediaPipeline)
            return (MediaPipeline)obj;
        else
            return null;
    }

    public static MediaPipelineRegistry getMediaPipelineRegistry() {
        if (mMediaRegistry == null)
            mMediaRegistry = new MediaPipelineRegistry();
        return mMediaRegistry;
    }

}
