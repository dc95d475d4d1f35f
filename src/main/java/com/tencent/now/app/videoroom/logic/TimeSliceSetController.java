/*
 * Schedules on-screen playback of combo gift broadcasts by handing a limited number of playback
 * slots, counted by a listener, to pending gifts from other users. The current user's own gifts
 * are only cached and reported through onSelfSendEvent. add keys each event by sender uin and
 * combo seq, the listener hands slots back through yield, and fully shown entries move to a
 * delay-clear map. A repeating one-second UI task and a ten-second stale check retire entries
 * through taskOver, which publishes at most one OnShowGiftEvent per entry, while newly reached
 * effect thresholds are published as OnShowEffectEvent. unInit unsubscribes and cancels every task
 * posted under this controller's key.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.av.utils.ArrayUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.OnShowEffectEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 管理礼物播放的时间分片
 *
 */
public class TimeSliceSetController implements ThreadCenter.HandlerKeyable {
  /**
   * Milliseconds after an event's recvTime before cancelNotRan drops an entry that has not started
   * showing.
   */
  private static final int MAX_NOT_RAN_ELAPSE = 10000;
  /**
   * Period in milliseconds of the delay-clear task, so an expired entry can be cleared up to about
   * one second after its deadline.
   */
  private static final long DELAY_CLEAR_ELAPSE = 1000;

  /**
   * Combo counts from the special_gift_number resource that mark a special-number gift; reloaded
   * by every constructor call and read by addFromSelf and addFromOther.
   */
  public static int[] mSpecialComboNum;
  private String TAG = "TimeSliceSetController|combo_gift";
  /**
   * Entries waiting for or holding a slot, keyed by uin and seq; only nextTimeSlice picks from
   * this map.
   */
  private HashMap<PlayKey, GiftPlayInfo> mGiftBroadcastEventHashMap = new HashMap<PlayKey, GiftPlayInfo>();
  /**
   * Keys that currently hold a slot; nextTimeSlice leaves them out when choosing the next entry.
   */
  private List<PlayKey> mRunningSliceGiftId = new ArrayList<PlayKey>();
  /**
   * Own-gift entries and fully shown entries, each waiting for getClearElapse to pass since
   * lastClearCalcTime.
   */
  private HashMap<PlayKey, GiftPlayInfo> mDelayClearMap = new HashMap<PlayKey, GiftPlayInfo>();
  private OnTimeSliceSetControllerListener mOnTimeSliceSetControllerListener;
  private GiftDataProxy mGiftDataProxy;

  private boolean mIsStartRunDelayClearRunnable = false;
  /**
   * Per-combo state: event holds the received event with the highest comboCount, shownEffectNum
   * the highest effect threshold already emitted, and lastClearCalcTime the start of the clear
   * countdown, where 0 means no countdown.
   */
  public class GiftPlayInfo {
    GiftBroadcastEvent event;
    boolean isPlaying;
    int shownComboCount;
    int shownEffectNum;
    long lastClearCalcTime;
    boolean isShownOver;
  }

  /**
   * Removes delay-map entries whose countdown has run out and retires each through taskOver, then
   * reposts itself, so it keeps running once a second until unInit clears the tasks.
   */
  private Runnable mDelayClearRunnable = new Runnable() {
    @Override
    public void run() {
      long current = System.currentTimeMillis();
      Iterator<GiftPlayInfo> it = mDelayClearMap.values().iterator();

      while (it.hasNext()) {
        GiftPlayInfo info = it.next();

        // An entry with lastClearCalcTime 0 is skipped; for example a duration of 3000 ms gives a
        // 5000 ms wait after lastClearCalcTime.
        if (info.lastClearCalcTime != 0 && (current - info.lastClearCalcTime >= getClearElapse(info.event))) {
          // Removing through the iterator keeps the loop valid while the map shrinks.
          it.remove();
          taskOver(info, null);
          LogUtil.i(TAG, "clear seq:%d, uin:%d,exp:%d", info.event.comboSeq, info.event.uin, current - info.lastClearCalcTime);
        }
      }
      ThreadCenter.postDelayedUITask(TimeSliceSetController.this, this, DELAY_CLEAR_ELAPSE);
    }
  };

