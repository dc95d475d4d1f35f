package com.tencent.mediasdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.mediasdk.common.render.GLRenderView;
import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IVideoReceiver;
import com.tencent.mediasdk.opensdkrtmp.RtmpPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Watch over RTMP: the SDK type 0 receiver plays the room's URL and its frames reach the render view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RtmpWatchTest {

    @Test
    public void framesFromThePlayerReachTheRenderViewAndFirstFrameIsReported() {
        ThreadCenter.init();
        com.tencent.av_plugin_afwrapper.AppRuntime.setContext(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        AVMediaFoundation av = AVMediaFoundation.instance(0);
        IRender render = av.getDeviceMgr().getRender();
        IVideoReceiver receiver = av.getRecieve().getVideoReceiver();
        final List<String> events = new ArrayList<>();
        render.create(parent);
        render.start();
        receiver.setOnReceiveListener(render::draw);
        RequestKey key = new RequestKey(1L, 2L, "rtmp://live.example/room/2", null, null, null,
                100L, 0L, null, null, false, false, parent, 0, new Bundle());
        receiver.start(key, new IAVCoreEventCallback() {
            public void onAVStart() { }
            public void onAVStop() { }
            public void onAVMediaInfoChange(IAVMediaInfo.IVideoInfo info) {
                events.add("size " + info.mWidth + "x" + info.mHeight);
            }
            public void onAVTerminated(Object reason, int errCode) { }
            public boolean onAVStreamEvent(int eventId, String desc) { return true; }
            public void onAVEvent(int id, int subEventId) { }
            public void onAVActionEvent(int id, int value, Bundle b) {
                events.add("action " + id);
            }
            public void onAVTimeEvent(int eventId, int v, String desc) { }
        });

        assertEquals(1, RtmpPlayer.playing().size());
        RtmpPlayer player = RtmpPlayer.playing().get(0);
        assertEquals("rtmp://live.example/room/2", player.getUrl());

        player.deliverVideoFrame(new byte[4 * 2 * 3 / 2], 4, 2);
        player.deliverEvent(7, 25, null);
        shadowOf(Looper.getMainLooper()).idle();

        GLRenderView view = (GLRenderView) parent.findViewWithTag("av_videorender");
        assertNotNull(view);
        assertEquals(1, view.getUpdateCount());
        assertEquals(4, view.getVideoWidth());
        assertEquals(2, render.getVideoHeight());
        assertTrue(events.contains("size 4x2"));
        assertTrue(events.contains("action 103"));

        receiver.stop();
        assertTrue(RtmpPlayer.playing().isEmpty());
        render.stop();
        render.destroy();
    }

    @Test
    public void framesAreDroppedWhileThePlayerReportsAStall() {
        ThreadCenter.init();
        com.tencent.av_plugin_afwrapper.AppRuntime.setContext(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        AVMediaFoundation av = AVMediaFoundation.instance(0);
        IRender render = av.getDeviceMgr().getRender();
        IVideoReceiver receiver = av.getRecieve().getVideoReceiver();
        render.create(parent);
        receiver.setOnReceiveListener(render::draw);
        receiver.start(new RequestKey(1L, 2L, "rtmp://live.example/room/3", null, null, null,
                101L, 0L, null, null, false, false, parent, 0, null), null);
        RtmpPlayer player = RtmpPlayer.playing().get(0);
        GLRenderView view = (GLRenderView) parent.findViewWithTag("av_videorender");

        player.deliverEvent(1, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        player.deliverVideoFrame(new byte[6], 2, 2);
        assertEquals(0, view.getUpdateCount());

        player.deliverEvent(2, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        player.deliverVideoFrame(new byte[6], 2, 2);
        assertEquals(1, view.getUpdateCount());

        receiver.stop();
        render.destroy();
    }
}
