/*
 * Keeps the join-game button driven by either a host or a user controller, chosen by whether the
 * current user is chief anchor and switched as the user moves on or off the video stage. The
 * constructor picks the first controller. It then registers a self-on-stage observer at once when
 * the room already reports state 2, or later, when a weakly held room observer sees state 2.
 * onDestroy removes both observers and destroys the active controller.
 */
package com.tencent.now.od.ui.controller.meleegame;

import android.support.v4.app.FragmentManager;

import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.kernel.roommgr.IODDatingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.SelfOnStageObserver;
import com.tencent.now.od.ui.widget.MeleeStageJoinGameView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeleeStageJoinGameViewController {
    private static Logger sLogger = LoggerFactory
            .getLogger(MeleeStageJoinGameViewController.class);

    private MeleeGame mMeleeGame;
    private MeleeStageJoinGameView mJoinGameView;
    private FragmentManager mFm;

    /**
     * Only one delegate is alive at a time: updateController runs the old one's onDestroy before
     * building its replacement.
     */
    private IMeleeStageJoinGameViewController mJoinGameViewController;

    public MeleeStageJoinGameViewController(MeleeGame game, MeleeStageJoinGameView view, FragmentManager fm) {
        mMeleeGame = game;
        mJoinGameView = view;
        mFm = fm;


        updateController(StageHelper.isSelfChiefAnchor());

        IODRoom room = ODRoom.getIODRoom();
        if (room.getState() == 2) {
            if (sLogger.isInfoEnabled()) {
                sLogger.info("构造时ODRoom已经进房成功");
            }
            addSelfOnStageObserver();
        } else {
            if (sLogger.isInfoEnabled()) {
                sLogger.info("构造时ODRoom还未进房成功，所以监听进房变化回调");
            }
            room.getObManager().addObserverHoldByWeakReference(mRoomReadyObserver);
        }

    }

    private void addSelfOnStageObserver() {
        // The dating list may be null, and then no stage observer is registered.
        IODDatingList datingList = ODRoom.getIODRoom().getDatingList();
        if (datingList != null) {
            datingList.addSelfOnStageObserver(mSelfOnStageObserver);
        }
    }

    private void updateController(boolean isAnchor) {
        if (mJoinGameViewController != null) {
            mJoinGameViewController.onDestroy();
        }
        if (isAnchor) {
            mJoinGameViewController = new MeleeStageJoinGameViewHostController(mMeleeGame, mJoinGameView, mFm);
        } else {
            mJoinGameViewController = new MeleeStageJoinGameViewUserController(mMeleeGame, mJoinGameView);
        }
    }

    public void onDestroy() {
        // Removing the room observer is unconditional, even though it may already have removed
        // itself on reaching state 2.
        ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(mRoomReadyObserver);
        IODDatingList datingList = ODRoom.getIODRoom().getDatingList();
        if (datingList != null) {
            datingList.removeSelfOnStageObserver(mSelfOnStageObserver);
        }
        if (mJoinGameViewController != null) {
            mJoinGameViewController.onDestroy();
        }

    }

    private IODRoom.IODRoomObserver mRoomReadyObserver = new IODRoom.IODRoomObserver() {
        @Override
        public void onStateChange(int enumState, IODRoom.Reason reason) {
            switch (enumState) {
                case 2:
                    if (sLogger.isInfoEnabled()) {
                        sLogger.info("收到ODRoom进房成功通知");
                    }
                    // The observer removes itself before registering the stage observer, so a
                    // later state 2 notification cannot register it a second time.
                    ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(this);
                    addSelfOnStageObserver();
            }
        }
    };

    private SelfOnStageObserver mSelfOnStageObserver = new SelfOnStageObserver() {

        @Override
        public void onOffVideoStage() {
            super.onOffVideoStage();
            if (sLogger.isInfoEnabled()) {
                sLogger.info("收到自己上视频席位通知");
            }
            // Leaving the video stage always falls back to the user controller.
            updateController(false);
        }

        @Override
        public void onOnStageWithTypeVideo(int seatNo, boolean isAnchor) {
            super.onOnStageWithTypeVideo(seatNo, isAnchor);
            if (sLogger.isInfoEnabled()) {
                sLogger.info("收到自己上视频席位通知，seatNo={}", seatNo);
            }
            // Only seat 0 switches to the host controller; going on stage at any other seat leaves
            // the current controller unchanged.
            if (seatNo == 0) {
                updateController(true);
            }
        }
    };

}
