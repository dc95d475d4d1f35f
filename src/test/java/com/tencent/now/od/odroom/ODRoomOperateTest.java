package com.tencent.now.od.odroom;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.config.CommonConfigDataProto;
import com.tencent.danmaku.DanMuView;
import com.tencent.jungle.videohub.proto.nano.GetEssentialDatingInfoRsp;
import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GetSeqInfoRsp;
import com.tencent.jungle.videohub.proto.nano.RoomStageInfo;
import com.tencent.jungle.videohub.proto.nano.SeatInfo;
import com.tencent.jungle.videohub.proto.nano.SeqInfo;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.now.od.ui.fragment.LuckyDrawFragment;
import com.tencent.proto.NobilityDanmakuProto;
import com.tencent.tauth.Tencent;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.od.ui.R;
import com.tencent.platform_msg_push.NobilityPushMsg;
import com.tencent.pbtdian.pbtdian;
import com.tencent.now.app.TestRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import proto.auction.AuctionBasicInfoPush;
import proto.auction.AuctionBid;
import proto.auction.AuctionInfo;
import proto.auction.AuctionInfoRsp;
import proto.auction.VipBidReq;
import proto.auction.TopBidder;
import proto.auction.VipBidRsp;

import static com.tencent.now.od.odroom.ODRoomTestRuntime.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom bar of a dating room and what hangs on it: auction, lucky draw, love danmaku, gifts to a seat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.airbnb.lottie")
public class ODRoomOperateTest {
    private static final String AUCTION_INFO = "NowLoveSvcOnlineProxy.0x5566_0x1";
    private static final String VIP_BID = "NowLoveSvcOnlineProxy.0x5566_0x3";
    private static final String BALANCE = "NowLoveSvcOnlineProxy.0x401_0x1";
    private static final String LUCKY_DRAW_CONFIG = "NowLoveSvcOnlineProxy.0x5104_0x2";
    private static final String NOBLE_GIFT = "NowLoveSvcOnlineProxy.0x5400_0x2";
    private static final int ROOM = 4343;

    /** The dating game with the signed-in user on VIP seat 1. */
    private static GetEssentialDatingInfoRsp selfOnSeat() {
        GetEssentialDatingInfoRsp detail = datingWithGuest();
        detail.essentialDatingInfo.vipUsers[0].uid = TestRuntime.SELF;
        return detail;
    }

