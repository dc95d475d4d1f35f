/*
 * Events pushed from the biz side to AV: room-entry and login results with their return codes, and
 * the first video frame.
 */
package com.tencent.common_interface;

public interface IPushBizToAV {

    public void onEnterRoom(int retCode, int roomId);
    public void onLogin(int retCode, String retMsg);
    public void onFirstVideoFrame(boolean isSmoothSwitchRoom);
}
