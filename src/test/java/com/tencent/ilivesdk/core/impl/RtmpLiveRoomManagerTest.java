package com.tencent.ilivesdk.core.impl;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.opensdkrtmp.RtmpPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dating room's AV room on RTMP (before the OpenSDK library is there): the room manager builds
 * the download user from av_user_rtmp.json, joins with the room's stream, plays it through the media
 * pipeline's receivers (voices only), and stops it on leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RtmpLiveRoomManagerTest {

    @Test
    public void joinPlaysTheRoomStreamThroughThePipelineAndStopEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ThreadCenter.init();
        com.tencent.av_plugin_afwrapper.AppRuntime.setContext(app);
        FrameLayout parent = new FrameLayout(app);
        final List<String> heard = new ArrayList<>();

        ILiveRoomManager room = new RtmpLiveRoomManager();
        room.init(app);
        ILiveRoomOption option = new ILiveRoomOption().controlRole("audience");
        option.mViewParent = parent;
        option.mRtmpParam = new RequestKey(1L, 2L, "rtmp://live.example/od/5", null, null, null,
                5L, 0L, null, null, false, false, parent, 0, new Bundle());
        room.joinRoom(5, option, new ILiveCallBack() {
            public void onSuccess() {
                heard.add("joined");
            }

            public void onError(String module, int errCode, String errMsg) {
                heard.add("error " + errCode);
            }

            public void onRoomDisconnect() {
                heard.add("disconnect");
            }
        });

        assertEquals(1, RtmpPlayer.playing().size());
        assertEquals("rtmp://live.example/od/5", RtmpPlayer.playing().get(0).getUrl());
        assertEquals("[joined]", heard.toString());

        // The room on RTMP carries its members' voices only: no render view is made for video.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(parent.findViewWithTag("av_videorender"));

        room.quitRoom(null);
        assertTrue(RtmpPlayer.playing().isEmpty());
    }
}
