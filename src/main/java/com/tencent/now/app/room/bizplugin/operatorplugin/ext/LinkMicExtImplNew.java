/*
 * On command 0, builds a 36dp link-mic button with a background chosen by host app; on command 2,
 * it swaps that background for the "resource" id given. A click acts only for the anchor,
 * forwarding the clicked view to the extension called "openLinkMic" through ExtensionCenter.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.utils.AppConfig;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

class LinkMicExtImplNew implements View.OnClickListener
{
    View view;
    boolean isAnchor;

    public void process(Context context, ExtensionData extensionData)
    {

        int cmd = extensionData.getInt("cmd", 0xffff);

        if (cmd == 2)
        {
            // The resource defaults to 0 when "resource" is missing. The null check skips the
            // change if command 0 has not yet built the button on this instance.
            int img = extensionData.getInt("resource", 0);
            if (view != null)
            {
                view.setBackgroundResource(img);
            }
        }
        else if (cmd == -1)
        {
        }
        else if (cmd == 0)
        {

            FrameLayout container = (FrameLayout) extensionData.getObject("container");

            view = new View(context);
            // The news and Kuaibao hosts each get their own chat icon; every other host uses the
            // link-mic icon.
            if (AppConfig.isNewsPlugin()) {
                view.setBackgroundResource(R.drawable.bg_btn_room_chat_news);
            } else if (AppConfig.isKuaibaoPlugin()) {
                view.setBackgroundResource(R.drawable.bg_btn_room_chat_kuaibao);
            } else {
                view.setBackgroundResource(R.drawable.linkmic_menu_ico_btn);
            }
            int size = DeviceManager.dip2px(AppRuntime.getContext(), 36); // 按钮宽高（单位DP）
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            view.setOnClickListener(this);

            container.addView(view);
            extensionData.putBoolean("view_added", true);

            // "is_anchor" is required here: casting a missing value and unboxing it to boolean
            // throws a NullPointerException.
            isAnchor = (Boolean) extensionData.getObject("is_anchor");
        }
    }

    @Override
    public void onClick(View view)
    {
        // Clicks from viewers are ignored; only the anchor's click opens link mic.
        if (isAnchor)
        {
            ExtensionData data = new ExtensionData();
            data.putObject("view", view);
            ExtensionCenter.callExtension("openLinkMic", data);
        }
    }
}
