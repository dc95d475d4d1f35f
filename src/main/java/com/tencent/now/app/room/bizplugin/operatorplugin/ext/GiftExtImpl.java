/*
 * On command 0, adds a centred 36dp gift button to the given FrameLayout and flags "view_added". A
 * click from a guest only triggers a login prompt through NowPluginProxy plus a login_view report.
 * A logged-in user's click posts an OperatorEvent with code 4, then a BottomHeightEvent, then a
 * click report.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

class GiftExtImpl implements View.OnClickListener
{
    View view;

    public void process(Context context, ExtensionData extensionData)
    {
        // The 0xffff default means an absent "cmd" matches no branch and nothing is built.
        int cmd = extensionData.getInt("cmd", 0xffff);

        if (cmd == 0)
        {
            FrameLayout container = (FrameLayout) extensionData.getObject("container");

            view = new View(context);
            view.setBackgroundResource(R.drawable.bg_btn_room_gift);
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
        // The guest check comes first; the early return keeps guests from reaching the operator
        // event, the height event and the click report below.
        if(AppRuntime.getLoginMgr().isGuestStatus())
        {
            NowPluginProxy.notifyNoLogin(3);
            // Reports the login prompt with the anchor and room taken from RoomReportMgr; the same
            // from id is sent as both "source" and "referer_id".
            new ReportTask()
            .setModule(AppConfig.getPluginModule())
            .setAction("login_view")
            .obj2(3).addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
            .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
            .addKeyValue("source", NowPluginProxy.getFromId())
            .addKeyValue("referer_id", NowPluginProxy.getFromId())
            .addKeyValue("userid", AppParam.sGUID)
            .send();
            return;
        }

        // Both events are posted synchronously in this order on one call, so listeners see the
        // operator event before the bottom-height event.
        EventCenter.post(new OperatorEvent(4));

        BottomHeightEvent event = new BottomHeightEvent(200, false);
        EventCenter.post(event);

        // This report uses the fixed module "video_record", unlike the guest report above, which
        // takes its module from AppConfig.
        new ReportTask()
                .setModule("video_record")
                .setAction("click_user")
                .addKeyValue("obj1", 4)
                .addKeyValue("obj2", 1).send();
    }
}
