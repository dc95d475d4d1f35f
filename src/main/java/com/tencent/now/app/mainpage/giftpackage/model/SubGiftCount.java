/*
 * Pairs a SubGiftInfo with a type and count for batch grants.
 */
package com.tencent.now.app.mainpage.giftpackage.model;

public class SubGiftCount
{

  // 礼物配置
  public SubGiftInfo mGiftSubInfo;
  // 礼物类型，礼包或金币，见SubGiftType
  public int mType;
  // 礼物数量
  public int mCount;
}
