/*
 * Shows two room overlays: a beginner guide that appears three seconds after init when in
 * portrait, and an exit guide that appears when an ExitRoomSwitchGuideEvent arrives. A stored
 * boolean flag defaults to true and is written false right after the beginner guide is shown, so
 * the guide does not show again while that flag stays false. The exit guide's countdown callback
 * is forwarded to the listener set by the owning plugin. A visible beginner guide blocks the exit
 * guide from showing. onSwitchRoom and unInit tear down the exit guide, and unInit also cancels
 * pending UI tasks keyed by this instance.
 */
package com.tencent.now.app.room.bizplugin.beginnerguideplugin;

import android.content.Context;
import android.view.View;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.room.events.ExitRoomSwitchGuideEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.roommgr.switchroom.widget.BeginnerGuideView;
import com.tencent.now.app.roommgr.switchroom.widget.ExitGuideView;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.roomguide.GuideManager;
import com.tencent.now.app.videoroom.roomguide.GuideReport;
import com.tencent.room.R;

/**
 * 引导逻辑
 */

public class BeginnerGuideLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {

    ExitGuideView exitGuideView;
    BeginnerGuideView mBeginnerGuideView;
    /**
     * Holds this logic's event subscriptions so unInit can drop them all with a single removeAll.
     */
    private Eventor eventor = new Eventor();

    @Override
    public void init(Context activity, final RoomContext roomContext) {
        super.init(activity, roomContext);

        mBeginnerGuideView = (BeginnerGuideView) getViewById(R.id.beginner_guide);
        exitGuideView = (ExitGuideView) getViewById(R.id.exit_guide);
        exitGuideView.init();
        // Countdown expiry is passed on to the plugin listener; if no listener has been set yet,
        // the callback does nothing.
        exitGuideView.setOnExitGuideListener(new ExitGuideView.OnExitGuideListener() {
            @Override
            public void onCountDownExitRoom() {
                if (onBeginnerGuideLogicListener != null) {
                    onBeginnerGuideLogicListener.onCountDownExitRoom();
                }
            }
        });

        // The beginner guide is prepared only when the room init args ask for it; otherwise
        // mBeginnerGuide stays null and nothing is posted.
        if (roomContext != null && roomContext.mRoomInitArgs != null && roomContext.mRoomInitArgs.needToShowBeginnerGuide) {

            mBeginnerGuideView.init();

            mBeginnerGuide = new Runnable() {
                @Override
                public void run() {
                    // In landscape the run returns before touching the stored flag, so the guide
                    // stays eligible for a later run.
                    if (mRoomContext.mIsLandscape) {
                        return;
                    }
                    if (!StoreMgr.getBoolean(NowPluginProxy.getKeyOfFirstSwitchRoom(), true)) {
                        return;
                    }
                    mBeginnerGuideView.setVisibility(View.VISIBLE);
                    StoreMgr.saveBoolean(NowPluginProxy.getKeyOfFirstSwitchRoom(), false);
                }
            };

            showBeginnerGuide();
        }

        eventor.addOnEvent(new OnEvent<ExitRoomSwitchGuideEvent>() {
            @Override
            public void onRecv(ExitRoomSwitchGuideEvent event) {
                // The two guides never overlap: the event is ignored while the beginner guide is
                // on screen, and scene 1 is reported only when the exit guide is actually shown.
                if (mBeginnerGuideView.getVisibility() == View.VISIBLE) {
                    return;
                }
                exitGuideView.setVisibility(View.VISIBLE);
                GuideReport.reportSecondScene(1);
            }
        });

    }

    /**
     * Delayed task built in init, posted by showBeginnerGuide and cancelled by hideBeginnerGuide.
     */
    private Runnable mBeginnerGuide;

    @Override
    public void unInit() {
        // Subscriptions are dropped first, so a late event cannot re-show the exit guide during
        // teardown. Pending tasks keyed by this are then cleared before the base teardown runs.
        eventor.removeAll();
        exitGuideView.unInit();
        ThreadCenter.clear(this);
        super.unInit();
    }


    public void setOnBeginnerGuideLogicListener(OnBeginnerGuideLogicListener onBeginnerGuideLogicListener) {
        this.onBeginnerGuideLogicListener = onBeginnerGuideLogicListener;
    }

    private OnBeginnerGuideLogicListener onBeginnerGuideLogicListener;

    public interface OnBeginnerGuideLogicListener {
        void onCountDownExitRoom();
    }

    public void showBeginnerGuide() {
        // The task is keyed by this, so ThreadCenter.clear(this) in unInit cancels it if it has
        // not yet run after the 3000 ms delay.
        ThreadCenter.postDelayedUITask(this,
                mBeginnerGuide, 3000L);
    }

    public void hideBeginnerGuide() {
        // The pending task is removed before hiding, so it cannot make the view visible again
        // afterwards.
        ThreadCenter.removeUITask(this, mBeginnerGuide);
        if (mBeginnerGuideView != null) {
            mBeginnerGuideView.setVisibility(View.GONE);
        }

    }

    public void onSwitchRoom() {
        // Scene 2 is reported only if the exit guide was on screen at the moment of the switch.
        if (exitGuideView.getVisibility() == View.VISIBLE) {
            GuideReport.reportSecondScene(2);
        }
        exitGuideView.unInit();
        GuideManager.getGuideManager().unInit(false);
    }

}
