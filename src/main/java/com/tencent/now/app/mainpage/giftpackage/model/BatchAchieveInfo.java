/*
 * Plain data holder pairing an id and state with a list of SubGiftCount entries.
 */
package com.tencent.now.app.mainpage.giftpackage.model;

import java.util.List;

/**
 * Description: 批量新手礼包信息
 */

public class BatchAchieveInfo {

  public int mId;

  // 需要赠送的礼包列表
  public List<SubGiftCount> mList;

  public int mState;
}
