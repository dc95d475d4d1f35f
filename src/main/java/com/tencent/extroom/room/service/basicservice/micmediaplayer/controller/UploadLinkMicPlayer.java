/*
 * Starts the local user's link-mic upload. startUploadMic checks the signature, stores its
 * arguments in fields and queues a runnable that reads them. The runnable gets the link manager
 * and replaces any earlier instance with a new one built from the stored signature. It may set up
 * the preview, then starts the upload, only shows the view, or defers the start while the activity
 * is paused.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

import android.graphics.Rect;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.ILinkMicManager;
import com.tencent.now.app.AppRuntime;

/**
 * 我的视频观看和上传
 */

public class UploadLinkMicPlayer extends BaseUploadLinkMicPlayer {

    private static final String TAG = "UploadLinkMicPlayer";
    private Rect mVideoRect;
    private byte[] mUploadSig;


    @Override
    public void startUploadMic(int roomBussinessType, int linkMicType, boolean isOpenPreview,
                               byte[] sig, Rect videoRect,
                               IProtoRspCallback<Integer> callback) {
        // A null signature drops the request: no field is updated, nothing is queued and the
        // callback is never stored.
        if (sig == null) {
            return;
        }
        this.mIsOpenPreview = isOpenPreview;
        mCallback = callback;
        mUploadSig = sig;
        mLinkMicType = linkMicType;
        mVideoRect = videoRect;
        mRoomBussinessType = roomBussinessType;
        ThreadCenter.postUITask(this, mUploadLinkMicRunnable);
    }

    private Runnable mUploadLinkMicRunnable = new Runnable() {
        @Override
        public void run() {

            if (null == mLinkMicManager) {
                mLinkMicManager =
                        AVMediaFoundation.instance(mAVSDKType).getLinkManager();
            }

            if (null == mLinkMicManager) {
                LogUtil.e(TAG, "startUploadMic  mLinkMicManager is null");
                return;
            }

            LogUtil.e(TAG, "startUploadMic  mLinkMicInst = " + mLinkMicInst);
            // Each run stops and discards the earlier instance, so a second startUploadMic
            // restarts the link instead of reusing it.
            if (mLinkMicInst != null) {
                // 释放相应的资源
                mLinkMicInst.stop();
                mLinkMicInst = null;
            }

            if (mLinkMicInst == null) {
                ILinkMicManager linkMicManager = mLinkMicManager;
                mLinkMicInst = linkMicManager.CreateAudienceLinkMic(null, mUploadSig, mILinkMicEventCallback);
            }

            if (mLinkMicInst != null) {
                // Only link type 0 gets a draw rect and a preview, and room type 4 also applies
                // beauty settings for the current account's uid.
                if (mLinkMicType == 0) {
                    // 设置随心播的绘制区域
                    mLinkMicInst.setLinkMicDrawRect(mVideoRect);
                    mLinkMicInst.startPreview();

                    if (mRoomBussinessType == 4) {
                        configBeautyParams(AppRuntime.getAccount().getUid());
                    }
                }
                // While paused, only the flag is set so the start can happen later; otherwise the
                // preview flag decides whether start() runs or the view is only made visible.
                if (mIsActivityPause) {
                    mIsResumeStartUpload = true;

                } else {
                    mIsResumeStartUpload = false;
                    if (mIsOpenPreview) {
                        mLinkMicInst.setLinkMicViewVisibility(true);
                    } else {
                        mLinkMicInst.start();
                    }
                }
            }
        }
    };
}
