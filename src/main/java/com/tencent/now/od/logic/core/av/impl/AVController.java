/*
 * Builds the AV engine facade around a given SDK context. It creates the user-info, video-size and
 * heartbeat helpers and exposes the ODAVRoom singleton as the current room. It mirrors that room's
 * state into its own: the constructor starts at STOPPED, room IN moves it to ROOM_ENTERED and room
 * EXITING back to STARTED. It also routes iLive SDK log output into SLF4J. Nested types hold
 * per-role stream sizes, a cached SDK context factory, a checked exception and a latch-based
 * callback for waiting on an asynchronous SDK start.
 */
package com.tencent.now.od.logic.core.av.impl;

import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.impl.AVRootViewILVBRoom;
import com.tencent.now.od.logic.common.IODState;
import com.tencent.now.od.logic.common.IODStateImpl;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.core.av.IODAV;
import com.tencent.now.od.logic.core.av.IODAVRoom;

import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AVController extends IODStateImpl implements IODAV {

  private static final Logger mLogger = LoggerFactory.getLogger(AVController.class);

  /**
   * Shared singleton room; every controller observes and returns this same instance.
   */
  private final ODAVRoom mODAVRoom = ODAVRoom.getInstance();
  private final AVContext mAVContext;

  private AVRootViewILVBRoom.UserInfoProvider mUserInfoProvider;
  private final ODVideoSizeConfigProvider mODVideoSizeConfigProvider;
  private final ODAVHeartBeatMonitor mODAVHeartBeatMonitor;

  /**
   * Other room states, such as OUT, ENTERING or DISCONNECT, leave the controller state unchanged.
   */
  private final IODState.IODStateObserver mAVRoomObserver = new IODState.IODStateObserver() {
    @Override
    public void onStateChange(IODState src, int state, int oldState, int param) {
      if (state == IODAVRoom.OD_AV_ROOM_IN) {
        setState(IODAV.ODAV_ROOM_ENTERED);
      } else if (state == IODAVRoom.OD_AV_ROOM_EXITING) {
        setState(IODAV.ODAV_STARTED);
      }
    }
  };

  public AVController(AVContext context, String sSigKey) {

    setState(IODAV.ODAV_STOPPED);

    mAVContext = context;
    mUserInfoProvider = new ODUserInfoProvider();
    mODVideoSizeConfigProvider = new ODVideoSizeConfigProvider();
    mODAVHeartBeatMonitor = new ODAVHeartBeatMonitor();

    // The field above keeps the observer strongly reachable for this controller's lifetime, which
    // a weak-reference registration relies on.
    mODAVRoom.getObManager().addObserverHoldByWeakReference(mAVRoomObserver);

    ILiveLog.setiLiveLogListener(new ILiveLog.ILiveLogListener() {
      @Override
      public void onLogV(String tag, String msg) {
        Logger logger = LoggerFactory.getLogger(tag);
        if (logger.isTraceEnabled()) {
          logger.trace(msg);
        }
      }

      @Override
      public void onLogD(String tag, String msg) {
        Logger logger = LoggerFactory.getLogger(tag);
        if (logger.isDebugEnabled()) {
          logger.debug(msg);
        }
      }

      @Override
      public void onLogI(String tag, String msg) {
        Logger logger = LoggerFactory.getLogger(tag);
        if (logger.isInfoEnabled()) {
          logger.info(msg);
        }
      }

      @Override
      public void onLogW(String tag, String msg) {
        Logger logger = LoggerFactory.getLogger(tag);
        if (logger.isWarnEnabled()) {
          logger.warn(msg);
        }
      }

      @Override
      public void onLogE(String tag, String msg) {
        Logger logger = LoggerFactory.getLogger(tag);
        if (logger.isErrorEnabled()) {
          logger.error(msg);
        }
      }
    });
  }

  @Override
  public IODAVRoom getCurrentAVRoom() {
    return mODAVRoom;
  }

  @Override
  public AVContext getAVContext() {
    return mAVContext;
  }

  @Override
  public AVRootViewILVBRoom.UserInfoProvider getUserInfoProvider() {
    return mUserInfoProvider;
  }

  @Override
  public ODVideoSizeConfigProvider getODVideoSizeConfigProvider() {
    return mODVideoSizeConfigProvider;
  }

  @Override
  public ODAVHeartBeatMonitor getODHeartBeatMonitor() {
    return mODAVHeartBeatMonitor;
  }

  public enum AVRole {

    /**
     * Enum constants are process-wide singletons, so setSize changes the size for every user of
     * that role; width and height are 0 until set.
     */
    biggest, midbiggest, bigger, small, smallest192144, audience;
    private int width;
    private int height;

    public void setSize(int width, int height) {
      this.width = width;
      this.height = height;
      if (mLogger.isDebugEnabled()) {
        mLogger.debug(name() + "设置了流控分辨率为 width==" + width + " height==" + height);
      }
    }

    public int getWidth() {
      return width;
    }

    public int getHeight() {
      return height;
    }
  }

  static class AVSDKContextHelper {
    static AVContext contextHolder;

    static AVContext getAVContextInstance() {
      // A null from createInstance keeps the previously cached context, so the result is null only
      // if no call has succeeded yet.
      AVContext context = AVContext.createInstance(ODCommon.getContext());
      if (context != null) {
        contextHolder = context;
      }
      return contextHolder;
    }
  }

  public static final class AVControllerException extends Exception {

    public AVControllerException(String msg) {
      super(msg);
    }

    public AVControllerException(String msg, Throwable throwable) {
      super(msg, throwable);
    }
  }

  class AVSDKStartCallBack implements AVCallback {

    /**
     * Stays Integer.MIN_VALUE until onComplete runs, marking that no result has arrived.
     */
    int mResult = Integer.MIN_VALUE;
    CountDownLatch mCountDownLatch;

    public AVSDKStartCallBack(CountDownLatch countDownLatch) {
      mCountDownLatch = countDownLatch;
    }

    @Override
    public void onComplete(int result, String s) {
      mResult = result;
      // The result is written before countDown, so a thread returning from await on this latch
      // sees it.
      mCountDownLatch.countDown();
    }
  }
}
