/*
 * Keeps a six-slot table, openedVideoView, mapping seat numbers to the uid shown in each video
 * view: -1 means empty and 0 is a placeholder for a newly added seat. It turns seat events from
 * the ODSelfStage base into ILiveRoomManager calls that allow or stop video rendering and audio
 * playback per uid. Type 101 seats open and close view slots, and in room mode 2 on non-MaiXu
 * seats they also control audio; type 103 seats control audio only. Every slot change recomputes
 * the self AV role, notifies stage-change listeners and refreshes the no-anchor cover and the
 * mic-off tip. Mic state flows through updateMicStatus to per-uid listeners, the user info
 * provider and that tip.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

import android.util.LongSparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.impl.AVRootViewILVBRoom;
import com.tencent.jungle.videohub.proto.nano.MicStatusReportReq;
import com.tencent.jungle.videohub.proto.nano.MicStatusReportRsp;
import com.tencent.jungle.videohub.proto.nano.UserVoiceCover;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.LogP0;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.av.IODAV;
import com.tencent.now.od.logic.core.av.impl.AVController;
import com.tencent.now.od.logic.core.av.impl.ODVideoSizeConfigProvider;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.roommgr.IODDatingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.logic.kernel.usermgr.UserManager;
import com.tencent.now.od.logic.seqinfo.ISeqDataSynchronizer;
import com.tencent.now.od.logic.utils.ODAVUploadConfig;
import com.tencent.now.od.logic.waiting.RoomStageInfo;
import com.tencent.now.od.logic.waiting.SeatInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 管理推流拉流相关
 *
 * 现在管理音视频的核心是uid. 也就是看不看得到,听不听得到
 * 每个参与音视频的人, 都是一个uid
 */
public class ODAVStage extends ODSelfStage implements MicActiveStateListenerRegister {

  private static final Logger mLogger = LoggerFactory.getLogger(ODAVStage.class);
  /**
   * Fixes the size of openedVideoView, so every seat number passed to openVideoView,
   * closeVideoView or onSeatSwap must be 0 to 5, or ArrayList.set/get throws
   * IndexOutOfBoundsException.
   */
  private static final int MAX_AV_VIDEO_NUM = 6;
  /**
   * Boxed -1 that marks an empty slot; refreshSelfAVRole and the tip count compare it with equals,
   * so a uid-0 placeholder still counts as occupied there.
   */
  private static final Long NOBODY = -1L;

  /**
   * 收到信息的回调逻辑
   */
  private IODUserMgr.ODUserMgrObserver mVoiceCoverObserver = new IODUserMgr.ODUserMgrObserver() {
    @Override
    public void onUserInfoUpdated(List<Long> ids) {
      // Without the AV core the whole batch of ids is dropped, with no retry.
      IODAV av = ODCore.getAV();
      if (av == null) {
        return;
      }
      AVRootViewILVBRoom.UserInfoProvider userInfoProvider = av.getUserInfoProvider();
      IODUserMgr routerMgr = UserManager.getInstance();
      for (Long id : ids) {
        // 音视频界面有打开这个uid就处理
        if (openedVideoView.contains(id)) {
          IODUser user = routerMgr.queryUser(id, false);
          if (user == null) {
            continue;
          }
          if (user.getName() != null) {
            userInfoProvider.updateUserName(id, user.getName());
          }
          if (getRoomMode() == 2) {
            UserVoiceCover voiceCover = user.getVoiceCover();
            if (voiceCover != null) {
              String coverUrl = voiceCover.url;
              float coverOffsetY = voiceCover.offsetY;
              userInfoProvider.updateVoiceCover(id, coverUrl, coverOffsetY);
            }
          }
        }
      }
    }

  };

  /**
   * Armed in onUserOnStage when a real uid takes a type 101 seat in room mode 2; the next tip
   * refresh consumes it and postpones evaluation by 1000 ms instead of evaluating at once.
   */
  private boolean mFixBiggestVideoMicOffTipFlashBug;
  /**
   * True while that delayed refresh is pending; every tip refresh in that window returns
   * immediately, and the posted runnable clears it.
   */
  private boolean mWaitingRefreshBiggestVideoMicOffTip;
  private BiggestVideoMicOffTipListener mBiggestVideoMicOffTipListener;
  private List<StageChangeListener> mStageChangeListeners = new ArrayList<>();
  // 视频窗口监听器
  private Set<VideoViewListener> mVideoViewListeners = new HashSet<>();
  /**
   * Mic state last passed to updateMicStatus for the uid in slot 0; it changes only when
   * updateMicStatus runs for whoever is then in slot 0, not when the slot changes occupant.
   */
  private boolean mFirstViewMicOpened = false;

