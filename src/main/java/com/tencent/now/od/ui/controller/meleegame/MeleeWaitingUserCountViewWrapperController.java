/*
 * Swaps what a container view shows between a waiting-count panel and a game-introduction panel,
 * depending on whether the local user is the chief anchor or holds a stage identity. The
 * constructor registers a self-manage-info listener, a stage-info data observer and a room-state
 * observer. The first two call updateStatus, which rebuilds the panel only when the authority
 * result differs from the one last applied. setChildController clears the container and destroys
 * the old child controllers before it attaches the new view and controller. Views are created once
 * and reused across switches, while controllers are created fresh on each switch. onDestroy
 * unregisters all three callbacks.
 */
package com.tencent.now.od.ui.controller.meleegame;

import android.view.ViewGroup;

import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.logic.game.meleegame.IMeleeWaitingList;
import com.tencent.now.od.logic.kernel.roommgr.IODDatingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;
import com.tencent.now.od.ui.controller.MeleeGameIntroduceController;
import com.tencent.now.od.ui.widget.MeleeGameIntroduceView;
import com.tencent.now.od.ui.widget.MeleeWaitingUserCountView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeleeWaitingUserCountViewWrapperController {
  private static final Logger sLogger = LoggerFactory.getLogger(MeleeWaitingUserCountViewWrapperController.class);
  private ViewGroup mContainerView;
  /**
   * Passed to a new MeleeWaitingUserCountViewController each time the authority panel is built.
   */
  private IMeleeWaitingList mWaitingList;
  //房主可以看到的排麦人数
  private MeleeWaitingUserCountView mWaitingCountView;
  //玩法介绍
  protected MeleeGameIntroduceView mGameIntroduceView;
  private MeleeWaitingUserCountViewController mUserCountViewController;
  private MeleeGameIntroduceController mIntroduceController;

  private RoomContext mRoomContext;
  /**
   * Last authority value applied by setChildController; updateStatus compares against it, so
   * repeated notifications with unchanged authority leave the views untouched.
   */
  private boolean mHasAuthority = false;
  private boolean mAddHostObserver = false; //添加了房主监听回调


  public MeleeWaitingUserCountViewWrapperController(IMeleeVipSeatList vipSeatList,
                                                    IMeleeWaitingList waitingList,
                                                    ViewGroup containerView,
                                                    RoomContext roomContext) {

    this.mWaitingList = waitingList;
    this.mContainerView = containerView;
    this.mRoomContext = roomContext;

    ODRoom.getIODRoom().addSelfManageInfoListener(mManagerInfoListener);
    IODDatingList datingList = ODRoom.getIODRoom().getDatingList();
    // The dating list can be null at construction; in that case the stage-info observer is
    // attached later by mODRoomObserver, once the room state reaches 2.
    if (datingList != null) {
      datingList.getRoomStageInfo().addObserver(mDataObserver);
      mAddHostObserver = true;
    }

    // mHasAuthority still holds its initial false here, because setChildController has not run
    // yet, so this registration happens on every construction.
    if (!mHasAuthority) {
      ODRoom.getIODRoom().getObManager().addObserverHoldByWeakReference(mODRoomObserver);
    }

    // Builds the first panel from a fresh authority check; this also sets mHasAuthority.
    setChildController(hasAuthority());
  }

  public void onDestroy() {
    // Child controllers are stopped first, then every listener the constructor may have added is
    // removed; the stage-info observer is removed from whichever dating list exists at this
    // moment.
    destroyChildController();
    ODRoom.getIODRoom().removeSelfManageInfoListener(mManagerInfoListener);
    IODDatingList datingList = ODRoom.getIODRoom().getDatingList();
    if (datingList != null) {
      datingList.getRoomStageInfo().removeObserver(mDataObserver);
    }
    ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(mODRoomObserver);
  }

  private void updateStatus() {
    boolean hasAuthority = hasAuthority();
    if (mHasAuthority != hasAuthority) {
      setChildController(hasAuthority);
    }

  }


  /**
   * True for the chief anchor or for anyone IdentityHelper reports as having an identity; for
   * example, a non-anchor with an identity gets the waiting-count panel.
   */
  private boolean hasAuthority() {
    /**
     * 1、是房主
     * 2、有身份
     */
    return StageHelper.isSelfChiefAnchor() || !IdentityHelper.hasNoneIdentity();
  }

  private void setChildController(boolean hasAuthority) {
    if (sLogger.isInfoEnabled()) {
      sLogger.info("setChildController： hasAuthority={}", hasAuthority);
    }
    this.mHasAuthority = hasAuthority;
    // Clearing the container and destroying both child controllers first ensures that only the new
    // panel stays attached and that the previous controller stops working on its view.
    mContainerView.removeAllViews();
    destroyChildController();

    if (mHasAuthority) {
      // 房主 或 有身份
      if (mWaitingCountView == null) {
        mWaitingCountView = new MeleeWaitingUserCountView(mContainerView.getContext());
      }
      mContainerView.addView(mWaitingCountView);
      // A new controller wraps the reused view each time, because the previous controller was
      // destroyed above.
      mUserCountViewController = new MeleeWaitingUserCountViewController(mWaitingList,
          mWaitingCountView, mRoomContext);
    } else {
      //玩法介绍
      if (mGameIntroduceView == null) {
        mGameIntroduceView = new MeleeGameIntroduceView(mContainerView.getContext());
      }
      mContainerView.addView(mGameIntroduceView);
      mIntroduceController = new MeleeGameIntroduceController(mGameIntroduceView);
    }
  }

  private void destroyChildController() {
    if (mUserCountViewController != null) {
      mUserCountViewController.onDestroy();
    }
    if (mIntroduceController != null) {
      mIntroduceController.onDestroy();
    }
  }

  /**
   * Fires on stage-info changes and re-evaluates authority, for example when the chief anchor
   * changes.
   */
  private CommonSeqData.DataObserver mDataObserver = new CommonSeqData.DataObserver() {
    @Override
    public void notifyDataChange() {
      if (sLogger.isInfoEnabled()) {
        sLogger.info("notifyDataChange, isSelfChiefAnchor {}", StageHelper.isSelfChiefAnchor());
      }
      updateStatus();
    }
  };


  private IODRoom.SelfManageInfoChangeListener mManagerInfoListener = new IODRoom.SelfManageInfoChangeListener() {
    @Override
    public void onSelfManageInfoChange(int state) {
      if (sLogger.isInfoEnabled()) {
        sLogger.info("onSelfManageInfoChange type {}", state);
      }
      updateStatus();
    }
  };

  /**
   * Does not call updateStatus itself; it only attaches mDataObserver when the room state equals
   * 2, so the panel switches on the next stage-info notification.
   */
  private IODRoom.IODRoomObserver mODRoomObserver = new IODRoom.IODRoomObserver() {
    @Override
    public void onStateChange(int state, IODRoom.Reason reason) {
      //如果房间是进行态
      if (ODRoom.getIODRoom().getState() == 2) {
        IODDatingList datingList = ODRoom.getIODRoom().getDatingList();
        if (datingList != null) {
          datingList.getRoomStageInfo().addObserver(mDataObserver);
          mAddHostObserver = true;
        }
      }
    }
  };

}
