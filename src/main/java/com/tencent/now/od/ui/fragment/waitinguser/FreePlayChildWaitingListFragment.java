/*
 * Fragment that lists the waiting guests of one type (female by default, male through setType) for
 * the free-play game and lets privileged users seat them. onCreate registers weakly held observers
 * on the waiting list and the VIP seat list, plus a medal listener and the adapter's click
 * handler. onCreateView builds the views and calls updateData, which is also called on every
 * waiting-list change. updateData fetches user info, medals and contribution scores for uids not
 * yet shown. Each callback edits mData and calls setAdapterData, which flags buttons, removes
 * duplicates, fills sort keys, sorts, and hands the list to the adapter.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.basegame.IVipWaitingList;
import com.tencent.now.od.logic.game.freeplaygame.FreePlayGame;
import com.tencent.now.od.logic.game.freeplaygame.FreePlayUserContributionManager;
import com.tencent.now.od.logic.game.freeplaygame.IFreePlayWaitingList;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.minicard.ODMiniUserDialogHandle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 嘉宾候场列表
 */
public class FreePlayChildWaitingListFragment extends Fragment implements MedalInfoMgr.IMediaInfoListener {
  private Logger mLogger = LoggerFactory.getLogger(FreePlayChildWaitingListFragment.class.getSimpleName());

  @Retention(RetentionPolicy.SOURCE)
  public @interface VipType {}

  /**
   * 女贵宾
   */
  public static final int TYPE_FEMALE_VIP = 2;

  /**
   * 男贵宾
   */
  public static final int TYPE_MALE_VIP = 1;

  // vip 列表最多容纳4个位置
  private static final int MAX_VIP_LIST_COUNT = 4;

  /**
   * Call setType before onCreateView, because initView and updateData read this value to pick the
   * tip text, the role and the seat type.
   */
  private int mType = TYPE_FEMALE_VIP;
  private IFreePlayWaitingList mWaitingList;

  private FreePlayGame mODGame;
  private IODRoom mRoom;

  /**
   * Set once in onCreate. When false, the stage-full tip is never shown, and the flag is passed to
   * the helper that builds items from user info.
   */
  private boolean mHasAuthority = false;

  //显示阶段已满
  private TextView mStageFullTips;
  //候场列表显示空
  private TextView mWaitingListEmptyTips;

  private RecyclerView mRecyclerView;
  private FreePlayWaitingUserListAdapter mAdapter;
  private RoomContext mRoomContext;

  // 是否需要按照贡献值排序
  private boolean mSortByContribution;

  // 存储用户的贡献值
  private LongSparseArray<UserScoreItem> mUserContributionSet = new LongSparseArray<>(MAX_VIP_LIST_COUNT);

  // 数据
  private List<FreePlayWaitingUserListItem> mData = new ArrayList<>();


  /**
   * Ascending by enterTime: an item that entered at 100 sorts before one at 250, so the earliest
   * arrival is listed first.
   */
  private static final Comparator<FreePlayWaitingUserListItem> sEnterTimeComparator =
      new Comparator<FreePlayWaitingUserListItem>() {
        @Override
        public int compare(FreePlayWaitingUserListItem i, FreePlayWaitingUserListItem j) {
          if (i.enterTime < j.enterTime) {
            return -1;
          } else if (i.enterTime > j.enterTime) {
            return 1;
          } else {
            return 0;
          }
        }
      };

  /**
   * Descending by contribution: 300 sorts before 120. Equal scores keep their previous order
   * because Collections.sort is stable.
   */
  private static final Comparator<FreePlayWaitingUserListItem> sContrubitionComparator =
      new Comparator<FreePlayWaitingUserListItem>() {
        @Override
        public int compare(FreePlayWaitingUserListItem i, FreePlayWaitingUserListItem j) {
          if (i.contribution < j.contribution) {
            return 1;
          } else if (i.contribution > j.contribution) {
            return -1;
          } else {
            return 0;
          }
        }
      };

  public void setRoomContext(RoomContext roomContext) {
    mRoomContext = roomContext;
  }

