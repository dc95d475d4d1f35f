/*
 * Shows the anchor's explicit ID in a layout view and lets callers swap that view's layout params,
 * later restoring the ones it had at init. init fills in the ID: official and dating rooms use the
 * main room ID, and other rooms use the anchor's explicit_uid. It then records the original
 * params, which the plugin uses as the template for repositioning.
 */
package com.tencent.now.app.room.bizplugin.explicitnowidplugin;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.AnchorExplicitIDView;
import com.tencent.room.R;

public class ExplicitNowIDLogic extends BaseRoomLogic {
    private AnchorExplicitIDView anchorExplicitIDView;
    /**
     * Captured at the end of init. It stays null if init returned early, which turns
     * resetLayoutParams into a no-op.
     */
    private FrameLayout.LayoutParams originExplicitIDViewParams;
    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        anchorExplicitIDView = (AnchorExplicitIDView) getViewById(R.id.live_anchorid_view);
        if (anchorExplicitIDView == null) {
            return;
        }
        // Missing room or anchor data skips both the ID text and the capture of the original
        // params.
        if (mRoomContext == null || mRoomContext.mRoomContextNew == null ||
                mRoomContext.mRoomContextNew.mAnchorInfo == null) {
            return;
        }
        if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL || mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING) {//顯示主房間號
            anchorExplicitIDView.setAnchorExplicitID(mRoomContext.mRoomType, mRoomContext.getMainRoomId());
        } else {
            anchorExplicitIDView.setAnchorExplicitID(mRoomContext.mRoomType, mRoomContext.mRoomContextNew.mAnchorInfo.explicit_uid);
        }
        originExplicitIDViewParams = (FrameLayout.LayoutParams) anchorExplicitIDView.getLayoutParams();
    }

    @Override
    public void unInit() {
        super.unInit();
    }

    public void setNewLayoutParams(FrameLayout.LayoutParams params) {
        anchorExplicitIDView.setLayoutParams(params);
    }

    public void resetLayoutParams() {
        if (originExplicitIDViewParams == null) {
            return;
        }
        anchorExplicitIDView.setLayoutParams(originExplicitIDViewParams);
    }

    public FrameLayout.LayoutParams getOriginExplicitIDViewParams() {
        return originExplicitIDViewParams;
    }
}
