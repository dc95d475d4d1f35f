/*
 * Builds the clean-screen button on cmd 0: a square view centered in the container FrameLayout,
 * with a drawable chosen by app variant; a click on it posts OperatorEvent 7. view_added is set
 * once the view is attached. Other cmd values, including the 0xFFFF default for a missing key, are
 * ignored.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.utils.AppConfig;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.room.R;

class CleanScreenExtImpl implements View.OnClickListener
{
    /**
     * Holds the most recently built button.
     */
    View view;

    @Override
    public void onClick(View v)
    {
        EventCenter.post(new OperatorEvent(7));
    }

    public void process(Context context,
                        ExtensionData extentionData)
    {
        int cmd = extentionData.getInt("cmd", 0xFFFF);
        if (cmd == 0)
        {
            FrameLayout parent = (FrameLayout) extentionData.getObject("container");
            view = new View(context);
            // The News and Kuaibao variants are checked in that order and each has its own
            // drawable; every other build uses the default one.
            if (AppConfig.isNewsPlugin())
            {
                view.setBackgroundResource(R.drawable.bg_btn_room_clean_screen_news);
            }
            else if (AppConfig.isKuaibaoPlugin())
            {
                view.setBackgroundResource(R.drawable.bg_btn_room_clean_screen_kuaibao);
            }
            else
            {
                view.setBackgroundResource(R.drawable.bg_btn_room_clean_screen);
            }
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
