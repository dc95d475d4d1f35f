/*
 * Shows one team's waiting users to an admin and lets the admin move a user onto a VIP seat or
 * open their user card. onCreateView builds the views, then initData gets the room's melee game,
 * registers observers for waiting-list and VIP-seat changes plus a medal listener, and loads the
 * first data. updateData reads the waiting uids and fetches their basic info; the callback
 * rebuilds mData, renders it and requests medals, which onComplete merges back in. setAdapterData
 * derives the tips and button state from the opposing team's VIP seats and posts the row count.
 * setType must be called before onCreateView, because initData already loads data for mType.
 */
package com.tencent.now.od.ui.fragment.melee.admin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.game.meleegame.IMeleeGameOperator;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeat;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.logic.game.meleegame.IMeleeWaitingList;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.game.meleegame.TeamType;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.fragment.melee.utils.MeleeUtils;
import com.tencent.now.od.ui.minicard.ODMiniUserDialogHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 多人混战管理员候场用户列表
 */
public class MeleeWaitingUserListFragment extends Fragment implements MedalInfoMgr.IMediaInfoListener {

  /**
   * Occupied-seat count on the opposing team's VIP list at or above which the list is treated as
   * full and every row's action button is disabled.
   */
  private static final int MAX_STAGE_LIST_COUNT = 4;
  /**
   * Prefixes for log lines, chosen by mType: 1 uses the red title, any other value the blue one.
   */
  private static final String TEAM_RED = "红队候场";
  private static final String TEAM_BLUTE = "蓝队候场";

  private Logger mLogger = LoggerFactory.getLogger(MeleeWaitingUserListFragment.class.getSimpleName());

  private TextView mStageFullTips;
  private TextView mWaitingListEmptyTips;
  private RecyclerView mRecyclerView;

  private RoomContext mRoomContext;

  private MeleeGame mMeleeGame;
  private MeleeWaitingUserListAdapter mAdapter;
  private IMeleeWaitingList mWaitingList;
  private IMeleeWaitingList.IMeleeWaitingListObserver mWaitingListObserver;

  private IMeleeVipSeatList.IMeleeVipSeatListObserver mMeleeVipListObserver;

  /**
   * Team whose waiting list is shown. A value of 1 selects the red texts and opposing seat list 2;
   * any other value selects the blue texts and list 1.
   */
  @TeamType
  private int mType = 1;
  private IMeleeGameOperator mGameOperator;

  /**
   * Rows shown by the adapter, replaced in full on each user-info callback; its indexes are the
   * positions checked in the click listener.
   */
  private List<MeleeWaitingUserListItem> mData = new ArrayList<>();

  /**
   * Only read when an avatar is tapped, to open the mini user card.
   */
  public void setRoomContext(RoomContext roomContext) {
    mRoomContext = roomContext;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public void setType(@TeamType int type) {
    mType = type;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.biz_od_ui_melee_waiting_admin_list, container, false);
    initView(view);
    initData();
      return view;
  }

  private void initView(View view) {
    mStageFullTips = view.findViewById(R.id.melee_stage_full_tips);
    mStageFullTips.setVisibility(View.GONE);

    mWaitingListEmptyTips = view.findViewById(R.id.melee_waiting_list_empty_tips);
    mWaitingListEmptyTips.setVisibility(View.GONE);

    mRecyclerView = view.findViewById(R.id.melee_waiting_user_recyclerview);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
  }

