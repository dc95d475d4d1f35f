/*
 * Shares the player's container FrameLayout and its preloaded cover ImageView through paired
 * getters and setters. It also reports the current stream's size and whether initialization ran.
 * unInitBySwitchRoom tears down state for a room switch, and registerPlayerObserver adds a touch
 * listener.
 */
package com.tencent.common_interface;

import android.widget.FrameLayout;
import android.widget.ImageView;

public interface INowPlayerProxy {

    /**
     * 获取播放器的容器布局
     */
    public FrameLayout getVideoView();

    /**
     * 设置播放器容器
     */
    public void setVideoView(FrameLayout videoView);

    /**
     * 获取预加载的封面
     */
    public ImageView getRoomCoverView();

    /**
     * 设置封面
     */
    public void setRoomCoverView(ImageView coverView);

    /**
     * 获取当前播放流的清晰度
     */
    public int getVideoWidth();

    /**
     * Pairs with getVideoWidth; both describe the stream that is currently playing.
     */
    public int getVideoHeight();

    /**
     * 是否调用了初始化方法
     */
    public boolean isLoadedAV();

    /**
     * 切房间的时候进行反初始化
     */
    public void unInitBySwitchRoom();

    /**
     * 注册事件监听
     */
    public void registerPlayerObserver(IPlayerObserver observer);
}
