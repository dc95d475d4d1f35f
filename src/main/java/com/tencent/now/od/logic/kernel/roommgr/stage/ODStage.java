/*
 * Keeps a room's seat layout in step with the stage data pushed into a RoomStageInfo and turns
 * each update into ordered callbacks for subclasses and room mode events for listeners. After
 * onCreate subscribes the observer, each data change first fires the one-shot init listener.
 * onRoomStageInfoUpdate then compares the last applied layout with the new one for each seat type
 * through classifySituation and dispatches the result through updateStage. Mode, extra type, live
 * sub-mode and mic control are cached here and reported to RoomModeListener instances only when
 * they change. A change of the user on seat 0 of seat type 101 is posted as an app event, and
 * onDestroy unsubscribes, releases the stage info and drops all listeners.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.SparseArray;

import com.tencent.now.od.logic.LogP0;
import com.tencent.now.od.logic.app.event.ChiefSeatStageChangeEvent;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.kernel.roommgr.IODDatingList;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;
import com.tencent.now.od.logic.seqinfo.ISeqDataSynchronizer;
import com.tencent.now.od.logic.waiting.RoomStageInfo;
import com.tencent.now.od.logic.waiting.SeatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

abstract class ODStage implements IODDatingList {

  /** room stage info */
  protected int mRoomId;
  /**
   * Source of all stage data; it is created in the constructor and observed only between onCreate
   * and onDestroy.
   */
  final RoomStageInfo mRoomStageInfo;
  protected final Handler mUiHandler = new Handler(Looper.getMainLooper());
  /** current stage */
  protected SparseArray<List<SeatInfo>> mCurrentStage = new SparseArray<>();
  /** helper attribute, reduce mem allocation */
  private final Situations mReuseSituations = new Situations();
  /** room mode */
  private List<RoomModeListener> mRoomModeListeners = new LinkedList<>();
  /**
   * Normalized mode: 1 or 2 as reported, and any other raw value is stored as -1. It starts at -1,
   * so the first update with mode 1 or 2 counts as a change.
   */
  private int mStageMode = -1;
  /**
   * Live sub-mode, written only while the mode is 2. It stays -1 until mode 2 is seen and keeps
   * its last value after the room leaves mode 2.
   */
  private int mLiveExtraMode = -1;
  /**
   * Extra type of the current mode, taken from the free extra type in mode 1 and the perform extra
   * type in mode 2. It is left untouched when the mode becomes -1.
   */
  private int mExtraType;
  private boolean mControlMic;
  /**
   * Uid last seen on seat 0 of seat type 101, where 0 means nobody; it decides which event
   * checkChiefSeatUserChange posts.
   */
  private long mChiefSeatUserId;

  /**
   * One-shot listener: it is called on the first stage data change and then cleared, so later
   * changes skip it.
   */
  private InitListener mInitListener;

  /** test */
  VideoTest mVideoTest;

  /**
   * Runs on every RoomStageInfo change, and the init listener is released before the first layout
   * comparison is applied.
   */
  private CommonSeqData.DataObserver mRoomStageInfoObserver = new CommonSeqData.DataObserver() {
    @Override public void notifyDataChange() {
      notifyInitListener();
      onRoomStageInfoUpdate();
    }
    private void notifyInitListener() {
      if (mInitListener != null) {
        LogP0.i("收到第一条舞台信息");
        mInitListener.onInit();
        mInitListener = null;
      }
    }
  };

  ODStage(int roomId, ISeqDataSynchronizer seqDataSynchronizer,
      InitListener initListener) {
    mRoomId = roomId;
    // Reads the int as unsigned 32 bits, so a room id of -1 becomes 4294967295 instead of a
    // negative long.
    final long uint32RoomId = mRoomId & 0xFFFFFFFFL;
    mRoomStageInfo = new RoomStageInfo(uint32RoomId, seqDataSynchronizer);
    mInitListener = initListener;
  }

  abstract void onSeatsAdded(List<SeatInfo> addedSeats);

  abstract void onUsersOffStage(SeatInfo offStageUserInfo);

  /**
   * 收到交换座位通知，回调onSeatSwap。
   * 交换完毕，回调 onSeatSwapOver
   */
  abstract boolean onSeatSwap(int seatType, int from, int to);
  abstract void onSeatSwapOver();

  abstract void onUserOnStage(SeatInfo onStageUserInfo);

  abstract void onSeatsRemoved(List<SeatInfo> removedSeats);

  /**
   * 普通位置上用户信息更新了，但是这个人还在麦上
   */
  abstract void onUserSeatInfoUpdate(SeatInfo seatInfoChanged);

  /**
   * 收到舞台信息变化通知
   */
  void onRoomStageInfoUpdate() {
    // Seats grouped by seat type; at the end of the method this map is cloned into mCurrentStage
    // as the new baseline.
    final SparseArray<List<SeatInfo>> targetStage = mRoomStageInfo.getGroupDatasBySeatType();
    LogP0.i("舞台信息发生变化:"+mRoomStageInfo);
    //判断房间模式改变 mStageMode
    final int rawStageMode = mRoomStageInfo.getStageMode();
    // Uses the same normalization as updateRoomAndStageMode. That method has not run yet, so
    // mStageMode still holds the old mode here.
    boolean roomModeChanged = mStageMode != ((rawStageMode == 1 || rawStageMode == 2) ? rawStageMode : -1);
    // On a mode switch, every seat of the old layout is first compared against an empty layout.
    // Subclasses therefore see all old seats removed and all users off stage while getRoomMode
    // still returns the old mode.
    if (roomModeChanged) {
      final SparseArray<List<SeatInfo>> data = new SparseArray<>();
      for (int seatType : RoomStageInfo.SEAT_TYPE) {
        List<SeatInfo> from = mCurrentStage.get(seatType, new ArrayList<SeatInfo>());
        List<SeatInfo> to = data.get(seatType, new ArrayList<SeatInfo>());
        Situations situations = classifySituation(from, to);
        updateStage(seatType, situations);
      }
      // data is never filled, so this resets the baseline to empty, and the next loop reports
      // every target seat as added.
      mCurrentStage = data.clone();
    }
    // Runs after any teardown and before the new seats are applied, so listeners learn the new
    // mode before the seat callbacks that belong to it.
    updateRoomAndStageMode(mRoomStageInfo);
    for (int seatType : RoomStageInfo.SEAT_TYPE) {
      LogP0.i("舞台信息发生变化 seatType:" + seatType + " from:" + String.valueOf(mCurrentStage.get(seatType, new ArrayList<SeatInfo>())) + " to:" + targetStage.get(seatType, new ArrayList<SeatInfo>()));
      // classifySituation refills one shared Situations object, so updateStage must consume it
      // before the next seat type is classified.
      Situations situations = classifySituation(mCurrentStage.get(seatType, new ArrayList<SeatInfo>()), targetStage.get(seatType, new ArrayList<SeatInfo>()));
      updateStage(seatType, situations);
      //判断这次过来的视频麦信息中的首麦人uid是否改变，如果SeatNo=0的uid有增加或者减少，上抛SeatNo=0处的采集状态改变消息
      if (seatType == 101) {

        // Only an entry with seat number 0 is checked. If the list has no seat 0, the cached
        // first-seat uid stays as it is.
        List<SeatInfo> list = targetStage.get(seatType, new ArrayList<SeatInfo>(0));
        for (SeatInfo seatInfo : list) {
          if (seatInfo.mSeatNo == 0) {
            checkChiefSeatUserChange(seatInfo);
            break;
          }
        }
      }
    }
    //更新麦上人缓存数据
    LogP0.i("before update mCurrentStage.hashCode() == " + mCurrentStage.hashCode());
    // SparseArray.clone copies the mapping but shares the lists and SeatInfo objects with
    // targetStage.
    mCurrentStage = targetStage.clone();
    LogP0.i("after update mCurrentStage.hashCode() == " + mCurrentStage.hashCode());
  }

  /**
   * Posts an on-stage event when the seat goes from empty (0) to a uid, and an off-stage event
   * carrying the old uid when it goes back to 0. For example, cached 0 and seat uid 123 posts
   * (true, 123), and a later uid 0 posts (false, 123). A direct switch between two non-zero uids
   * posts nothing and only updates the cache.
   */
  private void checkChiefSeatUserChange(SeatInfo seatInfo) {
    //统计首麦人是否发生改变记录并上抛事件
    if (mChiefSeatUserId == 0L && seatInfo.mUid > 0L) {
      ChiefSeatStageChangeEvent chiefSeatStageChangeEvent = new ChiefSeatStageChangeEvent(true, seatInfo.mUid);
      LogP0.i("发送首麦上台事件：" + chiefSeatStageChangeEvent);

      ODCommon.postODEvent(ChiefSeatStageChangeEvent.EVENT_NAME, chiefSeatStageChangeEvent);

    } else if (mChiefSeatUserId > 0L && seatInfo.mUid == 0L) {
      ChiefSeatStageChangeEvent chiefSeatStageChangeEvent = new ChiefSeatStageChangeEvent(false, mChiefSeatUserId);
      LogP0.i("发送首麦下台事件：" + chiefSeatStageChangeEvent);
      ODCommon.postODEvent(ChiefSeatStageChangeEvent.EVENT_NAME, chiefSeatStageChangeEvent);
    }
    if (mChiefSeatUserId != seatInfo.mUid) {
      mChiefSeatUserId = seatInfo.mUid;
      return;
    }
  }

  private void updateStage(int seatType, Situations situations) {
    //1. add seat
    onSeatsAdded(situations.seatsAdded);
    //2. remove user
    for (SeatInfo seatInfo : situations.usersOffStage) {
      onUsersOffStage(seatInfo);
    }
    //3. exchange seat
    boolean needReportExcSeatResult = false;
    for (Pair<Integer, Integer> pair : situations.seatsNeedSwap) {
      // The non-short-circuit |= makes every swap callback run, even after one of them has
      // returned true.
      needReportExcSeatResult |= onSeatSwap(seatType, pair.first, pair.second);
    }
    // onSeatSwapOver fires at most once per seat type, and only when at least one onSeatSwap
    // returned true.
    if (needReportExcSeatResult) {
      onSeatSwapOver();
    }

    //4. remove seat
    onSeatsRemoved(situations.seatsRemoved);
    //5. update user seat info
    for (SeatInfo seatInfo : situations.infoChanged) {
      onUserSeatInfoUpdate(seatInfo);
    }
    //6. add user
    for (SeatInfo seatInfo : situations.usersOnStage) {
      onUserOnStage(seatInfo);
    }
  }

  /**
   * Compares each cached value with the new stage info and notifies only on a change. A mode
   * change reports the full mode with its extra type; with the mode unchanged, only the extra
   * type, and in mode 2 also the live sub-mode, is compared. Valid extra types are 1 and 2 in mode
   * 1 and 0 and 1 in mode 2; any other value goes to notifyStageModeUnknown. Example: cached -1,
   * raw mode 2, perform type 1 and live mode 0 give onRoomModeChanged(2, 1, 0), and isLiveHostMode
   * then returns true.
   */
  private void updateRoomAndStageMode(RoomStageInfo roomStageInfo) {
    if (mControlMic != roomStageInfo.isControlMic()) {
      mControlMic = roomStageInfo.isControlMic();
      //上抛控麦状态变化
      notifyControlMic(mControlMic);
    }
    int stageMode;
    switch (roomStageInfo.getStageMode()) {
      case 1:
        stageMode = 1;
        break;
      case 2:
        stageMode = 2;
        break;
      default:
        stageMode = -1;
    }
    int freeExtraType = roomStageInfo.getFreeExtraType();
    int perfExtraType = roomStageInfo.getPerformExtraType();
    int extraLiveMode = roomStageInfo.getLiveExtraMode();
    if (mStageMode != stageMode) {
      mStageMode = stageMode;
      switch (mStageMode) {
        case 1:
          mExtraType = freeExtraType;
          switch (mExtraType) {
            case 1:
            case 2:
              // extraLiveMode is passed on but not cached in mode 1, so mLiveExtraMode keeps its
              // earlier value.
              notifyStageModeChanged(1, mExtraType, extraLiveMode);
              break;
            default:
              notifyStageModeUnknown(1, mExtraType);
          }
          break;
        case 2:
          mExtraType = perfExtraType;
          mLiveExtraMode = extraLiveMode;
          switch (mExtraType) {
            case 0:
            case 1:
              notifyStageModeChanged(2, mExtraType, extraLiveMode);
              break;
            default:
              notifyStageModeUnknown(2, mExtraType);
          }
          break;
        default:
          // Reports the raw mode value, while mExtraType keeps whatever it held before.
          notifyStageModeUnknown(roomStageInfo.getStageMode(), -1);
      }
    } else {
      switch (mStageMode) {
        case 1:
          if (mExtraType != freeExtraType) {
            mExtraType = freeExtraType;
            switch (mExtraType) {
              case 1:
              case 2:
                notifyOnlyExtraTypeChanged(mExtraType);
                break;
              default:
                notifyStageModeUnknown(1, mExtraType);
            }
          }
          break;
        case 2:
          if (mExtraType != perfExtraType) {
            mExtraType = perfExtraType;
            switch (mExtraType) {
              case 0:
              case 1:
                notifyOnlyExtraTypeChanged(mExtraType);
                break;
              default:
                notifyStageModeUnknown(2, mExtraType);
            }
          }
          if (mLiveExtraMode != extraLiveMode) {
            mLiveExtraMode = extraLiveMode;
            switch (mLiveExtraMode) {
              case 0:
              case 1:
                notifyOnlyLiveExtraModeChanged(mLiveExtraMode);
                break;
              default:
                // An invalid live sub-mode is reported together with the current extra type, not
                // with the sub-mode value.
                notifyStageModeUnknown(2, mExtraType);
            }
          }
          break;
        default:
          // Reached on every update while the normalized mode stays -1, so unknown is reported
          // again each time.
          notifyStageModeUnknown(roomStageInfo.getStageMode(), -1);
      }
    }
  }

  @Override public final int getRoomMode() {
    return mStageMode;
  }

  @Override public final int getRoomModeExtraType() {
    return mExtraType;
  }

  @Override public int getLiveExtraMode() {
    return mLiveExtraMode;
  }

  @Override public final boolean isControlMic() {
    return mControlMic;
  }

  private void notifyControlMic(boolean enabled) {
    LogP0.i("控麦状态变化:enabled==" + enabled);
    for (RoomModeListener listener : mRoomModeListeners) {
      listener.onControlMic(enabled);
    }
  }

  private void notifyStageModeChanged(int mode, int typeType, int liveMode) {
    LogP0.i("房间模式变化:mode==" + mode + " extraType==" + typeType);
    for (RoomModeListener listener : mRoomModeListeners) {
      listener.onRoomModeChanged(mode, typeType, liveMode);
    }
  }

  private void notifyOnlyExtraTypeChanged(int extraType) {
    LogP0.i("当前房间模式的扩展类型变化:extraType==" + extraType);
    for (RoomModeListener listener : mRoomModeListeners) {
      listener.onOnlyExtraTypeChanged(extraType);
    }
  }

  private void notifyOnlyLiveExtraModeChanged(int extraLiveMode) {
    LogP0.i("当前房间模式的子模式发生变化:extraLiveMode==" + extraLiveMode);
    for (RoomModeListener listener : mRoomModeListeners) {
      listener.onLiveExtraModeChange(extraLiveMode);
    }
  }

  private void notifyStageModeUnknown(int unknownMode, int unknownExtraType) {
    LogP0.e("出现不认识的模式:unknownMode==" + unknownMode + " unknownExtraType==" + unknownExtraType);
    for (RoomModeListener listener : mRoomModeListeners) {
      listener.onRoomModeUnknown(unknownMode, unknownExtraType);
    }
  }

  @Override public final void addRoomModeListener(RoomModeListener listener) {
    // Listeners are deduplicated by equals, so adding the same one twice registers it only once.
    if (!mRoomModeListeners.contains(listener)) {
      mRoomModeListeners.add(listener);
    }
  }

  @Override public final void removeRoomModeListener(RoomModeListener listener) {
    if (mRoomModeListeners.contains(listener)) {
      mRoomModeListeners.remove(listener);
    }
  }

  /**
   * Compares two seat lists of one seat type and writes the result into the shared
   * mReuseSituations, which is cleared first. The result is therefore valid only until the next
   * call. Both lists are copied, so entries can be matched and removed step by step without
   * touching the caller's lists.
   */
  Situations classifySituation(List<SeatInfo> from, List<SeatInfo> to) {
    mReuseSituations.clear();
    final Situations situations = mReuseSituations;
    final LinkedList<SeatInfo> fromLinkList = new LinkedList<>();
    final LinkedList<SeatInfo> toLinkList = new LinkedList<>();
    fromLinkList.addAll(from);
    toLinkList.addAll(to);
    //比较新旧两个列表，生成求出新旧列表的位置关系
    //【Step1】 收集加麦的用戶信息 && 收集减麦的用戶信息  {{
    LinkedList<SeatInfo> temp = new LinkedList<>();
    //新麦的用戶
    temp.addAll(toLinkList);
    Iterator<SeatInfo> tempIterator = temp.iterator();
    while (tempIterator.hasNext()) {
      SeatInfo seatInfo = tempIterator.next();
      for (SeatInfo fromSeatInfo : fromLinkList) {
        if (seatInfo.mSeatNo == fromSeatInfo.mSeatNo && seatInfo.mSeatType == fromSeatInfo.mSeatType) {
          //新麦中该麦位原本就存在，剔除
          tempIterator.remove();
          break;
        }
      }
    }
    //剩下部分，为新增加的麦位
    situations.seatsAdded.addAll(temp);
    //旧麦的用戶
    temp.clear();
    temp.addAll(fromLinkList);
    tempIterator = temp.iterator();
    while (tempIterator.hasNext()) {
      SeatInfo seatInfo = tempIterator.next();
      for (SeatInfo toSeatInfo : toLinkList) {
        if (toSeatInfo.mSeatNo == seatInfo.mSeatNo && toSeatInfo.mSeatType == seatInfo.mSeatType) {
          tempIterator.remove();
          break;
        }
      }
    }
    // These seats are matched only by seat number and type. The same entries stay in the working
    // lists and still take part in the user steps below.
    situations.seatsRemoved.addAll(temp);
    //}} 这里收集到的只是因为麦位变化引起的

    //similar，如果包含了，那就是麦位相同，后续不用再进行对比
    //【Step2】 收集位置信息不变的麦&&剔除 别人（或者自己）上麦或别人（&自己）下麦之类的麦
    tempIterator = fromLinkList.iterator();
    while (tempIterator.hasNext()) {
      SeatInfo seatInfo = tempIterator.next();
      // Uses SeatInfo.equals. A seat equal in both lists is dropped from both, so later steps see
      // only seats whose content differs.
      if (toLinkList.contains(seatInfo)) {
        situations.seatsNotChanged.add(seatInfo.mSeatNo);
        tempIterator.remove();
        toLinkList.remove(seatInfo);
      }
    }

    //【Step3】 收集麦位变化的麦
    tempIterator = fromLinkList.iterator();
    while (tempIterator.hasNext()) {
      SeatInfo seatInfo = tempIterator.next();
      Iterator<SeatInfo> toLinkListIterator = toLinkList.iterator();
      while (toLinkListIterator.hasNext()) {
        SeatInfo onLastToList = toLinkListIterator.next();
        // A pair reported here is removed from both lists, so it is neither counted as off or on
        // stage nor considered for a swap.
        if (seatInfo.hasSameUserWith(onLastToList) && !seatInfo.equals(onLastToList)) {
          //认定为同一个人
          situations.infoChanged.add(onLastToList);
          //从新老数据源剔除
          tempIterator.remove();
          toLinkListIterator.remove();
        }
      }
    }


    //【Step4】 收集下麦人的名单
    //【Step4-1】 收集旧麦人员的名单
    Set<Long> fromUserSet = new LinkedHashSet<>();
    // Steps 4 and 5 work on uids. A user with several remaining seats in the old list has all of
    // them reported off stage, and the same holds for on stage in the new list.
    for (SeatInfo seatInfo : fromLinkList) {
      fromUserSet.add(seatInfo.mUid);
    }
    //【Step4-2】剔除仍在新麦名单里的人
    for (SeatInfo seatInfo : toLinkList) {
      fromUserSet.remove(seatInfo.mUid);
    }
    //【Step4-3】下麦名单
    for (Long uid : fromUserSet) {
      for (SeatInfo seatInfo : fromLinkList) {
        if (seatInfo.mUid == uid) {
          situations.usersOffStage.add(seatInfo);
        }
      }
    }

    //【Step5】 收集上麦人的名单
    //【Step5-1】 收集新麦人员的名单
    Set<Long> toUserSet = new LinkedHashSet<>();
    for (SeatInfo seatInfo : toLinkList) {
      toUserSet.add(seatInfo.mUid);
    }
    //【Step5-2】剔除旧麦名单里已有的人
    for (SeatInfo seatInfo : fromLinkList) {
      toUserSet.remove(seatInfo.mUid);
    }
    //【Step5-3】上麦名单
    for (long uid : toUserSet) {
      for (SeatInfo seatInfo : toLinkList) {
        if (seatInfo.mUid == uid ) {
          situations.usersOnStage.add(seatInfo);
        }
      }
    }

    //【Step6】 寻找交换麦位的人
    Map<Pair<Integer, Long>, SeatInfo> seatMap = new HashMap<>();
    //原先的名单放进去
    for (SeatInfo seatInfo : fromLinkList) {
      // Keys are the (seat number, uid) pairs of the old layout. Values are rewritten as swaps are
      // recorded, so each later lookup sees positions after the earlier swaps.
      seatMap.put(new Pair<>(seatInfo.mSeatNo, seatInfo.mUid), seatInfo);
    }
    //【Step6-1】 加入新增加的麦位（seatsAdded），以uid为0的虚拟用户占位
    for (SeatInfo seatInfo : situations.seatsAdded) {
      // The uid-0 placeholder lets the target search below find a newly added seat when a user
      // moves onto it, instead of throwing.
      seatMap.put(new Pair<>(seatInfo.mSeatNo, 0L), seatInfo);
    }
    //【Step6-2】 遍历原先的名单辨别位置是否存在当前uid，不存在则认为麦位变化
    for (SeatInfo seatInfo : fromLinkList) {//fromList 是最原始的座位信息，包含用户
      long originUserId = seatInfo.mUid;
      int originUserSeatNo = seatInfo.mSeatNo;
      //拿出之前记录的虚拟麦位列表，Pair做哈希键值
      SeatInfo beforeSeatInfo = seatMap.get(new Pair<>(originUserSeatNo, originUserId));
      int beforeSeatNo = Integer.MIN_VALUE;
      if (beforeSeatInfo != null) {
        beforeSeatNo = beforeSeatInfo.mSeatNo;
      }
      int aftrSeatNo = Integer.MIN_VALUE;
      SeatInfo afterSeatInfo = null;
      for (SeatInfo seatInfo1 : toLinkList) {
        if (seatInfo1.mUid == originUserId) {
          afterSeatInfo = seatInfo1;
          aftrSeatNo = seatInfo1.mSeatNo;
          //【Step6-3】 同一个uid在新旧列表中都登场了，若除麦位号外还有其他信息变化，记录到 infoChanged
          if (!seatInfo.isOnlySeatNoDifferentWith(seatInfo1)) {
            situations.infoChanged.add(seatInfo1);
          }
          break;
        }
      }
      //【Step6-4】有出现在旧列表和新列表的人，且麦位有改变
      if (aftrSeatNo != Integer.MIN_VALUE) {
        // Example: A sits on seat 1 and B on seat 2, and both reach this step as A on 2 and B on
        // 1. A records swap (1, 2), and (2, B) is remapped to A's old seat 1. B then finds before
        // = after = 1, so no second swap is recorded.
        if (beforeSeatInfo.mSeatType == afterSeatInfo.mSeatType && beforeSeatNo != aftrSeatNo) {
          //相同麦位类型的麦位互换时才该处理,靠假设至始至终麦位类型不变了，这时记录一下（辨别前麦位，辨别后麦位）
          situations.seatsNeedSwap.add(new Pair<>(beforeSeatNo, aftrSeatNo));

          //【Step6-5】 假设需要交换座位的时候，才需要完善交换交换新旧麦位上的关系
          //遍历找到当前位于新麦位上的key，用于交换
          Pair<Integer, Long> keyToRemove = null;
          for (Pair<Integer, Long> pair : seatMap.keySet()) {
            if (seatMap.get(pair).mSeatNo == aftrSeatNo) {
              keyToRemove = pair;
              break;
            }
          }
          if (keyToRemove == null) {
            // Thrown when no mapped seat has the target number, that is, when a user moves to a
            // seat that is neither in the old layout nor among the added seats.
            throw new IllegalStateException("编程错误.应该能找到这个uid才对 " + " from:" + from + "  to:" + to);
          }
          seatMap.put(new Pair<>(beforeSeatNo, originUserId), afterSeatInfo);
          seatMap.put(keyToRemove, beforeSeatInfo);
        }
      }
    }

    return situations;
  }

  @Override public boolean onCreate() {
    LogP0.i("创建舞台列表");
    //订阅舞台信息变化的seq消息
    mRoomStageInfo.addObserver(mRoomStageInfoObserver);
    return false;
  }

  @Override public boolean onDestroy() {
    // Unsubscribing first stops updates before the stage info is released.
    mRoomStageInfo.removeObserver(mRoomStageInfoObserver);
    mRoomStageInfo.release();
    // Assigning a fresh list drops every registered listener at once.
    mRoomModeListeners = new LinkedList<>();
    LogP0.i("舞台列表销毁,mSeatsMap清空,mRoomStageInfo释放");
    return false;
  }

  @Override public RoomStageInfo getRoomStageInfo() {
    return mRoomStageInfo;
  }

  @Override public boolean isLiveHostMode() {
    // mLiveExtraMode can be stale outside mode 2, and the mode check keeps that stale value from
    // being used.
    return getRoomMode() == 2 && getLiveExtraMode() == 0;
  }

  @Override public boolean isLiveMaixuMode() {
    return getRoomMode() == 2 && getLiveExtraMode() == 1;
  }

  /**
   * Result buckets for one comparison; a single instance is reused and cleared on each
   * classifySituation call.
   */
  private static class Situations {
    /**
     * Holds seat numbers, not SeatInfo objects, of seats identical in both layouts.
     */
    List<Integer> seatsNotChanged = new ArrayList<>();
    List<SeatInfo> usersOffStage = new ArrayList<>();
    List<Pair<Integer, Integer>> seatsNeedSwap = new ArrayList<>();
    List<SeatInfo> usersOnStage = new ArrayList<>();
    List<SeatInfo> infoChanged = new ArrayList<>();
    List<SeatInfo> seatsAdded = new ArrayList<>();
    List<SeatInfo> seatsRemoved = new ArrayList<>();

    void clear() {
      seatsNotChanged.clear();
      usersOffStage.clear();
      seatsNeedSwap.clear();
      usersOnStage.clear();
      infoChanged.clear();
      seatsAdded.clear();
      seatsRemoved.clear();
    }
  }

}
