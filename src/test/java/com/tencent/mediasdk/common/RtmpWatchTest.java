/*
 * Checks that player events gate which frames reach the screen. A receiver started on an RTMP URL
 * sends its frames straight to the render view. After event 1 a delivered frame does not update
 * the view; after event 2 the next frame does.
 */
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

/** Watch over RTMP: while the native player reports a stall, its frames do not reach the render view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RtmpWatchTest {

    @Test
    public void framesAreDroppedWhileThePlayerReportsAStall() {
        // ThreadCenter and the AV plugin context are set up before AVMediaFoundation is used.
        ThreadCenter.init();
        com.tencent.av_plugin_afwrapper.AppRuntime.setContext(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        AVMediaFoundation av = AVMediaFoundation.instance(0);
        IRender render = av.getDeviceMgr().getRender();
        IVideoReceiver receiver = av.getRecieve().getVideoReceiver();
        render.create(parent);
        // Frames go from the receiver straight to render.draw, so the view's update count is the
        // number of frames drawn.
        receiver.setOnReceiveListener(render::draw);
        // Starting the receiver creates the player, which is then the first entry in
        // RtmpPlayer.playing().
        receiver.start(new RequestKey(1L, 2L, "rtmp://live.example/room/3", null, null, null,
                101L, 0L, null, null, false, false, parent, 0, null), null);
        RtmpPlayer player = RtmpPlayer.playing().get(0);
        GLRenderView view = (GLRenderView) parent.findViewWithTag("av_videorender");

        // Each event is followed by a main-looper idle so its handling has run before the next
        // frame arrives.
        player.deliverEvent(1, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Six bytes is 2*2*3/2, the same width*height*3/2 sizing that the player-centre test
        // writes out.
        player.deliverVideoFrame(new byte[6], 2, 2);
        assertEquals(0, view.getUpdateCount());

        player.deliverEvent(2, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        player.deliverVideoFrame(new byte[6], 2, 2);
        // The count is 1, not 2, because the frame sent after event 1 was never drawn.
        assertEquals(1, view.getUpdateCount());

        // The receiver is stopped before the render it feeds is destroyed.
        receiver.stop();
        render.destroy();
    }
}
