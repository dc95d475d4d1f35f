/*
 * Receives and draws another user's link-mic video. startDownloadMic stores the room type, draw
 * rect, callback and parsed uid in fields, then queues a runnable that reads them. The runnable
 * gets the link manager if it has none, creates a receive instance for that uid if none exists
 * yet, and applies the rect. The fields are the only hand-off between the caller and the queued
 * runnable.
 */
package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

import android.graphics.Rect;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.model.DownloadCallBackInfo;
import com.tencent.mediasdk.common.AVMediaFoundation;

/**
 * 观看主播端视频
 */

public class DownloadLinkMicPlayer extends BaseDownloadLinkMicPlayer {

    private static final String TAG = "DownloadLinkMicPlayer";
    private Rect mVideoRect;

    @Override
    public void startDownloadMic(int roomBussinessType, Rect videoRect, String uid, IProtoRspCallback<DownloadCallBackInfo>
            callback) {
        this.mVideoRect = videoRect;
        mCallback = callback;
        // Long.valueOf throws NumberFormatException for a null or non-numeric uid, before anything
        // is queued. The value is turned back into a string later, so "007" becomes 7 and then
        // "7".
        mLinkMicUid = Long.valueOf(uid);
        mRoomBussinessType = roomBussinessType;

        LogUtil.e(TAG, "startDownlodMic  mLinkMicInst = " + mLinkMicInst);
        ThreadCenter.postUITask(this, mDownloadLinkMicRunnable);
    }

    private Runnable mDownloadLinkMicRunnable = new Runnable() {
        @Override
        public void run() {

            if (null == mLinkMicManager) {
                mLinkMicManager =
                        AVMediaFoundation.instance(mAVSDKType).getLinkManager();
            }
            // The remote user's stream is requested once; the draw rect is applied only when both
            // the instance and the manager exist, otherwise the call has no effect.
            if (mLinkMicInst == null && mLinkMicManager != null) {
                mLinkMicInst = mLinkMicManager.CreateAnchorRecvLinkMic(null, mILinkMicEventCallback,
                        String.valueOf(mLinkMicUid));
            }
            if (mLinkMicInst != null && mLinkMicManager != null) {
                mLinkMicInst.setLinkMicDrawRect(mVideoRect);
            }
        }
    };
}
