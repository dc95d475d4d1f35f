/*
 * On command 0, adds a centred 36dp music button to the supplied FrameLayout and flags
 * "view_added" for the caller. Its click only posts an OperatorEvent with code 8 on EventCenter.
 * Any other command, including a missing one (default 0xffff), is ignored.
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

class MusicExtImpl implements View.OnClickListener
{
    View view;

    public void process(Context context, ExtensionData extensionData)
    {
        int cmd = extensionData.getInt("cmd", 0xffff);

        if (cmd == 0)
        {
            // "container" must hold a FrameLayout; the cast and addView fail otherwise.
            FrameLayout container = (FrameLayout) extensionData.getObject("container");

            view = new View(context);
            view.setBackgroundResource(R.drawable.bg_btn_room_music);
            int size = DeviceManager.dip2px(AppRuntime.getContext(), 36); // 按钮宽高（单位DP）
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            view.setOnClickListener(this);

            container.addView(view);
            extensionData.putBoolean("view_added", true);
        }
    }

    @Override
    public void onClick(View view)
    {
        EventCenter.post(new OperatorEvent(8));
    }
}
