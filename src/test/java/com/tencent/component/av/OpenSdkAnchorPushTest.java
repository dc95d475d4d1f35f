/*
 * Drives an anchor push end to end under Robolectric. The test starts the SDK and has
 * LivePlayerCenter open a stream for the room built by room(). It then waits for the capture to
 * open a camera, feeds one preview frame and checks that the frame was counted, and finally closes
 * the player and checks the recorded exit. Progress depends on background work, so the test keeps
 * calling OpenSdkStart.idle and reads CameraCaptureImpl's private mCamera by reflection to see
 * when the camera is open. The checks read the recorded AVContext actions and the video control's
 * capture state.
 */
package com.tencent.component.av;

import android.app.Application;
import android.hardware.Camera;
import android.widget.FrameLayout;

import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.inner.AVInfo;
import com.tencent.component.interfaces.room.inner.AnchorInfoNew;
import com.tencent.component.interfaces.room.inner.RoomNew;
import com.tencent.component.interfaces.room.inner.RoomUserNew;
import com.tencent.mediasdk.opensdk.AVContextModel;
import com.tencent.mediasdk.opensdk.videoCapture.CameraCaptureImpl;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.avmgr.LivePlayerCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Anchor push on the OpenSDK room: the anchor player (type 1) enters its room as anchor, opens the
 * camera, hands each camera frame through the sender to the SDK's external capture, and stops
 * sending, leaves the room and closes the camera on close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenSdkAnchorPushTest {

    @Test
    public void cameraFramesGoOutThroughTheSenderUntilClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera id 0 as front-facing in the shadow camera, so the capture has a camera
        // to open.
        ShadowCamera.addCameraInfo(0, front);
        OpenSdkStart.start(app);
        // Drops the actions recorded while starting, so index 0, checked below, is the first
        // action after the stream opens.
        AVContext.resetActions();

        LivePlayerCenter center = AppRuntime.getComponent(LivePlayerCenter.class);
        center.init(new FrameLayout(app), LivePlayerCenter.PlayerType.PLAYER_VIDEO_TYPE_ANCHOR);
        center.openAVStreamByCgi(room(7));
        center.getPlayer().openAVStream();
        Camera camera = null;
        // The camera opens asynchronously, so this polls up to 100 times, idling and sleeping 10
        // ms each time, until mCamera is set. If it never is, camera stays null and the test fails
        // at getParameters.
        for (int i = 0; i < 100 && camera == null; i++) {
            OpenSdkStart.idle();
            Thread.sleep(10);
            camera = ReflectionHelpers.getField(CameraCaptureImpl.getInstance(), "mCamera");
        }
        OpenSdkStart.idle();
        AVVideoCtrl video = AVContextModel.getInstance().getAVContext().getVideoCtrl();
        // The trailing space in the prefix keeps a room such as 70 from matching room 7. The full
        // action list serves as the failure message.
        assertTrue(AVContext.actions().toString(), AVContext.actions().get(0).startsWith("enterRoom 7 "));
        assertTrue(video.isExternalCaptureEnabled());

        Camera.Size size = camera.getParameters().getPreviewSize();
        // A buffer of width*height*3/2 bytes is one full 4:2:0 preview frame; for example, a
        // 640x480 preview gives 460800 bytes.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertEquals(1, video.capturedFrameCount());

        center.getPlayer().close();
        OpenSdkStart.idle();
        assertFalse(video.isExternalCaptureEnabled());
        assertTrue(AVContext.actions().contains("exitRoom"));
    }

    private static RoomContextNew room(int roomId) {
        RoomContextNew room = new RoomContextNew();
        // Room and sub-room share the id, and both the anchor and the user's own room entry are
        // SELF, so the test user acts as this room's anchor.
        room.mRoomId = roomId;
        room.mSubRoomId = roomId;
        room.mAVInfo = new AVInfo();
        room.mAVInfo.mSdkType = 1;
        room.mAVInfo.mRoomSig = new byte[]{1, 2};
        room.mAnchorInfo = new AnchorInfoNew();
        room.mAnchorInfo.uin = TestRuntime.SELF;
        room.mRoomNew = new RoomNew();
        room.mRoomNew.mMineRoomeInfo = new RoomUserNew();
        room.mRoomNew.mMineRoomeInfo.uin = TestRuntime.SELF;
        return room;
    }
}