    /** A VIP with this balance on a seat, in the running auction of the server's answer (13801), bids one step (rules agreed). */
    private static ActivityController<RoomActivity> bidOneStep(int balance, long auctionSeq) throws Exception {
        signIn();
        answerProfile(TestRuntime.SELF, "me", 1);
        answerRoom(ROOM, 0, selfOnSeat());
        AuctionInfoRsp info = new AuctionInfoRsp();
        info.auctionInfo = auction(auctionSeq, 1, 1);
        Backend.answerBody(AUCTION_INFO, MessageNano.toByteArray(info));
        answerBalance(balance);
        Backend.answerBody(VIP_BID, MessageNano.toByteArray(new VipBidRsp()));

        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        View decor = room.get().findViewById(R.id.ll_auction_decor);
        assertEquals(View.VISIBLE, decor.getVisibility());
        assertEquals("a song", ((TextView) decor.findViewById(R.id.tv_theme)).getText().toString());

        decor.findViewById(R.id.tv_add_price).performClick();
        PopupWindow popup = shadowOf(room.get().getApplication()).getLatestPopupWindow();
        assertEquals("110", ((TextView) popup.getContentView().findViewById(R.id.price)).getText().toString());
        idle(100);
        View recharge = popup.getContentView().findViewById(R.id.recharge);
        assertTrue(TestRuntime.isSeen(recharge));
        // The +100 chip raises the bid ten steps, the +10 chip one step.
        TextView tenSteps = popup.getContentView().findViewById(R.id.tenTimeTextView);
        assertEquals("+100", tenSteps.getText().toString());
        assertTrue(TestRuntime.isSeen(tenSteps));
        popup.getContentView().findViewById(R.id.addTenTime).performClick();
        assertEquals("200", ((TextView) popup.getContentView().findViewById(R.id.price)).getText().toString());
        popup.getContentView().findViewById(R.id.addOneTime).performClick();
        assertEquals("110", ((TextView) popup.getContentView().findViewById(R.id.price)).getText().toString());
        popup.getContentView().findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.tencent.qui.R.id.dialogRightBtn).performClick();
        idle(100);
        return room;
    }

    /** A VIP on a seat sees the running auction of the server's answer (13801), bids one step and the bid (13803) goes out. */
    @Test
    public void aVipBidsOnTheRunningAuction() throws Exception {
        ActivityController<RoomActivity> room = bidOneStep(500, 11);

        assertEquals(110, sent(VIP_BID, 0, new VipBidReq()).price);
        assertEquals(ROOM, sent(VIP_BID, 0, new VipBidReq()).roomId);
        leave(room);
    }

    /** A viewer's 更多 on the running auction shows it: its theme and, until someone bids, 暂无出价; a bid (push 10944) then lists the bidder. */
    @Test
    public void aViewerSeesTheRunningAuctionFromMore() throws Exception {
        signIn();
        answerProfile(TestRuntime.SELF, "me", 1);
        answerRoom(ROOM, 0, datingWithGuest());
        AuctionInfoRsp info = new AuctionInfoRsp();
        info.auctionInfo = auction(15, 1, 1);
        Backend.answerBody(AUCTION_INFO, MessageNano.toByteArray(info));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        room.get().findViewById(R.id.more).performClick();
        idle(100);
        View page = ((android.app.DialogFragment) room.get().getFragmentManager().findFragmentByTag("anchor_auction_dialog"))
                .getView().findViewById(R.id.vp_anchor_auction);
        View theme = TestRuntime.withText(page, "a song");
        assertTrue(theme.isShown() && theme.getHeight() > 0);
        View empty = page.findViewById(R.id.tv_empty_tip);
        assertTrue(empty.isShown() && empty.getHeight() > 0);

        pushOwnBid(15);
        idle(100);
        assertTrue(!empty.isShown());
        View bidder = page.findViewById(R.id.rv_current_auction);
        assertTrue(bidder.isShown() && bidder.getHeight() > 0);
        // The bidder's row reads in one line: rank, avatar, nick, price.
        View price = TestRuntime.withText(bidder, "110");
        View rank = ((View) price.getParent()).findViewById(R.id.tv_rank);
        assertTrue(price.isShown() && rank.isShown() && rank.getTop() < price.getBottom());
        leave(room);
    }

    /** The server's auction push (10944): the auction of this seq runs with the user's own bid of 110. */
    private static void pushOwnBid(long auctionSeq) {
        AuctionBasicInfoPush bid = new AuctionBasicInfoPush();
        bid.roomId = ROOM;
        bid.auctionInfo = auction(auctionSeq, 1, 2);
        AuctionBid mine = new AuctionBid();
        mine.uid = TestRuntime.SELF;
        mine.price = 110;
        bid.auctionInfo.bids = new AuctionBid[]{mine};
        push(ROOM, 10944, bid);
    }

    /** A bid above the balance is not sent: the VIP is told the balance is short and offered a recharge. */
    @Test
    public void aBidAboveTheBalanceIsNotSent() throws Exception {
        ActivityController<RoomActivity> room = bidOneStep(50, 14);

        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(com.tencent.qui.R.id.dialogText);
        assertEquals("账户余额不足，无法参与竞拍", message.getText().toString());
        assertTrue(Backend.requests(VIP_BID).isEmpty());
        ShadowDialog.getLatestDialog().dismiss();
        leave(room);
    }

    /** The server's auction push (10944) ends the running auction with a deal: the countdown goes and the deal price shows. */
    @Test
    public void anAuctionEndPushShowsTheDeal() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        AuctionInfoRsp info = new AuctionInfoRsp();
        info.auctionInfo = auction(12, 1, 1);
        Backend.answerBody(AUCTION_INFO, MessageNano.toByteArray(info));
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        View countDown = room.get().findViewById(R.id.tv_countdown_time);
        assertEquals(View.VISIBLE, countDown.getVisibility());

        AuctionBasicInfoPush end = new AuctionBasicInfoPush();
        end.roomId = ROOM;
        end.auctionInfo = auction(12, 2, 2);
        end.auctionInfo.topBidder = new TopBidder();
        end.auctionInfo.topBidder.uid = 777;
        end.auctionInfo.topBidder.price = 150;
        end.auctionInfo.curPrice = 150;
        push(ROOM, 10944, end);
        idle(100);

        assertEquals(View.GONE, countDown.getVisibility());
        assertEquals("150", ((TextView) room.get().findViewById(R.id.curPrice)).getText().toString());
        leave(room);
    }

    /** A VIP who has bid in the running auction (push 10944) may neither send gifts nor draw until it ends. */
    @Test
    public void aBiddingVipHasNoGiftButtonUntilTheAuctionEnds() throws Exception {
        signIn();
        answerProfile(TestRuntime.SELF, "me", 1);
        answerRoom(ROOM, 0, selfOnSeat());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        View gift = room.get().findViewById(R.id.btn_gift);
        assertEquals(View.VISIBLE, gift.getVisibility());

        pushOwnBid(13);
        assertEquals(View.GONE, gift.getVisibility());

        AuctionBasicInfoPush end = new AuctionBasicInfoPush();
        end.roomId = ROOM;
        end.auctionInfo = auction(13, 3, 3);
        push(ROOM, 10944, end);
        assertEquals(View.VISIBLE, gift.getVisibility());
        leave(room);
    }

    /** An auction (its own sequence number: the app keeps the last one it saw across rooms) in this state (1 running, 2 dealt, 3 passed), started now, 60 s long. */
    private static AuctionInfo auction(long auctionSeq, int state, long basicInfoSeq) {
        AuctionInfo info = new AuctionInfo();
        info.theme = "a song";
        info.state = state;
        info.startPrice = 100;
        info.priceStep = 10;
        info.auctionSeq = auctionSeq;
        info.basicInfoSeq = basicInfoSeq;
        info.startTime = System.currentTimeMillis() / 1000;
        info.priceTime = 60;
        return info;
    }

    /** The server's config (20740/2) shows the lucky draw entry; tapping it opens the draw page for this room. */
    @Test
    public void theLuckyDrawEntryOpensTheDrawPage() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        CommonConfigDataProto.FlagBuffer config = new CommonConfigDataProto.FlagBuffer();
        config.indexId.set(15251);
        config.buffer.set(ByteStringMicro.copyFromUtf8("[{\"name\":\"draw_icon\",\"show\":true,\"jump_url\":\"https://draw.example/index.html?\"}]"));
        CommonConfigDataProto.CommFlagBufferRsp answer = new CommonConfigDataProto.CommFlagBufferRsp();
        answer.datas.add(config);
        Backend.answerBody(LUCKY_DRAW_CONFIG, answer.toByteArray());

        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);
        View entry = room.get().findViewById(R.id.luckyDrawIconLayout);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        idle(100);

        LuckyDrawFragment page = (LuckyDrawFragment) room.get().getFragmentManager().findFragmentByTag("LuckyDrawFragment");
        assertTrue(page.getArguments().getString("argKey_Url").startsWith("https://draw.example/index.html?anchor_id="));
        assertTrue(page.getArguments().getString("argKey_Url").contains("roomId=" + ROOM));
        page.dismiss();
        leave(room);
    }

    /** The server's love danmaku broadcast (room push 12) from another user runs across the room's danmaku view. */
    @Test
    public void aLoveDanmakuPushRunsAcrossTheRoom() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        NobilityDanmakuProto.BroadCastMsg love = new NobilityDanmakuProto.BroadCastMsg();
        love.uid.set(777);
        love.danmaku_type.set(1);
        love.level.set(3);
        love.message.set("you sing well");
        love.icon_url.set("http://p.example/777");
        LiveRoom.push(12, love.toByteArray(), ROOM);

        DanMuView danmaku = room.get().findViewById(com.tencent.now.od.now_room.R.id.dnobility_anmaku_container);
        // The avatar loads on the image loader's own thread before the item is added.
        waitFor(() -> !danmaku.getModels().isEmpty());
        assertEquals(1, danmaku.getModels().size());
        assertEquals("you sing well", danmaku.getModels().get(0).text);
        leave(room);
    }

    /** The server's activity notice (room push 102) of text alone slides its banner in with the text. */
    @Test
    public void aTextOnlyActivityNoticeShowsItsBanner() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        com.tencent.jungle.videohub.proto.nano.Element text = new com.tencent.jungle.videohub.proto.nano.Element();
        text.type = 0;
        text.elText = new com.tencent.jungle.videohub.proto.nano.ElText();
        text.elText.text = "party at nine";
        com.tencent.jungle.videohub.proto.nano.SystemNotification notice = new com.tencent.jungle.videohub.proto.nano.SystemNotification();
        notice.showSec = 3;
        notice.elments = new com.tencent.jungle.videohub.proto.nano.Element[]{text};
        LiveRoom.push(102, MessageNano.toByteArray(notice), ROOM);
        idle(100);

        View banner = room.get().findViewById(com.tencent.now.od.now_room.R.id.notification_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("party at nine", ((TextView) room.get().findViewById(com.tencent.now.od.now_room.R.id.notification_text)).getText().toString());
        leave(room);
    }

    /**
     * Two noble notices of the server (room push 68) scroll across the room in turn: a tap on the first asks for its gift
     * (21504/2), the refusal closes its dialog, the second scrolls in and a tap on it asks for the second's gift.
     */
    @Test
    public void twoNobleNoticesScrollInTurn() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        LiveRoom.push(68, nobleNotice("auth-1", "Alice"), ROOM);
        LiveRoom.push(68, nobleNotice("auth-2", "Bob"), ROOM);

        View marquee = room.get().findViewById(com.tencent.room.R.id.hsvl_mtv);
        assertTrue(marquee.isShown());
        marquee.performClick();
        idle(100);
        marquee.performClick();
        idle(100);
        assertEquals("auth-1", LiveRoom.request(NOBLE_GIFT, 0, new NobilityPushMsg.MsgClickGiftGetReq()).message_auth.get());
        assertEquals("auth-2", LiveRoom.request(NOBLE_GIFT, 1, new NobilityPushMsg.MsgClickGiftGetReq()).message_auth.get());
        leave(room);
    }

    /** A tap on a noble notice opens the flower dialog: it shows the flowers the server granted (21504/2), and its 关闭 closes it. */
    @Test
    public void aTapOnANobleNoticeShowsTheFlowersAndCloseClosesIt() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        NobilityPushMsg.MsgClickGiftGetRsp granted = new NobilityPushMsg.MsgClickGiftGetRsp();
        granted.result.set(0);
        granted.gift_num.set(3);
        Backend.answerBody(NOBLE_GIFT, granted.toByteArray());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        LiveRoom.push(68, nobleNotice("auth-1", "Alice"), ROOM);
        room.get().findViewById(com.tencent.room.R.id.hsvl_mtv).performClick();
        idle(100);

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView flowers = dialog.findViewById(com.tencent.room.R.id.dnf_flower);
        assertEquals("获得3朵贵族鲜花", flowers.getText().toString());
        assertTrue(TestRuntime.isSeen(flowers));
        TextView close = dialog.findViewById(com.tencent.room.R.id.defg_close_iv);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        idle(100);
        assertTrue(!dialog.isShowing());
        leave(room);
    }

    /** A noble notice as room push 68 carries it: the old push header (two ints, a short, a byte), the body's length, the body. */
    private static byte[] nobleNotice(String auth, String name) {
        NobilityPushMsg.MsgConcreteContent notice = new NobilityPushMsg.MsgConcreteContent();
        notice.message_auth.set(auth);
        notice.user_name.set(name);
        notice.srv_type.set(10);
        byte[] body = notice.toByteArray();
        return java.nio.ByteBuffer.allocate(13 + body.length).putInt(0).putInt(0).putShort((short) 68).put((byte) 0)
                .putShort((short) body.length).put(body).array();
    }

    /** A viewer opens the mini card of the guest on seat 1 and taps its gift button: the room's gift panel opens for the guest, paid to the host. */
    @Test
    public void theMiniCardsGiftButtonOpensTheGiftPanelForTheSeatedGuest() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        answerHost(ROOM, 888);
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        android.app.Fragment card = openMiniCard(room, 1);
        View gift = TestRuntime.withText(card.getView(), room.get().getString(R.string.biz_od_ui_gift));
        ((View) gift.getParent()).performClick();
        idle(100);

        android.app.DialogFragment panel = (android.app.DialogFragment) room.get().getFragmentManager().findFragmentByTag("gift_dialog");
        assertEquals(777L, panel.getArguments().getLong("give_gift_play_user_uin"));
        assertEquals(888L, panel.getArguments().getLong("give_gift_user_uin"));
        panel.dismiss();
        leave(room);
    }

    /** With no host on the stage the gift from the mini card is refused with a tip, and no gift panel opens. */
    @Test
    public void withoutAHostNoGiftPanelOpens() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        android.app.Fragment card = openMiniCard(room, 1);
        ((View) TestRuntime.withText(card.getView(), room.get().getString(R.string.biz_od_ui_gift)).getParent()).performClick();
        idle(100);

        assertTrue(TestRuntime.withText(ShadowToast.getLatestToast().getView(), "没有主持人无法送礼") != null);
        assertTrue(room.get().getFragmentManager().findFragmentByTag("gift_dialog") == null);
        leave(room);
    }

    /** The bottom bar's share button shares the dating room's link (room and game) to QQ through the room's share dialog. */
    @Test
    public void theShareButtonSharesTheRoomLinkToQq() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        room.get().findViewById(R.id.btn_share).performClick();
        idle(100);
        android.app.DialogFragment dialog = (android.app.DialogFragment) room.get().getFragmentManager().findFragmentByTag("od_share_fragment");
        dialog.getDialog().getWindow().getDecorView().findViewById(com.tencent.room.R.id.share_qq_btn).performClick();
        shadowOf(ThreadCenter.getHandler(ThreadCenter.DEFAULT_LOGIC_THREAD).getLooper()).idle();
        idle(100);

        ShadowActivity.IntentForResult toQq = shadowOf(room.get()).getNextStartedActivityForResult();
        while (toQq.intent.getPackage() == null) {
            toQq = shadowOf(room.get()).getNextStartedActivityForResult();
        }
        assertTrue(toQq.intent.getStringExtra("targetUrl").contains("roomid=" + ROOM + "&odgameid=0"));
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
        leave(room);
    }

    /** The bottom bar's private message button opens the message list over the room. */
    @Test
    public void thePrivateMessageButtonOpensTheMessageList() throws Exception {
        signIn();
        answerRoom(ROOM, 0, datingWithGuest());
        ActivityController<RoomActivity> room = enterFromPartyTab(ROOM);

        room.get().findViewById(R.id.btn_private_chat).performClick();
        idle(100);

        android.support.v4.app.DialogFragment messages =
                (android.support.v4.app.DialogFragment) room.get().getSupportFragmentManager().findFragmentByTag("MessageFragment");
        assertTrue(messages.isAdded());
        messages.dismiss();
        leave(room);
    }

    private static void answerBalance(int coins) {
        pbtdian.GetBalanceRsp balance = new pbtdian.GetBalanceRsp();
        balance.balance.set(coins);
        balance.user_id.set(ByteStringMicro.copyFromUtf8(String.valueOf(TestRuntime.SELF)));
        Backend.answerBody(BALANCE, balance.toByteArray());
    }

    /** The stage's seq info (10107) with this host on the first seat. */
    private static void answerHost(int roomId, long host) {
        SeatInfo seat = new SeatInfo();
        seat.uid = host;
        RoomStageInfo stageInfo = new RoomStageInfo();
        stageInfo.seatList = new SeatInfo[]{seat};
        GetSeqInfoRsp stage = new GetSeqInfoRsp();
        stage.seqInfo = new SeqInfo();
        stage.seqInfo.type = 1;
        stage.seqInfo.id = roomId;
        stage.seqInfo.seq = 1;
        stage.seqInfo.data = MessageNano.toByteArray(stageInfo);
        Backend.answerBody(STAGE, MessageNano.toByteArray(stage));
    }
}
