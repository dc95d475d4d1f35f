/*
 * Holds what is shown after claiming a gift: image URLs, counts and display strings for the gift
 * part and the gold part, plus the claimed-message text; the full constructor only copies its
 * seven arguments into the public fields.
 */
package com.tencent.now.app.mainpage.giftpackage.model;

public class GiftResult
{
  // 礼物url
  public String mGiftUrl;
  // 金币url
  public String mGoldUrl;

  // 礼物数量
  public int mGiftCount;
  // 金币数量
  public int mGoldCount;

  // 领取礼物名称，形如“新用户联合礼包×1”
  public String mGiftName;
  // 金币显示，形如金币x100
  public String mGoldName;

  // 满足条件下，已领取提示文案语
  // 形如，练好手法，订更多、骗更多、赚更多
  public String mGiftResultWording;

  public GiftResult() {
  }

  public GiftResult(String giftUrl, String goldUrl, int giftCount, int goldCount,
      String giftName, String goldName, String wording) {
    mGiftUrl = giftUrl;
    mGoldUrl = goldUrl;
    mGiftCount = giftCount;
    mGoldCount = goldCount;
    mGiftName = giftName;
    mGoldName = goldName;
    mGiftResultWording = wording;
  }
}
