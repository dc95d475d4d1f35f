/*
 * Adapts an AVLoadManager to the INowPlayerProxy interface: load state and video dimensions are
 * read straight from the manager's fields, and room switches and player observers are forwarded to
 * it. The video container and room cover view are only held here for callers to set and fetch.
 */
package com.tencent.now_av_plugin.av;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.common_interface.INowPlayerProxy;
import com.tencent.common_interface.IPlayerObserver;

public class NowAVPlayerProxyImpl implements INowPlayerProxy {

    private FrameLayout mVideoView;
    private ImageView covelBgView = null;
    private AVLoadManager mAVLoadManager;

    @Override
    public boolean isLoadedAV() {
        if (mAVLoadManager == null) return false;
        return mAVLoadManager.mLoadedAV;
    }

    @Override
    public void unInitBySwitchRoom() {
        if (mAVLoadManager != null)
            mAVLoadManager.unInitBySwitchRoom();
    }

    @Override
    public void registerPlayerObserver(IPlayerObserver playerObserver) {
        if (mAVLoadManager != null)
            mAVLoadManager.registerPlayerObserver(playerObserver);
    }

    @Override
    public void setVideoView(FrameLayout videoView) {
        mVideoView = videoView;
    }

    @Override
    public FrameLayout getVideoView() {
        return mVideoView;
    }

    @Override
    public int getVideoWidth() {
        if (mAVLoadManager == null) return 0;
        return mAVLoadManager.mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        if (mAVLoadManager == null) return 0;
        return mAVLoadManager.mVideoHeight;
    }

    @Override
    public void setRoomCoverView(ImageView view) {
        covelBgView = view;
    }

    @Override
    public ImageView getRoomCoverView() {
        return covelBgView;
    }

    /**
     * Until a manager is attached, the queries return false or 0, and observer registration and
     * room-switch teardown are silently skipped, so set it before registering observers.
     */
    public void setAVLoadManager(AVLoadManager avLoadManager) {
        mAVLoadManager = avLoadManager;
    }
}
