/*
 * Mutable holder for one gift package: name, two icon URLs, id, state and its sub-gift list.
 */
package com.tencent.now.app.mainpage.giftpackage.model;

import java.util.ArrayList;
import java.util.List;

public class GiftInfo
{

  public String mGiftName;

  public String mIconUrl;

  // 礼物id
  public int mId;

  // 礼物状态
  public int mGiftState;

  /**
   * Starts as an empty list, so callers can iterate it without a null check.
   */
  public List<SubGiftInfo> mGiftSubInfos = new ArrayList<SubGiftInfo>();

  public String mIconUrlGet;

  public GiftInfo() {
  }

  public GiftInfo(String name, String iconUrl, int state) {
    mGiftName = name;
    mIconUrl = iconUrl;
    mGiftState = state;
  }


}
