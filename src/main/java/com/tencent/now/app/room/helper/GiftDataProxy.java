/*
 * Declares the gift and balance operations a room uses: balance lookup, gift catalog and
 * repository queries, several ways of presenting a gift, and free gifts. Callers holding this
 * interface need no GiftService reference. GiftDataHelper's implementation forwards gift calls to
 * GiftService and balance calls to BalanceHelper.
 */
package com.tencent.now.app.room.helper;

import android.graphics.Point;

import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;

import java.util.List;

public interface GiftDataProxy {

  // balance
  boolean queryTBalance();

  int getLeftBalance();

  // gift
  void queryAllGifts(long nBizType, int nAppType, int nPriceFilter,
      GiftService.OnQueryGiftInfoListener listener);

  void queryRepositoryGifts(long nBizType, int nAppType,
      GiftService.OnQueryRepositoryGiftsListener listener);

  List<GiftInfo> getOneTypeGiftsList(int nType);

  /**
   * In the implementation shown, bQueryIfNotFound is handed to GiftService.findGiftInfo unchanged.
   */
  GiftInfo findGiftInfo(int nType, long uGiftId, boolean bQueryIfNotFound);

  /**
   * Results arrive through the listener, not through a return value.
   */
  void queryGiftInfo(long giftId, GiftService.OnQueryGiftInfoListener listener);

  // present gift
  boolean presentHonorableGift(long uGiftID, long presenter, long roomId, long recver,
      MedalInfo medalInfo, int nType, int nGiftNumInDb, String strRecverList, int uClass,
      long uCurUserBalance, List<pbpaygiftsvr.TransparentMsg> transparentMsgList);

  boolean presentComboGift(long uGiftID, long presenter, long roomId, long recver,
      long uComboConfigId, int nGiftNumInDb, int nCosts, MedalInfo medalInfo, int uClass, int nComb,
      String strRecverList, int randomSeqId, long uCurUserBalance,
      List<pbpaygiftsvr.TransparentMsg> transparentMsgList);

  boolean presentCustomizedGift(long uGiftID, long presenter, long roomId, long recver,
      MedalInfo medalInfo, List<Point> points, int uClass, int uCurUserBalance,
      String strRecverList, int randomSeqId, long uCurUserFreeEMoney,
      List<pbpaygiftsvr.TransparentMsg> transparentMsgList);

  /**
   * Unlike the other present calls, this one returns void, so no success flag comes back.
   */
  void presentGiftOver(long presenter, long recver, long roomId, long uGiftId, long uComboConfigId,
      long uComboSeq, MedalInfo medalInfo, int uClass, int nComb, long uCurUserBalance,
      List<pbpaygiftsvr.TransparentMsg> transparentMsgList);

  //free
  boolean queryFreeGifts(long uViewedUin, long uShowId);

  boolean presentFreeGift(long uViewerId, long uAnchorId, long mCurSelectFreeGiftId,
      int uCurFreeGiftCount);
}
