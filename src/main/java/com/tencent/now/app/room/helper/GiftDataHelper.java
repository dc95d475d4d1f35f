/*
 * Adapts a GiftService to the GiftDataProxy interface. The proxy is an anonymous implementation
 * held in a field. It answers the two balance calls through BalanceHelper's static methods and
 * forwards every gift query and present call unchanged to the GiftService given to the
 * constructor. Callers get the proxy from getDataHelper(). The proxy reads mGiftService at call
 * time, so whatever the field holds when a call is made is the service used.
 */
package com.tencent.now.app.room.helper;

import android.graphics.Point;

import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;

import java.util.List;

public class GiftDataHelper {

  /**
   * Package-visible and non-final; the proxy reads it on each call, so reassigning it redirects
   * all later forwarded calls.
   */
  GiftService mGiftService;
  /**
   * Created with the helper, so getDataHelper() returns the same instance every time.
   */
  GiftDataProxy mGiftDataProxy = new GiftDataProxy() {
    @Override
    public boolean queryTBalance() {
      // Balance calls go to BalanceHelper and do not use mGiftService.
      return BalanceHelper.queryTBalance();
    }

    @Override
    public int getLeftBalance() {
      return BalanceHelper.getLeftTBalance();
    }

    @Override
    public void queryAllGifts(long nBizType, int nAppType, int nPriceFilter,
        GiftService.OnQueryGiftInfoListener listener) {
      // With no service, the query is skipped and the listener is never called back.
      if (mGiftService != null) {
        mGiftService.queryAllGifts(nBizType, nAppType, nPriceFilter, listener);
      }
    }

    @Override
    public void queryRepositoryGifts(long nBizType, int nAppType,
        GiftService.OnQueryRepositoryGiftsListener listener) {
      mGiftService.queryRepositoryGifts(nBizType, nAppType, listener);
    }

    @Override
    public List<GiftInfo> getOneTypeGiftsList(int nType) {
      return mGiftService.getOneTypeGiftsList(nType);
    }

    @Override
    public GiftInfo findGiftInfo(int nType, long uGiftId, boolean bQueryIfNotFound) {
      return mGiftService.findGiftInfo(nType, uGiftId, bQueryIfNotFound);
    }

    @Override
    public void queryGiftInfo(long giftId, GiftService.OnQueryGiftInfoListener listener) {
      mGiftService.queryGiftInfo(giftId, listener);
    }

    @Override
    public boolean presentHonorableGift(long uGiftID, long presenter, long roomId, long recver,
        MedalInfo medalInfo, int nType, int nGiftNumInDb, String strRecverList, int uClass,
        long uCurUserBalance, List<pbpaygiftsvr.TransparentMsg> transparentMsgList) {
      // Each present method returns GiftService's boolean as is, and the arguments keep their
      // order, so this call must be kept in step with GiftService's signature when either one
      // changes.
      return mGiftService
          .presentHonorableGift(uGiftID, presenter, roomId, recver, medalInfo, nType, nGiftNumInDb,
              strRecverList, uClass, uCurUserBalance, transparentMsgList);
    }

    @Override
    public boolean presentComboGift(long uGiftID, long presenter, long roomId, long recver,
        long uComboConfigId, int nGiftNumInDb, int nCosts, MedalInfo medalInfo, int uClass,
        int nComb, String strRecverList, int randomSeqId, long uCurUserBalance,
        List<pbpaygiftsvr.TransparentMsg> transparentMsgList) {
      return mGiftService
          .presentComboGift(uGiftID, presenter, roomId, recver, uComboConfigId, nGiftNumInDb,
              nCosts,
              medalInfo, uClass, nComb, strRecverList, randomSeqId, uCurUserBalance,
              transparentMsgList);
    }

    @Override
    public boolean presentCustomizedGift(long uGiftID, long presenter, long roomId, long recver,
        MedalInfo medalInfo, List<Point> points, int uClass, int uCurUserBalance,
        String strRecverList, int randomSeqId, long uCurUserFreeEMoney,
        List<pbpaygiftsvr.TransparentMsg> transparentMsgList) {
      // Here uCurUserBalance is an int, unlike the long balance taken by the other present calls,
      // and it is forwarded as given.
      return mGiftService
          .presentCustomizedGift(uGiftID, presenter, roomId, recver, medalInfo, points, uClass,
              uCurUserBalance, strRecverList, randomSeqId, uCurUserFreeEMoney,
              transparentMsgList);
    }

    @Override
    public void presentGiftOver(long presenter, long recver, long roomId, long uGiftId,
        long uComboConfigId, long uComboSeq, MedalInfo medalInfo, int uClass, int nComb,
        long uCurUserBalance, List<pbpaygiftsvr.TransparentMsg> transparentMsgList) {
      // presentGiftOver returns nothing, so the result of the forwarded call is not reported back.
      mGiftService
          .presentGiftOver(presenter, recver, roomId, uGiftId, uComboConfigId, uComboSeq,
              medalInfo, uClass, nComb, uCurUserBalance, transparentMsgList);
    }

    @Override
    public boolean queryFreeGifts(long uViewedUin, long uShowId) {
      return mGiftService.queryFreeGifts(uViewedUin, uShowId);
    }

    @Override
    public boolean presentFreeGift(long uViewerId, long uAnchorId, long mCurSelectFreeGiftId,
        int uCurFreeGiftCount) {
      return mGiftService.presentFreeGift(uViewerId, uAnchorId, mCurSelectFreeGiftId,
          uCurFreeGiftCount);
    }
  };

  public GiftDataHelper(GiftService service) {
    mGiftService = service;
  }

  public GiftDataProxy getDataHelper() {
    return mGiftDataProxy;
  }
}
