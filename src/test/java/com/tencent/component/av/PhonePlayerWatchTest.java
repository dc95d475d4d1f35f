package com.tencent.component.av;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.common_interface.INowAVActivityProxy;
import com.tencent.common_interface.INowAVProxy;
import com.tencent.common_interface.INowAVStatProxy;
import com.tencent.common_interface.INowIPCProxy;
import com.tencent.common_interface.INowPlayerProxy;
import com.tencent.common_interface.IPlayerObserver;
import com.tencent.common_interface.IPushBizToAV;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.inner.AVInfo;
import com.tencent.component.interfaces.room.inner.AnchorInfoNew;
import com.tencent.component.interfaces.room.inner.RoomNew;
import com.tencent.component.interfaces.room.inner.RoomUserNew;
import com.tencent.mediasdk.common.render.GLRenderView;
import com.tencent.mediasdk.opensdkrtmp.RtmpPlayer;
import com.tencent.now.app.avmgr.DefaultPlayerListener;
import com.tencent.now.framework.component.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watch: the room's watch player (Component type 0, as LivePlayerCenter takes it) plays the RTMP
 * URL of the room context on the native player stand-in; frames reach the render view, the first
 * rendered frame reaches the room's listener, and closing releases the stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhonePlayerWatchTest {

    /** The AV plugin side as the room sees it before any stream was loaded. */
    private static final INowPlayerProxy PLAYER_PROXY = new INowPlayerProxy() {
        public FrameLayout getVideoView() { return null; }
        public void setVideoView(FrameLayout v) { }
        public ImageView getRoomCoverView() { return null; }
        public void setRoomCoverView(ImageView v) { }
        public int getVideoWidth() { return 0; }
        public int getVideoHeight() { return 0; }
        public boolean isLoadedAV() { return false; }
        public void unInitBySwitchRoom() { }
        public void registerPlayerObserver(IPlayerObserver o) { }
    };

    private static final INowAVProxy AV_PROXY = new INowAVProxy() {
        public INowAVActivityProxy getAvActivityProxy() { return null; }
        public INowAVStatProxy getNowAVPluginStatProxy() { return null; }
        public INowIPCProxy getIPCProxy() { return null; }
        public INowPlayerProxy getNowPlayerProxy() { return PLAYER_PROXY; }
        public IPushBizToAV getPushBizToAV() { return null; }
        public void setAppLifecycleCallbacks(Application.ActivityLifecycleCallbacks c) { }
    };

    private static final Channel CHANNEL = new Channel() {
        public void resetStatus() { }
        public void setChannelId(int id) { }
        public void send(int cmd, int subCmd, byte[] data, OnChannel onChannel) { }
        public void send(String method, byte[] data, OnChannel onChannel) { }
        public void addPushReceiver(PushReceiver r) { }
        public void removePushReceiver(PushReceiver r) { }
        public void setOnChannelEvent(OnChannelEvent e) { }
    };

    @Test
    public void theRoomStreamPlaysFramesReachTheViewAndCloseReleasesIt() {
        Application app = RuntimeEnvironment.getApplication();
        ThreadCenter.init();
        com.tencent.component.core.runtime.RuntimeCenter.init(app);
        com.tencent.av_plugin_afwrapper.AppRuntime.setContext(app);
        NowBizPluginProxyManager.getInstance().setNowAVProxy(AV_PROXY, 1);
        final List<String> heard = new ArrayList<>();
        FrameLayout container = new FrameLayout(app);

        AVPlayer player = Component.getPlayer(0);
        player.init(app, container, new DefaultPlayerListener() {
            @Override
            public void onFirstFrameReady(long cgiCostTime, long reopenCostTime, long autoCloseCount) {
                heard.add("first frame");
            }
        }, CHANNEL, 1);
        player.setRoomContext(room("rtmp://live.example/room/7"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, RtmpPlayer.playing().size());
        RtmpPlayer native_ = RtmpPlayer.playing().get(0);
        assertEquals("rtmp://live.example/room/7", native_.getUrl());

        native_.deliverVideoFrame(new byte[8 * 4 * 3 / 2], 8, 4);
        native_.deliverEvent(7, 25, null);
        shadowOf(Looper.getMainLooper()).idle();
        GLRenderView view = (GLRenderView) container.findViewWithTag("av_videorender");
        assertEquals(1, view.getUpdateCount());
        assertEquals(8, player.getVideoSize().getInt("video_width"));
        assertEquals(1, heard.size());

        player.close();
        assertTrue(RtmpPlayer.playing().isEmpty());
    }

    private static RoomContextNew room(String rtmpUrl) {
        RoomContextNew room = new RoomContextNew();
        room.mRoomId = 1001;
        room.mAVInfo = new AVInfo();
        room.mAVInfo.mSdkType = 2;
        room.mAVInfo.mRtmp_url = rtmpUrl;
        room.mAnchorInfo = new AnchorInfoNew();
        room.mAnchorInfo.uin = 20001;
        room.mRoomNew = new RoomNew();
        room.mRoomNew.mMineRoomeInfo = new RoomUserNew();
        room.mRoomNew.mMineRoomeInfo.uin = 30001;
        return room;
    }
}
