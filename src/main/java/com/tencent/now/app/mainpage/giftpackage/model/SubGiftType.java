/*
 * Distinct type codes that HScrollAdapter matches against SubGiftInfo.mType to choose a label.
 */
package com.tencent.now.app.mainpage.giftpackage.model;

public class SubGiftType
{
  // 赠送礼物类型
  public static final int TYPE_NEW_GIFT = 0x1;
  // 赠送金币类型
  public static final int TYPE_GOLD = 0x2;
}
