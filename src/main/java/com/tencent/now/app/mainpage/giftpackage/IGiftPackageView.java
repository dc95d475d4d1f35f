/*
 * Receives the two request outcomes from the gift-package flow: the loaded gift list, and the
 * result of checking a gift claim.
 */
package com.tencent.now.app.mainpage.giftpackage;

import com.tencent.now.app.mainpage.giftpackage.model.GiftInfo;
import com.tencent.now.app.mainpage.giftpackage.model.GiftResult;
import com.tencent.now.app.mainpage.giftpackage.model.ReqResult;

import java.util.List;

public interface IGiftPackageView
{
  void onGetGiftListFinish(ReqResult result, List<GiftInfo> giftInfos);
  void onCheckGetGiftFinish(ReqResult result, GiftResult giftResult, List<Integer> mList);
}
