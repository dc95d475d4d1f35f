/*
 * Shows the waiting list for one gender, chosen by mType. onCreate registers observers on the
 * waiting list and the seat (dating) list, plus a medal listener; onCreateView builds the views
 * and calls updateData. updateData copies the gender's waiting list, drops users who left from
 * mData and asks the user manager for the profiles it still needs. In that callback it updates
 * mData, refreshes the views and requests medals, which arrive in onComplete. setAdapterData sets
 * button state from the seat count and hands mData to the adapter. onDestroy removes the observers
 * and the listener.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.game.datingprocess.IODWaitingList;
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
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 候场列表, 分别展示男嘉宾， 女嘉宾候场列表
 * 1. 通过{@link #mType} 区分展示男嘉宾, 女嘉宾候场列表
 * 2. 是否显示操作按钮, 通过{@link #mHasAuthority}判断
 * 3. <p>{@link #updateData()} 数据更新流程 </p>
 */
public class WaitingUserListFragment extends Fragment
  implements MedalInfoMgr.IMediaInfoListener {
  private Logger mLogger = LoggerFactory.getLogger(WaitingUserListFragment.class.getSimpleName());

  /**
   * Seat count at which a side is full: at 4 or more, operator buttons are disabled and the full
   * tip is shown.
   */
  private static final int MAX_VIP_LIST_COUNT = 4;
  private WaitingUserListAdapter mAdapter;
  private ODGame mODGame;
  private IODRoom mRoom;
  private IODWaitingList mWaitingList;

  /**
   * 填充数据
   */
  private List<WaitingUserListItem> mData = new ArrayList<>();
  /**
   * 展示类型是 男嘉宾 or 女嘉宾 , 在{@link VipType} 中定义
   */
  private int mType = TYPE_FEMALE_VIP;
  /**
   * 是否显示操作按钮
   */
  private boolean mHasAuthority = false;

  @Retention(RetentionPolicy.SOURCE)
  public @interface VipType {

  }

  /**
   * Used both as the gender passed to getWaitingListByGender and as the seat type for
   * DatingListUtils.
   */
  public static final int TYPE_MALE_VIP = 1;
  public static final int TYPE_FEMALE_VIP = 2;

  private RecyclerView mRecyclerView;
  private TextView mStageFullTips;
  private TextView mWaitingListEmptyTips;

  /**
   * 候场列表数据发生变化
   */
  private IODWaitingList.IODWaitingListObserver mWaitingListObserver = new IODWaitingList.IODWaitingListObserver() {
    @Override
    public void onWaitingListUpdate() {
      // Fetches the list again from the game on each update, then rebuilds it from scratch through
      // updateData.
      mWaitingList = mODGame.getWaitingList();
      updateData();
    }
  };

  /**
   * 坐席列表发生变化
   */
  private IODVipDatingList.IVipDatingListObserver mDatingListObserver = new IODVipDatingList.IVipDatingListObserver() {
    // Only the full tip is refreshed here; the buttons' enabled state is recomputed at the next
    // setAdapterData call.
    @Override
    public void onVipSeatListUpdate() {
      // 男女嘉宾候场列表 提示
      showDatinglistFullTips();
    }

    @Override
    public void onGameStageChange(int curStage, int preStage) {
    }
  };

  private RoomContext mRoomContext;

  public void setRoomContext(RoomContext roomContext) {
    mRoomContext = roomContext;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read once at creation; it gates the full tip and is passed to getIllegalDataAndUpdate.
    mHasAuthority = !IdentityHelper.hasNoneIdentity();

    mRoom = ODRoom.getIODRoom();
    mODGame = (ODGame) mRoom.getGame();
    mWaitingList = mODGame.getWaitingList();
    // The observers are held by weak reference, so these fields are what keep them alive while the
    // fragment exists; onDestroy removes them.
    mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);
    mODGame.getDatingList().getObManager().addObserverHoldByWeakReference(mDatingListObserver);

    mAdapter = new WaitingUserListAdapter(getActivity());
    mAdapter.setOnItemClickListener(new WaitingUserListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        int size = mData.size();
        // Checks the position against mData, since the list may have changed after the row was
        // bound.
        if (position >= 0 && position < size) {
          WaitingUserListItem item = mData.get(position);
          // The operator button is the TextView and the avatar the ImageView. The button reports
          // the click and asks the game to seat the user; the avatar opens the user's mini card.
          if (view instanceof TextView) {
            // 管理员拉上座
            NowODDataReporter.reportClickWaitingList(0,
                    WaitingUserListFragmentUtil.getSelfType());
            mODGame.getGameOperator().adminSetVipIn(item.uid, null);
          } else if (view instanceof ImageView) {
            ODMiniUserDialogHandle.openMiniUserDialog(item.uid, mRoomContext);
          }
        } else {
          if (mLogger.isWarnEnabled()) {
            mLogger.warn("invalid position, return");
          }
        }
      }
    });

    // Medal results for the fetch in updateData come back through onComplete.
    MedalInfoMgr.getInstance().addListener(this);
  }

  /**
   * Must be called before onCreateView, because initView picks the tip text and updateData queries
   * the list by mType.
   */
  public void setType(int type) {
    mType = type;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView =
        LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_waiting_user_list_fragment, container,
            false);
    initView(rootView);
    // Fills the list as soon as the views exist; observer callbacks that run earlier are cut short
    // by the guard in onLoadUserInfo.
    updateData();
    return rootView;
  }

  private void initView(View rootView) {
    mStageFullTips = rootView.findViewById(R.id.stage_full_tips);
    // For any other type the tip keeps the text from the layout.
    if (mType == TYPE_FEMALE_VIP) {
      mStageFullTips.setText(R.string.biz_od_ui_waiting_list_full_tips_female);
    } else if (mType == TYPE_MALE_VIP) {
      mStageFullTips.setText(R.string.biz_od_ui_waiting_list_full_tips_male);
    }
    mWaitingListEmptyTips = rootView.findViewById(R.id.waiting_list_empty_tips);
    mRecyclerView = rootView.findViewById(R.id.waiting_user_recyclerview);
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

    // Lets each item's userSetter release what init bound to it in the adapter.
    for (WaitingUserListItem item : mData) {
      item.userSetter.onDestroy();
    }
    MedalInfoMgr.getInstance().removeListener(this);
  }

  /**
   * 1. 获取候场列表最新数据， 异常情况处理： 1. 候场列表为空 2. 获取最新数据
   * 2. 填充还未处理的数据
   */
  private void updateData() {
    // Copies the list because the helper methods below remove entries from it.
    List tempWaitingList = new ArrayList<>(mWaitingList.getWaitingListByGender(mType));
    log("得到候场列表 : {}", WaitingUserListFragmentUtil.getUidList(tempWaitingList));
    // With no waiting users it clears the rows, shows the empty tip and queries nothing.
    if (tempWaitingList.isEmpty()) {
      mData.clear();
      setAdapterData();
      onLoadUserInfo();
      return;
    }

    // 移除列表中已经取消候场的用户
    boolean removed = WaitingUserListFragmentUtil.removeCancelWaitingUsers(tempWaitingList,
        mData);
    if (removed) {
      log("移除完重复数据，得到列表 : {}", mData);
      setAdapterData();
    }

    // 找出本地列表中， 还没有获取到用户资料的item, 批量再次获取
    // need to fetch user profile
    WaitingUserListFragmentUtil.removeHasDetailWaitingUsers(tempWaitingList, mData);
    // At this point tempWaitingList holds only users whose profile is still missing.
    log("得到需要查询的列表 : {}", WaitingUserListFragmentUtil.getUidList(tempWaitingList));

    // query user profile
    ODKernel.getUserMgr().updateUsersBasicInfo(WaitingUserListFragmentUtil.getUidList(tempWaitingList),
        new IODUserMgr.OnGotUsersListener() {
          @Override
          public void onGotUsers(int errorCode, List<IODUser> userList) {
            // errorCode is not checked; whatever list arrives goes to getIllegalDataAndUpdate,
            // which reports whether mData changed.
            log("通过UserManager查询到 {}", userList);
            //  对数据列表进行更新， 新的列表剔除 不正常的数据
            if (WaitingUserListFragmentUtil.getIllegalDataAndUpdate(userList, mData,
                mType,
                mHasAuthority
            )) {
              log("设置数据 {}", mData);
              setAdapterData();
            }

            onLoadUserInfo();

            // Medals are requested only for the uids in this query; users who already had profiles
            // keep their earlier medals.
            MedalInfoMgr.getInstance().fetchMedalInfo(WaitingUserListFragmentUtil.getUidList(tempWaitingList),
                    1);
          }
        }, false);
  }

  /**
   * 设置数据，更新视图
   */
  private void setAdapterData() {
    // With no rows, the seat count and duplicate check are skipped and the adapter just gets the
    // empty list.
    if (!mData.isEmpty()) {
      // 设置按钮的状态
      int datingCount = DatingListUtils.getDatingCountBySeatType(mODGame.getDatingList(),
          mType);
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("datinglist count {}", datingCount);
      }
      // For example, 3 seated enables every button and 4 disables them all.
      boolean isButtonEnable = datingCount >= MAX_VIP_LIST_COUNT ? false : true;
      for (WaitingUserListItem it : mData) {
        it.optBtnEnable = isButtonEnable;
      }

      if (WaitingUserListFragmentUtil.removeDuplicateItem(mData)) {
        String log = mType == TYPE_MALE_VIP ? "男嘉宾候场列表 " : "女嘉宾候场列表 ";
        if (mLogger.isWarnEnabled()) {
          mLogger.warn(log + "移除重复数据后 {}", mData);
        }
      }
    }

    // The adapter copies the elements, so later changes to mData need another call here to show.
    mAdapter.setData(mData);
  }

  @Override
  public void onComplete(Map<Long, MedalInfo> medalInfoMap, int i) {
    log("勋章信息回调 : {}", medalInfoMap);
    // An empty result changes nothing and skips the redraw.
    if (!medalInfoMap.isEmpty()) {
      // Items are the same objects as in mData, so medals are set on them directly. A uid with no
      // entry keeps its earlier medalInfo.
      List<WaitingUserListItem> temp = new ArrayList<>(mData);
      for (WaitingUserListItem item : temp) {
        MedalInfo medalInfo = medalInfoMap.get(item.uid);
        // 更新新获取到的勋章
        if (medalInfo != null) {
          item.medalInfo = medalInfo;
        } else {
          item.medalInfo = item.medalInfo;
        }
      }
      mData.clear();
      mData.addAll(temp);

      log("onComplete设置数据 {}", mData);
      // The rebind rebuilds each nickname with its placeholders and medal spans.
      setAdapterData();
    }
  }

  /**
   * 候场列表显示， event事件
   */
  private void notifyPagerTitleChange() {
    // Posts this list's gender and row count so the pager title can show how many are waiting.
    WaitingUserEvent ev = new WaitingUserEvent();
    ev.type = mType;
    ev.count = mData.size();
    ODCommon.postODEvent("event_count_change", ev);
  }

  /**
   * 加载用户信息回调
   */
  private void onLoadUserInfo() {
    // Views are made in onCreateView while observers are registered in onCreate, so callbacks can
    // arrive before there is anything to show.
    if (mWaitingListEmptyTips == null) {
      log("onLoadUserInfo 但UI尚未初始化");
      return;
    }

    // 通知标题更新人数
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

  private void showDatinglistFullTips() {
    // Without authority, or before the views exist, the tip is left as it is.
    if (!mHasAuthority || mStageFullTips == null) {
      return;
    }
    // Any type other than female is treated as the male seat type.
    int seatType =
        mType != TYPE_FEMALE_VIP ? TYPE_MALE_VIP : TYPE_FEMALE_VIP;
    // 坐席列表没满，提示消失
    int datingCount = DatingListUtils.getDatingCountBySeatType(mODGame.getDatingList(),
        seatType);
    mStageFullTips.setVisibility(datingCount >= MAX_VIP_LIST_COUNT ? View.VISIBLE
        : View.GONE);
  }

  /**
   * Writes at info level with a prefix naming the male or female list.
   */
  private void log(String format, Object... args) {
    String type = mType == TYPE_MALE_VIP ? "男嘉宾候场列表 " : "女嘉宾候场列表 ";
    if (mLogger.isInfoEnabled()) {
      mLogger.info(type + format, args);
    }
  }
}
