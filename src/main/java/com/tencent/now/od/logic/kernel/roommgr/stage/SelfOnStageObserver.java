/*
 * Holds the current user's own stage status: a status code, seat number, timestamp, list id,
 * preview flag and separate audio and video flags. The set methods update this state and return
 * true only when something actually changed, so callers can skip duplicate notifications.
 * notifyCurrentStatus copies the status fields into another instance and calls the matching
 * callback on it. The callbacks are empty hooks for subclasses to override.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

import com.tencent.now.od.logic.waiting.SeatInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SelfOnStageObserver {

  /**
   * Holds one of the five status constants at the end of the class and starts as OFF_VIDEO_STAGE.
   */
  private int mStatus = OFF_VIDEO_STAGE;
  private long mOnStageTimestamp;

  private boolean mShowPre;
  private boolean isOnStageAudio;
  private boolean isOnStageVideo;
  private long mInviteTimeout;
  /**
   * -1 means no seat is known. notifyCurrentStatus propagates only when a seat is set or the
   * status is PREPARE_ON_STAGE.
   */
  private int mSeatNo = -1;
  private int mListId;

  public final void notifyCurrentStatus(SelfOnStageObserver newObserver) {

    //1. 没有疑似上麦。
    //2. 或者前后的麦位对象没有改变
    if (!(mStatus == PREPARE_ON_STAGE || mSeatNo != -1)) {
      return;
    }
    if (mSeatNo == newObserver.mSeatNo && mOnStageTimestamp == newObserver.mOnStageTimestamp && mStatus == newObserver.mStatus) {
      return;
    }
    // Only status, timestamp, list id, seat and preview flag are copied. The target keeps its own
    // audio and video flags and invite timeout.
    newObserver.mStatus = mStatus;
    newObserver.mOnStageTimestamp = mOnStageTimestamp;
    newObserver.mListId = mListId;
    newObserver.mSeatNo = mSeatNo;
    newObserver.mShowPre = mShowPre;
    // Example: ON_STAGE_TYPE_VIDEO on seat 3 with preview on calls onOnStageWithTypeVideo(3, true)
    // on the target.
    switch (mStatus) {
      case OFF_VIDEO_STAGE:
        newObserver.onOffVideoStage();
        break;
      case PREPARE_ON_STAGE:
        newObserver.onPrepareOnStage(mSeatNo, mListId);
        break;
      case ON_STAGE_TYPE_VIDEO:
        newObserver.onOnStageWithTypeVideo(mSeatNo, mShowPre);
        break;
      case ON_STAGE_TYPE_AUDIO:
        newObserver.onOnStageWithTypeAudio(mSeatNo);
        break;
      case OFF_STAGE_TYPE_AUDIO:
        newObserver.onOffStageWithTypeAudio(mSeatNo);
    }
  }

  public void onOffVideoStage() {

  }

  public void onPrepareOnStage(int seatNo, int type) {

  }

  public void onOnStageWithTypeVideo(int seatNo, boolean showPre) {

  }

  public void onOnStageWithTypeAudio(int seatNo) {

  }

  public void onOffStageWithTypeAudio(int seatNo) {

  }

  /**
   * status.视频下麦
   */
  boolean setOffVideoStage(int roomType) {
    if (!isSelfOnStageWithTypeVideo()) {
      return false;
    }
    // Room type 2 clears both flags and type 1 clears only video. Any other type changes the
    // status but leaves both flags set.
    if (roomType == 2) {
      isOnStageVideo = false;
      isOnStageAudio = false;
    } else if (roomType == 1){
      isOnStageVideo = false;
    }
    mStatus = OFF_VIDEO_STAGE;
    return true;
  }

  /**
   * status.音频下麦
   */
  boolean setOffAudioStage() {
    if (!isSelfOnStageWithTypeAudio()) {
      return false;
    }
    mStatus = OFF_STAGE_TYPE_AUDIO;
    isOnStageAudio = false;
    return true;
  }

  /**
   * status.疑似上麦
   */
  boolean setPrepareOnStage(long newTimestamp, int newSeatNo, int timeout, int type) {
    // Seat and timeout are stored even when the call is a duplicate and returns false.
    mSeatNo = newSeatNo;
    mInviteTimeout = timeout;
    if (mStatus == PREPARE_ON_STAGE && mOnStageTimestamp == newTimestamp && mListId == type) {
      return false;
    }
    mStatus = PREPARE_ON_STAGE;
    mOnStageTimestamp = newTimestamp;
    mListId = type;
    return true;
  }

  /**
   * status.视频上麦
   */
  boolean setOnStageTypeVideo(int roomtype, SeatInfo seatInfo, boolean liveDegraded) {
    if (isSelfOnStageWithTypeVideo() && mSeatNo == seatInfo.mSeatNo && mShowPre == seatInfo.mShowPre) {
      return false;
    }
    mStatus = ON_STAGE_TYPE_VIDEO;
    mSeatNo = seatInfo.mSeatNo;
    mShowPre = seatInfo.mShowPre;

    // For room types other than 1 and 2 the status changes but no flag is set, so a repeat call is
    // not detected as a duplicate.
    if (roomtype == 2) {
      isOnStageVideo = true;
      if (liveDegraded) {
        isOnStageAudio = true;
      }
    } else if (roomtype == 1){
      isOnStageVideo = true;
    }

    return true;
  }

  /**
   * status.音频上麦
   */
  boolean setOnStageTypeAudio(int newSeatNo) {
    if (isSelfOnStageWithTypeAudio() && mSeatNo == newSeatNo) {
      return false;
    }
    mStatus = ON_STAGE_TYPE_AUDIO;
    mSeatNo = newSeatNo;
    isOnStageAudio = true;
    return true;
  }

  boolean isSelfOnStageWithTypeVideo() {
    return isOnStageVideo;
  }

  boolean isSelfOnStageWithTypeAudio() {
    return isOnStageAudio;
  }


  @Retention(RetentionPolicy.SOURCE)
  @interface Status {
  }

  static final int OFF_VIDEO_STAGE = 1;
  static final int PREPARE_ON_STAGE = 2;
  static final int ON_STAGE_TYPE_VIDEO = 3;
  static final int ON_STAGE_TYPE_AUDIO = 4;
  static final int OFF_STAGE_TYPE_AUDIO = 5;

}
