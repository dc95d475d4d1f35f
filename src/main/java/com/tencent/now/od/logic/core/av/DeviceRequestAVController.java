/*
 * Combines four device signals (an incoming call, perform mode, the user's opt-out, being inside
 * an AV room) into two flags, video disabled and audio disabled. Each flag is pushed to
 * ILiveRoomManager only when it changes. Each public setter ignores a repeated value, stores the
 * new one and recomputes through refreshSetting. refreshSetting then goes through setVideoDisabled
 * and setAudioDisabled. All state lives in one eagerly created instance shared through
 * getInstance.
 */
package com.tencent.now.od.logic.core.av;

import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 终端策略，防止误导致音视频的，根据一些设备行为信号，屏蔽音视频的使用；
 */
public class DeviceRequestAVController {

  private static final Logger mLogger = LoggerFactory.getLogger(DeviceRequestAVController.class);

  /**
   * Created when the class loads, so getInstance never returns null.
   */
  private static DeviceRequestAVController sInstance = new DeviceRequestAVController();

  public static DeviceRequestAVController getInstance() {
    return sInstance;
  }

  // 正在来电，电话或视频中
  private boolean isCalling = false;
  // 是否在演出模式当中
  private boolean isInPerformMode = false;
  // 用户操作的不希望使用音视频功能
  private boolean isUserSetDisable = false;
  // 判断是否在AV房间
  private boolean isInAvRoom = false;

  // 算当前设置的
  private boolean videoDisabled = false;
  /**
   * Like videoDisabled above, this is the last value pushed to ILiveRoomManager, compared against
   * so the same value is not pushed again.
   */
  private boolean audioDisabled = false;

  // 来电的时候点亮
  public void setCalling(boolean isCalling) {
    // Equal values return early, so refreshSetting and the SDK calls only run on a real change;
    // the other setters follow the same rule.
    if (this.isCalling != isCalling) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("setCalling {}->{}", this.isCalling, isCalling);
      }
      this.isCalling = isCalling;
      refreshSetting();
    }
  }

  // 演出开始的时候点亮
  public void setInPerformMode(boolean isInPerformMode) {
    if (this.isInPerformMode != isInPerformMode) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("setInPerformMode {}->{}", this.isInPerformMode, isInPerformMode);
      }
      this.isInPerformMode = isInPerformMode;
      refreshSetting();
    }
  }

  // 用户设定点亮
  public void setUserSetDisable(boolean isUserSetDisable) {
    if (this.isUserSetDisable != isUserSetDisable) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("setUserSetDisable {}->{}", this.isUserSetDisable, isUserSetDisable);
      }
      this.isUserSetDisable = isUserSetDisable;
      refreshSetting();
    }
  }

  // 进入AV房间才生效
  public void setInAVRoom(boolean isInAvRoom) {
    // Entering the room triggers a refresh that applies signals recorded earlier while outside it.
    if (this.isInAvRoom != isInAvRoom) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("setInAVRoom {}->{}", this.isInAvRoom, isInAvRoom);
      }
      this.isInAvRoom = isInAvRoom;
      refreshSetting();
    }
  }

  private void refreshSetting() {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("refreshSetting isCalling=={} isInPerformMode=={} isUserSetDisable=={} "
          , isCalling, isInPerformMode, isUserSetDisable);
    }
    // Outside an AV room nothing is recomputed, so flags pushed earlier stay in effect until the
    // next refresh inside a room.
    if (isInAvRoom) {
      // A call outranks every other signal: both directions are blocked whatever the perform mode
      // or user setting.
      if (isCalling) {
        // local audio and video request will be block
        setVideoDisabled(true);
        setAudioDisabled(true);
      } else {
        // 演出模式情况下
        // disable video by user
        // enable audio (you need to close it if necessary)
        if (isInPerformMode) {
          // The user opt-out only matters here: with perform mode on and the user disabled, video
          // becomes true and audio false; with perform mode off, the same opt-out leaves video
          // enabled.
          setVideoDisabled(isUserSetDisable);
          setAudioDisabled(false);
        } else {
          // 恢复正常情况下
          setVideoDisabled(false);
          setAudioDisabled(false);
        }
      }
    }
  }


  private void setVideoDisabled(boolean videoDisabled) {
    if (this.videoDisabled != videoDisabled) {
      if (mLogger.isInfoEnabled()) {
        mLogger.info("setVideoDisabled {}->{} isCalling=={} isInPerformMode=={} isUserSetDisable=={} isInAvRoom=={}"
            , this.videoDisabled, videoDisabled, isCalling, isInPerformMode, isUserSetDisable, isInAvRoom);
      }
      this.videoDisabled = videoDisabled;
      ILiveRoomManager instance = ILiveRoomManager.getInstance();
      if (instance != null) {
        instance.setDeviceUserWontAllowRequestVideo(videoDisabled);
      }
    }
  }

  private void setAudioDisabled(boolean audioDisabled) {
    if (this.audioDisabled != audioDisabled) {
      if (mLogger.isInfoEnabled()) {
        mLogger.info("setAudioDisabled {}->{} isCalling=={} isInPerformMode=={} isUserSetDisable=={} isInAvRoom=={}"
            , this.audioDisabled, audioDisabled, isCalling, isInPerformMode, isUserSetDisable, isInAvRoom);
      }
      this.audioDisabled = audioDisabled;
      ILiveRoomManager instance = ILiveRoomManager.getInstance();
      if (instance != null) {
        instance.setDeviceUserWontAllowRequestAudio(audioDisabled);
      }
    }
  }

  /**
   * Reflects only the stored opt-out, not whether video is currently disabled.
   */
  public boolean isUserSetDisable() {
    return isUserSetDisable;
  }

}
