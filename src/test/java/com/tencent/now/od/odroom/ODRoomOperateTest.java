package com.tencent.now.od.odroom;

import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.jungle.videohub.proto.nano.GetEssentialDatingInfoRsp;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.od.ui.R;
import com.tencent.pbtdian.pbtdian;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import proto.auction.AuctionInfo;
import proto.auction.AuctionInfoRsp;
import proto.auction.VipBidReq;
import proto.auction.VipBidRsp;

import static com.tencent.now.od.odroom.ODRoomTestRuntime.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bottom bar of a dating room and what hangs on it: auction, lucky draw, love danmaku, gifts to a seat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODRoomOperateTest {
    private static final String AUCTION_INFO = "NowLoveSvcOnlineProxy.0x5566_0x1";
    private static final String VIP_BID = "NowLoveSvcOnlineProxy.0x5566_0x3";
    private static final String BALANCE = "NowLoveSvcOnlineProxy.0x401_0x1";
    private static final int ROOM = 4343;

    /** The dating game with the signed-in user on VIP seat 1. */
    private static GetEssentialDatingInfoRsp selfOnSeat() {
        GetEssentialDatingInfoRsp detail = datingWithGuest();
        detail.essentialDatingInfo.vipUsers[0].uid = TestRuntime.SELF;
        return detail;
    }

    /** A VIP on a seat sees the running auction of the server's answer (13801), bids one step and the bid (13803) goes out. */
    @Test
    public void aVipBidsOnTheRunningAuction() throws Exception {
        signIn();
        answerProfile(TestRuntime.SELF, "me", 1);
        answerRoom(ROOM, 0, selfOnSeat());
        AuctionInfo running = new AuctionInfo();
        running.theme = "a song";
        running.state = 1;
        running.startPrice = 100;
        running.priceStep = 10;
        running.auctionSeq = 1;
        running.startTime = System.currentTimeMillis() / 1000;
        running.priceTime = 60;
        AuctionInfoRsp info = new AuctionInfoRsp();
        info.auctionInfo = running;
        Backend.answerBody(AUCTION_INFO, com.google.protobuf.nano.MessageNano.toByteArray(info));
        pbtdian.GetBalanceRsp balance = new pbtdian.GetBalanceRsp();
        balance.balance.set(500);
        balance.user_id.set(ByteStringMicro.copyFromUtf8("10001"));
        Backend.answerBody(BALANCE, balance.toByteArray());
        Backend.answerBody(VIP_BID, com.google.protobuf.nano.MessageNano.toByteArray(new VipBidRsp()));

        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        View decor = room.get().findViewById(R.id.ll_auction_decor);
        assertEquals(View.VISIBLE, decor.getVisibility());
        assertEquals("a song", ((TextView) decor.findViewById(R.id.tv_theme)).getText().toString());

        decor.findViewById(R.id.tv_add_price).performClick();
        PopupWindow popup = shadowOf(room.get().getApplication()).getLatestPopupWindow();
        assertEquals("110", ((TextView) popup.getContentView().findViewById(R.id.price)).getText().toString());
        popup.getContentView().findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.tencent.qui.R.id.dialogRightBtn).performClick();
        idle(100);

        assertEquals(110, sent(VIP_BID, 0, new VipBidReq()).price);
        assertEquals(ROOM, sent(VIP_BID, 0, new VipBidReq()).roomId);
        leave(room);
    }
}