  /**
   * Looks the combo up in both maps and retires it early; the entry stays in its map, and
   * isShownOver keeps a later taskOver from publishing it again.
   */
  Subscriber<OnPresentGiftOverEvent> mPresentGiftOverEvent = new Subscriber<OnPresentGiftOverEvent>() {
    @Override
    public void onEvent(OnPresentGiftOverEvent event) {
      LogUtil.i(TAG,"present over giftid = %d seq = %d,sendcount = %d",event.giftId,event.comboSeq,event.sendCount);

      GiftPlayInfo info = findPlayTask(event.uin,event.comboSeq);
      if(info == null){
        LogUtil.i(TAG,"present over but giftPlayInfo == null giftid = %d seq = %d,sendcount = %d",
                event.giftId,event.comboSeq,event.sendCount);
        return ;
      }
        taskOver(info, event);
    }
  };

  /**
   * 接口回调
   *
   */
  public interface OnTimeSliceSetControllerListener {
    /**
     * 获取系统可用的分配的数量
     *
     * @return
     */
    int onGetTimeSliceAvailableCount();

    /**
     * 告知分配该数据
     *
     * @param giftPlayInfo 申请到时间分配的礼物数据
     * @return false 不处理
     */
    boolean onNextSliceAllocated(GiftPlayInfo giftPlayInfo);

    /**
     * 获取允许的最大的时间分片的数量
     *
     * @return
     */
    int onGetMaxTimeSliceCount();

    /**
     * 接受到自己发送的事件的通告
     *
     * @param event
     */
    void onSelfSendEvent(GiftBroadcastEvent event);
  }

  /**
   * Loads the special numbers and subscribes to present-over events, so unInit must run before the
   * controller is discarded.
   */
  public TimeSliceSetController(OnTimeSliceSetControllerListener onTimeSliceSetControllerListener,
                                GiftDataProxy dataProxy) {
    mSpecialComboNum = AppRuntime.getContext().getResources().getIntArray(R.array.special_gift_number);
    mOnTimeSliceSetControllerListener = onTimeSliceSetControllerListener;
    mGiftDataProxy = dataProxy;
    NotificationCenter.defaultCenter().subscriber(OnPresentGiftOverEvent.class, mPresentGiftOverEvent);
  }

  public void unInit() {
    NotificationCenter.defaultCenter().unsubscribe(OnPresentGiftOverEvent.class, mPresentGiftOverEvent);
    ThreadCenter.clear(this);
  }

  /**
   * 添加数据
   *
   * @param event 事件
   */
  public void add(GiftBroadcastEvent event) {
    // A sender uin equal to the logged-in account's uid marks the gift as the user's own.
    if (event.uin == AppRuntime.getAccount().getUid()) {
      addFromSelf(event);
    } else {
      addFromOther(event);
    }
    // 首次添加时启动清理任务
    if (!mIsStartRunDelayClearRunnable) {
      ThreadCenter.postDelayedUITask(this, mDelayClearRunnable, DELAY_CLEAR_ELAPSE);
      mIsStartRunDelayClearRunnable = true;
    }
    // Runs after the entry is stored so checkNeedShowEffect can find it in either map.
    checkNeedShowEffect(event);
  }

