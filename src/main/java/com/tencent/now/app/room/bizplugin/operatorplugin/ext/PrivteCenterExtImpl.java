/*
 * Adds a clickable square button to the container passed in ExtensionData when cmd is 0, and posts
 * an OperatorEvent with code 13 when it is tapped; cmd -1, or any value without a case, leaves the
 * container untouched.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.room.R;

/**
 * QQ版拓展控件
 */
class PrivteCenterExtImpl implements View.OnClickListener {
  boolean isAnchor;

  public void process(Context context, ExtensionData extData) {
    // A missing cmd falls back to 0xffff, which matches no case, so nothing is built.
    int cmd = extData.getInt("cmd", 0xffff);

    switch (cmd) {
      case -1:
        return;
      case 0:
        FrameLayout llRoot = (FrameLayout) extData.getObject("container");
        int mRoomType = extData.getInt("room_type", 0);
        view = new View(context);
        // Room type 9001 selects the alternate background; every other value, including the
        // default 0 when the key is absent, uses the standard one.
        if(mRoomType == 9001){
          view.setBackgroundResource(R.drawable.bg_btn_room_privatecenter_official);
        }else {
          view.setBackgroundResource(R.drawable.bg_btn_room_privatecenter);
        }
        int dimension = DeviceManager.dip2px(AppRuntime.getContext(), 36);
        FrameLayout.LayoutParams lpDetach = new FrameLayout.LayoutParams(dimension, dimension);
        lpDetach.gravity = Gravity.CENTER;
        view.setLayoutParams(lpDetach);
        view.setOnClickListener(this);
        llRoot.addView(view);
        // Records in the shared data that a child was added to the container.
        extData.putBoolean("view_added", true);
        break;
    }
  }

  View view;

  @Override public void onClick(View v) {
    EventCenter.post(new OperatorEvent(13));
  }
}
