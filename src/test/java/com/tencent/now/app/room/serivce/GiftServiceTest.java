package com.tencent.now.app.room.serivce;

import android.app.Application;

import com.tencent.av_plugin_afwrapper.ipc.NowIPCProxyImpl;
import com.tencent.common_interface.INowAVActivityProxy;
import com.tencent.common_interface.INowAVProxy;
import com.tencent.common_interface.INowAVStatProxy;
import com.tencent.common_interface.INowIPCProxy;
import com.tencent.common_interface.INowPlayerProxy;
import com.tencent.common_interface.IPushBizToAV;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.falco.TestFalco;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.now.app.AppRuntime;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import backend.Backend;

import static org.junit.Assert.assertEquals;

/** Sending a paid gift in an entered room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftServiceTest {
    private static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    private static final String GIVE = "NowLoveSvcOnlineProxy.0x4006_0x1";

    private static RoomContext enterRoom(int roomId) {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        NowBizPluginProxyManager.getInstance().setNowAVProxy(new INowAVProxy() {
            public INowAVActivityProxy getAvActivityProxy() { return null; }
            public INowAVStatProxy getNowAVPluginStatProxy() { return null; }
            public INowIPCProxy getIPCProxy() { return NowIPCProxyImpl.mInstance; }
            public INowPlayerProxy getNowPlayerProxy() { return null; }
            public IPushBizToAV getPushBizToAV() {
                return new IPushBizToAV() {
                    public void onEnterRoom(int roomType, int result) { }
                    public void onLogin(int retCode, String retMsg) { }
                    public void onFirstVideoFrame(boolean isSmoothSwitchRoom) { }
                };
            }
            public void setAppLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) { }
        }, 0);
        pbenterroom.EnterRoomRsp rsp = new pbenterroom.EnterRoomRsp();
        rsp.room_info.roomid.set(roomId);
        rsp.room_info.subroomid.set(roomId);
        Backend.answerBody(ENTER, rsp.toByteArray());
        RoomInitArgs args = new RoomInitArgs();
        args.roomId = roomId;
        AppRuntime.getComponent(RoomCenter.class).openOrSwitchRoom(args, false, 0);
        TestFalco.idle();
        return AppRuntime.getComponent(RoomCenter.class).getRoomContext();
    }

    @Test
    public void sendingAGiftSendsGivePayGiftWithItsIdAndCount() throws Exception {
        RoomContext room = enterRoom(4321);
        GiftService gifts = new GiftService();
        gifts.init(room);
        gifts.onCreate();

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
}
