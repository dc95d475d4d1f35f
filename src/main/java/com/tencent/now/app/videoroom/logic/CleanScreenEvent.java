package com.tencent.now.app.videoroom.logic;

/** Posted when the viewer cleans the screen (true) or brings the room controls back (false). */
public class CleanScreenEvent {
    public final boolean clean;

    public CleanScreenEvent(boolean clean) {
        this.clean = clean;
    }
}
