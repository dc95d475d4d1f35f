/*
 * Keeps a WaitingUserCountView in sync with an IODWaitingList: the constructor fills the total and
 * the per-type counts for types 2 and 1 once, and registers an observer that refills them on each
 * update. A click opens the waiting-user management dialog on the top activity and reports the
 * click with the counts and the local user's role. onDestroy unregisters the observer and the
 * click listener.
 */
package com.tencent.now.od.ui.controller;

import android.view.View;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.common.IODObjLifeCycle;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now.od.logic.game.datingprocess.IODWaitingList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.ui.fragment.waitinguser.ManageWaitingUserDialog;
import com.tencent.now.od.ui.widget.WaitingUserCountView;

/**
 * {@link com.tencent.now.od.ui.widget.WaitingUserCountView} Controller
 */
public class ODWaitingUserCountViewController implements IODObjLifeCycle {

  protected int mTotalCount = 0;
  protected IODWaitingList mWaitingList;
  protected WaitingUserCountView mWaitingCountView;
  private RoomContext mRoomContext;
  public ODWaitingUserCountViewController(IODWaitingList waitingList,
      WaitingUserCountView waitingCountView, RoomContext context) {
    mWaitingList = waitingList;
    mWaitingCountView = waitingCountView;
    mRoomContext = context;
    mWaitingCountView.setOnClickListener(mOnClickListener);
    // The list holds the observer only weakly, so the field mWaitingListObserver keeps it alive as
    // long as this controller lives.
    mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);
    // Initial fill so the view is correct before the first update arrives.
    onWaitingListChange();
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public boolean onDestroy() {
    mWaitingList.getObManager().removeObserverHoldByWeakReference(mWaitingListObserver);
    mWaitingCountView.setOnClickListener(null);
    return true;
  }

  protected void onWaitingListChange() {
    // Each count view is optional and updated only when present.
    if (mWaitingCountView.getWaitingTotalCountView() != null) {
      mWaitingCountView.getWaitingTotalCountView().setText(String.valueOf(mWaitingList.getWaitingTotalCount()));
    }

    if (mWaitingCountView.getFemaleCountView() != null) {
      mWaitingCountView.getFemaleCountView().setText(String.valueOf(mWaitingList.getWaitingCount(2)));
    }

    if (mWaitingCountView.getMaleCountView() != null) {
      mWaitingCountView.getMaleCountView().setText(String.valueOf(mWaitingList.getWaitingCount(1)));
    }
  }

  protected void onViewClick() {
    // The dialog is shown through the top activity's fragment manager, then the click is reported.
    ManageWaitingUserDialog.showDialog(AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(), mRoomContext);
    reportClick();
  }

  private void reportClick() {
    IGame curGame = ODRoom.getIODRoom().getGame();
    // instanceof is also false for null, so only an ODGame reaches the report.
    if (curGame == null || !(curGame instanceof ODGame)) return;
    int identity;
    // Role code: 0 for host, 2 for a user with an identity, 3 for everyone else; counts are sent
    // as type 1 then type 2.
    if (DatingListUtils.isHostUser(((ODGame) curGame).getDatingList(), ODCore.getSelfUserId())) {
      identity = 0;
    } else if (!IdentityHelper.hasNoneIdentity()){
      identity = 2;
    } else {
      identity = 3;
    }
    NowODDataReporter.reportWaitingUserCountEntryClick(mWaitingList.getWaitingCount(1),
        mWaitingList.getWaitingCount(2), identity);
  }

  /**
   * Each list update re-reads all counts rather than applying a delta.
   */
  private IODWaitingList.IODWaitingListObserver mWaitingListObserver = new IODWaitingList.IODWaitingListObserver() {
    @Override
    public void onWaitingListUpdate() {
      onWaitingListChange();
    }
  };

  private View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      onViewClick();
    }
  };
}
