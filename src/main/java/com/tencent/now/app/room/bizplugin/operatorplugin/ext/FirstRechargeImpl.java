/*
 * On command 0, builds a 36dp square first-recharge button, centres it in a FrameLayout supplied
 * by the caller, and reports the insertion back through "view_added". A click posts an
 * OperatorEvent with code 15 on EventCenter and does nothing else.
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

class FirstRechargeImpl implements View.OnClickListener
{
    View view;
    boolean isAnchor;

    public void process(Context context, ExtensionData extensionData)
    {
        // The 0xffff default (65535) means a missing "cmd" matches neither the -1 nor the 0
        // branch, so the call does nothing.
        int cmd = extensionData.getInt("cmd", 0xffff);

        if (cmd == -1)
        {
        }
        else if (cmd == 0)
        {
            // Command 0 expects "container" to hold a FrameLayout; the cast and addView fail if it
            // is absent or of another type.
            FrameLayout container = (FrameLayout) extensionData.getObject("container");
            int size = DeviceManager.dip2px(AppRuntime.getContext(), 36); // 按钮宽高（单位DP）

            view = new View(context);

            view.setBackgroundResource(R.drawable.bg_btn_room_first_recharge);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            view.setOnClickListener(this);

            container.addView(view);
            extensionData.putBoolean("view_added", true);

            // "is_anchor" is optional here; when it is absent, isAnchor keeps its previous value,
            // which is false on a fresh instance.
            if (extensionData.getObject("is_anchor") != null)
            {
                isAnchor = (Boolean) extensionData.getObject("is_anchor");
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        EventCenter.post(new OperatorEvent(15));
    }
}
