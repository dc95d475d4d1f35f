/*
 * Tracks whether each watched uid is currently producing sound and tells that uid's listeners when
 * this flips. start schedules RefreshTask every 100 ms on a single background thread. Each tick
 * hops to the main looper, does nothing unless the current room's state is 2, and for each uid
 * with a listener list compares getDynamicVolume above 0 against the cached status, updating the
 * cache and notifying only on change. Registration reports the cached status right away, and uids
 * not yet seen read as false.
 */
package com.tencent.now.od.logic.core.av.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ODMicActiveStateManager implements MicActiveStateListenerRegister {
  private final static Logger mLogger = LoggerFactory.getLogger(ODMicActiveStateManager.class);

  /** 读取麦克风上麦中状态的更新周期 单位: 毫秒 */
  private static final long REFRESH_PERIOD = 100L;

  /**
   * One thread for the object's lifetime; stop cancels the task but leaves the executor running,
   * so start can be called again.
   */
  private final ScheduledExecutorService mScheduledExecutorService =
    Executors.newSingleThreadScheduledExecutor();
  private ScheduledFuture<?> mRefreshTask;
  /**
   * Notifications from polling are delivered on the main thread through this handler.
   */
  private final Handler mUiHandler = new Handler(Looper.getMainLooper());

  /**
   * Listener lists keyed by uid; the keys also decide which uids are polled.
   */
  private LongSparseArray<List<OnMicActiveStageChangeListener>> mListeners = new LongSparseArray<>();
  /**
   * Last seen status per uid; missing entries read as false.
   */
  private LongSparseArray<Boolean> mMicStatus = new LongSparseArray<>();

  public void start() {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("start");
    }
    // Cancelling the previous task first keeps at most one schedule active after repeated start
    // calls; cancel(false) lets a run already in progress finish.
    if (mRefreshTask != null) {
      mRefreshTask.cancel(false);
    }
    mRefreshTask = mScheduledExecutorService
      .scheduleAtFixedRate(new RefreshTask(), 0, REFRESH_PERIOD, TimeUnit.MILLISECONDS);
  }

  public void stop() {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("stop");
    }
    if (mRefreshTask != null) {
      mRefreshTask.cancel(false);
    }
  }

  @Override
  public void registerListener(long uid, OnMicActiveStageChangeListener listener) {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("\u76d1\u542cuid=={} listener=={}", uid, listener.hashCode());
    }
    List<OnMicActiveStageChangeListener> listeners = mListeners.get(uid);
    if (listeners == null) {
      listeners = new LinkedList<>();
      mListeners.put(uid, listeners);
    }

    listeners.add(listener);

    // A new listener gets the cached value at once, which is false if the uid has not been polled
    // yet.
    listener.onMicActiveStageChange(uid, mMicStatus.get(uid, false));
  }

  @Override
  public void unregisterListener(long uid, OnMicActiveStageChangeListener listener) {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("\u4e0d\u518d\u76d1\u542cuid=={} listener=={}", uid, listener.hashCode());
    }
    List<OnMicActiveStageChangeListener> listeners = mListeners.get(uid);
    if (listeners != null) {
      listeners.remove(listener);
      // The cached status is dropped only when the last listener leaves, but the empty list stays
      // in mListeners, so that uid is still polled.
      if (listeners.isEmpty()) {
        mMicStatus.remove(uid);
      }
    }
  }

  @Override
  public boolean getMicActiveStage(long uid) {
    return mMicStatus.get(uid, false);
  }

  void notifyMicStageChange(long uid, boolean on) {
    List<OnMicActiveStageChangeListener> list = mListeners.get(uid);
    if (list != null) {
      for (OnMicActiveStageChangeListener listener : list) {
        listener.onMicActiveStageChange(uid, on);
      }
    }
  }

  void clearListeners() {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("\u6e05\u7a7a\u76d1\u542c\u5668");
    }
    // Replaces the map instead of clearing it, so statuses already stored in mMicStatus are kept.
    mListeners = new LongSparseArray<>();
  }

  class RefreshTask implements Runnable {
    @Override
    public void run() {
      // The background tick only posts; the room check, volume reads and callbacks all run on the
      // main thread.
      mUiHandler.post(new Runnable() {
        @Override
        public void run() {
          IODRoom room = ODRoom.getIODRoom();
          if (room.getState() != 2) {
            return;
          }
          for (int i = 0; i < mListeners.size(); i++) {
            long uid = mListeners.keyAt(i);
            long dynamicVolume = ILiveRoomManager.getInstance().getDynamicVolume(uid);
            boolean micEnable = isMicEnable(dynamicVolume);
            // Example: a uid cached as false whose volume reads 5 becomes true and is notified
            // once, and later positive reads cause no callback until the volume returns to 0.
            if (micEnable != mMicStatus.get(uid, false)) {
              if (mLogger.isDebugEnabled()) {
                mLogger.debug("\u901a\u77e5uid=={}\u7684\u662f\u5426\u6709\u97f3\u91cf\u72b6\u6001\u53d8\u4e3a{}", uid, micEnable);
              }
              mMicStatus.put(uid, micEnable);
              notifyMicStageChange(uid, micEnable);
            }
          }
        }
      });
    }

    /**
     * 当前麦克风是否有音量.
     */
    private boolean isMicEnable(long volume) {
      return volume > 0;
    }
  }
}
