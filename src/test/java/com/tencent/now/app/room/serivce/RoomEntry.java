/*
 * Gives each service test a RoomContext for an entered room. It starts the test runtime and
 * installs an AV proxy whose IPC proxy is the in-process NowIPCProxyImpl and whose other parts are
 * null or empty. It then queues an EnterRoomRsp for the enter command, opens the room through
 * RoomCenter, and runs queued work with TestFalco.idle. The answer is registered before
 * openOrSwitchRoom, so the enter request it sends finds it.
 */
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
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The room the service tests start in: the app signed in, the host link in-process, the room entered. */
final class RoomEntry {
    private static final String ENTER = "NowLoveSvcOnlineProxy.0x4027_0x1";

    private RoomEntry() {
    }

    static RoomContext enterRoom(int roomId) {
        TestRuntime.start(RuntimeEnvironment.getApplication());
        NowBizPluginProxyManager.getInstance().setNowAVProxy(new INowAVProxy() {
            public INowAVActivityProxy getAvActivityProxy() { return null; }
            public INowAVStatProxy getNowAVPluginStatProxy() { return null; }
            public INowIPCProxy getIPCProxy() { return NowIPCProxyImpl.mInstance; }
            public INowPlayerProxy getNowPlayerProxy() { return null; }
            // Returns a new listener that ignores every callback, unlike RoomCenterTest's, which
            // records onEnterRoom.
            public IPushBizToAV getPushBizToAV() {
                return new IPushBizToAV() {
                    public void onEnterRoom(int roomType, int result) { }
                    public void onLogin(int retCode, String retMsg) { }
                    public void onFirstVideoFrame(boolean isSmoothSwitchRoom) { }
                };
            }
            public void setAppLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) { }
        }, 0);
        // Only the room id and subroom id are set, both to roomId; result is left unset.
        pbenterroom.EnterRoomRsp rsp = new pbenterroom.EnterRoomRsp();
        rsp.room_info.roomid.set(roomId);
        rsp.room_info.subroomid.set(roomId);
        Backend.answerBody(ENTER, rsp.toByteArray());
        RoomInitArgs args = new RoomInitArgs();
        args.roomId = roomId;
        AppRuntime.getComponent(RoomCenter.class).openOrSwitchRoom(args, false, 0);
        TestFalco.idle();
        // Read after idle, so this is the context of the room just opened.
        return AppRuntime.getComponent(RoomCenter.class).getRoomContext();
    }
}
