/*
 * Drives the waiting area of a melee game, with one horizontal RecyclerView per team, each paired
 * with an empty-state view and a count label. The constructor builds the join-game controller,
 * looks up the views, then loads data and registers observers on the waiting list and the VIP seat
 * list. Either update event reruns updateData. updateData refreshes both teams, fetches user info
 * asynchronously before filling each adapter and count, and tells the join controller whether the
 * current account is on red, on blue, on a VIP seat, or nowhere. destory unregisters the observers
 * and tears down the join controller.
 */
package com.tencent.now.od.ui.fragment.melee.user;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.logic.game.meleegame.IMeleeWaitingList;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.fragment.melee.utils.MeleeUtils;
import com.tencent.now.od.ui.utils.DeviceUtil;

import java.util.List;

/**
 * 乱斗游戏的候场区
 * 管理了两个候场列表的数据
 */
public class MeleeWaitingViewController {
  private static final String TAG = "MeleeWaitingViewController";

  /**
   * Gap in pixels placed before every avatar except the first, converted from 5dp once when the
   * class loads.
   */
  private static final int PADDING_LEFT = DeviceUtil.dip2px(AppRuntime.getContext(), 5);
  private boolean isInitJoinViewControl = false;


  private RecyclerView mRedTeamRecyclerView;
  private RecyclerView mBlueTeamRecyclerView;
  private TextView mRedTeamCountTV;
  private TextView mBlueTeamCountTV;

  private MeleeWaitingAdapter mBlueAdapter;
  private MeleeWaitingAdapter mRedAdapter;

  private View mEmptyRedView;
  private View mEmptyBlueView;
  private IMeleeWaitingList mMeleeWaitingList;


  private MeleeJoinGameViewController mJoinGameViewController;

  private IMeleeWaitingList.IMeleeWaitingListObserver mMeleeWaitingListObserver;
  private IMeleeVipSeatList.IMeleeVipSeatListObserver mMeleeVipListObserver;
  private MeleeGame mMeleeGame;


  public MeleeWaitingViewController(View rootView, MeleeGame meleeGame, Activity activity) {
    // Created before initData runs, because the first updateData call reports the join state to
    // this controller.
    mJoinGameViewController = new MeleeJoinGameViewController(rootView, meleeGame.getGameOperator(), activity);
    // Must run before initData, which attaches adapters to these RecyclerViews and toggles the
    // visibility of the views found here.
    initView(rootView);
    initData(meleeGame);
  }

  private void initView(View rootView) {
    LogUtil.d(TAG, "initView");

    mRedTeamRecyclerView = rootView.findViewById(R.id.melee_waitlist_red);
    mBlueTeamRecyclerView = rootView.findViewById(R.id.melee_waitlist_blue);
    mRedTeamCountTV = rootView.findViewById(R.id.melee_team_red_count);
    mBlueTeamCountTV = rootView.findViewById(R.id.melee_team_blue_count);
    mEmptyRedView = rootView.findViewById(R.id.melee_empty_red);
    mEmptyBlueView = rootView.findViewById(R.id.melee_empty_blue);

    //横向滚动
    LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView
        .HORIZONTAL, false);
    SpaceItem spaceItem = new SpaceItem(PADDING_LEFT, 0, 0, 0);
    mRedTeamRecyclerView.setLayoutManager(layoutManager);
    mRedTeamRecyclerView.addItemDecoration(spaceItem);

