/*
 * Client for the recharge-package backend, command 1048: subcommand 1 fetches the available
 * packages and subcommand 3 asks for the outcome of a package purchase. Both calls are
 * asynchronous and report through a listener from whichever of the timeout, error or receive
 * callbacks runs. sendGift plays the gift display locally for every gift in a package. It uses
 * GiftService's cached GiftInfo when there is one and queries otherwise. sendGiftImp then
 * publishes a SelfGiftBroadcastEvent and an OnShowGiftEvent through NotificationCenter.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.data;

import android.graphics.PointF;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.iliveRechargePackageSvr.iliveRechargePackage;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.videoroom.logic.OnShowGiftEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.List;
import java.util.Map;

public class RechargePackageFetcher {

    private static final String TAG = "RechargePackageFetcher";

    /**
     * Receives the parsed package list on success. It receives null on timeout, transport error,
     * empty or undecodable data, or a nonzero retcode, so an empty list means only that the server
     * returned no packages.
     */
    public interface IRechargePackageListener {
        void onDataCome(List<GiftPackageData> data);
    }

    /**
     * retCode is 0 on success, -1 for timeout, error or missing data, and otherwise the server's
     * code. retry_span comes from the server only on success and is 3 in every other case.
     */
    public interface IRechargeResultListener {
        void onRechargeResult(int retCode, String errmsg, int retry_span);
    }

    /**
     * liveId is sent as the request uid. With a null listener nothing is sent, since no one could
     * receive the result.
     */
    public void getRechargePackage(long liveId,
                                   long subLiveId,
                                   final IRechargePackageListener listener) {

        if (listener == null) {
            return;
        }

        iliveRechargePackage.GetRechargePackageReq req = new iliveRechargePackage.GetRechargePackageReq();
        req.uid.set(liveId);
        req.sub_roomid.set(subLiveId);
        CsTask task = new CsTask().cmd(1048).subcmd(1)
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        listener.onDataCome(null);
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        listener.onDataCome(null);
                    }
                })
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        if (data == null) {
                            LogUtil.e(TAG, "data is null");
                            listener.onDataCome(null);
                            return;
                        }

                        iliveRechargePackage.GetRechargePackageRsp rsp = new iliveRechargePackage.GetRechargePackageRsp();
                        try {
                            // A decoding failure is reported the same way as a transport failure,
                            // as null.
                            rsp.mergeFrom(data);
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.printStackTrace(e);
                            listener.onDataCome(null);
                            return;
                        }

                        // A nonzero business retcode is logged and also reported as null, so the
                        // listener cannot tell it apart from a network failure.
                        if (rsp.retcode.get() != 0) {
                            LogUtil.e(TAG, "biz error code:" + rsp.retcode.get() + " error msg:" + rsp.err_msg.get());
                            listener.onDataCome(null);
                            return;
                        }

                        // A successful reply with no packages reaches the listener as an empty
                        // list, not null.
                        List<GiftPackageData> result = GiftPackageData.parse(rsp);
                        listener.onDataCome(result);
                    }
                });
        task.send(req);
    }

    /**
     * packageData must be non-null, because its fullId and strategyId are read before sending. The
     * listener may be null: the request is still sent and each callback skips the notification.
     */
    public void getRechargeResult(long liveId, GiftPackageData packageData,
                                  final IRechargeResultListener listener) {

        iliveRechargePackage.GetRechargeResultReq req = new iliveRechargePackage.GetRechargeResultReq();
        req.uid.set(liveId);
        req.package_full_id.set(packageData.fullId);
        req.strategy_id.set(packageData.strategyId);
        CsTask task = new CsTask().cmd(1048).subcmd(3)
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if (listener != null) {
                            // Timeout, transport error and null data all report retCode -1, an
                            // empty message and a retry span of 3.
                            listener.onRechargeResult(-1, "", 3);
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (listener != null) {
                            listener.onRechargeResult(-1, "", 3);
                        }
                    }
                })
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        if (data == null) {
                            LogUtil.e(TAG, "data is null");
                            if (listener != null) {
                                listener.onRechargeResult(-1, "", 3);
                            }
                            return;
                        }

                        iliveRechargePackage.GetRechargeResultRsp rsp = new iliveRechargePackage.GetRechargeResultRsp();
                        try {
                            rsp.mergeFrom(data);
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.printStackTrace(e);
                        }

                        // A business failure forwards the server's retcode and message, but uses a
                        // retry span of 3 instead of the server's retry_span.
                        if (rsp.retcode.get() != 0) {
                            LogUtil.e(TAG, "biz error code:" + rsp.retcode.get() + " error msg:" + rsp.err_msg.get());
                            if (listener != null) {
                                listener.onRechargeResult(rsp.retcode.get(), rsp.err_msg.get(), 3);
                            }
                            return;
                        }

                        if (listener != null) {
                            // Only on retcode 0 does the server-supplied retry_span reach the
                            // listener.
                            listener.onRechargeResult(rsp.retcode.get(), rsp.err_msg.get(), rsp.retry_span.get());
                        }
                    }
                });
        task.send(req);
    }

    /**
     * Gifts are handled in list order and null entries are skipped. Cached gifts are displayed at
     * once, while uncached ones wait for a query, so their display can come after later cached
     * gifts. A query that returns no GiftInfo drops that gift without notice.
     */
    public void sendGift(final RoomContext roomContext, final GiftService giftService, GiftPackageData packageData) {
        for (GiftPackageData.Gift g : packageData.giftList) {
            if (g == null) {
                continue;
            }
            final GiftInfo giftInfo = giftService.findGiftInfo(0, g.id, false);
            if (giftInfo != null) {
                sendGiftImp(roomContext, giftService, giftInfo);
                continue;
            }

            // The anonymous listener uses roomContext and giftService, which is why both
            // parameters are final.
            giftService.queryGiftInfo(g.id, new GiftService.OnQueryGiftInfoListener() {
                        @Override
                        public void onGetGiftInfo(boolean succ, GiftInfo info) {
                            if (info != null) {
                                sendGiftImp(roomContext, giftService, info);
                            }
                        }

                        @Override
                        public void onGetAllGiftsInfo(boolean succ, Map<Integer, List<GiftInfo>> giftInfosMap, List<TabInfo> giftTabs) {

                        }
            });
        }
    }

    /**
     * Reads the current user from UserManager and the anchor from roomContext, so the room, its
     * mMineRoomeInfo and the anchor info must already be available. Every call publishes exactly
     * one broadcast event and one show-gift event, each with a count of 1.
     */
    public void sendGiftImp(final RoomContext roomContext, final GiftService giftService, GiftInfo giftInfo) {
        // 发自己的送礼广播
        SelfGiftBroadcastEvent event = new SelfGiftBroadcastEvent();
        event.mGiftBroadcastEvent.uin = (UserManager.getInstance().getUser().getUin());
        event.mGiftBroadcastEvent.uName = (UserManager.getInstance().getUser().getName());
        event.mGiftBroadcastEvent.giftid = giftInfo.id;
        event.mGiftBroadcastEvent.giftName = giftInfo.name;
        // The broadcast uses the fixed giftType 101, while showGiftEvent below uses giftInfo.type.
        event.mGiftBroadcastEvent.giftType = 101;
        event.mGiftBroadcastEvent.giftIcon = giftInfo.smallIcon;
        // The current time cast to int keeps its low 32 bits, so separate calls normally get
        // different combo sequences, each with a combo count of 1.
        event.mGiftBroadcastEvent.comboSeq = (int) System.currentTimeMillis();
        event.mGiftBroadcastEvent.comboCount = 1;
        event.mGiftBroadcastEvent.headKey = UserManager.getInstance().getUser().getHeadKey();
        event.mGiftBroadcastEvent.headUrl = UserManager.getInstance().getUser().getHeadLogo();

        event.mGiftBroadcastEvent.medalInfo = roomContext.getRoom().mMineRoomeInfo.medalInfo;
        event.mGiftBroadcastEvent.fromType = giftInfo.fromType;
        event.mGiftBroadcastEvent.benefitName = roomContext.getAnchorInfo().getName();
        event.mGiftBroadcastEvent.benefitUin = roomContext.getAnchorUin();

        // The play target is the same anchor as the beneficiary.
        event.mGiftBroadcastEvent.playName = event.mGiftBroadcastEvent.benefitName;
        event.mGiftBroadcastEvent.playUin = event.mGiftBroadcastEvent.benefitUin;

        // The array is never written, so comboPoint is always (0, 0).
        int[] point = new int[2];
        event.mGiftBroadcastEvent.comboPoint = new PointF(point[0], point[1]);
        // Records the balance returned by BalanceHelper at the moment the event is built.
        event.preCalcLeftBalance = BalanceHelper.getLeftTBalance();

        NotificationCenter.defaultCenter().publish(event);

        OnShowGiftEvent showGiftEvent = new OnShowGiftEvent();
        showGiftEvent.giftId = giftInfo.id;
        showGiftEvent.giftType = giftInfo.type;
        showGiftEvent.sendCount = 1;
        showGiftEvent.sendNickName = UserManager.getInstance().getUser().getName();

        // The show event takes the uin from AppRuntime's account, while the broadcast above takes
        // it from UserManager.
        showGiftEvent.uin = AppRuntime.getAccount().getUid();
        showGiftEvent.medalInfo = roomContext.getRoom().mMineRoomeInfo.medalInfo;

        showGiftEvent.playName = roomContext.getAnchorInfo().getName();
        showGiftEvent.playUin = roomContext.getAnchorInfo().uin;
        NotificationCenter.defaultCenter().publish(showGiftEvent);
    }
}
