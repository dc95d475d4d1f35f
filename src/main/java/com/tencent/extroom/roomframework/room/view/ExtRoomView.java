/*
 * Hosts a room's layout inside a FrameLayout. inflate attaches a parent layout, finds its
 * live_room_video_layout container and fills that with the config's content layout. A room switch
 * refills the same container. setRoomViewConfig must come before inflate, the gesture queries and
 * onUpdatePluginViewBySwitchRoom, which read the config without null checks.
 */
package com.tencent.extroom.roomframework.room.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.extroom.R;

/**
 * 视频直播房间的View
 */
@SuppressWarnings("unused")
public class ExtRoomView extends FrameLayout {

    protected View mRoomView;

    protected FrameLayout mRoomPluginView;

    protected RoomViewConfig mRoomViewConfig;

    public void setRoomViewConfig(RoomViewConfig roomViewConfig) {
        this.mRoomViewConfig = roomViewConfig;
    }

    public ExtRoomView(Context context) {
        super(context);
    }

    public boolean isAllowVerticalScorll() {
        return mRoomViewConfig.isSupportVerticalGesture;
    }

    public boolean isAllowHorizontalScorll() {
        return mRoomViewConfig.isSupportHorizontalGesture;
    }


    /**
     * 获取房间父布局ID
     *
     * @return 布局ID
     */

    public int getFragmentLayoutId() {
        // Falls back to the default parent layout when no config is set or its id is 0.
        if (mRoomViewConfig == null || mRoomViewConfig.parentLayoutId == 0) {
            return R.layout.fragment_kroom_parent;
        }
        return mRoomViewConfig.parentLayoutId;
    }


    public void inflate(int layout) {
        // With attachToRoot true, inflate returns this view, so mRoomView is this FrameLayout
        // holding the inflated tree.
        mRoomView = LayoutInflater.from(getContext()).inflate(layout, this, true);
        mRoomPluginView = (FrameLayout) mRoomView.findViewById(R.id.live_room_video_layout);
        // Clears any children already in the container so the content layout is not stacked on top
        // of them.
        mRoomPluginView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(mRoomViewConfig.contentLayoutId, mRoomPluginView, true);
    }

    public FrameLayout getRoomPluginView() {
        return mRoomPluginView;
    }

    public void onUpdatePluginViewBySwitchRoom() {
        // Needs inflate to have run first, since mRoomPluginView is set only there.
        mRoomPluginView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(mRoomViewConfig.contentLayoutId, mRoomPluginView, true);

    }

    public View getRoomView() {
        return mRoomView;
    }
}
