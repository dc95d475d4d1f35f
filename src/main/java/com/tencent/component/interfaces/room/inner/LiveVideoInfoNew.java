/*
 * Holds one video stream; AnchorInfoNew.getFittingVideoInfo compares width, then height, then
 * bitrate.
 */
package com.tencent.component.interfaces.room.inner;

public class LiveVideoInfoNew {
    public int videoId;
    public int width;
    public int height;
    public int bitrate;
}
