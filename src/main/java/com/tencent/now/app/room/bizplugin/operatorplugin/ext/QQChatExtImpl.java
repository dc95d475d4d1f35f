/*
 * Builds the chat input bar inside a container when cmd is 0, sizing the container to the width
 * left over by the other bottom-bar buttons, and swaps the bar's background when cmd is 2. The bar
 * is kept in a field, so cmd 2 only has an effect after cmd 0 has run. A tap posts an
 * OperatorEvent with code 0 and sends two reports, one of them chosen by the anchor flag.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

import java.util.List;
import java.util.Map;

/**
 * QQ版拓展控件
 */
class QQChatExtImpl implements View.OnClickListener {
  boolean isAnchor;

  public void process(Context context, ExtensionData extData) {
    int cmd = extData.getInt("cmd", 0xffff);
    switch (cmd) {
      case -1:
        return;
      case 0:
        // 初始化UI
        FrameLayout llRoot = (FrameLayout) extData.getObject("container");
        List<String> btnData = (List<String>) extData.getObject("buttons");
        Map<String, Object> extra = (Map<String, Object>) extData.getObject("extra");
        RoomContext roomContext = (RoomContext) extra.get("roomcontext");
        int mWidth = DeviceManager.dip2px(AppRuntime.getContext(), 250);
        // Without a "buttons" list this converted 300 value is the final width.
        mWidth = DeviceManager.dip2px(AppRuntime.getContext(), 300);
        int mHeight = DeviceManager.dip2px(AppRuntime.getContext(), 36);
        int padding = DeviceManager.dip2px(AppRuntime.getContext(), 4);
        // 宽度为屏幕宽减去两侧边距及其它按钮所占宽度
        if (btnData != null) {
          mWidth = com.tencent.misc.utils.DeviceManager.getScreenWidth(AppRuntime.getContext())
              - com.tencent.misc.utils.DeviceManager.dip2px(5)
              - com.tencent.misc.utils.DeviceManager.dip2px(5);
          if (btnData.contains("show_share_for_qq")) {
            mWidth -= com.tencent.misc.utils.DeviceManager.dip2px(50);
          }
          if (btnData.contains("show_kandian_biu_for_qq")) {
            mWidth -= com.tencent.misc.utils.DeviceManager.dip2px(50);
          }
          if (btnData.contains("show_gift_for_qq")) {
            mWidth -= com.tencent.misc.utils.DeviceManager.dip2px(50);
          }
          if (btnData.contains("official_show_gift")) {
            mWidth -= com.tencent.misc.utils.DeviceManager.dip2px(50);
          }
          if (btnData.contains("first_recharge")) {
            mWidth -= com.tencent.misc.utils.DeviceManager.dip2px(50);
          }
          if (btnData.contains("show_hd_stream")) {
            mWidth -= com.tencent.misc.utils.DeviceManager.dip2px(50);
          }
          // An official room reserves one more 50-unit slot on top of those taken by the list
          // entries.
          if (roomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL) {
            mWidth -= com.tencent.misc.utils.DeviceManager.dip2px(50);
          }
        }
        LinearLayout.LayoutParams def = new LinearLayout.LayoutParams(mWidth, mHeight);
        def.gravity = Gravity.CENTER;
        // The computed width and height go onto the container itself, not onto the inflated bar.
        llRoot.setLayoutParams(def);
        // Left padding uses the converted 4 value, while right padding is 14 raw pixels.
        llRoot.setPadding(padding, 0, 14, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated bar is the click target and is kept in the view field for later background
        // changes.
        view = inflater.inflate(R.layout.live_room_chat_bar_for_qq, null, false);
        view.setOnClickListener(this);
        llRoot.addView(view);
        extData.putBoolean("view_added", true);
        // The anchor flag is read here and used only by onClick to pick the click_anchor or
        // click_user report.
        isAnchor = (boolean) extData.getObject("is_anchor");
        break;
      case 2:
        // A missing resource gives 0, which clears the background; before cmd 0 has run the view
        // is null and the call is skipped.
        int resouce = extData.getInt("resource", 0);
        if (view != null) {
          view.setBackgroundResource(resouce);
        }
        break;
    }
  }

  View view;

  @Override public void onClick(View v) {
    EventCenter.post(new OperatorEvent(0));
    if (isAnchor) {
      new ReportTask().setModule("video_record")
          .setAction("click_anchor")
          .addKeyValue("obj1", 0)
          .send();
    } else {
      new ReportTask().setModule("video_record")
          .setAction("click_user")
          .addKeyValue("obj1", 0)
          .send();
    }

    // This report carries anchor, room, source and user identifiers; source and referer_id both
    // come from the same from id.
    new ReportTask().setModule(AppConfig.getPluginModule())
        .setAction("message_input_click")
        .obj1(1)
        .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
        .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
        .addKeyValue("source", NowPluginProxy.getFromId())
        .addKeyValue("referer_id", NowPluginProxy.getFromId())
        .addKeyValue("userid", AppParam.sGUID)
        .send();
  }
}
