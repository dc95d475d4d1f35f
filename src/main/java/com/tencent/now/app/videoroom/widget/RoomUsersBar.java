/*
 * Shows a live room's audience as a horizontal avatar strip, built from paged member pulls, join
 * and quit events, full-list snapshots and the anchor's contribution rank. Room and rank callbacks
 * post their work to the UI thread. There, join, quit and snapshot data is parked in cache lists
 * rather than applied at once. A timer, first fired REFRESH_DELAY ms after init, calls refreshList
 * on every tick to apply the caches in one batch. That batch puts users whose avatar is already in
 * memory into the visible window and starts avatar loads for the rest. init must succeed before
 * anything else works; unInit detaches listeners, stops the timer chain and empties every cache.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.AnchorContributionRank;
import com.tencent.hy.module.room.OnRoomInfoListener;
import com.tencent.hy.module.room.Room;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.HListView.AbsHListView;
import com.tencent.now.app.common.widget.HListView.AdapterView;
import com.tencent.now.app.common.widget.HListView.HListView;
import com.tencent.now.app.userinfomation.logic.UserInformationHelper;
import com.tencent.now.app.userinfomation.miniusercrad.CommonMiniUserDialogHandle;
import com.tencent.now.app.videoroom.logic.ArraySetList;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.logic.RoomUserListAdapter;
import com.tencent.now.app.videoroom.logic.RoomUsersBarImageLoadingListener;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements HandlerKeyable so that UI tasks can be posted with this widget as their key, and
 * IRankObserver so the rank object can call onRankChange.
 */
public class RoomUsersBar extends HListView implements ThreadCenter.HandlerKeyable, AnchorContributionRank.IRankObserver {
  protected static final String TAG = "RoomUsersBar";
  protected static final int MSG_REFRESH = 0x00;
  /**
   * Delay in milliseconds before the first refresh after init and between later refreshes.
   */
  protected static final int REFRESH_DELAY = 3000;

  /**
   * Fallback number of visible items, used when the visible range computes to 1 or less, for
   * example before the list has been laid out.
   */
  protected static final int DEF_VISIABLE_NUM = 6;
  // 图像加载的TAG
  protected static final String IMG_TAG = "ImageLoad";

  /**
   * Listener for the host. The count it receives excludes the anchor, and the rank list holds only
   * entries that already have avatar info.
   */
  public interface OnRoomUsersBarNotifer {

    void onGetRoomOnlineUserCount(int cnt);

    void onRankChange(List<User> rankList);
  }

  public RoomUserListAdapter getmUserListAdapter() {
    LogUtil.e(TAG, "getmUserListAdapter()");
    return mUserListAdapter;
  }

  /**
   * A non-zero value is what marks the bar as initialised (see isInited). unInit, and
   * updateAnchorUin(0), reset that.
   */
  protected long mAnchorUin = 0;
  protected RoomContext mRoomContext;
  protected RoomUserListAdapter mUserListAdapter;
  protected User mAnchorUser;
  /**
   * Set from isFinish of the last non-empty page; once true, pullMemberPage stops requesting
   * pages.
   */
  protected boolean mIsPullOver = false;
  /**
   * Index of the next member page to pull. It advances only when a page arrives with members in
   * it.
   */
  protected int mPageIdx = 0;
  /**
   * Pending joiners. After a refresh it also holds users whose avatar load was just started, plus
   * users with avatars who did not fit the visible window, so the next tick places them again.
   */
  protected ArrayList<User> mCachedJoinUserList = new ArrayList<User>();
  protected ArrayList<User> mCachedQuitUserList = new ArrayList<User>();
  /**
   * Latest full snapshot from onUserChangeEvent, waiting to be applied and then cleared by
   * refreshList.
   */
  protected ArrayList<User> mCachedAllUserList = new ArrayList<User>();
  /**
   * Marks a snapshot that was empty, since an empty mCachedAllUserList otherwise means no snapshot
   * is pending.
   */
  protected boolean mIsNullCached = false;
  /**
   * Local set of known members. Final pages and snapshots use it to drop rank entries for users
   * who are not in the room.
   */
  protected ArraySetList<User> mAllUserList = new ArraySetList<User>();
  /**
   * Contribution rank users without the anchor, rebuilt in onRankChange. Avatar data is filled in
   * later by onUserRecv.
   */
  protected ArrayList<User> mRankList = new ArrayList<User>();
  protected boolean mIsLocalHasAllList = false;
  /**
   * Online count reported to the notifier. It is the server count minus the anchor, and
   * notifyUserCountChanged never lets it fall below the adapter's non-admin count.
   */
  protected int mNotifyCount = 0;
  protected OnRoomUsersBarNotifer mUserCountChangeNotifer;
  protected DisplayImageOptions mDisplayImageOptions = null;
  protected ImageSize mFaceImageSize;
  protected RoomUsersBarImageLoadingListener mImageLoadingListener = null;
  protected AnchorContributionRank mRank;
  /**
   *  用于管理列表加载时，列表对应的加载的URL对象
   */
  List<String> mLoadingUrlList = new ArrayList<String>();

  public RoomUsersBar(Context context) {
    super(context);
  }