  /**
   * 记录上麦用户在openedVideoView上(坐标为他们在开麦时的seatNo)的排列
   * 坐标位代表seatNo,值代表uid. -1代表当前该坐标无人开麦
   */
  private final ArrayList<Long> openedVideoView;
  /**
   * Changed only by changeAndSaveRole, and only while ILiveRoomManager.getInstance() is non-null.
   */
  private AVController.AVRole mCurrentAVRole = AVController.AVRole.audience;
  /**
   * Per-uid mic listener lists, created lazily on first registration; unregistering empties a list
   * but leaves its entry, and onDestroy clears the map.
   */
  private LongSparseArray<List<MicActiveStateListenerRegister.OnMicActiveStageChangeListener>> mListeners = new LongSparseArray<>();

  public ODAVStage(int type, ISeqDataSynchronizer synchronizer, IODDatingList.InitListener initListener) {
    super(type, synchronizer, initListener);
    // A capacity alone gives size 0, so the loop must fill every slot with NOBODY before
    // set(seatNo, ...) can be used.
    openedVideoView = new ArrayList<>(MAX_AV_VIDEO_NUM);
    for (int i = 0; i < MAX_AV_VIDEO_NUM; ++i) {
      openedVideoView.add(NOBODY);
    }
  }

  @Override
  void onSeatsAdded(List<SeatInfo> seats) {
    // A uid-0 placeholder is counted by refreshSelfAVRole and the tip's openedViewCount, but not
    // by onStageNumChange or firstViewOccupied, which exclude both -1 and 0.
    for (SeatInfo seatInfo : seats) {
      if (seatInfo.mSeatType == 101) {
        // 新增的视频座位先以uid 0占位
        openVideoView(0L, seatInfo.mSeatNo, false, false);
      }
    }
  }

  @Override
  void onSeatsRemoved(List<SeatInfo> removedSeats) {
    for (SeatInfo seatInfo : removedSeats) {
      switch (seatInfo.mSeatType) {
        case 101:
          break;
        case 103:

          break;
        default:
          break;
      }
    }
  }

  @Override
  public boolean onCreate() {
    // The observer is registered here and removed in onDestroy, so user-info callbacks reach this
    // stage only between the two.
    boolean ret = super.onCreate();
    // 当收到用户信息的回调时候, 的产生对应的动作
    UserManager.getInstance().addODUserMgrObserver(mVoiceCoverObserver);
    return ret;
  }

  @Override
  public boolean onDestroy() {
    // 当收到用户信息的回调时候, 的产生对应的动作, 释放该监听器
    UserManager.getInstance().removeODUserMgrObserver(mVoiceCoverObserver);
    // Listeners are dropped before the base teardown, so later tip refreshes or mic notifications
    // reach no one; mVideoViewListeners is left as it is.
    mBiggestVideoMicOffTipListener = null;
    mStageChangeListeners = new ArrayList<>();
    mListeners.clear();
    return super.onDestroy();
  }

  /**
   * 观众下麦后对房间内用户进行处理
   *
   * @param officeSeatInfo 用户下麦信息
   */
  @Override
  void onUsersOffStage(SeatInfo officeSeatInfo) {
    // 座位上没有用户时不处理
    if (officeSeatInfo.mUid == 0L) {
      return;
    }
    // An empty seat (uid 0) returns early and skips the super call and the SDK delete. For real
    // users, the super call runs first, then the per-seat-type cleanup (which needs the user's
    // media user), then the SDK delete.
    super.onUsersOffStage(officeSeatInfo);

    // Type 101 in room mode 2 loses camera rendering and audio, and its slot is reset to NOBODY.
    // In mode 1 only camera rendering is withdrawn and the slot keeps the uid. Type 103 loses
    // audio only.
    switch (officeSeatInfo.mSeatType) {
      case 101:
        if (getRoomMode() == 2) {
          wontAllowRenderCameraVideo(new long[]{officeSeatInfo.mUid});
          wontAllowPlayAudio(new long[]{officeSeatInfo.mUid});
          closeVideoView(officeSeatInfo.mSeatNo);
        } else if (getRoomMode() == 1) {
          wontAllowRenderCameraVideo(new long[]{officeSeatInfo.mUid});
        }

        break;
      case 103:
        wontAllowPlayAudio(new long[]{officeSeatInfo.mUid});
        break;
      default:
        break;

    }

    // 通知SDK删除该用户
    ILiveRoomManager.getInstance().deleteUser(String.valueOf(officeSeatInfo.mUid));
  }

