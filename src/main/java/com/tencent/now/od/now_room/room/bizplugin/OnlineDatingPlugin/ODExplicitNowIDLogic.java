/*
 * Finds the anchor ID view, sets its text size to 9 dip, and fills it with the anchor's explicit
 * ID, using the room type and the main room id.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;
import android.util.TypedValue;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.AnchorExplicitIDView;
import com.tencent.room.R;

public class ODExplicitNowIDLogic extends BaseRoomLogic {
    private AnchorExplicitIDView anchorExplicitIDView;

    @Override public void init(Context context, RoomContext roomcontext) {
        super.init(context, roomcontext);
        anchorExplicitIDView = (AnchorExplicitIDView) getViewById(R.id.live_anchorid_view);
        anchorExplicitIDView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // The ID is set only when the room context carries anchor info; otherwise the view keeps
        // its previous content.
        if (anchorExplicitIDView != null && mRoomContext != null && mRoomContext.mRoomContextNew != null && mRoomContext.mRoomContextNew.mAnchorInfo != null) {
            anchorExplicitIDView.setAnchorExplicitID(mRoomContext.mRoomType, mRoomContext.getMainRoomId());
        }
    }

    public void unInit() {
        super.unInit();
    }
}
