/*
 * Drives RoomCenter through entering and leaving a room, with a canned Backend answer for the
 * enter command and a record of every request sent. Before each test, signIn starts the runtime
 * and installs an AV proxy whose push-to-AV side is screen. results therefore collects both the
 * observer's enter code and the code screen receives. openRoom subscribes an observer logging
 * enter, exit and type mismatches, then opens the room and runs queued work, and body() decodes a
 * recorded request from its ForwardReq wrapper. One test follows a successful entry through
 * heartbeat and leave; the other follows a refused entry.
 */
package com.tencent.now.app.roommgr;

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
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.component.room.protocol.pbexit_heart_list_room.pbexit_heart_list_room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Entering and leaving a live room through the room manager, the server being the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomCenterTest {
    private static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";
    private static final String LEAVE = "NowLoveSvcOnlineProxy.0x7500_0x2";
    private static final String HEARTBEAT = "NowLoveSvcOnlineProxy.0x7500_0x4";

    /**
     * Shared by the observer and screen, so its order shows who heard first: in both tests the
     * observer, then screen.
     */
    private final List<String> results = new ArrayList<>();
    /** The room screen's side: what the room business tells it. */
    private final IPushBizToAV screen = new IPushBizToAV() {
        public void onEnterRoom(int roomType, int result) { results.add("screen " + result); }
        public void onLogin(int retCode, String retMsg) { }
        public void onFirstVideoFrame(boolean isSmoothSwitchRoom) { }
    };

    @Before
    public void signIn() {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        // As the room screen does: the room's host link is the app's own (in-process) one.
        NowBizPluginProxyManager.getInstance().setNowAVProxy(new INowAVProxy() {
            public INowAVActivityProxy getAvActivityProxy() { return null; }
            public INowAVStatProxy getNowAVPluginStatProxy() { return null; }
            public INowIPCProxy getIPCProxy() { return NowIPCProxyImpl.mInstance; }
            public INowPlayerProxy getNowPlayerProxy() { return null; }
            public IPushBizToAV getPushBizToAV() { return screen; }
            public void setAppLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) { }
        }, 0);
    }

    private RoomCenter openRoom(long roomId) {
        RoomCenter center = AppRuntime.getComponent(RoomCenter.class);
        center.subcribeRoomResult(new IRoomResultObserver() {
            public void onEnterRoom(int err, String subErr, String msg, String info) {
                results.add("enter " + err);
            }

            public void onExitRoom() {
                results.add("exit");
            }

            public void onRoomTypeNotMatch(String srcTnow, int roomType, long id, String listName) {
                results.add("type " + roomType);
            }
        });
        RoomInitArgs args = new RoomInitArgs();
        args.roomId = roomId;
        center.openOrSwitchRoom(args, false, 0);
        TestFalco.idle();
        return center;
    }

    /**
     * index picks which recorded request of cmd to decode; msg is filled in place and returned, so
     * the caller can read a field from it at once.
     */
    private static <T extends com.tencent.mobileqq.pb.MessageMicro<T>> T body(String cmd, int index, T msg) throws Exception {
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(cmd).get(index).bytes);
        msg.mergeFrom(forward.busi_buf.get().toByteArray());
        return msg;
    }

    @Test
    public void enterShowsTheAnchorKeepsAHeartbeatAndLeaveTellsTheServer() throws Exception {
        pbenterroom.EnterRoomRsp rsp = new pbenterroom.EnterRoomRsp();
        rsp.result.set(0);
        rsp.room_info.roomid.set(4321);
        rsp.room_info.subroomid.set(4321);
        rsp.anchor_info.userid.set(20002);
        rsp.anchor_info.name.set("anchor");
        // Registered before openRoom, so the enter request is answered with result 0 and the
        // anchor 20002 "anchor".
        Backend.answerBody(ENTER, rsp.toByteArray());

        RoomCenter center = openRoom(4321);

        // The request itself carried room id 4321.
        assertEquals(4321, body(ENTER, 0, new pbenterroom.EnterRoomReq()).roomId.get());
        assertEquals("[enter 0, screen 0]", results.toString());
        // Status 2 after a successful entry, against 0 after leaving and 3 after the refusal
        // below.
        assertEquals(2, center.getRoomStatus());
        assertEquals("anchor", center.getRoomContext().mRoomContextNew.mAnchorInfo.name);
        assertEquals(20002L, center.getRoomContext().mRoomContextNew.mAnchorInfo.uin);
        // Heartbeats are not sent at once, so this polls up to 50 times, 20 ms apart (about one
        // second in all), runs queued work each time, and stops at the first recorded heartbeat.
        for (int i = 0; i < 50 && Backend.requests(HEARTBEAT).isEmpty(); i++) {
            Thread.sleep(20);
            TestFalco.idle();
        }
        assertTrue("heartbeat while inside", !Backend.requests(HEARTBEAT).isEmpty());

        // Idle after exitRoom lets the leave request be sent before it is decoded.
        center.exitRoom(true, 0);
        TestFalco.idle();
        assertEquals(4321, body(LEAVE, 0, new pbexit_heart_list_room.LeaveLiveRoomReq()).roomid.get());
        assertEquals(0, center.getRoomStatus());
    }

    @Test
    public void refusedEntryIsReportedAndLetsTheUserTryAgain() {
        pbenterroom.EnterRoomRsp rsp = new pbenterroom.EnterRoomRsp();
        // Result 104 from the server; the code both sides report below is 1000108, not 104.
        rsp.result.set(104);
        Backend.answerBody(ENTER, rsp.toByteArray());

        RoomCenter center = openRoom(4321);

        assertEquals("[enter 1000108, screen 1000108]", results.toString());
        // Status 3 rather than 0 after the refusal, and no heartbeat was sent.
        assertEquals(3, center.getRoomStatus());
        assertTrue(Backend.requests(HEARTBEAT).isEmpty());
    }
}
