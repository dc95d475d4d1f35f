/*
 * Builds stall and breakdown events. Each call creates a new object, keeps it in a field in place
 * of any earlier one, and returns that same object to the caller.
 */
package com.tencent.mediasdk.common.avdatareporter.video;

public class VideoStateEvent {

    private long                endTime             = 0;
    private long                beginTime           = 0;
    private WeakFrameEvent      mWeakFrameEvent     = null;
    private VideoBreakDownEvent mBreakDownEvent     = null;

    VideoStateEvent() {}

    /*
        卡顿事件
     */
    public WeakFrameEvent HappendWeakFrame() {
        mWeakFrameEvent = new WeakFrameEvent();
        return mWeakFrameEvent;
    }

    public VideoBreakDownEvent HappendBreakDownEvent() {
        mBreakDownEvent = new VideoBreakDownEvent();
        return mBreakDownEvent;
    }

}
