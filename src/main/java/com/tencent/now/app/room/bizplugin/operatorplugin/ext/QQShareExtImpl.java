/*
 * Adds a 36dp share button to a room's container and, on click, opens the share dialog fragment,
 * sends click reports and, when a core-action callback is registered, notifies it. process
 * switches on the "cmd" value. 0 builds the button and stores the activity and RoomContext that
 * onClick and showPopupWindow read later, so cmd 0 must come before any click.
 * ShareExt.SHOW_POPUP_FOR_LINK_MIC shows a tip popup above the button, and -1 drops the
 * share-result listener. The button, the last click time and the popup window are kept in fields
 * across calls.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.CustomFlagHelper;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.event.WxShareEvent;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.room.R;

import java.util.Map;

/**
 * 基于ShareExtImpl, 分享按钮显示qq图标, 点击分享时额外上报并通知核心行为
 */
class QQShareExtImpl implements View.OnClickListener, ThreadCenter.HandlerKeyable
{
  private static final String TAG = "ShareExt";
  private Activity mActivity;
  private RoomContext mRoomContext;
  /**
   * The button added by cmd 0 and also the anchor for the tip popup, so showPopupWindow returns
   * early while it is null.
   */
  View view;
  // 主播的uin
  private long mAnchorUin = 0;

  // 一次点击之后,禁止一段时间内,其他的点击事件
  private static final long DELAY_TIME__BETWEEN_CLICK = 300;
  /**
   * Time of the last accepted click in milliseconds. With the 300 ms gap, a click at 1000 is
   * accepted, one at 1250 is dropped and one at 1300 is accepted, since 300 is not below 300.
   */
  private long mLastClickTime = 0;

  /**
   * Created on the first popup request and reused after that.
   */
  private PopupWindow mLinkTipPopupWindow;

  /**
   * Listens for WxShareEvent results and sends a realtime report carrying the error code whenever
   * that code is nonzero; cmd -1 removes this handler.
   */
  @SuppressWarnings("rawtypes")
  private Eventor mWxShare = new Eventor().addOnEvent(new OnEvent<WxShareEvent>()
  {
    public void onRecv(WxShareEvent event)
    {
      if ((event instanceof WxShareEvent))
      {
        int i = event.errcode;
        if (i != 0)
        {
          new RTReportTask().cmd(61445).moduleId(2231181)
              .addKeyValue("desc", "share live weixin or pyq failed:code= " + i)
              .report();
        }
      }
    }
  });

  public void process(Context context, ExtensionData data)
  {
    // A missing cmd reads as 65535, which matches no branch, so the call does nothing.
    int i = data.getInt("cmd", 65535);
    if (i == -1)
    {
      if (mWxShare != null)
      {
        mWxShare.removeAll();
      }

    }
    else if (i == 0)
    {
      int j = data.getInt("room_type", 0);
      FrameLayout frameLayout = (FrameLayout) data.getObject("container");
      view = new View(context);
      // Room type 9001 gets the official share drawable, and any other type gets the QQ share
      // drawable.
      if (j == 9001)
      {
        view.setBackgroundResource(R.drawable.bg_btn_room_share_official);
      }
      else
      {
        view.setBackgroundResource(R.drawable.bg_btn_room_share_for_qq);
      }
      int k = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(k, k);
      layoutParams.gravity = Gravity.CENTER;
      view.setLayoutParams(layoutParams);
      view.setOnClickListener(this);
      frameLayout.addView(view);
      // Both flags are unboxed from Boolean, so each must be present in the data.
      boolean bool = (Boolean) data.getObject("is_anchor");
      boolean is_secret_live = (Boolean) data.getObject("is_secret_live");
      @SuppressWarnings("unchecked")
      Map<String, Object> map = (Map<String, Object>) data.getObject("extra");
      // These two are set only here and are read later by onClick and showPopupWindow.
      mActivity = (Activity) map.get("activity");
      mRoomContext = (RoomContext) map.get("roomcontext");
      // A secret live room seen by a non-anchor shows the disabled drawable. The click listener
      // stays attached, so onClick then shows a toast instead of sharing.
      if ((is_secret_live) && (!bool))
      {
        view.setBackgroundResource(R.drawable.room_btn_share_unable);
      }
      // Tells the caller that a view was placed into the container.
      data.putBoolean("view_added", true);

    }
    else if (i == ShareExt.SHOW_POPUP_FOR_LINK_MIC)
    {
      showPopupWindow();
    }
  }