  public RoomUsersBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RoomUsersBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * 初始化用户条，不再使用时需要调用unInit()<br>
   *
   * @return 已经初始化过，或者此时无法获取anchorUin时，返回false
   */
  public boolean init(RoomContext roomContext) {
    // Refuses a second init, a null context or a zero anchor uin, and leaves all state untouched
    // in those cases.
    if (isInited() || roomContext == null || roomContext.getAnchorUin() == 0) {
      return false;
    }
    // Created before initData runs, because initData registers this widget as observer on it;
    // unInit later sets it to null, which ends the timer chain.
    mRank = new AnchorContributionRank();
    // 延迟启动定时刷新
    ThreadCenter.postDelayedUITask(this, mTimerRunnable, REFRESH_DELAY);
    mAnchorUin = roomContext.getAnchorUin();
    // Must be set before initWidget, which builds the adapter from mRoomContext.
    mRoomContext = roomContext;
    mDisplayImageOptions = RoomUserListAdapter.getDisplayImageOptions(0);
    // 80x80 matches the size isImageCached uses to build its memory-cache key, so loaded avatars
    // are found by the later cache checks.
    mFaceImageSize = new ImageSize(80, 80);
    mAnchorUser = new User();
    mAnchorUser.uin = roomContext.getAnchorUin();
    initWidget();
    initData();
    LogUtil.d(TAG, "init: archorUin=" + mAnchorUin);
    return true;
  }

  public boolean isInited() {
    return mAnchorUin != 0;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    ThreadCenter.clear(this);
  }

  /**
   * Removing the room listener comes first so no further member callbacks reach this widget while
   * state is reset. Zeroing mAnchorUin lets init run again later.
   */
  public void unInit() {
    setOnScrollListener(null);
    if (mRoomContext != null) {
      Room room = mRoomContext.getRoom();
      if (room != null && room.getRoomInfoProfile() != null) {
        room.getRoomInfoProfile().removeListener(mRoomInfoListener);
      }
    }
    mPageIdx = 0;
    mIsPullOver = false;
    mIsNullCached = false;
    mIsLocalHasAllList = false;
    LogUtil.i(TAG, "unInit,mNotifyCount = 0,mNotifyCount = " + mNotifyCount);
    mNotifyCount = 0;
    if (mRank != null) {
      mRank.removeObserver(this);
      mRank.dealloc();
    }
    mRank = null;
    mAnchorUin = 0;
    // The list is detached from the adapter before the adapter is emptied. The clear itself is
    // posted as a UI task, using a local copy because mUserListAdapter may be replaced before the
    // task runs.
    setAdapter(null);

    final RoomUserListAdapter oldAdapter = mUserListAdapter;
    ThreadCenter.postUITask(this, new Runnable() {
      @Override
      public void run() {
        if (oldAdapter != null) {
          oldAdapter.clear();
        }
      }
    });
    mCachedAllUserList.clear();
    mAllUserList.clear();
    mCachedQuitUserList.clear();
    mCachedJoinUserList.clear();
    mRankList.clear();
    mLoadingUrlList.clear();
    mRoomContext = null;

    // Dropped so the next loadImage builds a fresh listener holding references to the current
    // lists.
    mImageLoadingListener = null;
  }

  public void updateAnchorUin(long archorUin) {
    mAnchorUin = archorUin;
    LogUtil.d(TAG, "updateAnchorUin:" + archorUin);
  }

