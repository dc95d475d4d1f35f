package com.tencent.now.app.mainpage.giftpackage.model;

/**
 * Description: 新手礼包
 *
 */

public class GiftState
{
  // 未领取新手礼包
  public static final int STATE_NOT_GET = 0;

  // 可获得新手礼包
  public static final int STATE_CAN_GET = 1;

  // 已领取
  public static final int STATE_GOT = 2;

  // 错误状态
  public static final int STATE_ERROR = 3;
}