  /**
   * 设置排序方式
   *
   * @param sortByContribution true表示按照贡献值排序 false表示按照进入时间排序
   */
  public void setSortByContribution(boolean sortByContribution) {
    // Re-sorts at once. Before any data arrives mData is empty and mAdapter may still be null, so
    // this call then does nothing.
    mSortByContribution = sortByContribution;
    setAdapterData();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Users with no identity see no stage-full tip.
    mHasAuthority = !IdentityHelper.hasNoneIdentity();

    mRoom = ODRoom.getIODRoom();
    mODGame = (FreePlayGame) mRoom.getGame();
    mWaitingList = mODGame.getWaitingList();
    // The managers hold these observers only weakly, so they are kept in fields to stay reachable
    // as long as the fragment lives.
    mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);
    mODGame.getVipSeatList().getObManager().addObserverHoldByWeakReference(mDatingListObserver);
    mAdapter = new FreePlayWaitingUserListAdapter(getActivity());
    mAdapter.setOnItemClickListener(new FreePlayWaitingUserListAdapter.OnItemClickListener() {
      @Override public void onItemClick(View v, int position) {
        int size = mData.size();
        // Positions outside mData are logged and ignored rather than indexed.
        if (position < 0 || position >= size) {
          if (mLogger.isWarnEnabled()) {
            mLogger.warn("invalid position, return");
          }
          return;
        }

        FreePlayWaitingUserListItem data = mData.get(position);
        // The clicked view type picks the action. A TextView is the operate button, which reports
        // the click and calls adminSetVipIn with no result listener. An ImageView opens the user's
        // mini card.
        if (v instanceof TextView) {
          NowODDataReporter.reportClickWaitingList(
              0, WaitingUserListFragmentUtil.getSelfType());
          mODGame.getGameOperator().adminSetVipIn(data.uid, null);
        } else if (v instanceof ImageView) {
          ODMiniUserDialogHandle.openMiniUserDialog(data.uid, mRoomContext);
        }
      }
    });
    MedalInfoMgr.getInstance().addListener(this);
  }

  public void setType(int type) {
    mType = type;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(AppRuntime.getContext())
        .inflate(R.layout.biz_od_ui_waiting_user_list_fragment, container, false);
    initView(view);
    // Data loading starts only after initView, so onLoadUserInfo finds the views. Any earlier call
    // returned before touching the UI.
    updateData();
    return view;
  }

  private void initView(View root) {
    mStageFullTips = (TextView) root.findViewById(R.id.stage_full_tips);
    if (mType == TYPE_FEMALE_VIP) {
      mStageFullTips.setText(R.string.biz_od_ui_waiting_list_full_tips_female);
    } else if (mType == TYPE_MALE_VIP) {
      mStageFullTips.setText(R.string.biz_od_ui_waiting_list_full_tips_male);
    }

    mWaitingListEmptyTips = (TextView) root.findViewById(R.id.waiting_list_empty_tips);
    mRecyclerView = (RecyclerView) root.findViewById(R.id.waiting_user_recyclerview);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mWaitingList != null) {
      mWaitingList.getObManager().removeObserverHoldByWeakReference(mWaitingListObserver);
    }

    if (mODGame.getDatingList() != null) {
      mODGame.getDatingList().getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
    }

    // Each item's userSetter is torn down so it stops updating its user.
    for(FreePlayWaitingUserListItem item : mData) {
      item.userSetter.onDestroy();
    }

    MedalInfoMgr.getInstance().removeListener(this);
  }

  // 向server申请后续相关的信息
  private void updateData() {
    // The female type queries role 4, and any other type queries role 5.
    int role;
    if (mType == TYPE_FEMALE_VIP) {
      role = 4;
    } else {
      role = 5;
    }

    // Copied because the helper calls below remove uids from this list, and the waiting list's own
    // collection must stay untouched.
    List uidList = new ArrayList<>(mWaitingList.getWaitingListByType(role));
    log("得到候场列表 : {}", FreePlayWaitingUserListFragmentUtil.getUidList(uidList));

    // An empty queue clears the items, refreshes the adapter, and updates the empty tip and the
    // count; no user, medal or contribution request is made.
    if(uidList.isEmpty()) {
      mData.clear();
      setAdapterData();
      onLoadUserInfo();
      return;
    }

    // Drops items from mData whose users have left the queue. The adapter is refreshed only when
    // the helper reports a removal.
    if (FreePlayWaitingUserListFragmentUtil.removeCancelWaitingUsers(uidList, mData)) {
      log("移除完重复数据，得到列表 : {}", mData);
      setAdapterData();
    }

    // 去除已经查询到用户信息的uid
    FreePlayWaitingUserListFragmentUtil.removeHasDetailWaitingUsers(uidList, mData);
    log("得到需要查询的列表 : {}", FreePlayWaitingUserListFragmentUtil.getUidList(uidList));

    // 从UserManager中获取头像和名字等信息
    ODKernel.getUserMgr().updateUsersBasicInfo(
        FreePlayWaitingUserListFragmentUtil.getUidList(uidList), new IODUserMgr.OnGotUsersListener() {
          @Override public void onGotUsers(int errCode, List<IODUser> users) {
            log("通过UserManager查询到 {}", users);
            // The helper adds or updates items from the fetched users and returns true when mData
            // changed. onLoadUserInfo runs either way, so the tips and the count follow each
            // response.
            if (FreePlayWaitingUserListFragmentUtil.getIllegalDataAndUpdate(
                users, mData, mType, mHasAuthority)) {
              log("设置数据 {}", mData);
              setAdapterData();
            }

            onLoadUserInfo();

            // Medals are requested only for the uids that were just looked up. The results arrive
            // in onComplete.
            MedalInfoMgr.getInstance().fetchMedalInfo(FreePlayWaitingUserListFragmentUtil.getUidList(uidList), 1);
          }
        },
        false);

    // 如果候场列表大于0，就获取送礼金额
    if (uidList.size() > 0) {
      // 获取用户的送礼金额
      FreePlayUserContributionManager.getUserContribution(2,
          mRoom.getRoomId(), mODGame.getDatingList().getStartSeq(),
          FreePlayWaitingUserListFragmentUtil.getUidList(uidList),
          new FreePlayUserContributionManager.GetContributionListener() {
            @Override public void onGotContributionSuccess(UserScoreItem[] results) {
              // A newer score for the same uid overwrites the stored one.
              for (int i = 0; i < results.length; i++) {
                mUserContributionSet.put(results[i].uid, results[i]);
              }

              setAdapterData();
            }

            // A failure is only logged, so items keep their stored score, or 0 if none exists.
            @Override public void onGotContributionFailed(int errCode, String errString) {
              if (mLogger.isWarnEnabled()) {
                mLogger.warn("获取用户贡献值失败, errCode={}, errMsg={}", errCode, errString);
              }
            }
          });
    }
  }

  // 设置Adapter数据
  private void setAdapterData() {
    // With no items, the flagging, de-duplication and sorting are skipped, and the empty list
    // still reaches the adapter.
    if (!mData.isEmpty()) {
      int roleIn;
      if (mType == TYPE_MALE_VIP) {
        roleIn = 2;
      } else {
        roleIn = 1;
      }
      int count = DatingListUtils.getDatingCountBySeatType(mODGame.getDatingList(), roleIn);
      if(mLogger.isDebugEnabled()) {
        mLogger.debug("datinglist count {}", count);
      }
      // For example, 3 occupied seats of this type leave every item's button enabled, while 4
      // disable all of them.
      boolean canOpt = count < MAX_VIP_LIST_COUNT;
      Iterator<FreePlayWaitingUserListItem> iterator = mData.iterator();
      while (iterator.hasNext()) {
        iterator.next().optBtnEnable = canOpt;
      }

      if (FreePlayWaitingUserListFragmentUtil.removeDuplicateItem(mData)) {
        String tag = mType == TYPE_MALE_VIP ? "男嘉宾候场列表 " : "女嘉宾候场列表 ";
        if (mLogger.isWarnEnabled()) {
          mLogger.warn(tag + "移除重复数据后 {}", mData);
        }
      }

      // Enter times and scores are filled before sorting, since the comparators read exactly these
      // two fields.
      setEnterTime(mData);
      setContribution(mData);
      sortWaitingList(mData);
    }
    if (mAdapter != null) {
      mAdapter.setData(mData);
    }
  }

  // 设置进入时间
  private void setEnterTime(List<FreePlayWaitingUserListItem> data) {
    FreePlayWaitingUserListFragmentUtil.setEnterTime(mWaitingList, data);
  }

  // 设置贡献值
  private void setContribution(List<FreePlayWaitingUserListItem> data) {
    for (FreePlayWaitingUserListItem item : data) {
      // A uid with no stored score gets 0, so under contribution sorting it falls behind every
      // user with a positive score.
      item.contribution =
          mUserContributionSet.get(item.uid) == null ? 0 : mUserContributionSet.get(item.uid).wealth;
    }
  }

  // 按贡献值或进入时间对候场列表进行排序
  private void sortWaitingList(List<FreePlayWaitingUserListItem> data) {
    if (mSortByContribution) {
      Collections.sort(data, sContrubitionComparator);
    } else {
      Collections.sort(data, sEnterTimeComparator);
    }
  }

  private IVipWaitingList.IVipWaitingListObserver mWaitingListObserver =
      new IVipWaitingList.IVipWaitingListObserver() {
        @Override public void onWaitingListUpdate() {
          updateData();
        }
      };

  /**
   * For each item the newly fetched medal replaces the old one, and items missing from the map
   * keep theirs. An empty map changes nothing; retCode is not checked.
   */
  @Override public void onComplete(Map<Long, MedalInfo> infos, int retCode) {
    log("勋章信息回调 : {}", infos);
    if (!infos.isEmpty()) {
      ArrayList<FreePlayWaitingUserListItem> listCopy = new ArrayList<>(mData);
      for (FreePlayWaitingUserListItem item : listCopy) {
        MedalInfo existInfo = infos.get(item.uid);
        if (existInfo == null) {
          existInfo = item.medalInfo;
        }
        item.medalInfo = existInfo;
      }

      mData.clear();
      mData.addAll(listCopy);
      log("onComplete设置数据 {}", mData);
      setAdapterData();
    }
  }

  private IVipSeatList.IVipListObserver mDatingListObserver = new IVipSeatList.IVipListObserver() {
    @Override public void onVipSeatListUpdate() {
      // A seat change only refreshes the stage-full tip, not the item list.
      showDatinglistFullTips();
    }

    @Override public void onGameStageChange(int oldStage, int currStage) {

    }
  };

  // 通知ViewPager更新化title
  private void notifyPagerTitleChange() {
    WaitingUserEvent event = new WaitingUserEvent();
    event.type = mType;
    // The count is mData's size at the moment of posting, including items still waiting for a
    // refresh.
    event.count = mData.size();
    ODCommon.postODEvent("event_count_change", event);
  }

  // 候场列表数据获得后需要处理的逻辑
  private void onLoadUserInfo() {
    // The views are null before onCreateView, so the count event is skipped as well.
    if (mWaitingListEmptyTips == null) {
      log("onLoadUserInfo 但UI尚未初始化");
      return;
    }

    notifyPagerTitleChange();

    if (mData.isEmpty()) {
      mWaitingListEmptyTips.setVisibility(View.VISIBLE);
      mRecyclerView.setVisibility(View.GONE);
    } else {
      mWaitingListEmptyTips.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
    }

    showDatinglistFullTips();
  }

  // 显示已站满的提示
  private void showDatinglistFullTips() {
    if (!mHasAuthority) return;
    // The female type counts seat type 1, and any other type counts seat type 2. At 4 or more
    // occupied seats the tip shows.
    int type = mType == TYPE_FEMALE_VIP ? 1 : 2;
    int count = DatingListUtils.getDatingCountBySeatType(mODGame.getVipSeatList(), type);
    mStageFullTips.setVisibility(count >= MAX_VIP_LIST_COUNT ? View.VISIBLE : View.GONE);
  }

  /**
   * Prefixes each message with the list's type label and logs it at info level only.
   */
  private void log(String message, Object... object) {
    String tag = mType == TYPE_MALE_VIP ? "男嘉宾候场列表 " : "女嘉宾候场列表 ";
    if (mLogger.isInfoEnabled()) {
      mLogger.info(tag + message, object);
    }
  }
}