  /**
   * 用户上麦后对用户进行处理
   */
  @Override
  void onUserOnStage(SeatInfo onStageSeatInfo) {
    // The base handler runs first, before any SDK user is created or rights are applied.
    super.onUserOnStage(onStageSeatInfo);

    // 如果上麦的人是自己
    if (onStageSeatInfo.mUid == ODCore.getSelfUserId()) {
      // For self an upload user is created and the seat number is passed on; other users get a
      // download user only when AV upload is supported.
      ILiveRoomManager.getInstance().createUploadUser();
      if (onStageSeatInfo.mUid == ODCore.getSelfUserId()) {
        ILiveRoomManager.getInstance().setSelfSeatNo(onStageSeatInfo.mSeatNo);
      }

    } else {
      // 如果这个用户不是自己, 且支持音视频上行, 通知SDK关注这个用户
      if (ODAVUploadConfig.isSupportAVUp()) {
        ILiveRoomManager.getInstance().createDownloadUser(String.valueOf(onStageSeatInfo.mUid));
      }
    }
    // Whatever uid sits at seat 0 is passed on, including 0 when that seat is empty.
    if (onStageSeatInfo.mSeatNo == 0) {
      ILiveRoomManager.getInstance().setSeat0Uid(String.valueOf(onStageSeatInfo.mUid));
    }

    // Arms the flash guard only for a real uid on a type 101 seat in room mode 2 with no delayed
    // refresh pending, so the tip refresh triggered by openVideoView below is postponed one
    // second.
    if (getRoomMode() == 2
        && onStageSeatInfo.mSeatType == 101 &&
        onStageSeatInfo.mUid != 0 && !mWaitingRefreshBiggestVideoMicOffTip) {
      mFixBiggestVideoMicOffTipFlashBug = true;
    }

    // 打开&关闭 该用户的音视频通道
    applyAVRightBySeatType(onStageSeatInfo);

    // Type 101 writes the uid into slot mSeatNo and pushes mic status only in room mode 2 on
    // non-MaiXu seats; type 103 always pushes mic status.
    switch (onStageSeatInfo.mSeatType) {
      case 101:
        // 把用户绘制的窗口和视频数据关联起来
        openVideoView(onStageSeatInfo.mUid, onStageSeatInfo.mSeatNo, onStageSeatInfo.mLandscape,
            onStageSeatInfo.isMaiXuSeat);
        if (getRoomMode() == 2 && !onStageSeatInfo.isMaiXuSeat) {
          updateMicStatus(onStageSeatInfo.mUid, onStageSeatInfo.mMicOpened);
        }
        break;
      case 103:
        updateMicStatus(onStageSeatInfo.mUid, onStageSeatInfo.mMicOpened);
        break;
      default:
        break;
    }
  }

  /**
   * 当用户换位置之后, 更换对应的用户和坐标的对应关系
   */
  @Override
  boolean onSeatSwap(int seatType, int seatNo0, int seatNo1) {
    // Only type 101 swaps are applied; other types return false and leave the table unchanged.
    if (seatType != 101) {
      return false;
    }
    // Uids are exchanged as they are, including -1 and 0, without notifying view listeners; e.g.
    // [A, B, -1, ...] swapped at 0 and 1 becomes [B, A, -1, ...].
    Long uid0 = openedVideoView.get(seatNo0);
    Long uid1 = openedVideoView.get(seatNo1);
    openedVideoView.set(seatNo0, uid1);
    openedVideoView.set(seatNo1, uid0);
    return true;
  }

  /**
   * The role is recomputed once after all swaps, since onSeatSwap itself does not refresh it.
   */
  @Override
  void onSeatSwapOver() {
    // 换位完成后, 刷新自己的音视频角色
    refreshSelfAVRole();
  }

