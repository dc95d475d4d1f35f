/*
 * Manages a square button centered in the container FrameLayout; a click on it posts an
 * OperatorEvent with code 10. cmd 0 builds and attaches the button and sets view_added. cmd -1
 * clears its click listener and drops the reference. Any other value, including the 0xFFFF default
 * for a missing cmd, does nothing.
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

class CameraExtImpl implements View.OnClickListener
{
    /**
     * Kept so cmd -1 can find the button; a repeated cmd 0 adds another view, and this field then
     * points only at the newest one.
     */
    View view;

    @Override
    public void onClick(View v)
    {
        EventCenter.post(new OperatorEvent(10));
    }

    public void process(Context context,
                        ExtensionData extentionData)
    {
        int cmd = extentionData.getInt("cmd", 0xFFFF);
        if (cmd == -1)
        {
            if (view != null)
            {
                view.setOnClickListener(null);
                view = null;
            }
        }
        else if (cmd == 0)
        {
            FrameLayout parent = (FrameLayout) extentionData.getObject("container");
            view = new View(context);
            view.setBackgroundResource(R.drawable.bg_btn_room_lamp);
            int defaultSize = DeviceManager.dip2px(AppRuntime.getContext(), 36f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(defaultSize, defaultSize);
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            view.setOnClickListener(this);
            parent.addView(view);
            extentionData.putBoolean("view_added", true);
        }
    }
}