  protected void initWidget() {
    this.setSelector(new ColorDrawable(Color.TRANSPARENT));
    this.setClickable(false);
    // Gap of 5 dp between avatars.
    this.setDividerWidth(DeviceManager.dip2px(this.getContext(), 5));
    LogUtil.e(TAG, "mUserListAdapter write");
    mUserListAdapter = new RoomUserListAdapter(mRoomContext, getContext());
    this.setAdapter(mUserListAdapter);

    this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        User user = (User) mUserListAdapter.getItem(position);
        if (getContext() == null || user == null) {
          return;
        }

        // Ignores the tap while a mini user dialog is already showing, so dialogs do not stack.
        if (NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy()
            .getActivity().getFragmentManager().findFragmentByTag("mini_user_info_dialog") != null) {
          return;
        }

        //如果正在运行插件, 那么则通过lite(基础库)获取uin.
        if (BasicUtils.isRunningPlugin()) {
          // Only the current user's own entry gets its client type replaced with the app's
          // configured one.
          if (user.getUin() == AppRuntime.getRuntime().getLcsClient().accountProxy().getUid()) {
            user.setClientType(AppConfig.getClientType());
          }
          LogUtil.i(TAG, "uin:" + user.getUin() + " clientType:" + user.getClientType());
        }

        // 点击头像小卡片UV统计
        new ReportTask().setModule(AppConfig.getPluginModule())
            .setAction("room_card")
            .obj1(2)
            .addKeyValue("anchor", mAnchorUin)
            .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
            .addKeyValue("source", NowPluginProxy.getFromId())
            .addKeyValue("referer_id", NowPluginProxy.getFromId())
            .addKeyValue("userid", AppParam.sGUID)
            .send();

        CommonMiniUserDialogHandle.openMiniUserDialogInCommon(user.getUin(), user.getClientType(), mRoomContext);
      }
    });

    this.setOnScrollListener(new AbsHListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsHListView view, int scrollState) {
        // State 0 is the idle state; checking only when scrolling stops avoids requesting a page
        // on every scroll frame.
        if (mUserListAdapter != null && scrollState == 0) {
          // 当停止滑动的时候，判断列表是否滚动到了最后一个，如果是的话，就触发拉取下一页
          if (!mIsPullOver && getLastVisiblePosition() == mUserListAdapter.getCount() - 1) {
            pullMemberPage();
          }
        }
      }

      @Override
      public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

      }
    });
  }

  public void initData() {
    if (mRoomContext == null) {
      return;
    }
    // 增加自己在头
    if (mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER && mRoomContext != null && mRoomContext.getAnchorUin() != AppRuntime.getAccount().getUid()) {
      mUserListAdapter.addUserFirst(UserManager.getInstance().getUser());
      LogUtil.i(TAG, "initData,mNotifyCount = 1,mNotifyCount=" + mNotifyCount);
      mNotifyCount = 1;
    }
    mUserListAdapter.notifyDataSetChanged();
    notifyUserCountChanged();
    // Fetches the viewer's avatar info only when both head key and head logo are empty.
    if (UserManager.getInstance().getUser() != null && TextUtils.isEmpty(UserManager.getInstance().getUser().getHeadKey())
        && TextUtils.isEmpty(UserManager.getInstance().getUser().getHeadLogo())) {
      updateSelfHeadImage();
    }
    // 拉第一页
    Room room = mRoomContext.getRoom();
    if (room != null && room.getRoomInfoProfile() != null) {
      // The listener is registered before the first pull so the page result is not missed.
      room.getRoomInfoProfile().addListener(mRoomInfoListener);
    }
    pullMemberPage();

    // Rank is queried only outside answer rooms and only when anchor info exists; its results
    // arrive through onRankChange.
    if (mRoomContext != null && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER && mRoomContext != null && mRoomContext.getAnchorInfo() != null) {
      if (mRank != null) {
        mRank.addObserver(this);
        mRank.queryRankInfo(mRoomContext.getAnchorInfo().uin, mRoomContext.getMainRoomId(), mRoomContext.getSubRoomId());
      }
    }
  }

  /**
   * 拉取一页用户信息
   */
  public void pullMemberPage() {
    if (mRoomContext == null) {
      return;
    }
    Room room = mRoomContext.getRoom();
    if (room != null && !mIsPullOver && room.getRoomInfoProfile() != null) {
      // mPageIdx selects the page; results come back through onPullMemberResult.
      room.getRoomInfoProfile().pullRoomUserListWNS(mPageIdx);
    }
  }

  protected RoomContext.OnRoomContextListener mRoomContextListner = new RoomContext.OnRoomContextListener() {
    @Override
    public void onUserRecv(final List<User> users) {
      ThreadCenter.postUITask(RoomUsersBar.this, new Runnable() {
        @Override
        public void run() {
          if (mRoomContext == null) {
            return;
          }
          if (users != null) {
            for (User user : users) {
              // A head logo is preferred over a head key. A user with neither is not stored and
              // stays hidden from the shown rank.
              if (!TextUtils.isEmpty(user.getHeadLogo())) {
                // Rank entries are matched by User equality through indexOf; only the avatar field
                // is copied into the existing entry.
                int i = mRankList.indexOf(user);
                if (i >= 0) {
                  mRankList.get(i).setHeadLogo(user.getHeadLogo());
                  LogUtil.d(TAG, "onUserRecv: uin=" + user.uin + ", headLogo=" + user.getHeadLogo());
                }
                mRoomContext.addUser(user);
              } else if (!TextUtils.isEmpty(user.getHeadKey())) {
                int i = mRankList.indexOf(user);
                if (i >= 0) {
                  mRankList.get(i).setHeadKey(user.getHeadKey());
                  LogUtil.d(TAG, "onUserRecv: uin=" + user.uin + ", headKey=" + user.getHeadKey());
                }
                mRoomContext.addUser(user);
              }
            }
          }
        }
      });
    }
  };

  protected OnRoomInfoListener mRoomInfoListener = new OnRoomInfoListener() {
    @Override
    public void onPullMemberResult(final int result, final int pkgIdx, final long curTs, final boolean isFinish,
        final List<User> members, final int count) {
      LogUtil.d(TAG, "onPullMemberResult: result=" + result + ", pkgIdx=" + pkgIdx + ", CurTs=" + curTs
          + ", isFinish=" + isFinish + ", pageSize=" + (members == null ? 0 : members.size()) + ", "
          + list2String(members) + ", total:" + count);
      ThreadCenter.postUITask(RoomUsersBar.this, new Runnable() {
        @Override
        public void run() {
          // An empty page is ignored entirely, so neither the page index nor the finish flag
          // changes.
          if (members != null && members.size() > 0 && mUserListAdapter != null) {
            mPageIdx++;
            mIsPullOver = isFinish;
            boolean contain = members.contains(mAnchorUser);
            // The anchor is never shown in the strip, so it is taken out of each page.
            members.remove(mAnchorUser);
            LogUtil.i(TAG, "onPullMemberResult,mNotifyCount = count - 1,count = " + count);
            // The server count includes the anchor. For example, count 20 gives 19, but in an
            // official or dating room a page without the anchor keeps 20.
            mNotifyCount = count - 1;
            LogUtil.i(TAG, "onPullMemberResult,mNotifyCount = count - 1,mNotifyCount = " + mNotifyCount);
            // 这两种房间类型下，只有列表中包含主播时人数才减一
            if (mRoomContext != null && (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL
                    || mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING)) {
              mNotifyCount = contain ? count - 1 : count;
            }
            // Page members are appended to the adapter, recorded in mAllUserList and registered
            // with the room context.
            mUserListAdapter.addUserList(members);
            for (User member : members) {
              mAllUserList.add(member);
              if (mRoomContext != null) {
                mRoomContext.addSimpleUserInfo(member);
              }
            }
            // After the final page the local member set is complete, so rank entries for users not
            // in it are removed from the adapter's rank.
            if (isFinish) {
                // 当获取全量列表，并且排行版也获取到时，这时候需要把非全量列表中，但排行版中存在的剔除
                ArrayList<User> realrank = new ArrayList<User>(mUserListAdapter.getRankList());
                filterRankList(realrank, mAllUserList);
                mUserListAdapter.setRankList(realrank);
              mIsLocalHasAllList = true;
            }
            mUserListAdapter.notifyDataSetChanged();
            // May raise the count to the number of listed non-admin users before reporting it.
            notifyUserCountChanged();
          }
        }
      });
    }

    @Override
    public void onPullMemberResultQTX(int result, int pkgIdx, long curTs, boolean isFinish, List<User> members, int count) {}

    @Override
    public void onQueryRoomState(int result) {
      LogUtil.d(TAG, "onQueryRoomState:" + result);
    }

    @Override
    public void onGetRoomOnlineUserCount(final int count) {
      LogUtil.d(TAG, "onGetRoomOnlineUserCount:" + count);
      ThreadCenter.postUITask(RoomUsersBar.this, new Runnable() {
        @Override
        public void run() {
          LogUtil.i(TAG, "onGetRoomOnlineUserCount,mNotifyCount = count - 1,count = " + count);
          // Reported as is, minus the anchor, without the raise applied in notifyUserCountChanged,
          // and only while an anchor uin is set.
          mNotifyCount = count - 1;
          LogUtil.i(TAG, "onGetRoomOnlineUserCount,mNotifyCount = count - 1,mNotifyCount = " + mNotifyCount);
          if (mRoomContext != null) {
            if (mRoomContext.getAnchorUin() != 0) {
              if (mUserCountChangeNotifer != null) {
                mUserCountChangeNotifer.onGetRoomOnlineUserCount(mNotifyCount);
                LogUtil.i(TAG, "onGetRoomOnlineUserCount,mNotifyCount=" + mNotifyCount);
              }
            }
          }
        }
      });
    }

    @Override
    public void onQuerySubRoomsOnlines(int result, Map<String, Object> data) {
      LogUtil.d(TAG, "onQuerySubRoomsOnlines: result=" + result + ", data.size=" + (data == null ? 0 : data.size()));
    }

    @Override
    public void onUserJoinRoomEvent(final int count, final int seq, final User member,
        final boolean isExistRoomBefore, final boolean isPhoneUser) {
      // Users already in the room before are ignored, so only real arrivals are queued.
      if (isExistRoomBefore) {
        return;
      }
      LogUtil.d(TAG, "onUserJoinRoomEvent: count=" + count + ", seq=" + seq + ", mMember=" + member.uin);
      ThreadCenter.postUITask(RoomUsersBar.this, new Runnable() {
        @Override
        public void run() {
          LogUtil.i(TAG, "onUserJoinRoomEvent,mNotifyCount = count - 1,count = " + count);
          mNotifyCount = count - 1;
          LogUtil.i(TAG, "onUserJoinRoomEvent,mNotifyCount = count - 1,mNotifyCount = " + mNotifyCount);
          if (mUserListAdapter != null) {
            // 建立缓存列表方便批量刷新
            mCachedQuitUserList.remove(member);
            if (mRoomContext != null && member.getUin() != mRoomContext.getAnchorUin()) {
              if (!RoomUserListAdapter.listContains(mCachedJoinUserList, member)) {
                mCachedJoinUserList.add(member);
              }
            }
          }
        }
      });
    }

    @Override
    public void onUserQuitRoomEvent(final int count, final int seq, final User member,
        final boolean isExistRoomBefore) {
      if (isExistRoomBefore) {
        return;
      }
      LogUtil.d(TAG, "onUserQuitRoomEvent: count=" + count + ", seq=" + seq + ", mMember=" + member.uin);
      ThreadCenter.postUITask(RoomUsersBar.this, new Runnable() {
        @Override
        public void run() {
          LogUtil.i(TAG, "onUserQuitRoomEvent,mNotifyCount = count - 1,count = " + count);
          mNotifyCount = count - 1;
          LogUtil.i(TAG, "onUserQuitRoomEvent,mNotifyCount = count - 1,mNotifyCount = " + mNotifyCount);
          if (mUserListAdapter != null) {
            // 建立缓存列表方便批量刷新
            mCachedJoinUserList.remove(member);
            if (!RoomUserListAdapter.listContains(mCachedQuitUserList, member)) {
              mCachedQuitUserList.add(member);
            }
          }
        }
      });
    }

    @Override
    public void onUserChangeEvent(final int count, final long curTs, final long lastTs, final List<User> members) {
      LogUtil.d(TAG, "onUserChangeEvent: count=" + count + ", curTs=" + curTs + ", lastTs=" + lastTs
          + ", members.count=" + (members == null ? 0 : members.size()) + ", " + list2String(members));
      if (members != null) {
        // The anchor is removed on the calling thread, before the list is handed to the UI task.
        members.remove(mAnchorUser);
      }
      ThreadCenter.postUITask(RoomUsersBar.this, new Runnable() {
        @Override
        public void run() {
          if (mUserListAdapter != null) {
            // A snapshot replaces the pending joins and quits, since it already reflects them.
            if (members != null && members.size() >= 0) {
              mCachedJoinUserList.clear();
              mCachedQuitUserList.clear();
              mCachedAllUserList.clear();
              mCachedAllUserList.addAll(members);
              // An empty snapshot is flagged, because refreshList would otherwise treat an empty
              // cache as nothing to do.
              if (members.size() == 0) {
                mIsNullCached = true;
              } else {
                mIsNullCached = false;
              }
            }
          }
        }
      });
    }
  };

  protected Runnable mTimerRunnable = new Runnable() {
    @Override
    public void run() {
      // After unInit the rank is null; returning without a repost ends the refresh chain.
      if (mRank == null) {
        return;
      }
      if (mUserListAdapter != null) {
        // Errors from one refresh are only logged, so the chain keeps rescheduling itself.
        try {
          refreshList();
        } catch (Exception e) {
          LogUtil.e("exception", e.getMessage());
        }
      }

      ThreadCenter.postDelayedUITask(RoomUsersBar.this, mTimerRunnable, REFRESH_DELAY);
    }
  };

  /**
   * 通知人数变化，通知的人数不小于列表中排除管理员后的人数
   */
  protected void notifyUserCountChanged() {
    if (mUserCountChangeNotifer != null && mUserListAdapter != null) {
      LogUtil.d(TAG, "notifyUserCountChanged,mNotifyCount=" + mNotifyCount + ",mUserListAdapter.getCountExcludeAdm()=" + mUserListAdapter.getCountExcludeAdm());
      // For example, mNotifyCount 3 with 5 non-admin users listed reports 5.
      if (mNotifyCount < mUserListAdapter.getCountExcludeAdm()) {
        mNotifyCount = mUserListAdapter.getCountExcludeAdm();
      }
      mUserCountChangeNotifer.onGetRoomOnlineUserCount(mNotifyCount);
    }
  }

  public void setNotifer(OnRoomUsersBarNotifer notifer) {
    mUserCountChangeNotifer = notifer;
  }

  @Override
  public void onRankChange(final AnchorContributionRank.EventType eventType,
      final List<AnchorContributionRank.RankDataItem> changes) {
    // The whole rank is rebuilt from mRank's current data list, not from the change list passed
    // in.
    ThreadCenter.postUITask(RoomUsersBar.this, new Runnable() {
      @Override
      public void run() {
        if (mRank == null) {
          return;
        }
        mRankList.clear();
        for (AnchorContributionRank.RankDataItem item : mRank.getRankDataList()) {
          // The anchor is skipped, and listContains keeps out duplicates.
          if (mRoomContext != null && mRoomContext.getAnchorUin() == item.uin) {
            continue;
          }
          User user = new User();
          user.setUin(item.uin);
          user.setName(item.name);
          user.setHeadKey(item.headLogoKey);
          user.setHeadLogo(item.headLogoUrl);

          if (!RoomUserListAdapter.listContains(mRankList, user)) {
            mRankList.add(user);
            if (TextUtils.isEmpty(user.getHeadLogo()) && TextUtils.isEmpty(user.getHeadKey())) {
              // 如果找不到头像，就再从用户信息缓存里面找一次
              User cachedUser = mRoomContext.getCachedUser(user.uin);
              if (cachedUser != null && !TextUtils.isEmpty(cachedUser.getHeadLogo())) {
                user.setHeadLogo(cachedUser.getHeadLogo());
                user.setHeadKey(cachedUser.getHeadKey());
              } else {
                LogUtil.d(TAG, "onRankChange, getUser: uin=" + user.uin);
                mRoomContext.getUser(mRoomContextListner, user.uin);
              }
            }
          }
        }
        LogUtil.d(TAG, "onRankChange: eventType=" + eventType + ", changes.size="
            + (changes == null ? 0 : changes.size()) + ", " + list2String(mRankList));
      }
    });
  }

  /**
   * 刷新列表<br>
   * 批量处理缓存的进房、退房、全量用户和排行榜数据，
   * 可见区域内优先放置头像已下载的用户，无头像的往后放并拉取头像
   */
  public void refreshList() {
     int joinNum = mCachedJoinUserList.size();
     int quitNum = mCachedQuitUserList.size();
     // Pending joins or quits mean the local list is no longer a complete snapshot.
     if (joinNum > 0 || quitNum > 0) {
     mIsLocalHasAllList = false;
     }
    // 1.2 处理rank的数据
    ArrayList<User> showRankList = new ArrayList<User>();
    for (User ranker : mRankList) {
      // 丢弃没有头像信息的
      if (!TextUtils.isEmpty(ranker.getHeadKey()) || !TextUtils.isEmpty(ranker.getHeadLogo())) {
        showRankList.add(ranker);
      }
    }
    // 更新排行榜的信息
    mUserListAdapter.setRankList(showRankList);
    if (mUserCountChangeNotifer != null) {
      mUserCountChangeNotifer.onRankChange(showRankList);
    }

    // Quits are applied before joins, so a user queued on both sides ends up in whichever list the
    // last event left them in.
    if (quitNum > 0) {
      for (User member : mCachedQuitUserList) {
        mUserListAdapter.delUser(member);
        mAllUserList.remove(member);
      }
      mCachedQuitUserList.clear();
    }

      int first = getFirstVisiblePosition();
      // For example, first 2 and last 7 give 6 visible items.
      int visiableNum = getLastVisiblePosition() - first + 1;
      // 可见数量无效时使用默认值
      if (visiableNum <= 1) {
        visiableNum = DEF_VISIABLE_NUM;
      }

    if (joinNum > 0) {
      // 跟进入的用户排序相关的逻辑
      ArrayList<User> hasFace = new ArrayList<User>();
      ArrayList<User> noFace = new ArrayList<User>();
      int hasFaceNum = 0;
      // 超出可见数量的有头像用户，留到下次刷新再插入
      ArrayList<User> insertFace = new ArrayList<User>();
      for (User member : mCachedJoinUserList) {
        if (isUserFaceDownloaded(member)) {
          // The check comes before the increment, so up to visiableNum + 1 users with avatars are
          // placed now. With 6 visible and 9 such users, 7 are placed and 2 are deferred, while
          // hasFaceNum reaches 9.
          if (hasFaceNum <= visiableNum) {
            hasFace.add(member);
          } else {
            insertFace.add(member);
          }
          hasFaceNum++;
        } else {
          // 无头像的放在有头像的后面，这样要优先拉有头像的显示
          noFace.add(member);
        }
        mAllUserList.add(member);
      }
      mCachedJoinUserList.clear();

      // When fewer users with avatars than visible slots exist, up to visiableNum avatar loads are
      // started; otherwise only one. For example, 2 of 6 gives 6 loads, 9 of 6 gives 1.
      int loadNum = hasFaceNum < visiableNum ? visiableNum : 1;
      if (noFace.size() >= loadNum) {
        // 基本只能拉到loadNum个
        for (int i = 0; i < loadNum; i++) {
          User user = noFace.get(i);
          String logoUrl = TextUtils.isEmpty(user.getHeadLogo()) ? UrlConfig.getUserLogoURL(user.headKey, 80) : user.getHeadLogo();
          loadImage(logoUrl, user.uin);
          // Users whose load was started are re-queued as joiners, so a later tick can place them
          // among those with avatars once the image is cached.
          mCachedJoinUserList.add(user);
        }
      } else {
        // 小于指定个数的,全拉下来
        for (int i = 0; i < noFace.size(); i++) {
          User user = noFace.get(i);
          String logoUrl = TextUtils.isEmpty(user.getHeadLogo()) ? UrlConfig.getUserLogoURL(user.headKey, 80) : user.getHeadLogo();
          loadImage(logoUrl, user.uin);
          mCachedJoinUserList.add(user);
        }
      }
      // Re-queued users are taken out of noFace, so only users with no load started are appended
      // at the end now.
      for (User noface : mCachedJoinUserList) {
        noFace.remove(noface);
      }
      mCachedJoinUserList.addAll(insertFace);
      // 1.2 获取显示区域用户,
       int rankerNum = mUserListAdapter.getRankList().size();
      ArrayList<User> uiList = new ArrayList<User>(mUserListAdapter.getUserList());
      megreList(uiList, hasFace, noFace, first, visiableNum, rankerNum);

      mUserListAdapter.setUserList(uiList);
    }

    int size = mCachedAllUserList.size();
    // Applies a pending snapshot, including an empty one flagged by mIsNullCached.
    if (size > 0 || (size == 0 && mIsNullCached)) {
      // 3.1 先把原来的List干掉,换成新的List
      mAllUserList.clear();
      mAllUserList.addAll(mCachedAllUserList);
      mIsLocalHasAllList = true;
      if (size == 0) {
        mIsNullCached = false;
      }
      // 当获取全量列表，并且排行版也获取到时，这时候需要把非全量列表中，但排行版中存在的剔除
      ArrayList<User> realrank = new ArrayList<User>(mUserListAdapter.getRankList());
      // Keeps only rank entries whose user is in the snapshot.
      filterRankList(realrank, mCachedAllUserList);
      mUserListAdapter.setRankList(realrank);
      // 3.2 从新的List中找出有头像的和无头像的列表

      ArrayList<User> hasFace = new ArrayList<User>();
      ArrayList<User> noFace = new ArrayList<User>();
      int hasFaceNum = 0;
      for (User member : mCachedAllUserList) {
        // As with joins, at most visiableNum + 1 users with avatars are picked; any further ones
        // go into noFace with the users lacking avatars.
        if (hasFaceNum <= visiableNum && isUserFaceDownloaded(member)) {
          hasFace.add(member);
          hasFaceNum++;
        } else {
          noFace.add(member);
        }
      }
      mCachedAllUserList.clear();

      // 3.3拉取无头像用户的头像
      int loadNum = visiableNum;
      if (noFace.size() >= loadNum) {
        // 基本只能拉到loadNum个
        for (int i = 0; i < loadNum; i++) {
          User user = noFace.get(i);
          String logoUrl = TextUtils.isEmpty(user.getHeadLogo()) ? UrlConfig.getUserLogoURL(user.headKey, 80) : user.getHeadLogo();
          loadImage(logoUrl, user.uin);
        }
      } else {
        // 小于指定个数的,全拉下来
        for (int i = 0; i < noFace.size(); i++) {
          User user = noFace.get(i);
          String logoUrl = TextUtils.isEmpty(user.getHeadLogo()) ? UrlConfig.getUserLogoURL(user.headKey, 80) : user.getHeadLogo();
          loadImage(logoUrl, user.uin);
        }
      }

      // 4.1 获取显示区域用户
      int hasFaceListSize = hasFace.size();
      // 根据排行榜 隐藏一些区域
       int rankSize = mUserListAdapter.getRankList().size();

      // Positions before the user part belong to rank entries. For example, first 5 with 2 rank
      // entries gives start 3 and 6 slots. First 0 with 2 rank entries gives start 0 and only 4
      // slots for users with avatars.
      int startIndex = first - rankSize;
      int showHasFaceNum = visiableNum;
      if (startIndex < 0) {
        showHasFaceNum = visiableNum - rankSize;
        startIndex = 0;
      }
      if (showHasFaceNum < 0) {
        showHasFaceNum = 0;
      }

      // 头
      ArrayList<User> headList = null;
      // 脖子
      ArrayList<User> insertList = null;

      // 尾
      List<User> tail = new ArrayList<User>();
      ArrayList<User> showList = new ArrayList<User>();

      // 把头和脖子分离出来
      int noFaceSize = noFace.size();
      if (noFaceSize > 0) {
        if (startIndex > noFace.size()) {
          startIndex = noFace.size() -1;
        }
        headList = new ArrayList<User>(noFace.subList(0, startIndex));
      }
      // 把脖子分离出来
      if (hasFace.size() > 0) {
        if (showHasFaceNum > hasFace.size()) {
          showHasFaceNum = hasFace.size() -1;
        }
        insertList = new ArrayList<User>(hasFace.subList(0, showHasFaceNum));
      }

      // Final order: users without avatars who sit before the visible start, then all users with
      // avatars, then the remaining users without avatars.
      if (headList != null) {
        showList.addAll(headList);
      }
      if (insertList != null) {
        showList.addAll(insertList);
      }

      // 剩下的有头像的 追加到显示列表之后
      if (hasFace.size() > 0) {
        ArrayList<User> hasFaceInsert = new ArrayList<User>(hasFace.subList(showHasFaceNum, hasFace.size()));
        showList.addAll(hasFaceInsert);
      }

      // 剩下的无头像的 追加到显示列表之后
      if (noFace.size() > 0) {
        tail = new ArrayList<User>(noFace.subList(startIndex, noFace.size()));
        showList.addAll(tail);
      }

      mUserListAdapter.setUserList(showList);
      LogUtil.d(TAG, "refreshList,mNotifyCount = mUserListAdapter.getCountExcludeAdm(),mUserListAdapter.getCountExcludeAdm()=" + mUserListAdapter.getCountExcludeAdm());
      // The count shown now follows the list actually displayed instead of the server count.
      mNotifyCount = mUserListAdapter.getCountExcludeAdm();
      LogUtil.d(TAG, "refreshList,mNotifyCount = mUserListAdapter.getCountExcludeAdm(),after mNotifyCount=" + mNotifyCount);
    }
    LogUtil.d(TAG, "refreshList: joinCount=" + joinNum + ", quitCount=" + quitNum + ", allCount=" + size + ", rankList=" + list2String(mRankList)
        + ", showRankList=" + list2String(showRankList));
    mUserListAdapter.notifyDataSetChanged();
    notifyUserCountChanged();
  }
  /**
   * Snapshots the current rank and user rows together with the visible range, and hands them with
   * the caches and count to RefreshUITask.createRefreshUITask.
   */
  private void newRefreshlist() {
    int first = getFirstVisiblePosition();
    int last = getLastVisiblePosition();
    // 把原来的数据塞到新的列表中去
    ArrayList<User> lstExist = new ArrayList<User>(mUserListAdapter.getRankList());
    lstExist.addAll(mUserListAdapter.getUserList());

    RefreshUITask.createRefreshUITask(mCachedJoinUserList
        , mCachedQuitUserList
        , mCachedAllUserList
        , mNotifyCount
        , mRankList
        , lstExist
        , first
        , last);
  }
  /**
   * Modifies orguilist in place. Result: the original rows before startIndex, then mhasFace, then
   * the remaining original rows in order, then mnoFace. For example, 10 rows, first 4, 1 rank
   * entry and 3 new users with avatars gives start 3: rows 0 to 2, the 3 new users, rows 3 to 9,
   * then mnoFace.
   */
  public void megreList(ArrayList<User> orguilist, ArrayList<User> mhasFace
      , ArrayList<User> mnoFace, int first, int visiableNum, int rankerNum) {
    ArrayList<User> fronth = null;
    ArrayList<User> fronte = null;
    ArrayList<User> end = null;
    int orgSize = orguilist.size();
    int mhasFaceNum = mhasFace.size();
    int mnoFaceNum = mnoFace.size();
    int rankSize = rankerNum;
    // Converts the adapter position into an index in the user part, after the rank entries. When
    // the view starts inside the rank, the user part starts at 0 and fewer slots remain.
    int startIndex = first - rankSize;
    int showHasFaceNum = visiableNum;

    if (startIndex < 0) {
      startIndex = 0;
      showHasFaceNum = visiableNum - rankSize;
    }

    if (startIndex > orgSize) {
      startIndex = orgSize;
    }

    if (showHasFaceNum < 0) {
      showHasFaceNum = 0;
    }

    // Clamped to the list size, and start never passes end, so the subList calls below stay in
    // range.
    int endIndex = (mhasFaceNum <= showHasFaceNum ? mhasFaceNum : showHasFaceNum) + startIndex;

    if (endIndex > orgSize) {
      endIndex = orgSize;
    }

    if (startIndex > endIndex) {
      startIndex = endIndex;
    }

    LogUtil.d(TAG, "megreList: first=" + startIndex + ", last=" + (endIndex) + ", uiListSize=" + orgSize
        + ", hasFaceSize=" + mhasFaceNum + ", visiableNum=" + showHasFaceNum + ", noFaceSize=" + mnoFaceNum
        );

    fronth = new ArrayList<User>(orguilist.subList(0, startIndex));
    fronte = new ArrayList<User>(orguilist.subList(startIndex, endIndex));
    end = new ArrayList<User>(orguilist.subList(endIndex, orgSize));
    orguilist.clear();
    orguilist.addAll(fronth);
    orguilist.addAll(mhasFace);
    orguilist.addAll(fronte);
    orguilist.addAll(end);
    orguilist.addAll(mnoFace);
  }

  /**
   * Removes in place every rank entry whose user is not in userList, compared by contains, and
   * returns the same list. Removal runs in a second loop so the first loop does not change the
   * list it iterates.
   */
  public List<User> filterRankList(List<User> rankList, List<User> userList) {
    List<User> redundanceRankList = new ArrayList<User>();
    for (User user : rankList) {
      if (!userList.contains(user)) {
        redundanceRankList.add(user);
      }
    }
    for (User user : redundanceRankList) {
      rankList.remove(user);
    }
    return rankList;
  }

  public String list2String(List<User> uin) {
    if (uin == null) {
      // A null list prints as "[ ]". Otherwise each uin is printed followed by a comma, e.g.
      // "[1,2,]".
      return "[ ]";
    }
    StringBuilder builder = new StringBuilder();
    builder.append("[");
    for (User user : uin) {
      builder.append(user.uin).append(",");
    }
    builder.append("]");
    return builder.toString();
  }

  public boolean isUserFaceDownloaded(User user) {
    // 优先使用headLogo，没有就用headKey拼出地址
    String url = TextUtils.isEmpty(user.getHeadLogo()) ? UrlConfig.getUserLogoURL(user.getHeadKey(), 80) : user
        .getHeadLogo();
    boolean ret = isImageCached(url);
    LogUtil.d(IMG_TAG, "isUserFaceDownloaded ret=" + ret + ", uin=" + user.uin + ", url=" + url);
    return ret;
  }

  /**
   * Checks only the image loader's memory cache, using the 80x80 key that matches mFaceImageSize.
   * A recycled bitmap counts as not loaded.
   */
  public static boolean isImageCached(String url) {
    boolean loaded = false;
    String key = MemoryCacheUtils.generateKey(url, new ImageSize(80, 80));
    Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(key);
    if (bitmap != null && !bitmap.isRecycled()) {
      loaded = true;
    }
    return loaded;
  }

  private void updateSelfHeadImage() {
    List<Integer> checkFlag = new ArrayList<Integer>();
    checkFlag.add(5);
    checkFlag.add(8);
    UserInformationHelper.getUserInfo(checkFlag, new UserInformationHelper.UserInfoListener() {
      @Override
      public void onGetUserInfo(int result, List<User> users) {
        // A non-zero result or null list leaves the viewer's data unchanged.
        if (result != 0 || users == null) {
          return;
        }
        for (User user : users) {
          if (user.getUin() == AppRuntime.getAccount().getUid()) {
            User self = UserManager.getInstance().getUser();
            self.setTimestamp(user.getTimestamp());

            String headKey = user.getHeadKey();
            String headLogo = user.getHeadLogo();
            // Only non-empty values overwrite the viewer's head key and logo, so an empty reply
            // field does not erase existing data.
            if (!TextUtils.isEmpty(headKey)) {
              self.setHeadKey(headKey);
            }
            if (!TextUtils.isEmpty(headLogo)) {
              self.setHeadLogo(headLogo);
            }
          }
        }


      }
    }, mRoomContext == null ? 0 : mRoomContext.getMainRoomId(), AppConfig.getClientType(),
        new long[] { AppRuntime.getAccount().getUid() });
  }

  /**
   * 拉取头像
   * @param url 头像地址
   * @param uin 用户ID
   */
  private void loadImage(String url, long uin) {
    // 如果列表对象为空（一般正常情况下不应该为空）则不处理
    if (mLoadingUrlList == null) {
      return;
    }
    // 当列表对象中包含对应的地址时，说明已在拉取中，直接返回
    if (mLoadingUrlList.contains(url)) {
      Log.e("RoomUserBar", "重复拉取ULR");
      return;
    }
    mLoadingUrlList.add(url);
    // The list is emptied once it passes 10 entries, so an older URL can be requested again later.
    if (mLoadingUrlList.size() > 10) {
      mLoadingUrlList.clear();
    }
    Log.e("RoomUserBar", "mLoadingUrlList current size is" + mLoadingUrlList.size());
    // Built once and reused for every load. It holds weak references to the loading list, the join
    // cache and the snapshot cache.
    if (mImageLoadingListener == null) {
      WeakReference<List<String>> loadingUrlListReference = new WeakReference<List<String>>(mLoadingUrlList);
      WeakReference<ArrayList<User>> userListReference = new WeakReference<ArrayList<User>>(mCachedJoinUserList);
      WeakReference<ArrayList<User>> userListCacheReference = new WeakReference<ArrayList<User>>(mCachedAllUserList);
      mImageLoadingListener = new RoomUsersBarImageLoadingListener(loadingUrlListReference, userListReference, userListCacheReference);
    }
    ImageLoader.getInstance().loadImage(url, mFaceImageSize, mDisplayImageOptions, mImageLoadingListener);
    Log.e(IMG_TAG, "loadImage: uin=" + uin + ", url=" + url);
  }

}