  /**
   * Compares event.comboCount with the gift's effect thresholds and emits the first one above
   * playInfo.shownEffectNum. Non-special gifts publish it directly, except type 101 with a
   * threshold of 1, which queues giftnum copies (at least one) into a single batched event
   * published at the end.
   */
  private void checkNeedShowEffect(GiftBroadcastEvent event) {
    GiftInfo info = getGiftInfo(event.giftType, event.giftid);

    if (info == null) {
      LogUtil.e(TAG, " checkNeedShowEffect info ==null");
      return;
    }
    if (null == info.effectList || info.effectList.size() == 0) {
      LogUtil.e(TAG, " checkNeedShowEffect effectList ==null");
      return;
    }
    GiftPlayInfo playInfo = null;
    PlayKey key = new PlayKey();
    key.uin = event.uin;
    key.seq = event.comboSeq;
    playInfo = mGiftBroadcastEventHashMap.get(key);
    if (playInfo == null) {
    	LogUtil.e(TAG, "mGiftBroadcastEventHashMap  playInfo is null");
    	playInfo = mDelayClearMap.get(key);
	}
    if (playInfo == null) {
      LogUtil.e(TAG, " playInfo is null");
      return;
    }
    GiftInfo.Effect effect;
    List<OnShowEffectEvent> needShowEffectEvent = new ArrayList<OnShowEffectEvent>();
    // With several effects, the list order is walked and the loop stops at the first threshold
    // above comboCount.
    if (info.effectList
            .size() > 1) {//特效列表大于1个,直接显示对应个数的特效
      for (int i = 0; i < info.effectList.size(); i++) {
        effect = info.effectList.get(i);
        if (effect.effectNum > event.comboCount) {
          break;
        }
        // Thresholds at or below shownEffectNum were already emitted; for example shownEffectNum
        // 10 and comboCount 66 with thresholds 10, 66 and 99 picks 66 and stops before 99.
        if (playInfo.shownEffectNum < effect.effectNum && effect.effectNum <= event.comboCount) {
          playInfo.shownEffectNum = effect.effectNum;
          OnShowEffectEvent showEvent = new OnShowEffectEvent();
          showEvent.giftid = info.id;
          showEvent.giftType = info.type;
          showEvent.uName = playInfo.event.uName;
          showEvent.headKey = playInfo.event.headKey;
          showEvent.headUrl = playInfo.event.headUrl;
          showEvent.effectId = effect.effectId;
          showEvent.effectType = effect.effectType;
          showEvent.uin = playInfo.event.uin;
          showEvent.playUin = playInfo.event.playUin;
          showEvent.playName = playInfo.event.playName;
          showEvent.effectNum = effect.effectNum;
          showEvent.comboEffectWording = effect.effectWording;
          LogUtil.d(TAG, "onshoweffect:giftid:" + info.id);
          // A special-number gift queues an effect only when comboCount equals the threshold
          // exactly; otherwise the loop goes on with shownEffectNum already raised.
          if (event.isSpecialNumGift) {
            if (event.comboCount == effect.effectNum) {
              needShowEffectEvent.add(showEvent);
              break;
            }
          } else {
            if (info.type == 101) {//单次双联
              if (effect.effectNum == 1) {
                int count = 1;
                if (event.giftnum > 0) {
                  count = event.giftnum;
                }
                for (int j = 0; j < count; j++) {
                  needShowEffectEvent.add(showEvent.clone());
                }
                LogUtil.i(TAG, "Gift handle 1 effect event publish " + needShowEffectEvent.size());
              }
            } else {
              NotificationCenter.defaultCenter().publish(showEvent);
            }
            break;
          }
        }
      }
    } else {//特效列表等于1个，根据配置计算生成对应数量的特效
      LogUtil.e(TAG, " effectList size  < 1");
      int i = 1;
      effect = info.effectList.get(0);
      while (true) {
        int curEffectNum = effect.effectNum * i;
        if (curEffectNum > event.comboCount) {
          break;
        }
        // i is advanced before the check, so a break in the check still leaves the next multiple
        // ready for the next pass.
        ++i;
        if (playInfo.shownEffectNum < curEffectNum
                && curEffectNum <= event.comboCount) {
          playInfo.shownEffectNum = curEffectNum;
          OnShowEffectEvent showEvent = new OnShowEffectEvent();
          showEvent.giftid = info.id;
          showEvent.giftType = info.type;
          showEvent.uName = playInfo.event.uName;
          showEvent.effectId = effect.effectId;
          showEvent.effectType = effect.effectType;
          showEvent.uin = playInfo.event.uin;
          showEvent.headKey = playInfo.event.headKey;
          showEvent.headUrl = playInfo.event.headUrl;
          showEvent.effectNum = effect.effectNum;
          showEvent.comboEffectWording = effect.effectWording;
          showEvent.medalInfo = playInfo.event.medalInfo;
          showEvent.playName = playInfo.event.playName;
          showEvent.playUin = playInfo.event.playUin;

          LogUtil.d(TAG, "on show effect: gift id =" + info.id);
          if (event.isSpecialNumGift) {
            // Only the first multiple (i equal to 1) can equal effect.effectNum, so special gifts
            // match only on the base threshold.
            if (event.comboCount == effect.effectNum) {
              needShowEffectEvent.add(showEvent);
              break;
            }
          } else {
            if (info.type == 101) {//单次双联
              if (effect.effectNum == 1) {
                int count = 1;
                if (event.giftnum > 0) {
                  count = event.giftnum;
                }
                for (int j = 0; j < count; j++) {
                  needShowEffectEvent.add(showEvent.clone());
                }
                LogUtil.i(TAG, "Gift handle 1 effect event publish " + needShowEffectEvent.size());
              }
            } else {
              LogUtil.e(TAG, " no special ");
              NotificationCenter.defaultCenter().publish(showEvent);
            }
            break;
          }
        }
      }
    }
    // All queued effects go out together as the data list of one OnShowEffectEvent.
    if (needShowEffectEvent.size() != 0) {
      OnShowEffectEvent showEvent = new OnShowEffectEvent();
      showEvent.data = needShowEffectEvent;
      NotificationCenter.defaultCenter().publish(showEvent);
    }
    LogUtil.e(TAG, " effect finish");

  }

