/*
 * Holds the player for the second camera stream and works out where that stream is drawn. init
 * gets a player and initializes it with the room's SDK type and a channel. Its status listener
 * ignores every callback and reports touches as not consumed. switchCamera starts the downlink
 * stream for the room's second-camera uid inside the rectangle from getVideoRect. Those rectangles
 * alternate between the full video area and an empty one on successive calls.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.clinkmicplugin;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.component.Component;

public class ClawMLinkMicService {

    private static final String TAG = "ClawMLinkMicService";

    /**
     * Set only by init. Null until then, and switchCamera skips while it is null.
     */
    private AVPlayer mLinkMicPlayer;

    /**
     * Left and top of the last rectangle returned. Only mLeft is read back, to choose the next
     * rectangle.
     */
    private int mLeft;
    private int mTop;
    // 是否是第一次切换
    private boolean mFirstChange = true;

    public void init(final RoomContext roomContext) {
        LogUtil.i(TAG, "init,roomContext=" + roomContext);

        // Player slot 3 from the component registry.
        mLinkMicPlayer = Component.getPlayer(3);

        mLinkMicPlayer.init(roomContext.mRoomContextNew.mAVInfo.mSdkType, roomContext.mRoomContextNew,
                Component.getChannel(true), new AVPlayer.IPlayerStatusNotify() {
                    @Override
                    public void onPlayFailed(int i, String s, String s1, String s2, boolean b, int i1) {
                    }

                    @Override
                    public void onAVChildEventConsumeTime(int i, Bundle bundle) {

                    }

                    @Override
                    public void onAVTimeEvent(int i, int i1, String s) {

                    }

                    @Override
                    public void onCameraError() {

                    }

                    @Override
                    public void onPlaySupervise(int i, String s) {

                    }

                    @Override
                    public void onPlayOver() {

                    }

                    @Override
                    public void onVideoScreenInfo(int i, int i1) {

                    }

                    @Override
                    public void onFirstFrameReady(long l, long l1, long l2) {

                    }

                    @Override
                    public void onChatEvent(String s) {

                    }

                    @Override
                    public void onUploadMicEvent(int i, int i1, String s) {

                    }

                    @Override
                    public void onSwitchCapType(int i) {

                    }

                    @Override
                    public boolean onPlayerTouched(MotionEvent motionEvent) {
                        // Returning false leaves touch events unconsumed by this listener.
                        return false;
                    }

                    @Override
                    public void onIsNotWifi() {

                    }
                });
    }

    public void switchCamera(final RoomContext roomContext) {
        LogUtil.i(TAG, "switchCamera,roomContext=" + roomContext);

        // Calls before init, or with a null room context, do nothing.
        if (mLinkMicPlayer != null && roomContext != null) {
            // The second-camera uid is passed as its decimal string.
            mLinkMicPlayer.startDownlodMic(getVideoRect(), roomContext.mRoomContextNew.mSecondCameraUid + "");
        }
    }

    /**
     * 计算视频展示区域
     */
    public Rect getVideoRect() {
        LogUtil.i(TAG, "getVideoRect");
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;

        // Width is the screen width less 13 dp, converted to pixels. At 3 px per dp on a 1080 px
        // screen this gives 1080 - 39 = 1041.
        int screen_width = DeviceManager.getScreenWidth(AppRuntime.getContext()) - DeviceManager.dip2px(AppRuntime.getContext(), 13);
        // Height is the screen height less the status bar and 116 dp. At 3 px per dp, a 1920 px
        // screen with a 75 px status bar gives 1920 - 75 - 348 = 1497.
        int screen_height = DeviceManager.getScreenHeight(AppRuntime.getContext()) - DeviceManager.getStatusBarHeight(AppRuntime.getContext()) - DeviceManager.dip2px(AppRuntime.getContext(), 116);

        right = screen_width;
        bottom = screen_height;

        // The first call returns the full area (0, 0, w, h).
        if(mFirstChange){
            LogUtil.i(TAG, "getVideoRect first time");
            mFirstChange = false;
            top = 0;
            left = 0;
        }else{
            // After a left of 0, the next rectangle is (w, h, w, h), which has zero width and
            // height. The call after that returns the full area again.
            if(mLeft == 0){
                LogUtil.i(TAG, "getVideoRect no first time, first camera");
                left = screen_width;
                top = screen_height;
            }else{
                LogUtil.i(TAG, "getVideoRect no first time, second camera");
                left = 0;
                top = 0;
            }
        }

        // Stored for the next call. If w were 0, mLeft would stay 0 and every later call would
        // take the first-camera branch.
        mLeft = left;
        mTop = top;

        return new Rect(left, top, right, bottom);
    }

}