  /**
   * 座位信息更新时, 更新对应用户的音视频状态
   */
  @Override
  void onUserSeatInfoUpdate(final SeatInfo newSeatInfo) {
    // The base handler runs first, then rights are reapplied from the new flags. The landscape,
    // background and camera-event updates below happen only for type 101 in room mode 2.
    super.onUserSeatInfoUpdate(newSeatInfo);
    applyAVRightBySeatType(newSeatInfo);
    if (newSeatInfo.mSeatType == 101) {
      if (getRoomMode() == 2) {
        // 更新横屏状态
        ILiveRoomManager.getInstance().updateLandscape(newSeatInfo.mSeatNo, newSeatInfo.mLandscape);

        // 麦序座位是否可以绘制背景
        ILiveRoomManager.getInstance().setCanDrawBackground(newSeatInfo.mSeatNo,
            newSeatInfo.isMaiXuSeat);

        // 如果摄像头返回关闭, 刷新视频状态
        if (!newSeatInfo.mCameraOpened) {
          // With the camera off, event code 1 is sent as false; codes 2 and 3 are also sent as
          // false only when screen and media are off too.
          LogP0.i("onUserSeatInfoUpdate 返回camera状态为false，通知刷新视频状态");
          ILiveRoomManager.getInstance().notifyVideoVideoEvent(String.valueOf(newSeatInfo.mUid),
              1, false);
          if (!newSeatInfo.mScreenOpened && !newSeatInfo.mMediaOpened) {
            LogP0.i("onUserSeatInfoUpdate 摄像头,屏幕分享,媒体文件都没有打开,通知刷新视频状态");
            ILiveRoomManager.getInstance().notifyVideoVideoEvent(String.valueOf(newSeatInfo.mUid),
                2, false);
            ILiveRoomManager.getInstance().notifyVideoVideoEvent(String.valueOf(newSeatInfo.mUid),
                3, false);
          }
        }

        // MaiXu seats skip the mic push here, just as in onUserOnStage.
        if (!newSeatInfo.isMaiXuSeat) {
          updateMicStatus(newSeatInfo.mUid, newSeatInfo.mMicOpened);
        }

      }
    } else if (newSeatInfo.mSeatType == 103) {
      // Type 103 updates push mic status in every room mode.
      updateMicStatus(newSeatInfo.mUid, newSeatInfo.mMicOpened);
    }
  }

  @Override
  public void onVideoViewCreate() {
    // Every type 101 seat in mRoomStageInfo is replayed through openVideoView with its current
    // uid, possibly 0. Each seat fires the view listeners, role refresh, tip refresh and stage
    // count once.
    LogP0.i("视频窗口View刚刚创建,(重新)打开应该打开的视频窗口");
    List<SeatInfo> allSeats = mRoomStageInfo.getData();
    for (SeatInfo seatInfo : allSeats) {
      if (seatInfo.mSeatType == 101) {
        openVideoView(seatInfo.mUid, seatInfo.mSeatNo, seatInfo.mLandscape, seatInfo.isMaiXuSeat);
      }
    }
    changeSelfVideoSize();
  }

  /**
   * 刷新无主播封面
   */
  private void refreshNoAnchorCover() {
    // Does nothing when the AV core is unavailable.
    IODAV av = ODCore.getAV();
    if (av == null) {
      return;
    }
    AVRootViewILVBRoom.UserInfoProvider userInfoProvider = av.getUserInfoProvider();
    userInfoProvider.updateNoAnchorCover();
  }

  @Override
  public void onEnteredAVRoom() {
    LogP0.i("onEnteredAVRoom");
    // Entering the AV room recomputes the role from the current slot table.
    refreshSelfAVRole();
  }

  /**
   * 把视频窗口应该显示的内容, 和对应的uid关联起来
   */
  private void openVideoView(long uid, int seatNo, boolean landscape, boolean isMaiXuSeat) {
    // Overwrites the slot without sending a close notification for the uid it held; listeners
    // receive the new uid even when it is 0.
    openedVideoView.set(seatNo, uid);
    LogP0.i("通知onOpenVideoView uid==" + uid);
    for (VideoViewListener listener : mVideoViewListeners) {
      listener.onOpenVideoView(uid);
    }
    // Role and tip are refreshed before the stage-count listeners and the cover.
    onVideoViewNumberChanged();
    onStageNumChange();
  }

  private void closeVideoView(int seatNo) {
    // Listeners get the old uid before the slot is reset, so closing an already-empty slot
    // notifies them with -1.
    long uid = openedVideoView.get(seatNo);
    LogP0.i("通知closeVideoView uid==" + uid);
    for (VideoViewListener listener : mVideoViewListeners) {
      listener.onCloseVideoView(uid);
    }
    openedVideoView.set(seatNo, NOBODY);
    onVideoViewNumberChanged();
    onStageNumChange();
  }

  /**
   * 打开视频推流人数变化,处理对应逻辑
   */
  private void onStageNumChange() {
    // The count is rebuilt for each listener and covers only real uids; e.g. [A, 0, -1, B, -1, -1]
    // gives 2. The cover refresh runs even when there are no listeners.
    for (StageChangeListener listener : mStageChangeListeners) {
      int number = 0;
      for (Long aOpenedVideoView : openedVideoView) {
        if (aOpenedVideoView != -1 && aOpenedVideoView != 0) {
          number++;
        }
      }
      listener.onVideoStageChangeListener(number);
    }
    //每次人数变化刷新无主播封面
    refreshNoAnchorCover();

  }

