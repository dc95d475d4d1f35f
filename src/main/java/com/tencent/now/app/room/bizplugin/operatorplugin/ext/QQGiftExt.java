/*
 * Places a gift button in a container and manages a small red dot beside it that flags a new-user
 * gift package. process forwards to one QQGiftExtImpl cached in the ExtensionData under "impl";
 * that inner class handles cmd 0, CMD_SHOW_RED_DOT and CMD_HIDE_RED_DOT, with the container's
 * R.id.pkg_gift_red_dot tag as the only record of whether a dot exists. A tap either asks a guest
 * to log in or opens the gift panel, whose starting selection depends on that same tag.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.CustomFlagHelper;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.newusergiftpkgplugin.NewUserGiftPkgMgr;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.videoroom.ShowGiftDialogEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

/**
 * QQ版礼物控件
 */
public class QQGiftExt implements IExtension {

  Context context;

  @Override public void onCreate(Context context) {
    this.context = context;
  }

  @Override public void process(ExtensionData extData) {
    QQGiftExtImpl impl = (QQGiftExtImpl) extData.getObject("impl");
    if (impl == null) {
      impl = new QQGiftExtImpl();
      extData.putObject("impl", impl);
    }
    impl.process(context, extData);

  }

  /**
   * 给指定控件添加红点
   */
  private void showNewUserPkgRedDot(FrameLayout ll, Context context) {
    View redDot = new View(context);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        DeviceManager.dip2px(8), DeviceManager.dip2px(8));

    lp.gravity = Gravity.RIGHT;
    lp.rightMargin = DeviceManager.dip2px(8);
    lp.topMargin = DeviceManager.dip2px(8);
    redDot.setLayoutParams(lp);
    redDot.setBackgroundResource(R.drawable.dot_red_new_user_pkg);
    ll.addView(redDot);
    ll.setTag(R.id.pkg_gift_red_dot, redDot);
  }

  @Override public void onDestroy() {

  }

  //隐藏红点
  public static final int CMD_HIDE_RED_DOT = 1000;

  //显示红点
  public static final int CMD_SHOW_RED_DOT = 1001;

  /**
   * QQ版拓展控件
   */
  class QQGiftExtImpl implements View.OnClickListener {
    public void process(Context context, ExtensionData extData) {
      // Without a cmd key the value is 0xffff, which matches no case.
      int cmd = extData.getInt("cmd", 0xffff);
      switch (cmd) {
        case 0:
          FrameLayout llRoot = (FrameLayout) extData.getObject("container");
          view = new View(context);
          view.setBackgroundResource(R.drawable.bg_btn_room_gift_forqq);
          int dimension = DeviceManager.dip2px(AppRuntime.getContext(), 36);
          FrameLayout.LayoutParams lpGift = new FrameLayout.LayoutParams(dimension, dimension);
          lpGift.gravity = Gravity.CENTER;
          view.setLayoutParams(lpGift);
          view.setOnClickListener(this);
          llRoot.addView(view);

          // A dot is added only if the package manager still wants one and the container carries
          // none yet, which keeps repeated cmd 0 or show commands from stacking dots.
          if (NewUserGiftPkgMgr.getInstance().isShowRedDotOnGiftBtn()
              && llRoot.getTag(R.id.pkg_gift_red_dot) == null) {
            showNewUserPkgRedDot(llRoot, context);
          }
          extData.putBoolean("view_added", true);
          break;
        case CMD_SHOW_RED_DOT:
          llRoot = (FrameLayout) extData.getObject("container");
          // Show and hide return quietly when no container is passed.
          if (llRoot == null) {
            return;
          }
          if (NewUserGiftPkgMgr.getInstance().isShowRedDotOnGiftBtn()
              && llRoot.getTag(R.id.pkg_gift_red_dot) == null) {
            showNewUserPkgRedDot(llRoot, context);
          }
          break;
        case CMD_HIDE_RED_DOT:
          llRoot = (FrameLayout) extData.getObject("container");
          if (llRoot == null) {
            return;
          }
          View redDot = (View) llRoot.getTag(R.id.pkg_gift_red_dot);
          if (redDot != null) {
            llRoot.removeView(redDot);
            // Clearing the tag lets a later show command add a fresh dot and makes the next tap
            // post the plain OperatorEvent.
            llRoot.setTag(R.id.pkg_gift_red_dot, null);
          }
          break;
      }
    }

    View view;

    @Override public void onClick(View v) {
      if (AppRuntime.getLoginMgr().isGuestStatus()) {
        NowPluginProxy.notifyNoLogin(3);
        new ReportTask().setModule(AppConfig.getPluginModule())
            .setAction("login_view")
            .obj2(3)
            .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
            .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
            .addKeyValue("source", NowPluginProxy.getFromId())
            .addKeyValue("referer_id", NowPluginProxy.getFromId())
            .addKeyValue("userid", AppParam.sGUID)
            .send();
      } else {
        // The tapped view's parent is the container from cmd 0, and its tag tells whether a dot is
        // showing: with a dot the gift dialog opens with selectGiftType 3, otherwise an
        // OperatorEvent with code 4 is posted.
        FrameLayout parent = (FrameLayout) v.getParent();
        if (parent.getTag(R.id.pkg_gift_red_dot) != null) {
          ShowGiftDialogEvent showGiftDialogEvent = new ShowGiftDialogEvent();
          showGiftDialogEvent.selectGiftType = 3;
          EventCenter.post(showGiftDialogEvent);
        } else {
          EventCenter.post(new OperatorEvent(4));
        }
        // After either branch a BottomHeightEvent(200, false) is posted and two click reports are
        // sent.
        EventCenter.post(new BottomHeightEvent(200, false));
        new ReportTask().setModule("video_record")
            .setAction("click_user")
            .addKeyValue("obj1", 4)
            .addKeyValue("obj2", 1)
            .send();

        new ReportTask().setModule(AppConfig.getPluginModule())
            .setAction("room_gift")
            .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
            .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
            .addKeyValue("source", NowPluginProxy.getFromId())
            .addKeyValue("referer_id", NowPluginProxy.getFromId())
            .addKeyValue("userid", AppParam.sGUID)
            .send();
        // The host is told of core action 4 only when this flag is set.
        if (CustomFlagHelper.sIsRegisterCoreActionCallback) {
          Bundle bundle = new Bundle();
          bundle.putInt("coreAction", 4);
          NowPluginProxy.notifyCoreAction(bundle);
        }
      }
    }
  }
}