  private void initData() {

    // The cast assumes the current game is a MeleeGame; a null game is handled by the empty-tip
    // branch below.
    mMeleeGame = (MeleeGame) ODRoom.getIODRoom().getGame();

    // If any of these is missing, nothing is observed or loaded and mAdapter is never created, so
    // only the empty tip is shown.
    if (mMeleeGame == null || mMeleeGame.getWaitingList() == null || mMeleeGame.getGameOperator() == null) {
      showEmptyTips();
      return;
    }

    mWaitingList = mMeleeGame.getWaitingList();
    mGameOperator = mMeleeGame.getGameOperator();
    // Kept in a field so the fragment holds a strong reference and can pass the same instance to
    // the remove call in onDestroy.
    mWaitingListObserver = new IMeleeWaitingList.IMeleeWaitingListObserver() {
      @Override
      public void onWaitingListUpdate() {
        updateData();
      }
    };

    // A seat change only re-evaluates the full tip and button state on the current rows; it does
    // not refetch users.
    mMeleeVipListObserver = new IMeleeVipSeatList.IMeleeVipSeatListObserver() {
      @Override
      public void onVipSeatListUpdate() {
        mLogger.debug("onVipSeatListUpdate");
        setAdapterData();
      }

      @Override
      public void onGameStageChange(int stage, int previousStage) {
      }

      @Override
      public void onTimeLimitChange(long maxGameDuration, long curGameRemainTime) {

      }

      @Override
      public void onPunishmentChange(String sponsor, String detail) {
      }
    };

    mAdapter = new MeleeWaitingUserListAdapter(getActivity());
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new MeleeWaitingUserListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The position is checked against mData, so a click whose position falls outside it is
        // logged and ignored.
        int size = mData.size();
        if (position >= 0 && position < size) {
          MeleeWaitingUserListItem witingUser = mData.get(position);
          // The clicked view's type picks the action: a TextView reports the click and asks the
          // operator to seat that uid, while an ImageView opens the uid's mini user card.
          if (view instanceof TextView) {
            NowODDataReporter.reportClickWaitingList(0, MeleeUtils.getSelfType());
            mGameOperator.adminSetVipIn(witingUser.uid, null);
          } else if (view instanceof ImageView) {
            ODMiniUserDialogHandle.openMiniUserDialog(witingUser.uid, mRoomContext);
          }
        } else {
          if (mLogger.isWarnEnabled()) {
            mLogger.warn("invalid position, return");
          }
        }

      }
    });

    //更新用户数据
    updateData();
    //监听候场列表数据更新
    mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);
    //监听VIP位数据变化
    mMeleeGame.getVipSeatList().getObManager().addObserverHoldByWeakReference(mMeleeVipListObserver);
    //监听勋章信息
    MedalInfoMgr.getInstance().addListener(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The null checks cover the early return in initData, where no observers were registered.
    if (mWaitingList != null) {
      mWaitingList.getObManager().removeObserverHoldByWeakReference(mWaitingListObserver);
    }

    if (mMeleeGame != null) {
      mMeleeGame.getVipSeatList().getObManager().removeObserverHoldByWeakReference(mMeleeVipListObserver);
    }

    MedalInfoMgr.getInstance().removeListener(this);
  }

  /**
   * mData is only replaced in the async callback, so the old rows stay visible until user info
   * arrives. For example, waiting uids [A, B] lead to an info fetch for A and B, two rows, a
   * render, then a medal fetch for A and B.
   */
  private void updateData() {

    //候场列表
    final List<IODUser> tempWaitingList = mWaitingList.getWaitingListByType(mType);
    log("得到候场列表 : {}", MeleeUtils.getUidList(tempWaitingList));

    // An empty list skips the user-manager query; clearing mData makes setAdapterData show the
    // empty tip and post a count of 0.
    if (tempWaitingList.isEmpty()) {
      mData.clear();  // 有可能是暂无候场用户，所以清空一下
      setAdapterData();
      return;
    }

    //查询更新
    log("得到需要查询的列表 : {}", MeleeUtils.getUidList(tempWaitingList));
    ODKernel.getUserMgr().updateUsersBasicInfo(MeleeUtils.getUidList(tempWaitingList), new IODUserMgr.OnGotUsersListener() {
      @Override
      public void onGotUsers(int resultCode, List<IODUser> userList) {
        log("通过UserManager查询到 {}", userList);
        mData.clear();
        mData.addAll(MeleeUtils.convertToListItem(userList));
        setAdapterData();

        //查询勋章
        MedalInfoMgr.getInstance().fetchMedalInfo(MeleeUtils.getUidList(tempWaitingList), 1);
      }
    },false);
  }

  /**
   * Both branches compute the occupied seats on the opposing team's list to toggle the full tip;
   * only the non-empty branch also sets each row's optBtnEnable. For example, 3 occupied seats
   * hide the tip and enable all buttons, while 4 show the tip and disable them.
   */
  private void setAdapterData() {
    if (!mData.isEmpty()) {
      log("setAdapterData : {}", MeleeUtils.getMeleeUidList(mData));
      hideEmptyTips();

      //对方队伍的vip位列表
      List<IMeleeVipSeat> vipSeatList = mMeleeGame.getVipSeatList().getVipSeatList((mType == 1 ? 2 : 1));
      //vip位 列表的数量
      int vipSeatUserCount = MeleeUtils.getVipSeatCount(vipSeatList);
      if (vipSeatUserCount == 0) {
        hideDatinglistFullTips();
        for (MeleeWaitingUserListItem item : mData) {
          item.optBtnEnable = true;
        }
      } else if (vipSeatUserCount < MAX_STAGE_LIST_COUNT) {
        hideDatinglistFullTips();
        for (MeleeWaitingUserListItem item : mData) {
          item.optBtnEnable = true;
        }
      } else { //vip位已满
        showDatinglistFullTips();
        for (MeleeWaitingUserListItem item : mData) {
          item.optBtnEnable = false;
        }
      }

      // Runs after the enable flags are set and before the adapter update, so the count posted
      // below reflects the deduplicated list; a true result is logged with the remaining rows.
      if (MeleeUtils.removeDuplicateItem(mData)) {
        String title = mType == 1 ? TEAM_RED : TEAM_BLUTE;
        if (mLogger.isWarnEnabled()) {
          mLogger.warn(title + "移除重复数据后 {}", mData);
        }
      }
    } else {
      showEmptyTips();

      //对方队伍的vip位列表
      List<IMeleeVipSeat> vipSeatList = mMeleeGame.getVipSeatList().getVipSeatList((mType == 1 ? 2 : 1));
      //vip位 列表的数量
      int vipSeatUserCount = MeleeUtils.getVipSeatCount(vipSeatList);
      if (vipSeatUserCount == 0) {
        hideDatinglistFullTips();
      } else if (vipSeatUserCount < MAX_STAGE_LIST_COUNT) {
        hideDatinglistFullTips();
      } else { //vip位已满
        showDatinglistFullTips();
      }
    }

    mAdapter.setData(mData);

    notifyPagerTitleChange();
  }

  /**
   * The count is tagged with mType so the red and blue lists post separate values under the same
   * event name.
   */
  private void notifyPagerTitleChange() {
    MeleeWaitingUserEvent userEvent = new MeleeWaitingUserEvent();
    userEvent.type = mType;
    userEvent.count = mData.size();
    ODCommon.postODEvent("event_count_change", userEvent);
  }

  /**
   * Also reached from initData's early return, before any data exists, using mType to pick the red
   * or blue text.
   */
  private void showEmptyTips() {
    //无候场人员 时的提示语
    mWaitingListEmptyTips.setText(mType == 1 ? getContext().getString(R.string.biz_od_ui_melee_admin_empty_red_tips) : getContext().getString(R.string.biz_od_ui_melee_admin_empty_blue_tips));
    mWaitingListEmptyTips.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.GONE);
  }

  private void hideEmptyTips() {
    mWaitingListEmptyTips.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.VISIBLE);
  }

  private void showDatinglistFullTips() {
    mStageFullTips.setVisibility(View.VISIBLE);
    // vip位 满员提示语
    mStageFullTips.setText(mType == 1 ? getContext().getString(R.string.biz_od_ui_melee_waiting_list_full_tips_red) : getContext().getString(R.string.biz_od_ui_melee_waiting_list_full_tips_blue));
  }

  private void hideDatinglistFullTips() {
    mStageFullTips.setVisibility(View.GONE);
  }

  /**
   * Prepends the team title and formats only when info logging is enabled.
   */
  private void log(String format, Object... args) {
    String title = mType == 1 ? TEAM_RED : TEAM_BLUTE;
    if (mLogger.isInfoEnabled()) {
      mLogger.info(title + format, args);
    }
  }

  /**
   * Matches medals to rows by uid and keeps a row's existing medal when the map lacks its uid. For
   * example, map {A: m1} with rows A (none) and B (m0) gives A m1 while B keeps m0. An empty map
   * changes nothing and triggers no render.
   */
  @Override
  public void onComplete(Map<Long, MedalInfo> mapMedalInfo, int i) {
    log("勋章信息回调 : {}", mapMedalInfo);

    if (!mapMedalInfo.isEmpty()) { //回调的勋章map不为空
      // The copy holds the same item objects, so the medals are set on the instances that are then
      // written back into mData.
      List<MeleeWaitingUserListItem> itemList = new ArrayList<>(mData);

      for (MeleeWaitingUserListItem item : itemList) {
        MedalInfo medalInfo = mapMedalInfo.get(item.uid);
        if (medalInfo == null) {
          medalInfo = item.medalInfo;
        }
        item.medalInfo = medalInfo;
      }

      mData.clear();
      mData.addAll(itemList);

      log("onComplete设置数据 {}", mData);

      setAdapterData();
    }
  }
}