  /**
   * Slot changes always update the role before the mic-off tip.
   */
  private void onVideoViewNumberChanged() {
    //更新支持的视频状态和大小
    refreshSelfAVRole();
    //更新没开声音小图标
    refreshBiggestVideoMicOffTip();
  }

  /**
   * 根据当前房间的视频数和自己的位置，决定自己的视频尺寸
   */
  @Override
  void refreshSelfAVRole() {
    // Counts every slot not equal to NOBODY, so placeholders count, and records the slot holding
    // self. In room mode 2 without a self slot, the role is left unchanged.
    int currentUserCnt = 0;
    int selfSeatNo = -1;
    for (int i = 0; i < openedVideoView.size(); i++) {
      Long uid = openedVideoView.get(i);
      if (uid.equals(ODCore.getSelfUserId())) {
        selfSeatNo = i;
      }
      if (!uid.equals(NOBODY)) {
        currentUserCnt += 1;
      }
    }
    if (getRoomMode() == 2 && selfSeatNo == -1) {
      return;
    }
    AVController.AVRole newRole;
    // E.g. [self, 0, B, -1, -1, -1] gives a count of 3 with self in slot 0, which in MaiXu mode
    // yields midbiggest. Five or more counted slots make getMaixuAVRole throw.
    if (isLiveMaixuMode()) {
      newRole = getMaixuAVRole(currentUserCnt, selfSeatNo);
    } else {
      newRole = ODVideoSizeConfigProvider.getAVRole(currentUserCnt, selfSeatNo);
    }
    // 更新推流尺寸
    LogP0.i("refreshSelfAVRole  changeAndSaveRole：" + newRole.name());
    changeAndSaveRole(newRole);
    // 通知自己的视频尺寸
    changeSelfVideoSize();
  }

  /**
   * 根据当前的视频数和自己的序号计算自己的大小
   *
   * @param currentUserCnt 视频用户数量
   * @param selfSeatNo 自己所在的麦序位置
   */
  public static AVController.AVRole getMaixuAVRole(int currentUserCnt, int selfSeatNo) {
    // Counts 0 or 1 give biggest for any seat; 2 gives biggest for slot 0 and smallest192144
    // otherwise; 3 or 4 give midbiggest for slot 0 and smallest192144 otherwise. A selfSeatNo of
    // -1 is treated as not slot 0; any other count throws UnsupportedOperationException.
    switch (currentUserCnt) {
      case 0:
      case 1:
        return AVController.AVRole.biggest;
      case 2:
        return selfSeatNo == 0 ? AVController.AVRole.biggest :
            AVController.AVRole.smallest192144;
      case 3:
        return selfSeatNo == 0 ? AVController.AVRole.midbiggest :
            AVController.AVRole.smallest192144;
      case 4:
        return selfSeatNo == 0 ? AVController.AVRole.midbiggest :
            AVController.AVRole.smallest192144;
      default:
        throw new UnsupportedOperationException("不支持" + currentUserCnt + "个视频");
    }
  }

  /**
   * Only stores the role; if the manager instance is null, the previous role is kept.
   */
  @Override
  protected void changeAndSaveRole(AVController.AVRole currentRole) {
    // 这个时候房间管理器SDk, 可能还没有初始化, 也就是说根本不在音视频房间里
    if (ILiveRoomManager.getInstance() != null) {
      mCurrentAVRole = currentRole;
    }
  }