  /**
   * 自己发送的数据特殊处理, 缓存起来, 不允许申请时间片
   *
   * @param event
   */
  private void addFromSelf(GiftBroadcastEvent event) {
    // Own gifts go only to mDelayClearMap and never request a slot.
    PlayKey key = new PlayKey();
    key.uin = event.uin;
    key.seq = event.comboSeq;
    LogUtil.i(TAG, "addFromSelf seq:%d, uin:%d", key.seq, key.uin);
    GiftPlayInfo info = mDelayClearMap.get(key);

    // A special combo count marks the event when no entry exists yet or the stored event has
    // another seq, and sets shownComboCount three below the count, so a count of 10 in the array
    // gives 7.
    if (ArrayUtils.contains(mSpecialComboNum, event.comboCount)) {
      if (info == null || info.event.comboSeq != event.comboSeq) {
        // 仅仅自己的特殊数字的第一个礼物会被标记为特殊数字礼物
        if (info == null) {
          info = new GiftPlayInfo();
          mDelayClearMap.put(key, info);
        }
        event.isSpecialNumGift = true;
        info.shownComboCount = event.comboCount - 3;
      }
    }
    if(info == null){
      info = new GiftPlayInfo();
      mDelayClearMap.put(key,info);
      LogUtil.i(TAG,"addFromSelf info == null");
    }
    // Events arriving with a lower comboCount than the stored one do not replace it.
    if(info.event == null || info.event.comboCount <= event.comboCount){
      info.event = event;
    }
    // Each own send restarts the clear countdown, so the entry lives until duration plus 2000 ms
    // after the latest send.
    info.lastClearCalcTime = System.currentTimeMillis();
    mOnTimeSliceSetControllerListener.onSelfSendEvent(event);
  }

  /**
   * 对于其他用户的数据, 加入带播列表, 开始申请时间片
   *
   * @param event
   */
  private void addFromOther(GiftBroadcastEvent event) {
    PlayKey key = new PlayKey();
    key.uin = event.uin;
    key.seq = event.comboSeq;
    GiftPlayInfo info = mGiftBroadcastEventHashMap.get(key);

    // The special-number check runs only for a combo not already in the main map, and marks the
    // event when the delay map has no entry or one with another seq.
    if (info == null) {
      if (ArrayUtils.contains(mSpecialComboNum, event.comboCount)) {
        // 特殊数字的第一次是属于新礼物的第一次
        info = mDelayClearMap.get(key);
        if (info != null && info.event.comboSeq != event.comboSeq) {
          event.isSpecialNumGift = true;
        } else if (info == null) {
          event.isSpecialNumGift = true;
        }
      }
    }

    // With no entry found yet, a delay-map entry is moved into the main map, or a fresh one is
    // created. Its shownEffectNum counts combos before this event; for example comboCount 10 with
    // giftnum 5 gives 4, so thresholds up to 4 are treated as shown.
    if (info == null) {
      info = mDelayClearMap.get(key);
      if (info == null) {
        info = new GiftPlayInfo();
        // 已经秀过的特效数字, 按本次之前的连击数初始化, 最小为0
        info.shownEffectNum = Math.max(0, event.comboCount - event.giftnum -1);
      } else {
        mDelayClearMap.remove(key);
      }
      mGiftBroadcastEventHashMap.put(key, info);
    }
    LogUtil.i(TAG, "addFromOther seq:%d, uin:%d", key.seq, key.uin);
    // A newer event also sets lastClearCalcTime to 0, which stops any countdown the entry carried.
    if(info.event == null || info.event.comboCount <= event.comboCount){
      info.event = event;
      info.lastClearCalcTime = 0;
    }
    // Every call asks for a slot, even when this combo is already playing.
    nextTimeSlice();
  }

