/*
 * Room logic that owns a NobilityScrollControl bound to the ScrollMsgView from the room layout,
 * passes activity resume and teardown on to it, and toggles its visibility when asked. Every
 * method after init checks the control for null, because init returns early and never creates it
 * when the room context or its mRoomContextNew is missing.
 */
package com.tencent.now.app.room.bizplugin.nobilitynotify;

import android.content.Context;
import android.view.View;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.NobilityScrollControl;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.ScrollMsgView;
import com.tencent.room.R;

public class NobilityNotifyLogic extends BaseRoomLogic {
    private NobilityScrollControl mControl;

    @Override
    public void init(Context context, RoomContext roomContext) {
        // Returning before super.init also leaves the base logic uninitialised for this room.
        if (roomContext == null || roomContext.mRoomContextNew == null) {
            return;
        }
        super.init(context, roomContext);
        mControl = new NobilityScrollControl(getActivity());
        mControl.init((ScrollMsgView) getViewById(R.id.falr_notify_smv));

    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (mControl != null) {
            mControl.onActivityResume();
        }

    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
    }

    @Override
    public void unInit() {
        super.unInit();
        if (mControl != null) {
            mControl.unInit();
        }
    }

    public void show() {
        if (mControl != null) {
            mControl.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mControl != null) {
            // INVISIBLE rather than GONE keeps the view's layout space while the notice is hidden.
            mControl.setVisibility(View.INVISIBLE);
        }

    }

}