    // Each RecyclerView needs its own LinearLayoutManager, because RecyclerView rejects a layout
    // manager that is already attached to another one.
    layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView
        .HORIZONTAL, false);
    spaceItem = new SpaceItem(PADDING_LEFT, 0, 0, 0);
    mBlueTeamRecyclerView.setLayoutManager(layoutManager);
    mBlueTeamRecyclerView.addItemDecoration(spaceItem);

  }

  private void initData(MeleeGame meleeGame) {
    LogUtil.d(TAG, "initData");
    this.mMeleeGame = meleeGame;
    mMeleeWaitingList = meleeGame.getWaitingList();

    // Adapters start with no list; the updateData call just below fills them.
    mRedAdapter = new MeleeWaitingAdapter(null);
    mBlueAdapter = new MeleeWaitingAdapter(null);

    mRedTeamRecyclerView.setAdapter(mRedAdapter);
    mBlueTeamRecyclerView.setAdapter(mBlueAdapter);
    // Populates the UI once with the current state, so it does not wait for the first observer
    // event.
    updateData();

    mMeleeWaitingListObserver = new IMeleeWaitingList.IMeleeWaitingListObserver() {
      @Override
      public void onWaitingListUpdate() {
        LogUtil.d(TAG, "onWaitingListUpdate");
        //刷新数据
        updateData();
      }
    };

    // Only VIP seat changes matter here, since the join state depends on them; the stage,
    // punishment and time-limit callbacks do nothing.
    mMeleeVipListObserver = new IMeleeVipSeatList.IMeleeVipSeatListObserver() {
      @Override
      public void onVipSeatListUpdate() {
        LogUtil.d(TAG, "onVipSeatListUpdate");
        updateData();
      }

      @Override
      public void onGameStageChange(int i, int i1) {
      }

      @Override
      public void onPunishmentChange(String s, String s1) {
      }

      @Override
      public void onTimeLimitChange(long l, long l1) {
      }
    };

    // The observers are kept in fields, so they stay reachable for this controller's lifetime
    // while the managers hold them only through weak references.
    mMeleeWaitingList.getObManager().addObserverHoldByWeakReference(mMeleeWaitingListObserver);
    mMeleeGame.getVipSeatList().getObManager().addObserverHoldByWeakReference(mMeleeVipListObserver);

  }

  /**
   * joinFlag is resolved by precedence. Blue is checked after red, so it wins if the account
   * appears in both. A VIP seat is checked last and wins over either team. A user in red who also
   * sits on a VIP seat ends with flag 3.
   */
  private void updateData() {
    // 1 红队，2 蓝队，3 已坐上 vip 座位
    int joinFlag = 0;
    List<IODUser> redTeamList = mMeleeWaitingList.getWaitingListByType(1);
    // Null or empty list: the empty view is shown and the list hidden. The adapter gets the same
    // null or empty list, which clears it, and the label shows only its prefix.
    if (redTeamList == null || redTeamList.size() == 0) {
      mEmptyRedView.setVisibility(View.VISIBLE);
      mRedTeamRecyclerView.setVisibility(View.GONE);
      mRedAdapter.updateUserList(redTeamList);
      updateRedTeamCount("");
    } else {
      mEmptyRedView.setVisibility(View.GONE);
      mRedTeamRecyclerView.setVisibility(View.VISIBLE);
      for (IODUser user : redTeamList) {
        // Compares each user's uin with the logged-in account's uid to find out whether this
        // device's user is waiting on the red team.
        if (user.getUin() == AppRuntime.getAccount().getUid()) {
          LogUtil.d(TAG, "I join red");
          joinFlag = 1;
        }
      }
      // The fetch is asynchronous, and the adapter and count use the returned list rather than
      // redTeamList. The count is written only if the list is still visible when the callback
      // runs; if a later refresh has hidden it, the label stays blank.
      ODKernel.getUserMgr().updateUsersBasicInfo(MeleeUtils.getUidList(redTeamList),
          new IODUserMgr.OnGotUsersListener() {
            @Override
            public void onGotUsers(int i, List<IODUser> list) {
              mRedAdapter.updateUserList(list);
              if (mRedTeamRecyclerView.getVisibility() == View.VISIBLE) {
                updateRedTeamCount(list.size() + "");
              } else {
                updateRedTeamCount("");
              }
            }
          }, false);
    }


    List<IODUser> blueTeamList = mMeleeWaitingList.getWaitingListByType(2);
    if (blueTeamList == null || blueTeamList.size() == 0) {
      mEmptyBlueView.setVisibility(View.VISIBLE);
      mBlueTeamRecyclerView.setVisibility(View.GONE);
      mBlueAdapter.updateUserList(blueTeamList);
      updateBlueTeamCount("");
    } else {
      mEmptyBlueView.setVisibility(View.GONE);
      mBlueTeamRecyclerView.setVisibility(View.VISIBLE);
      for (IODUser user : blueTeamList) {
        if (user.getUin() == AppRuntime.getAccount().getUid()) {
          LogUtil.d(TAG, "I join blue");
          joinFlag = 2;
        }
      }
      // Same asynchronous fill as for the red team. With three blue users returned, the label
      // reads "蓝队候场 3".
      ODKernel.getUserMgr().updateUsersBasicInfo(MeleeUtils.getUidList(blueTeamList),
          new IODUserMgr.OnGotUsersListener() {
            @Override
            public void onGotUsers(int i, List<IODUser> list) {
              mBlueAdapter.updateUserList(list);
              if (mBlueTeamRecyclerView.getVisibility() == View.VISIBLE) {
                updateBlueTeamCount(list.size() + "");
              } else {
                updateBlueTeamCount("");
              }
            }
          }, false);
    }

    // Runs after both team checks so that holding a VIP seat overrides any team membership found
    // above.
    if (DatingListUtils.isVipUser(mMeleeGame.getVipSeatList(), ODCore.getSelfUserId(), true)) {
      joinFlag = 3;
    }

    LogUtil.d(TAG, "isInitJoinViewControl，join_team_flag:" + joinFlag);
    isInitJoinViewControl = true;
    // Every refresh sends the join controller exactly one state, including the not-joined state
    // when the flag stays 0.
    if (joinFlag == 1) {
      mJoinGameViewController.joinTeamRed();
    } else if (joinFlag == 2) {
      mJoinGameViewController.joinTeamBlue();
    } else if (joinFlag == 3) {
      mJoinGameViewController.hasBeenVip();
    } else {
      mJoinGameViewController.botnNotJoin();
    }

  }

  /**
   * An empty argument leaves only the prefix and its trailing space on the label.
   */
  private void updateRedTeamCount(String second) {
    LogUtil.d(TAG, "updateRedTeamCount:" + second);
    mRedTeamCountTV.setText("红队候场 " + second);
  }

  private void updateBlueTeamCount(String second) {
    LogUtil.d(TAG, "updateBlueTeamCount:" + second);
    mBlueTeamCountTV.setText("蓝队候场 " + second);
  }

  /**
   * Unregisters both observers so that later list changes stop calling updateData into views that
   * may be gone, then tears down the join controller.
   */
  public void destory() {
    LogUtil.d(TAG, "destory");
    if (mMeleeWaitingList != null) {
      mMeleeWaitingList.getObManager().removeObserverHoldByWeakReference(mMeleeWaitingListObserver);
    }
    if (mMeleeGame != null) {
      mMeleeGame.getVipSeatList().getObManager().removeObserverHoldByWeakReference(mMeleeVipListObserver);
    }
    if (mJoinGameViewController != null) {
      mJoinGameViewController.destory();
    }
  }


  /**
   * Item decoration that applies the given offsets to every item after the first, so space appears
   * only between avatars. The item at position 0 gets (0,0,0,0) and the item at position 1 gets a
   * 5dp left offset. A view with no adapter position (NO_POSITION, -1) also falls to the zero
   * branch.
   */
  class SpaceItem extends RecyclerView.ItemDecoration {
    private int mLeft = 0;
    private int mTop = 0;
    private int mRight = 0;
    private int mBottom = 0;

    public SpaceItem(int mLeft, int mTop, int mRight, int mButtom) {
      this.mLeft = mLeft;
      this.mTop = mTop;
      this.mRight = mRight;
      this.mBottom = mButtom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      if (parent.getChildAdapterPosition(view) > 0) {
        outRect.set(mLeft, mTop, mRight, mBottom);
      } else {
        outRect.set(0, 0, 0, 0);
      }

    }

  }

}
