/*
 * Toggles the watermark ImageView that init looks up, so init must run first. When recording
 * starts (true), the watermark is shown. Otherwise it is shown only when
 * BasicUtils.isRunningPlugin returns true, and is GONE when it returns false.
 */
package com.tencent.now.app.room.bizplugin.watermarkplugin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class WaterMarkLogic extends BaseRoomLogic {
  ImageView mWatermark;

  @Override public void init(Context activityContext, RoomContext roomContext) {
    super.init(activityContext, roomContext);
    mWatermark = (ImageView) getViewById(R.id.watermark);
  }

  public void updateWaterMarkVisibility(boolean bIsOnStart) {
    if (bIsOnStart) {
      mWatermark.setVisibility(View.VISIBLE);
    } else {
      mWatermark.setVisibility(
          BasicUtils.isRunningPlugin() ? View.VISIBLE : View.GONE);
    }
  }

}
