/*
 * Describes one item inside a gift package; HScrollAdapter shows it as "name × count" on the line
 * chosen by mType.
 */
package com.tencent.now.app.mainpage.giftpackage.model;

public class SubGiftInfo
{

  // 礼物类型，礼包或金币，见SubGiftType
  public int mType;

  // 礼物数量
  public int mCount;

  // 礼物名称
  public String mName;

  // 礼物对应的id
  public int mId;

  // 领取明细
  public String mDesc;

  // 礼包图标
  public String mIconUrl;

  public SubGiftInfo() {
  }

  public SubGiftInfo(int type, int count, String name) {
    mType = type;
    mCount = count;
    mName = name;
  }
}
