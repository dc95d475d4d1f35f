/*
 * Checks two GiftService paths in a room entered through RoomEntry: the request presentGift sends,
 * and the result queryAllGifts reports when the gift list answer carries a non-zero result.
 * Requests are read back from Backend by command name and unwrapped from the ForwardReq busi_buf.
 * Canned answers are registered with Backend.answerBody before the call that needs them, and
 * TestFalco.idle runs queued work before each check.
 */
package com.tencent.now.app.room.serivce;

import android.app.Application;

import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.pbgiftinfo.pbgiftinfo;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;
import com.tencent.now.app.videoroom.logic.RoomContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** Sending a paid gift in an entered room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftServiceTest {
    private static final String GIVE = "NowLoveSvcOnlineProxy.0x4006_0x1";
    private static final String GIFTS = "NowLoveSvcOnlineProxy.0x4008_0x77";

    @Test
    public void sendingAGiftSendsGivePayGiftWithItsIdAndCount() throws Exception {
        RoomContext room = RoomEntry.enterRoom(4321);
        GiftService gifts = new GiftService();
        gifts.init(room);
        gifts.onCreate();

        // Of the many arguments, the test checks that 7, 3, 20002 and 4321 reach gift_id,
        // gift_num, uin and room_id; the rest are zeros, nulls and the name "anchor".
        gifts.presentGift(101, 20002L, 4321, 4321, 7, 3, 0, 0, null, null, 0, 0, "anchor", 0, 0, null);
        TestFalco.idle();

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(GIVE).get(0).bytes);
        pbpaygiftsvr.GivePayGiftReq req = new pbpaygiftsvr.GivePayGiftReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(7, req.gift_id.get());
        assertEquals(3, req.gift_num.get());
        assertEquals(20002L, req.uin.get());
        assertEquals(4321, req.room_id.get());
    }

    @Test
    public void aRefusedGiftListIsReportedOnceAsAFailure() {
        RoomContext room = RoomEntry.enterRoom(4321);
        GiftService gifts = new GiftService();
        gifts.init(room);
        gifts.onCreate();
        // The answer is set before the query so the reply to GIFTS is this one, with retsult 1.
        pbgiftinfo.PersonGiftListNewRsp rsp = new pbgiftinfo.PersonGiftListNewRsp();
        rsp.retsult.set(1);
        Backend.answerBody(GIFTS, rsp.toByteArray());
        final List<Boolean> results = new ArrayList<>();

        gifts.queryAllGifts(20002L, 0, 0, new GiftService.OnQueryGiftInfoListener() {
            public void onGetAllGiftsInfo(boolean ok, Map<Integer, List<GiftInfo>> map, List<TabInfo> tabs) {
                results.add(ok);
            }

            // Left empty: only the all-gifts callback is checked here.
            public void onGetGiftInfo(boolean ok, GiftInfo info) {
            }
        });
        TestFalco.idle();

        // Exactly one callback with ok false; a second report would show as "[false, false]".
        assertEquals("[false]", results.toString());
    }
}
