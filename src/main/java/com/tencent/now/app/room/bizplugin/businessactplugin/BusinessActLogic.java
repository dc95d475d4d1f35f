/*
 * Wraps a RoomBusinessActCtrl that drives the business and operations activity views. The
 * controller is created on init with both views and released on unInit. showCtrl animates the
 * views in or out over 300 ms and needs init to have run first.
 */
package com.tencent.now.app.room.bizplugin.businessactplugin;

import android.content.Context;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomBusinessActCtrl;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

/**
 * 业务运营活动
 */

public class BusinessActLogic extends BaseRoomLogic {
    private RoomBusinessActCtrl mRoomBusinessActCtrl;

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        mRoomBusinessActCtrl = new RoomBusinessActCtrl();
        mRoomBusinessActCtrl.init(getActivity(), mRoomContext, getViewById(R.id.business_view),
                getViewById(R.id.oper_act_view));
    }

    @Override
    public void unInit() {
        super.unInit();
        // The null check covers an unInit that was not preceded by init.
        if (mRoomBusinessActCtrl != null) {
            mRoomBusinessActCtrl.unInit();
        }
    }

    public void showCtrl(boolean show) {
        if (show) {
            mRoomBusinessActCtrl.showAnim(300);
        }else {
            mRoomBusinessActCtrl.hideAnim(300);
        }
    }
}
