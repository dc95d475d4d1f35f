/*
 * Covers the link-mic player, obtained as Component.getPlayer(3), for a viewer who has entered
 * room 5. The tests check that the player requests a guest's view and releases it on close, closes
 * the preview camera when a link is cancelled, and keeps a stopped upload stopped across pause and
 * resume; a fourth test checks an AV channel request that gets no reply. Each player test
 * initialises the player with roomContext() and a Listener, and where events matter the Listener
 * subclass records onUploadMicEvent calls as "type:info" strings. OpenSdkStart.idle runs work the
 * player hands off. Where the result also depends on other threads, the test polls with 10 ms
 * sleeps, reading CameraCaptureImpl's private mCamera or the link manager's current link.
 */
package com.tencent.component.av;

import android.app.Application;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.av.channel.AVChannelManager;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.inner.AVInfo;
import com.tencent.component.interfaces.room.inner.AnchorInfoNew;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.opensdk.videoCapture.CameraCaptureImpl;
import com.tencent.now.framework.component.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Link mic on the OpenSDK room: once the OpenSDK is started (AV channel login, context) and the
 * viewer is in the AV room, the link-mic player (type 3) requests a guest's stream on the QAV
 * stand-in and releases it when it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenSdkLinkMicTest {

    @Test
    public void theLinkMicPlayerRequestsTheGuestStreamAndReleasesItOnClose() {
        Application app = RuntimeEnvironment.getApplication();
        AVRoomMulti room = OpenSdkStart.enterAsViewer(app, 5L);
        // Adds an endpoint for 20002 to the room before the player asks for that id's view.
        room.updateEndpoint(new AVEndpoint("20002", true, true, false, false), 3);
        final List<String> events = new ArrayList<>();

        RoomContextNew roomContext = roomContext();
        AVPlayer player = Component.getPlayer(3);
        player.init(1, roomContext, Component.getChannel(true), new Listener() {
            @Override
            public void onUploadMicEvent(int type, int err, String info) {
                // Records each link event as type:info; the assertion compares the list's string
                // form, such as [7:20002].
                events.add(type + ":" + info);
            }
        });
        player.startDownlodMic(new Rect(0, 0, 90, 160), "20002");
        OpenSdkStart.idle();
        // After the idle, exactly one view must be requested: the guest's id.
        assertArrayEquals(new String[]{"20002"}, room.getRequestedViews());

        player.close();
        OpenSdkStart.idle();
        // After close, the room must hold no requested view at all.
        assertEquals(0, room.getRequestedViews().length);
        // The player stops hearing its link when it closes: only the start reached the room.
        assertEquals("[7:20002]", events.toString());
    }

    /** A viewer cancels the link before it starts: the camera the preview opened is closed. */
    @Test
    public void cancellingTheLinkBeforeItStartsClosesThePreviewCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        OpenSdkStart.enterAsViewer(app, 5L);
        RoomContextNew roomContext = roomContext();
        AVPlayer player = Component.getPlayer(3);
        player.init(1, roomContext, Component.getChannel(true), new Listener());

        // Starting the upload opens the camera for a preview. The loop below waits up to 100
        // rounds of 10 ms for mCamera to be set.
        player.startUploadMic(false, new byte[]{3, 4}, new Rect(0, 0, 90, 160));
        Object camera = null;
        for (int i = 0; i < 100 && camera == null; i++) {
            OpenSdkStart.idle();
            Thread.sleep(10);
            camera = ReflectionHelpers.getField(CameraCaptureImpl.getInstance(), "mCamera");
        }
        assertNotNull(camera);

        player.stopUploadMic(false);
        // Closing the camera gets up to 200 rounds, twice the wait allowed for opening, and must
        // end with mCamera cleared.
        for (int i = 0; i < 200 && camera != null; i++) {
            OpenSdkStart.idle();
            Thread.sleep(10);
            camera = ReflectionHelpers.getField(CameraCaptureImpl.getInstance(), "mCamera");
        }
        assertNull(camera);
    }

    @Test
    public void anUploadStoppedWhilePausedStaysStoppedOnResume() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OpenSdkStart.enterAsViewer(app, 5L);
        final List<String> events = new ArrayList<>();
        RoomContextNew roomContext = roomContext();
        AVPlayer player = Component.getPlayer(3);
        player.init(1, roomContext, Component.getChannel(true), new Listener() {
            @Override
            public void onUploadMicEvent(int type, int err, String info) {
                events.add(type + ":" + info);
            }
        });

        ((LinkMicPlayer) player).setMediaType(1);
        ((LinkMicPlayer) player).setUserHeadUrl("file:///no-head.png");
        // Snapshot of the current link. The loop below waits until the link manager holds a
        // different object, compared by reference; after 100 rounds it gives up without failing.
        Object before = AVMediaFoundation.instance(1).getLinkManager().getCurrLinkMic();
        // Pausing first means the stop below happens while paused, which is the case under test.
        player.pauseVideo();
        // In voice mode the upload link is made once the head image has loaded or failed to.
        player.startUploadMic(true, new byte[]{3, 4}, new Rect(0, 0, 90, 160));
        for (int i = 0; i < 100 && AVMediaFoundation.instance(1).getLinkManager().getCurrLinkMic() == before; i++) {
            OpenSdkStart.idle();
            Thread.sleep(10);
        }
        // The stop comes before the resume, so the resume must not bring back the upload that the
        // stop ended.
        player.stopUploadMic(false);
        player.resumeVideo();
        OpenSdkStart.idle();
        // No link start (event 7) reached the player.
        assertFalse(events.toString(), events.toString().contains("7:"));
    }

    /** A request the SDK relays through the app's AV channel (0x7318/1) that the server leaves unanswered ends in the callback's onError. */
    @Test
    public void anUnansweredRelayedRequestEndsInAnError() {
        OpenSdkStart.start(RuntimeEnvironment.getApplication());
        // Makes the backend send no reply to this command, so the request can only end without a
        // response.
        Backend.silence("NowLoveSvcOnlineProxy.0x7318_0x1");
        final List<String> results = new ArrayList<>();
        AVChannelManager.getAppChannel().requestAppCmd(new byte[]{1}, new AVAppChannel.CsCmdCallback() {
            public void onSuccess(byte[] rsp) { results.add("success"); }
            public void onError(int code, String msg) { results.add("error " + code); }
        });
        // Advances the main looper's clock by 6 seconds and runs everything that falls due, so a
        // pending timeout shorter than that fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Exactly one callback must arrive, onError with code -1, and no success may be reported.
        assertEquals("[error -1]", results.toString());
    }

    /** Room 5 on the OpenSDK (sdk type 1), anchor 20001. */
    private static RoomContextNew roomContext() {
        RoomContextNew roomContext = new RoomContextNew();
        roomContext.mRoomId = 5;
        roomContext.mSubRoomId = 5;
        roomContext.mAVInfo = new AVInfo();
        roomContext.mAVInfo.mSdkType = 1;
        roomContext.mAVInfo.mRoomSig = new byte[]{1, 2};
        roomContext.mAnchorInfo = new AnchorInfoNew();
        roomContext.mAnchorInfo.uin = 20001;
        return roomContext;
    }

    /** A room's player listener that hears nothing but what a test overrides. */
    static class Listener implements AVPlayer.IPlayerStatusNotify {
        public void onPlayFailed(int i, String s, String s1, String s2, boolean b, int i1) { }
        public void onAVChildEventConsumeTime(int i, Bundle bundle) { }
        public void onAVTimeEvent(int i, int i1, String s) { }
        public void onCameraError() { }
        public void onPlaySupervise(int i, String s) { }
        public void onPlayOver() { }
        public void onVideoScreenInfo(int i, int i1) { }
        public void onFirstFrameReady(long l, long l1, long l2) { }
        public void onChatEvent(String s) { }
        public void onUploadMicEvent(int i, int i1, String s) { }
        public void onSwitchCapType(int i) { }
        /**
         * Reports no touch as handled.
         */
        public boolean onPlayerTouched(MotionEvent motionEvent) { return false; }
        public void onIsNotWifi() { }
    }
}
