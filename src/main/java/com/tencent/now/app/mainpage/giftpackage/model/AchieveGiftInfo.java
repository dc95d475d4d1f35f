package com.tencent.now.app.mainpage.giftpackage.model;

/**
 * Description: 可领取的礼包信息
 */

public class AchieveGiftInfo
{
  // gift id
  private int mId;

  // 这份礼包的领取时间范围
  private long mAchieveTime;

  // gift status
  private int mState;

  /**
   * Argument order is state, id, time, not the field order; swapping the two ints still compiles.
   */
  public AchieveGiftInfo(int state, int id, long achieveTime) {
    mState = state;
    mId = id;
    mAchieveTime = achieveTime;
  }

  public int getState()
  {
    return mState;
  }

  public int getId()
  {
    return mId;
  }

  /**
   * Get the achieved time of this gift
   */
  public long getAchieveTime()
  {
    return mAchieveTime;
  }
}
