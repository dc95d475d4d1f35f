/*
 * Holds references to the player container and the related room views, and sizes the chat view
 * from the ratio of screen height to width. setScreenHeight stores the height that the sizing uses
 * and then notifies an optional listener.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class ODRtmpPlayerLogic {

    private ViewGroup rtmpPlayerContainer = null;
    private ViewGroup rtmpPlayer = null;
    private View stageView = null;
    private View videoTitleView = null;
    private View chatView = null;
    private int realScreenHeight;

    public void init(ViewGroup container, ViewGroup videoPlayer, View stage, View videoTitle, View chat, RoomContext mRoomContext) {
        rtmpPlayerContainer = container;
    }

    private void setChatViewHeight(boolean fullScreen) {
        int screenWidth = DeviceManager.getScreenWidth(chatView.getContext());

        ViewGroup.MarginLayoutParams mpl = (ViewGroup.MarginLayoutParams) chatView.getLayoutParams();
        // Integer division: 2340/1080 gives 2 and takes the tall-screen branch, while 1920/1080
        // gives 1 and uses the fixed 150 dp layout.
        if (realScreenHeight / screenWidth == 2) {
            // On tall screens, full screen gives 246 dp at a 138 dp margin and otherwise 210 dp at
            // 174 dp. Every branch, including the 150 + 234 case, puts the chat bottom at 384 dp.
            if (fullScreen) {
                mpl.height = DeviceManager.dip2px(246.0F);
                mpl.topMargin = DeviceManager.dip2px(138);
            } else {
                mpl.height = DeviceManager.dip2px(210.0F);
                mpl.topMargin = DeviceManager.dip2px(174);
            }
        } else {
            mpl.height = DeviceManager.dip2px(150);
            mpl.topMargin = DeviceManager.dip2px(234);
        }

        chatView.setLayoutParams(mpl);
    }

    interface ScreenHeightSetListener {
        void onSetScreenHeight();
    }
    private ScreenHeightSetListener mScreenHeightSetListener;

    private void setScreenHeightSetListener(ScreenHeightSetListener listener) {
        mScreenHeightSetListener = listener;
    }

    /**
     * Stores the height before notifying the listener, so a listener that resizes views already
     * sees the new value.
     */
    public void setScreenHeight(int realHeight) {
        this.realScreenHeight = realHeight;
        if (mScreenHeightSetListener != null) mScreenHeightSetListener.onSetScreenHeight();
    }

    public void unInit() {
    }
}
