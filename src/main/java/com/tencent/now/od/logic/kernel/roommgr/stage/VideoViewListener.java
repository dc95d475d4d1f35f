package com.tencent.now.od.logic.kernel.roommgr.stage;

/**
 * 连麦者视频画面打开/关闭的回调对象
 */

public interface VideoViewListener {
    /**
     * 连麦者需要打开视频播放
     */
    void onOpenVideoView(long uid);

    /**
     * 连麦者需要关闭视频播放
     */
    void onCloseVideoView(long uid);
}
