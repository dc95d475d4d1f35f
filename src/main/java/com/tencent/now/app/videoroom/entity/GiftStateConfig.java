/*
 * Holds gift-dialog state: launch values read from a Bundle, plus giver, player, room type and
 * message data set later through setters. getTopHeight and the validity checks derive their
 * answers from these fields, so they reflect only the setters that have already run.
 */
package com.tencent.now.app.videoroom.entity;

import android.os.Bundle;

import com.tencent.pbpaygiftsvr.pbpaygiftsvr;

import java.util.ArrayList;
import java.util.List;

public class GiftStateConfig
{
  /**
   * Not final; any id at or below zero counts as invalid, not just this value.
   */
  public static long INVALID_ID = -1L;
  public int mFrom = -1;
  public boolean isTopicQuestionShow = false;
  public boolean isLinking = false;
  public boolean isUinLimited = false;
  public int mLinkBizId;
  private final int DEFALUT_GIFT_HEIGHT_TOP_COP_LINK_MIC = 30;
  private final int DEFALUT_GIFT_HEIGHT_TOP_DATING = 30;
  private final int DEFALUT_GIFT_HEIGHT_OFFLINE_SONG = 60;
  private String mGiveGiftUserName;
  private long mGiveGiftUserUin = INVALID_ID;
  private long mPlayGiftUserUin = INVALID_ID;
  private String mPlayGiftUserName;
  private List<pbpaygiftsvr.TransparentMsg> lsTransMsg;
  private int roomType;

  public GiftStateConfig(Bundle bundle)
  {
    // A null bundle keeps mFrom at -1; a bundle without the key gives 0. Neither equals 1, so
    // neither counts as link-mic.
    if (bundle != null)
    {
      this.mFrom = bundle.getInt("gift_dialog_launch_from", 0);
      this.mLinkBizId = bundle.getInt("link_mic_biz_id");
      this.isTopicQuestionShow = bundle.getBoolean("link_mic_topic_question_show", false);
    }
  }

  public void setmGiveGiftUserName(String mGiveGiftUserName)
  {
    this.mGiveGiftUserName = mGiveGiftUserName;
  }

  public void setmGiveGiftUserUin(long mGiveGiftUserUin)
  {
    this.mGiveGiftUserUin = mGiveGiftUserUin;
  }

  public void setPlayGiftUserUin(long mPlayGiftUserUin)
  {
    this.mPlayGiftUserUin = mPlayGiftUserUin;
  }

  public long getPlayGiftUserUin()
  {
    return this.mPlayGiftUserUin;
  }

  public void setPlayGiftUserName(String mPlayGiftUserName)
  {
    this.mPlayGiftUserName = mPlayGiftUserName;
  }

  public String getPlayGiftUserName()
  {
    return this.mPlayGiftUserName;
  }

  public void setListTransMsg(List<pbpaygiftsvr.TransparentMsg> list)
  {
    // Copies the list, so later changes to the caller's list do not show here; a null list throws.
    this.lsTransMsg = new ArrayList(list);
  }

  public List<pbpaygiftsvr.TransparentMsg> getListTransMsg()
  {
    return this.lsTransMsg;
  }

  public void setRoomType(int roomType)
  {
    this.roomType = roomType;
  }

  public String getmGiveGiftUserName()
  {
    return this.mGiveGiftUserName;
  }

  public long getmGiveGiftUserUin()
  {
    return this.mGiveGiftUserUin;
  }

  public int getRoomType()
  {
    return this.roomType;
  }

  /**
   * Room type is checked first: type 6001 returns 60 even when launched from link-mic; otherwise
   * link-mic origin gives 30, else 0.
   */
  public int getTopHeight()
  {
    if (getRoomType() == 6001)
      return this.DEFALUT_GIFT_HEIGHT_OFFLINE_SONG;
    if (getRoomType() == 10001)
      return this.DEFALUT_GIFT_HEIGHT_TOP_DATING;
    if (isFromLinkMic())
      return this.DEFALUT_GIFT_HEIGHT_TOP_COP_LINK_MIC;
    return 0;
  }

  /**
   * True only for a positive giver uin; the default -1 and 0 both fail.
   */
  public boolean isValidReceiverGiftUser()
  {
    return !isInvalidID(this.mGiveGiftUserUin);
  }

  public boolean isFromLinkMic()
  {
    return this.mFrom == 1;
  }

  public static boolean isInvalidID(long id)
  {
    return id <= 0L;
  }
}
