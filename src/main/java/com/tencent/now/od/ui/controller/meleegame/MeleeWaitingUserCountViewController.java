/*
 * Keeps a pair of text views showing the waiting-queue sizes for groups 1 and 2 in the melee room.
 * The constructor attaches a click listener, subscribes to waiting-list updates and does a first
 * refresh. Every update rewrites both counts from the list. onDestroy unsubscribes and removes the
 * click listener, and must be called to stop the updates.
 */
package com.tencent.now.od.ui.controller.meleegame;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.game.meleegame.IMeleeWaitingList;
import com.tencent.now.od.ui.widget.MeleeWaitingUserCountView;

/**
 * 大乱斗房间内，排队人数相关的逻辑
 */
public class MeleeWaitingUserCountViewController {

  protected IMeleeWaitingList mWaitingList;

  protected MeleeWaitingUserCountView mWaitingCountView;

  private RoomContext mRoomContext;

  public MeleeWaitingUserCountViewController(IMeleeWaitingList waitingList,
      MeleeWaitingUserCountView waitUserCountView, RoomContext roomContext) {
    mWaitingList = waitingList;
    mWaitingCountView = waitUserCountView;
    mRoomContext = roomContext;
    mWaitingCountView.setOnClickListener(mOnClickListener);
    // The manager holds the observer only weakly, so the observer field is what keeps it reachable
    // while this controller lives.
    mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);
    // Shows the counts at once instead of waiting for the first update.
    onWaitingListChange();
  }

  public boolean onCreate() {
    return true;
  }

  public boolean onDestroy() {
    mWaitingList.getObManager().removeObserverHoldByWeakReference(mWaitingListObserver);
    mWaitingCountView.setOnClickListener(null);
    return true;
  }

  private IMeleeWaitingList.IMeleeWaitingListObserver mWaitingListObserver =
      new IMeleeWaitingList.IMeleeWaitingListObserver() {
        @Override
        public void onWaitingListUpdate() {
          onWaitingListChange();
        }
      };

  protected void onWaitingListChange() {

    // Group 1 goes to the red view and group 2 to the blue view; either view may be absent and is
    // then skipped.
    if (null != mWaitingCountView.getRedCountView()) {
      mWaitingCountView.getRedCountView().setText(
          String.valueOf(mWaitingList.getWaitingCount(1))
      );
    }

    if (null != mWaitingCountView.getBlueCountView()) {
      mWaitingCountView.getBlueCountView().setText(
          String.valueOf(mWaitingList.getWaitingCount(2))
      );
    }
  }

  private View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      onViewClick();
    }
  };

  protected void onViewClick() {
    boolean isFragmentActivity = mWaitingCountView.getContext() instanceof FragmentActivity;
  }

}
