/*
 * showAnimation records the event and asks NobilityCarMgr for the car's resources; the
 * single-GiftInfo onCompleted then plays them in a CarH264PlayView that createGiftView added
 * full-size to the room's root view. init registers this controller as both NobilityCarMgr
 * listeners and unInit removes them. mCurEvent and mWaitingRes pair an incoming answer with the
 * event still waiting; an answer with nothing waiting is ignored, and any failure calls the
 * listener's animationEnd.
 */
package com.tencent.now.app.videoroom.logic;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftInfoListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftResListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.NobilityCarMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.widget.CarH264PlayView;
import com.tencent.now.app.videoroom.widget.H264GiftShowView;
import com.tencent.now.app.videoroom.widget.IGiftAnimation;

import java.util.List;

/**
 * Plays a nobility car (gift type 105) entering the room: asks NobilityCarMgr for the car's
 * resources by its effect id and plays them in a CarH264PlayView over the room. A car whose
 * resources do not arrive ends at once, so the gift queue moves on.
 */
public class CarH264PlayViewController implements IGetGiftInfoListener, IGetGiftResListener {

    private static final String TAG = "CarH264PlayViewController|GiftAnimation";

    private ViewGroup mRootView;
    private CarH264PlayView mPlayView;
    private IGiftAnimation mAnimationListener;
    private GiftBroadcastEvent mCurEvent;
    /**
     * True from the resource request until its answer arrives; isWorking reports busy during that
     * gap even though nothing plays yet.
     */
    private boolean mWaitingRes = false;

    public void init() {
        NobilityCarMgr.getInstance().setGetGiftInfoListener(this);
        NobilityCarMgr.getInstance().setGetGiftResListener(this);
    }

    public void unInit() {
        NobilityCarMgr.getInstance().removeGetGiftInfoListener();
        NobilityCarMgr.getInstance().removeGetGiftResListener();
        // Cleared so an answer arriving after unInit is ignored.
        mCurEvent = null;
        mWaitingRes = false;
    }

    public void createGiftView(ViewGroup rootView) {
        mRootView = rootView;
        mPlayView = new CarH264PlayView(AppRuntime.getContext());
        mPlayView.setVisibility(View.GONE);
        // The listener may have been set before the view existed, so it is handed on here.
        mPlayView.setAnimationListener(mAnimationListener);
        rootView.addView(mPlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroyGiftView() {
        // Nothing was created, so there is nothing to remove.
        if (mRootView == null) {
            return;
        }
        if (mPlayView != null) {
            mPlayView.onDestroy();
            mRootView.removeView(mPlayView);
        }
        mPlayView = null;
        mRootView = null;
    }

    public boolean isGiftViewBuilded() {
        return mPlayView != null;
    }

    public void setGiftViewVisible(boolean visible) {
        if (mPlayView != null) {
            mPlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setAnimationListener(IGiftAnimation listener) {
        mAnimationListener = listener;
        if (mPlayView != null) {
            mPlayView.setAnimationListener(listener);
        }
    }

    public boolean isWorking() {
        return mWaitingRes || (mPlayView != null && mPlayView.isWorking());
    }

    public void showCtrils(boolean show) {
        if (mPlayView != null) {
            mPlayView.showCtrls(show);
        }
    }

    public void cancelAnimation() {
        // With mWaitingRes false, a resource answer arriving after a cancel is dropped.
        mWaitingRes = false;
        mCurEvent = null;
        if (mPlayView != null) {
            mPlayView.stop();
        }
    }

    public void showAnimation(GiftBroadcastEvent event, RoomContext roomContext) {
        // No event, no effect id or no view built: the car ends at once instead of waiting.
        if (event == null || TextUtils.isEmpty(event.effectId) || mPlayView == null) {
            end();
            return;
        }
        mCurEvent = event;
        mWaitingRes = true;
        GiftInfo info = new GiftInfo();
        info.giftId = event.effectId;
        // The answer is handled in the single-GiftInfo onCompleted below, against mCurEvent.
        NobilityCarMgr.getInstance().fetchGiftResByGiftId(info);
    }

    @Override
    public void onCompleted(List<GiftInfo> giftInfo) {
        // The car list only fills NobilityCarMgr's cache; playing waits for a car event.
    }

    @Override
    public void onCompleted(GiftInfo giftInfo) {
        GiftBroadcastEvent event = mCurEvent;
        // An answer when nothing waits (cancelled, or never asked for) is ignored.
        if (!mWaitingRes || event == null) {
            return;
        }
        // Cleared before the checks, so a second answer for the same event never plays it twice.
        mWaitingRes = false;
        // An answer for another car's id, or one with no media file, ends the animation instead of
        // playing.
        if (giftInfo == null || !TextUtils.equals(giftInfo.giftId, event.effectId)
                || TextUtils.isEmpty(giftInfo.mediaFilePath) || mPlayView == null) {
            LogUtil.e(TAG, "car res not ready, effectId=" + event.effectId);
            mCurEvent = null;
            end();
            return;
        }
        // Sender and gift details of the event go to the view's overlay alongside the car's media.
        H264GiftShowView.LottieGiftInfo lottieGiftInfo = new H264GiftShowView.LottieGiftInfo();
        lottieGiftInfo.senderName = event.uName;
        lottieGiftInfo.senderHeadUrl = event.headUrl;
        lottieGiftInfo.effectId = event.effectId;
        lottieGiftInfo.giftName = event.giftName;
        lottieGiftInfo.effectNum = event.effectNum;
        lottieGiftInfo.comment = event.comment;
        mPlayView.setVisibility(View.VISIBLE);
        mPlayView.play(giftInfo, lottieGiftInfo);
        // Cleared after play starts, so the next car needs its own request.
        mCurEvent = null;
    }

    private void end() {
        if (mAnimationListener != null) {
            mAnimationListener.animationEnd();
        }
    }
}
