/*
 * Room service that owns one ClawMUserStatusProvider: init creates it, and onExitRoom removes its
 * event listener. Every other lifecycle callback is empty.
 */
package com.tencent.extroom.clawmachineroom.service;

import com.tencent.extroom.clawmachineroom.service.statusmanager.ClawMUserStatusProvider;
import com.tencent.now.app.room.framework.IRoomService;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class ClawMStatusService implements IRoomService {
    /**
     * Null until init runs. onExitRoom dereferences it, so init must be called before exit.
     */
    public ClawMUserStatusProvider mUserStatusManager;

    @Override
    public void init(RoomContext roomContext) {
        mUserStatusManager = new ClawMUserStatusProvider();
    }

    @Override
    public void onJoinRoomFail(int state, String errMsg, String extData, String userCookie) {

    }

    @Override
    public void onCreate()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public void onEnterRoom()
    {

    }

    @Override
    public void onExitRoom() {
        // unInit removes the provider's listener but leaves this field set, so the last status
        // values stay readable after exit.
        mUserStatusManager.unInit();
    }

    @Override
    public void onFirstVideoFrame()
    {

    }

    @Override
    public void onActivityStart()
    {

    }

    @Override
    public void onActivityStop()
    {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onSwitchRoom(int dir) {

    }

    @Override
    public void onSwitchNextRoom()
    {

    }

    @Override
    public void onAudioFocusChange(boolean focus)
    {

    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

}