  /**
   * 释放时间分片
   *
   * @param uin              用户id
   * @param seq              聚合id
   * @param shownComboCount  已经绘画到多少连击数
   */
  public void yield(long uin, long seq, int shownComboCount) {
    PlayKey key = new PlayKey();
    key.uin = uin;
    key.seq = seq;
    GiftPlayInfo info = mGiftBroadcastEventHashMap.get(key);

    if (info != null) {
      mRunningSliceGiftId.remove(key);
      info.isPlaying = false;
      info.shownComboCount = shownComboCount;
      if (info.shownComboCount >= info.event.comboCount) {
        info.lastClearCalcTime = System.currentTimeMillis();
        mDelayClearMap.put(key, info);
        LogUtil.i(TAG, "yield seq:%d, uin:%d,shownComboCount:%d", key.seq, key.uin, shownComboCount);
        removeATask(key);
      }
    }
    // A slot may have been freed either way, so allocation is retried.
    nextTimeSlice();
  }

  /**
   * @param event
   * @return 动画时长再加2秒
   */
  private long getClearElapse(GiftBroadcastEvent event) {
    return event.duration + 2000;
  }

  private void removeATask(PlayKey key) {
    mGiftBroadcastEventHashMap.remove(key);
    mRunningSliceGiftId.remove(key);
  }

  /**
   * 分配下一个时间分片, 并清理长时间未播放的数据
   */
  private void nextTimeSlice() {
    // Posted under this controller's key so unInit can cancel it; the allocation then runs on the
    // UI thread.
    ThreadCenter.postUITask(this, new Runnable() {
      @Override
      public void run() {
        int count = mOnTimeSliceSetControllerListener.onGetTimeSliceAvailableCount();
        // 如果没有可用的时间分片, 那么, 立即返回
        if (count <= 0) {
          return;
        }
        // 正在运行的数量与已占用的分片数不符, 重置
        if (mRunningSliceGiftId.size() > (mOnTimeSliceSetControllerListener.onGetMaxTimeSliceCount() - count)) {
          mRunningSliceGiftId.clear();
          LogUtil.e(TAG, "nextTimeSlice:err");
        }
        List<PlayKey> removeList = new ArrayList<PlayKey>(mGiftBroadcastEventHashMap.keySet());

        removeList.removeAll(mRunningSliceGiftId);
        if(removeList.size() > 0){
          // Rounding random() times (size - 1) gives an index from 0 to size - 1; with 3
          // candidates the value lies in [0.5, 2.5), so 0, 1 or 2.
          int randNum = (int) (Math.random()*(removeList.size() -1)+0.5);
          PlayKey key = removeList.get(randNum);
          GiftPlayInfo info = mGiftBroadcastEventHashMap.get(key);

          // The slot counts as taken only when the listener accepts the entry.
          if(mOnTimeSliceSetControllerListener.onNextSliceAllocated(info)){
            info.isPlaying= true;
            mRunningSliceGiftId.add(key);
          }
        }
        // Stale entries are pruned after each allocation attempt.
        cancelNotRan();
      }
    });
  }

