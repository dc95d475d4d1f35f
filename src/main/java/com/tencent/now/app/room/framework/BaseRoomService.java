/*
 * Gives room services a shared base that keeps the RoomContext passed to init and decides at which
 * lifecycle point the subclass's initServiceLogic runs. init stores the context and then calls
 * onCreate, which initialises at once in landscape or when RoomCenter reports a pop-window switch.
 * Apart from that, onEnterRoom initialises dating, official and answer rooms, and
 * onFirstVideoFrame initialises every other room type. The other callbacks are empty, so a
 * subclass overrides only the ones it needs.
 */
package com.tencent.now.app.room.framework;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * Service based class
 * To make coding be easier
 */

public abstract class BaseRoomService implements IRoomService {
    /**
     * Null until init runs; every isInitWhen check reads it, so these checks and the callbacks
     * that use them need init first.
     */
    protected RoomContext mRoomContext;

    /**
     * control when init it
     */
    public boolean isInitWhenCreate() {
        return mRoomContext.isLandscapeState || AppRuntime.getComponent(RoomCenter.class).isPopWindowSwitchNoraml();
    }

    /**
     * control when init it
     */
    public boolean isInitWhenEnterRoom() {
        return mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING
                || mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL
                || mRoomContext.mRoomType == RoomContext.ROOM_TYPE_ANSWER;
    }
    /**
     * control when init it
     */
    public boolean isInitWhenFirstFrame() {
        // Exact negation of isInitWhenEnterRoom, so for any room type only one of onEnterRoom and
        // onFirstVideoFrame starts initialisation.
        return mRoomContext.mRoomType != RoomContext.ROOM_TYPE_DATING
                && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_OFFICIAL
                && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER;
    }

    public  abstract void initServiceLogic();

    @Override
    public void init(RoomContext roomContext) {
        // The context must be stored before onCreate, because isInitWhenCreate dereferences it.
        this.mRoomContext = roomContext;
        onCreate();
    }

    @Override
    public void onCreate() {
        if (isInitWhenCreate()) {
            initServiceLogic();
        }
    }

    @Override
    public void onFirstVideoFrame() {
        if (isInitWhenFirstFrame()) {
            initServiceLogic();
        }
    }

    @Override
    public void onEnterRoom() {
        if (isInitWhenEnterRoom()) {
            initServiceLogic();
        }
    }

    @Override
    public void onSwitchRoom(int roomType) {
    }

    @Override
    public void onSwitchNextRoom() {
    }

    @Override
    public void onExitRoom() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

    @Override
    public void onAudioFocusChange(boolean focus) {

    }

    @Override
    public void onJoinRoomFail(int errCode, String subErrCode, String errTips, String errMsg) {
    }
}