  @Override
  public void onClick(View view)
  {
    if (System.currentTimeMillis() - mLastClickTime < DELAY_TIME__BETWEEN_CLICK)
    {
      return;
    }

    mLastClickTime = System.currentTimeMillis();
    // The anchor uin is read again on every click and kept for report, which compares it with the
    // current account.
    mAnchorUin = mRoomContext.getAnchorUin();

    // 私密直播时非主播不能分享
    if (mRoomContext.isSecrectLive() && (mAnchorUin != AppRuntime.getAccount().getUid()))
    {
      UIUtil.showToast(R.string.secret_cannt_share, true);

    }
    else
    {
      FragmentManager fragmentManager = mActivity.getFragmentManager();
      // A fragment already attached under this tag means a dialog is open, so a second one is not
      // added.
      Fragment fragment = fragmentManager.findFragmentByTag("share_fragment");
      if (fragment != null)
      {
        return;
      }
      LiveShareDialogFragment shareDialog = new LiveShareDialogFragment();
      ShareDelegate shareDelegate = new ShareDelegate(mActivity, null);
      shareDelegate.setAnchorUinAndRecordUin(mRoomContext.getAnchorUin(), 0L);
      // The anchor check comes first, so an anchor in a ROOM_TYPE_CLAWM or ROOM_TYPE_OFFICIAL room
      // still takes this branch. Only this branch and the default one send a click report, with 5
      // and 3.
      if (mAnchorUin == AppRuntime.getAccount().getUid())
      {
        shareDelegate.setRoomContext(2,
            true, mRoomContext);
        report(5);
      }
      else if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_CLAWM)
      {
        shareDelegate.setRoomContext(17,
            true, mRoomContext);
        shareDelegate.setClawmPublishData();
      }
      else if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL)
      {
        shareDelegate.setRoomContext(
            40, true, mRoomContext);
      }
      else
      {
        shareDelegate.setRoomContext(3,
            true, mRoomContext);
        report(3);
      }
      shareDialog.setShareDialogHelper(shareDelegate);

      // This same tag is what the lookup above finds on the next click.
      shareDialog.show(fragmentManager, "share_fragment");
      EventCenter.post(new BottomHeightEvent(110,
          false));

      // Each opened dialog also sends a room_share report with anchor and room id taken from
      // RoomReportMgr. source and referer_id carry the same from id.
      ReportTask reportTask =
          new ReportTask().setModule(AppConfig.getPluginModule()).setAction("room_share")
                          .obj1(1)
                          .addKeyValue("anchor",
                              AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                          .addKeyValue("roomid",
                              AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                          .addKeyValue("source", NowPluginProxy.getFromId())
                          .addKeyValue("referer_id", NowPluginProxy.getFromId())
                          .addKeyValue("userid", AppParam.sGUID);

      reportTask.send();

      // Core action 3 is sent only when the flag says a callback has been registered.
      if (CustomFlagHelper.sIsRegisterCoreActionCallback)
      {
        Bundle bundle = new Bundle();
        bundle.putInt("coreAction", 3);
        NowPluginProxy.notifyCoreAction(bundle);
      }
    }
  }

  void report(int objID)
  {
    // When called from onClick, report(5) runs only for the anchor and report(3) only otherwise,
    // so they go out as click_anchor and click_user.
    if (mAnchorUin == AppRuntime.getAccount().getUid())
    {
      new ReportTask().setModule("video_record").setAction("click_anchor")
                      .addKeyValue("obj1", objID).send();
    }
    else
    {
      new ReportTask().setModule("video_record").setAction("click_user")
                      .addKeyValue("obj1", objID).send();
    }
  }

  // 展示分享提示的popupwindow
  private void showPopupWindow()
  {
    // Stops a popup request that comes before cmd 0 has stored an activity, or after the activity
    // has started finishing.
    if ((mActivity == null) || (mActivity.isFinishing()))
    {
      LogUtil.e(TAG, "activity invalid");
      return;
    }
    Context context = AppRuntime.getContext();
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View view = layoutInflater.inflate(R.layout.layout_popup_text, null);

    // The window keeps the content view inflated when it was first created.
    if (mLinkTipPopupWindow == null)
    {
      mLinkTipPopupWindow = new PopupWindow(view, FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.WRAP_CONTENT);
      mLinkTipPopupWindow.setFocusable(true);
      mLinkTipPopupWindow.setOutsideTouchable(true);
    }

    if (this.view == null)
    {
      LogUtil.e(TAG, "parent view is null, don't show popup window");
      return;
    }
    // The offsets put the popup above and to the left of the button. At density 2 with a 72 px
    // button, x = 310 - 36 = 274 and y = 72 + 148 = 220. The popup then starts 274 px left of the
    // button, and its top sits 74 dp above the button's top.
    int x = DeviceManager.dip2px(context, 155) - this.view.getWidth() / 2;
    int y = this.view.getHeight() + DeviceManager.dip2px(context, 74);
    try
    {
      mLinkTipPopupWindow.showAsDropDown(this.view, -x, -y);
      // dismissPopupOnShareRunnable hides the tip 3000 ms later.
      ThreadCenter.postDelayedUITask(this, dismissPopupOnShareRunnable, 3000);
    }
    catch (WindowManager.BadTokenException e)
    {
      LogUtil.e(TAG, e.getMessage());
    }
  }

  /**
   * Dismisses only while the popup is still showing, and logs rather than throws if dismiss fails.
   */
  private Runnable dismissPopupOnShareRunnable = new Runnable()
  {

    @Override
    public void run()
    {
      if (mLinkTipPopupWindow != null && mLinkTipPopupWindow.isShowing())
      {
        try
        {
          mLinkTipPopupWindow.dismiss();
        }
        catch (Exception e)
        {
          LogUtil.printStackTrace(e);
        }

      }
    }
  };
}
