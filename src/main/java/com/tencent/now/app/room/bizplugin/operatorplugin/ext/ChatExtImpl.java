/*
 * Owns the chat button. cmd 0 builds a square view centered in the container, picks its background
 * by app variant and room type, sets view_added and records is_anchor. cmd 2 later swaps the
 * background to the "resource" id. A click posts OperatorEvent 0 and sends a video_record report
 * whose action depends on the recorded anchor flag.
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
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

class ChatExtImpl implements View.OnClickListener
{
    View view;
    boolean isAnchor;

    public void process(Context context,
                        ExtensionData extentionData)
    {
        int cmd = extentionData.getInt("cmd", 0xFFFF);
        // cmd 2 has an effect only after cmd 0 has built the view; a missing resource key passes
        // 0.
        if (cmd == 2)
        {
            int res = extentionData.getInt("resource", 0);
            if (view != null)
            {
                view.setBackgroundResource(res);
            }
        }
        else if (cmd == 0)
        {
            FrameLayout parent = (FrameLayout) extentionData.getObject("container");
            int defaultSize = DeviceManager.dip2px(AppRuntime.getContext(), 36f);

            view = new View(context);
            // The News and Kuaibao variants each get their own drawable. Otherwise, room_type 9001
            // selects the official drawable, and any other value, including the default 0 for a
            // missing key, selects the normal one.
            if (AppConfig.isNewsPlugin())
            {
                view.setBackgroundResource(R.drawable.bg_btn_room_chat_news);
            }
            else if (AppConfig.isKuaibaoPlugin())
            {
                view.setBackgroundResource(R.drawable.bg_btn_room_chat_kuaibao);
            }
            else
            {
                view.setBackgroundResource(R.drawable.bg_btn_room_chat);
                int roomType = extentionData.getInt("room_type", 0);
                if (roomType == 9001)
                {
                    view.setBackgroundResource(R.drawable.bg_btn_room_chat_official);
                }
                else
                {
                    view.setBackgroundResource(R.drawable.bg_btn_room_chat);
                }
            }


            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(defaultSize, defaultSize);
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            view.setOnClickListener(this);
            parent.addView(view);
            extentionData.putBoolean("view_added", true);
            // is_anchor must be present: a null value throws on unboxing, and by then the view has
            // already been added.
            isAnchor = (Boolean) extentionData.getObject("is_anchor");
        }
    }

    @Override
    public void onClick(View v)
    {

        EventCenter.post(new OperatorEvent(0));
        // Sends click_anchor or click_user, both with obj1 set to 0, after the event has been
        // posted.
        if (isAnchor)
        {
            new ReportTask().setModule("video_record")
                    .setAction("click_anchor")
                    .addKeyValue("obj1", 0)
                    .send();
        }
        else
        {
            new ReportTask().setModule("video_record")
                    .setAction("click_user")
                    .addKeyValue("obj1", 0)
                    .send();
        }
    }

}
