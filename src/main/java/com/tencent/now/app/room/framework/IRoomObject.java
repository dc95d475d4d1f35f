package com.tencent.now.app.room.framework;

/**
 * <p>All the logic module base interface
 * If Share same function prototype with LiveRoomView
 */
public interface IRoomObject {
    /**
     * onCreate
     */
    void onCreate();
    /**
     * set room context info when enterroom.
     */
    void onEnterRoom();

    /**
     * LiveRoomView forwards its reason argument here unchanged. BaseRoomService names it roomType
     * and does nothing with it.
     */
    void onSwitchRoom(int reason);

    /**
     * onSwitchNextRoom
     */
    void onSwitchNextRoom();

    /**
     * clean logic resource when enter room failed
     */
    void onJoinRoomFail(int errCode, String subErrCode, String tips, String msg);

    /**
     * clean logic resource
     */
    void onExitRoom();

    /**
     * clean logic resource when Video Ready
     */
    void onFirstVideoFrame();

    /**
     * 销毁资源
     */
    void onDestroy();

    /**
     * onActivityStart
     */
    void onActivityStart();
    /**
     * onActivityStop
     */
    void onActivityStop();
    /**
     * onActivityPause
     */
    void onActivityPause();
    /**
     * onActivityResume
     */
    void onActivityResume();

    /**
     * initRoomUIByOrientation
     */
    void onCleanRoomUIByOrientation();
    /**
     * info audio focus change
     * @param isFocus
     */
    void onAudioFocusChange(boolean isFocus);
}
