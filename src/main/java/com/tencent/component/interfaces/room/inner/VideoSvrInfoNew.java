/*
 * Wraps one video server address as an int, the element type of RoomContextNew.mVideoList.
 */
package com.tencent.component.interfaces.room.inner;

public class VideoSvrInfoNew {
    public int video_svr_ip;
}
