package com.tencent.misc.widget;

/** Hears a video view's playback state (its own state codes) and the frame it is at. */
public interface OnStateChangeListener {

    void onStateChange(int state, int frameIndex);
}
