/*
 * Adds a square recharge button to the container FrameLayout on cmd 0 and sets view_added. Other
 * cmd values, including the 0xFFFF default for a missing key, do nothing, and no reference to the
 * view is kept.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

import java.util.Map;

class ChargeExtImpl
{
    public void process(Context context,
                        final ExtensionData extentionData)
    {
        int cmd = extentionData.getInt("cmd", 0xFFFF);
        if (cmd == 0)
        {
            FrameLayout parent = (FrameLayout) extentionData.getObject("container");
            int defaultSize = DeviceManager.dip2px(AppRuntime.getContext(), 36f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(defaultSize, defaultSize);
            lp.gravity = Gravity.CENTER;
            View view = new View(context);
            view.setBackgroundResource(R.drawable.clawm_charge);
            view.setLayoutParams(lp);
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The activity is looked up in the "extra" map at click time, not when the
                    // button is built, so it reflects whatever map is stored at that moment.
                    Activity activity =
                            (Activity) ((Map) extentionData.getObject("extra")).get("activity");
                    NowPluginProxy.doRecharge(activity);
                }
            });
            parent.addView(view);
            extentionData.putBoolean("view_added", true);
        }
    }
}