  /**
   * 通知自己的尺寸
   */
  private void changeSelfVideoSize() {
    // Reports the stored role and its width and height only through the debug log.
    if (ILiveRoomManager.getInstance() != null) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("通知自己的视频尺寸为" + mCurrentAVRole.name() + " 流控分辨率为 " + "width==" + mCurrentAVRole.getWidth() + " "
            + "height==" + mCurrentAVRole.getHeight());
      }
    }
  }

  /**
   * 打开&关闭 自己和其他用户的 视频,音频
   */
  private void applyAVRightBySeatType(SeatInfo updateInfo) {
    // Type 103 follows mHasAudio. Type 101 follows mHasVideo for camera, screen and media, and
    // sets audio only in room mode 2 on non-MaiXu seats, leaving other seats' audio permission as
    // it was. Other types are untouched.
    switch (updateInfo.mSeatType) {
      case 103:
        if (updateInfo.mHasAudio) {
          allowPlayAudio(new long[]{updateInfo.mUid});
        } else {
          wontAllowPlayAudio(new long[]{updateInfo.mUid});
        }
        break;
      case 101:
        // 打开&关闭 视频的渲染
        if (updateInfo.mHasVideo) {
          allowRenderCameraVideo(new long[]{updateInfo.mUid});
          allowRenderScreenVideo(new long[]{updateInfo.mUid});
          allowRenderMediaVideo(new long[]{updateInfo.mUid});
        } else {
          wontAllowRenderCameraVideo(new long[]{updateInfo.mUid});
          wontAllowRenderScreenVideo(new long[]{updateInfo.mUid});
          wontAllowRenderMediaVideo(new long[]{updateInfo.mUid});
        }
        // 打开&关闭 自己和其他人, 对音频的拉取和关闭过程
        if (getRoomMode() == 2 && !updateInfo.isMaiXuSeat) {
          if (updateInfo.mHasAudio) {
            allowPlayAudio(new long[]{updateInfo.mUid});
          } else {
            wontAllowPlayAudio(new long[]{updateInfo.mUid});
          }
        }
        break;
      default:
        break;
    }

  }

  /**
   * Per-uid listeners are notified first, even when the AV core is missing; in that case the
   * provider and tip steps are skipped.
   */
  private void updateMicStatus(long uid, boolean mic) {
    notifyMicStageChange(uid, mic);
    // 更新麦克风状态
    IODAV av = ODCore.getAV();
    if (av == null) {
      return;
    }
    SeatInfo seatInfo = getFirstSeatInfo();
    // In MaiXu mode the first seat's uid, when not landscape, is always shown to the provider as
    // mic on, whatever the reported state.
    if (seatInfo != null && isLiveMaixuMode() && uid == seatInfo.mUid && !seatInfo.mLandscape) {
      av.getUserInfoProvider().updateMicStatus(uid, true);
    } else {
      av.getUserInfoProvider().updateMicStatus(uid, mic);
    }
    // Only the mic state of the uid in slot 0 feeds the tip.
    if (uid == openedVideoView.get(0)) {
      mFirstViewMicOpened = mic;
    }
    refreshBiggestVideoMicOffTip();
  }

  private void refreshBiggestVideoMicOffTip() {
    if (mWaitingRefreshBiggestVideoMicOffTip) {
      return;
    }
    // One-shot guard: clears the flag, marks a refresh as waiting and reposts itself on mUiHandler
    // after 1000 ms. The posted run then evaluates the state as it is at that moment.
    if (mFixBiggestVideoMicOffTipFlashBug) {
      mFixBiggestVideoMicOffTipFlashBug = false;
      mWaitingRefreshBiggestVideoMicOffTip = true;
      mUiHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          mWaitingRefreshBiggestVideoMicOffTip = false;
          refreshBiggestVideoMicOffTip();
        }
      }, 1000);
      return;
    }

    long uidOfFirstView = openedVideoView.get(0);
    boolean firstViewOccupied = uidOfFirstView != NOBODY && uidOfFirstView != 0;
    int openedViewCount = 0;
    for (int i = 0; i < openedVideoView.size(); i++) {
      if (!openedVideoView.get(i).equals(NOBODY)) {
        openedViewCount += 1;
      }
    }
    // In MaiXu mode any occupied slot qualifies; otherwise exactly one non-NOBODY slot is
    // required, so [A, 0, -1, ...] counts 2 and hides the tip.
    boolean firstViewHasOverTwoOnScreenVideo =
        isLiveMaixuMode() ? openedViewCount >= 1 :
            openedViewCount == 1;

    SeatInfo seatInfo = getFirstSeatInfo();
    // The tip is shown only when slot 0 holds a real uid, the count rule holds, slot 0's mic was
    // last reported off, and the first seat exists and is not landscape; with no tip listener set,
    // nothing happens.
    if (!firstViewOccupied || !firstViewHasOverTwoOnScreenVideo || mFirstViewMicOpened
        || seatInfo == null || seatInfo.mLandscape) {
      if (mBiggestVideoMicOffTipListener != null) {
        mBiggestVideoMicOffTipListener.setVisibility(false);
      }
    } else {
      if (mBiggestVideoMicOffTipListener != null) {
        mBiggestVideoMicOffTipListener.setVisibility(true);
      }
    }
  }

  /**
   * 允许渲染这些uid的摄像头视频
   */
  private void allowRenderCameraVideo(long uid[]) {
    LogP0.i("设置业务允许UID==" + Arrays.toString(uid) + "播放摄像头视频");
    // The SDK takes uids as decimal strings, so each long is converted before the call.
    String uidStrings[] = new String[uid.length];
    for (int i = 0; i < uid.length; i++) {
      uidStrings[i] = Long.toString(uid[i]);
    }
    ILiveRoomManager.getInstance().allowRenderCameraVideo(uidStrings);
  }

  private void wontAllowRenderCameraVideo(long uid[]) {
    LogP0.i("设置业务不再允许UID==" + Arrays.toString(uid) + "播放摄像头视频");
    String uidStrings[] = new String[uid.length];
    for (int i = 0; i < uid.length; i++) {
      uidStrings[i] = Long.toString(uid[i]);
    }
    ILiveRoomManager.getInstance().wontAllowRenderCameraVideo(uidStrings);
  }

  private void allowRenderScreenVideo(long uid[]) {
    LogP0.i("设置业务允许UID==" + Arrays.toString(uid) + "播放屏幕分享视频");
    String uidStrings[] = new String[uid.length];
    for (int i = 0; i < uid.length; i++) {
      uidStrings[i] = Long.toString(uid[i]);
    }
  }

  private void wontAllowRenderScreenVideo(long uid[]) {
    LogP0.i("设置业务不再允许UID==" + Arrays.toString(uid) + "播放屏幕分享视频");
    String uidStrings[] = new String[uid.length];
    for (int i = 0; i < uid.length; i++) {
      uidStrings[i] = Long.toString(uid[i]);
    }
  }

  private void allowRenderMediaVideo(long uid[]) {
    LogP0.i("设置业务允许UID==" + Arrays.toString(uid) + "播放媒体文件视频");
    String uidStrings[] = new String[uid.length];
    for (int i = 0; i < uid.length; i++) {
      uidStrings[i] = Long.toString(uid[i]);
    }
  }

  private void wontAllowRenderMediaVideo(long uid[]) {
    LogP0.i("设置业务不再允许UID==" + Arrays.toString(uid) + "播放媒体文件视频");
    String uidStrings[] = new String[uid.length];
    for (int i = 0; i < uid.length; i++) {
      uidStrings[i] = Long.toString(uid[i]);
    }
  }

  private void allowPlayAudio(long uid[]) {
    LogP0.i("设置业务允许UID==" + Arrays.toString(uid) + "播放音频");
    // Same string conversion as for camera rendering, then audio playback is allowed for those
    // uids.
    String uidStrings[] = new String[uid.length];
    for (int i = 0; i < uid.length; i++) {
      uidStrings[i] = Long.toString(uid[i]);
    }
    ILiveRoomManager.getInstance().allowPlayAudio(uidStrings);
  }

  private void wontAllowPlayAudio(long uid[]) {
    LogP0.i("设置业务不再允许UID==" + Arrays.toString(uid) + "播放音频");
    String uidStrings[] = new String[uid.length];
    for (int i = 0; i < uid.length; i++) {
      uidStrings[i] = Long.toString(uid[i]);
    }
    ILiveRoomManager.getInstance().wontAllowPlayAudio(uidStrings);
  }

  @Override
  public void addStageChangeListener(StageChangeListener listener) {
    // Null and duplicate listeners are ignored; insertion order is notification order.
    if (mStageChangeListeners.contains(listener) || listener == null) {
      return;
    }
    mStageChangeListeners.add(listener);
  }

  @Override
  public void removeStageChangeListener(StageChangeListener listener) {
    if (mStageChangeListeners.contains(listener)) {
      mStageChangeListeners.remove(listener);
    }
  }

  @Override
  public void setBiggestVideoMicOffTipListener(
      BiggestVideoMicOffTipListener listener) {
    // Refreshes at once so a new listener gets the current visibility, unless the flash guard or a
    // pending delayed refresh defers it.
    mBiggestVideoMicOffTipListener = listener;
    refreshBiggestVideoMicOffTip();
  }

  /**
   * 当自己在音视频麦位上时, 上报自己的音视频状态
   */
  @Override
  public void reportMicStatus(MicStatusReportReq req) {
    // The request is sent only while self is on an audio or video stage; otherwise only a debug
    // line is logged.
    if (isSelfOnStageWithTypeAudio() || isSelfOnStageWithTypeVideo()) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("上报音视频状态.isSelfOnStageWithTypeAudio()==" + isSelfOnStageWithTypeAudio() + " isSelfOnStageWithTypeVideo()==" + isSelfOnStageWithTypeVideo());
      }

      // 上报麦位状态, 成功后用回包更新麦位信息
      ODCSChannel.Send(MessageNano.toByteArray(req), 10113,
          new ODCSChannel.Sink() {
            @Override
            public boolean OnRecvReply(byte[] rspData, byte[] sRspExtInfo, int nCmd, int nErrorCode, String sErrorMsg) {
              // On error code 0 the reply's roomStageSeqInfo is written into the current room's
              // stage info. Parse failures and non-zero codes are only logged, and a timeout is
              // ignored.
              if (nErrorCode == 0) {
                try {
                  MicStatusReportRsp response = MicStatusReportRsp.parseFrom(rspData);
                  IODRoom iodRoom = ODRoom.getIODRoom();
                  if (iodRoom != null) {
                    IODDatingList datingList = iodRoom.getDatingList();
                    if (datingList != null) {
                      datingList.getRoomStageInfo().setData(response.roomStageSeqInfo);
                    }
                  }
                } catch (InvalidProtocolBufferNanoException invalidProtocolBufferNanoException) {
                  LogP0.e("上报音视频设备状态回包解包失败");
                }
              } else {
                LogP0.e("上报音视频设备状态异常.nCmd==" + nCmd + " nErrorCode==" + nErrorCode + " sErrorMsg==" + sErrorMsg);
              }
              return false;
            }

            @Override
            public boolean OnTimeOut(byte[] reqData, int nCmd) {
              return false;
            }

          }
      );
    } else {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("自己不在音视频座位上,忽略上报音视频状态操作.");
      }
    }
  }

  @Override
  public void addVideoViewListener(VideoViewListener listener) {
    // Set semantics: adding a listener twice keeps one entry, and HashSet iteration gives no fixed
    // notification order.
    mVideoViewListeners.add(listener);
  }

  @Override
  public void removeVideoViewListener(VideoViewListener listener) {
    mVideoViewListeners.remove(listener);
  }

  /**
   * 获取第一个麦位的信息
   */
  private SeatInfo getFirstSeatInfo() {
    // Returns list element 0 of the current room's stage data, or null when the room, dating list,
    // stage info or data is missing or the list is empty.
    IODRoom currentRoom = ODKernel.getCurrentRoom();
    if (currentRoom == null || currentRoom.getDatingList() == null || currentRoom.getDatingList().getRoomStageInfo() == null) {
      return null;
    }
    RoomStageInfo roomStageInfo = currentRoom.getDatingList().getRoomStageInfo();
    if (roomStageInfo.getData() == null || roomStageInfo.getData().size() <= 0) {
      return null;
    }
    return roomStageInfo.getData().get(0);
  }

  @Override
  public void registerListener(long uid, MicActiveStateListenerRegister.OnMicActiveStageChangeListener listener) {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("监听uid=={} listener=={}", uid, listener.hashCode());
    }
    List<MicActiveStateListenerRegister.OnMicActiveStageChangeListener> listeners = mListeners.get(uid);
    if (listeners == null) {
      listeners = new LinkedList<>();
      mListeners.put(uid, listeners);
    }
    listeners.add(listener);
  }

  @Override
  public void unregisterListener(long uid, MicActiveStateListenerRegister.OnMicActiveStageChangeListener listener) {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("不再监听uid=={} listener=={}", uid, listener.hashCode());
    }
    // LinkedList.remove drops only the first occurrence of a listener registered more than once.
    List<MicActiveStateListenerRegister.OnMicActiveStageChangeListener> listeners = mListeners.get(uid);
    if (listeners != null) {
      listeners.remove(listener);
    }
  }

  @Override
  public boolean getMicActiveStage(long uid) {
    return false;
  }

  private void notifyMicStageChange(long uid, boolean isMicOn) {
    // Uids with no registered list are skipped silently.
    List<MicActiveStateListenerRegister.OnMicActiveStageChangeListener> listeners = mListeners.get(uid);
    if (listeners != null) {
      for (MicActiveStateListenerRegister.OnMicActiveStageChangeListener listener : listeners) {
        listener.onMicActiveStageChange(uid, isMicOn);
      }
    }
  }

  @Override
  void onRoomStageInfoUpdate() {
    // After the base update, every seat of each type in RoomStageInfo.SEAT_TYPE replays its mic
    // state to per-uid listeners only, leaving the provider and tip untouched.
    super.onRoomStageInfoUpdate();
    if (mCurrentStage != null) {
      for (int type : RoomStageInfo.SEAT_TYPE) {
        List<SeatInfo> seatInfoList = mCurrentStage.get(type);
        if (seatInfoList != null) {
          for (SeatInfo seatInfo : seatInfoList) {
            notifyMicStageChange(seatInfo.mUid, seatInfo.mMicOpened);
          }
        }
      }
    }
  }

}
