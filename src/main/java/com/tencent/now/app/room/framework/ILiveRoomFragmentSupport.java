package com.tencent.now.app.room.framework;

import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;

/**
 * 负责处理 YoungModel 需要使用到的一些回调, 回调接口目前未固定.
 */
public interface ILiveRoomFragmentSupport {
    /**
     * 关闭直播页面
     */
    void onCloseRoom();
    /**
     * Overload that also passes a close command code and the popShare flag.
     */
    void onCloseRoom(int cmd, boolean popShare);

    /**
     * 更新直播间头像等信息
     */
    void getRoomStatusInfo();

    /**
     * 隐藏开播时的加载动画
     */
    void hideLoad();

    /**
     * 关闭等待动画
     * @param isVideoMode 是否视频模式
     * @param enterTime 进入房间时间
     * @param finishTime 首帧视频展示的时间
     */
    void hideLoading(boolean isVideoMode, long enterTime, long finishTime);

    /**
     * 重置顶上的改变
     */
    void resetGallery();

    /**
     * 开启取消手势滑动
     */
    void onEnableSwitchRoom(boolean enable);

    /**
     * 获取异步可用的手势事件分发者
     */
    RoomGestureConsumer getGestureConsumer();
}
