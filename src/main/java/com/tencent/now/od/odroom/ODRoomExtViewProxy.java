/*
 * Sets up the party-room view. It paints the container and both neighbor previews with one room
 * background drawable, and it builds the room controller as an ODRoomController and keeps it. On
 * destroy it reads how many up/down room switches the helper counted and reports that number with
 * the entry referer.
 */
package com.tencent.now.od.odroom;

import android.content.Context;
import android.util.Pair;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.roomframework.logic.ExtRoomController;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.odroom.logic.ODRoomController;
import com.tencent.now.od.odroom.logic.ODSwitchRoomCenter;
import com.tencent.now.proxy.RoomExtViewProxy;

/**
 * ExtRoomFragment的外观
 * 使用这个外观来设定和房间相关的外观
 */

public class ODRoomExtViewProxy extends RoomExtViewProxy {
    private static final String TAG = "ODExtRoomFragment";

    private ODRoomController mODRoomController;

    public ODRoomExtViewProxy(Context context, FrameLayout mRootViewContainer)
    {
        super(context,mRootViewContainer);
        mRootViewContainer.setBackgroundResource(com.tencent.extroom.R.drawable.biz_od_ui_room_bg);
    }

    @Override
    protected Pair<Integer, Integer> getDefaultPreview() {
        return new Pair<>(com.tencent.extroom.R.drawable.biz_od_ui_room_bg, com.tencent.extroom.R.drawable.biz_od_ui_room_bg);
    }

    @Override
    protected ExtRoomController getRoomController(Context context, RoomInitArgs mRoomArgs, ILiveRoomFragmentSupport mILiveRoomFragmentSupport) {
        // The controller is kept so that onDestroy can later reach the switch center through it.
        mODRoomController = new ODRoomController(context, mRoomArgs, mILiveRoomFragmentSupport);
        return mODRoomController;
    }

    @Override
    public void onDestroy() {
        // Reporting runs after the base teardown. The null checks cover a controller or switch
        // center that was never created; in that case nothing is reported.
        super.onDestroy();
        if (mODRoomController != null) {
            ODSwitchRoomCenter mODSwitchRoomCenter = mODRoomController.getODRoomManager().getODSwitchRoomCenter();
            if (mODSwitchRoomCenter != null) {
                int count = mODSwitchRoomCenter.getODRoomSwitchHelper().getSwitchCount();
                NowODDataReporter.reportODRoomSwitchCount(count, mRoomInitArgs.referer);
                LogUtil.i(TAG, "onDestroy switchCount = "+ count + " referer:" + mRoomInitArgs.referer);
            }
        }
    }
}
