/*
 * Shows the waiting list's total count and the counts for waiting types 4 and 5 on a count view,
 * refreshing once at construction and on every waiting-list update. Tapping the view opens the
 * waiting-user list dialog over the current top activity and reports the click with the counts for
 * types 1 and 2 and an identity code for the local user. onDestroy removes the observer and the
 * click listener.
 */
package com.tencent.now.od.ui.controller;

import android.app.Activity;
import android.view.View;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IVipWaitingList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.ui.fragment.waitinguser.FreePlayWaitingUserListFragment;
import com.tencent.now.od.ui.widget.FreePlayWaitingUserCountView;

public class FreePlayWaitingUserCountViewController {
  protected IVipWaitingList mWaitingList;
  protected FreePlayWaitingUserCountView mWaitingCountView;

  private IVipWaitingList.IVipWaitingListObserver mWaitingListObserver = new IVipWaitingList
      .IVipWaitingListObserver() {
    @Override
    public void onWaitingListUpdate() {
      onWaitingListChange();
    }
  };

  private RoomContext mRoomContext;

  public FreePlayWaitingUserCountViewController(IVipWaitingList waitingList, FreePlayWaitingUserCountView waitingCountView,
                                                RoomContext roomContext) {
    mWaitingList = waitingList;
    mWaitingCountView = waitingCountView;
    mRoomContext = roomContext;
    mWaitingCountView.setOnClickListener(mOnClickListener);
    mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);

    // Initial fill, so the counts show before the first list update arrives.
    onWaitingListChange();
  }

  public void onDestroy() {
    mWaitingList.getObManager().removeObserverHoldByWeakReference(mWaitingListObserver);
    mWaitingCountView.setOnClickListener(null);
  }

  protected void onWaitingListChange() {
    // Each count view is optional; a null one is skipped and the others are still filled.
    if (mWaitingCountView.getWaitingTotalCountView() != null) {
      mWaitingCountView.getWaitingTotalCountView().setText(String.valueOf(mWaitingList.getWaitingTotalCount()));
    }

    if (mWaitingCountView.getFemaleCountView() != null) {
      mWaitingCountView.getFemaleCountView().setText(String.valueOf(mWaitingList.getWaitingCount(4)));
    }

    if (mWaitingCountView.getMaleCountView() != null) {
      mWaitingCountView.getMaleCountView().setText(String.valueOf(mWaitingList.getWaitingCount(5)));
    }
  }

  private View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      onViewClick();
    }
  };

  protected void onViewClick() {
    Activity activity = AppRuntime.getActivityMgr().getTopActivity();
    if (activity != null) {
      // Without a top activity no dialog opens, but the click is still reported.
      FreePlayWaitingUserListFragment.showDialog(activity.getFragmentManager(), mRoomContext);
    }

    reportClick();
  }

  private void reportClick() {
    IGame game = ODRoom.getIODRoom().getGame();
    // With no current game the click is not reported.
    if (game == null) {return;}
    // Identity code: 0 when the user is the host in the game's seat list, otherwise 2 with an
    // identity and 3 without.
    int identity = DatingListUtils.isHostUser(game.getVipSeatList(), ODCore.getSelfUserId()) ? 0
        : (!IdentityHelper.hasNoneIdentity() ? 2 : 3);
    NowODDataReporter.reportWaitingUserCountEntryClick(mWaitingList.getWaitingCount(1)
        , mWaitingList.getWaitingCount(2), identity);
  }
}