  /**
   * 清理已经很久没有跑的key拉出队列
   */
  private void cancelNotRan() {
    long current = System.currentTimeMillis();
    Iterator<Map.Entry<PlayKey, GiftPlayInfo>> it2 = mGiftBroadcastEventHashMap.entrySet().iterator();
    Map.Entry<PlayKey, GiftPlayInfo> broadcast;
    GiftPlayInfo info;

    // 检查长时间不显示的
    while (it2.hasNext()) {
      broadcast = it2.next();
      info = broadcast.getValue();

      // Only playing entries that already show some combos are kept regardless of age.
      if (info.isPlaying && info.shownComboCount > 0) {
        continue;
      }

      if (current - info.event.recvTime > MAX_NOT_RAN_ELAPSE) {
        it2.remove();
        taskOver(info, null);
        LogUtil.i(TAG, "clear seq:%d, uin:%d", info.event.comboSeq, info.event.uin);
      }
    }
  }

  /**
   * Returns null when no data proxy was given, which makes checkNeedShowEffect return early.
   */
  private GiftInfo getGiftInfo(int giftType, long giftId) {
    if (mGiftDataProxy == null) {
      return null;
    }
    return mGiftDataProxy.findGiftInfo(giftType, giftId, true);
  }

  /**
   * Own gifts whose subGiftType is not 4 publish nothing. Others publish OnShowGiftEvent once,
   * guarded by isShownOver, taking sendCount and medalInfo from the present-over event when there
   * is one, or else comboCount and no medal.
   */
  private void taskOver(GiftPlayInfo info, OnPresentGiftOverEvent presentGiftOverEvent) {
    if (info.event.uin == AppRuntime.getAccount().getUid() && info.event.subGiftType != 4) {

    } else {
        if(!info.isShownOver){
          info.isShownOver = true;
          OnShowGiftEvent event = new OnShowGiftEvent();
          event.giftId = info.event.giftid;
          event.giftType = info.event.giftType;
          event.sendCount = presentGiftOverEvent != null ? presentGiftOverEvent.sendCount : info.event.comboCount;
          event.sendNickName = info.event.uName;
          event.uin = info.event.uin;
          event.medalInfo = presentGiftOverEvent == null ? null : presentGiftOverEvent.medalInfo;
          event.subGiftType = info.event.subGiftType;
          event.playUin = info.event.playUin;
          event.playName = info.event.playName;
          if (info.event.lsTransMsg != null && !info.event.lsTransMsg.isEmpty()) {
            // The translated messages are copied into a new list for the published event.
            event.lsTransMsg = new ArrayList<>(info.event.lsTransMsg);
          }
          LogUtil.i(TAG, "task over giftid = %d,sendcount = %d", info.event.giftid, info.event.comboCount);
          NotificationCenter.defaultCenter().publish(event);
        }else{
          if(presentGiftOverEvent != null){
            LogUtil.i(TAG, "present over but shownOver giftid = %d seq = %d,sendcount = %d", presentGiftOverEvent.giftId, presentGiftOverEvent.comboSeq, presentGiftOverEvent.sendCount);
          }else{
            LogUtil.i(TAG, "present over but shownOver giftid = %d seq = %d,sendcount = %d", info.event.giftid, info.event.comboSeq, info.event.comboCount);

          }
        }

    }
  }





  /**
   * 查找未播完礼物列表中对应的元素
   * @param uin
   * @param seq
   * @return
   */
  private TimeSliceSetController.GiftPlayInfo findPlayTask(long uin, int seq) {
    PlayKey playKey = new PlayKey();
    playKey.uin = uin;
    playKey.seq = seq;
    TimeSliceSetController.GiftPlayInfo playInfo = null;
    playInfo = mGiftBroadcastEventHashMap.get(playKey);
    if (playInfo == null) {
      playInfo = mDelayClearMap.get(playKey);
    }
    return playInfo;
  }

  /**
   * 连击key
   */
  public class PlayKey {
    public long uin;
    public long seq;

    @Override
    public boolean equals(Object o) {
      if (o == null) {
        return false;
      }
      PlayKey other = (PlayKey) o;
      return seq == other.seq && uin == other.uin;
    }

    @Override
    public int hashCode() {
      // Folds each long to 32 bits by XOR of its halves, then mixes seq times 31 with uin.
      return (int) (seq ^ (seq >>> 32)) * 31 + (int) (uin ^ (uin >>> 32));
    }
  }

}
