/*
 * Places a 36dp share button into a room's container and opens the live share dialog when it is
 * tapped, sending a video_record click report for the anchor and default branches. ShareExt
 * forwards every process call here, where cmd 0 builds the button and saves the activity and
 * RoomContext for later clicks. ShareExt.SHOW_POPUP_FOR_LINK_MIC shows a three-second tip above
 * the button, and -1 clears the share-result listener. Clicks closer together than 300 ms are
 * dropped, and a dialog already attached under "share_fragment" blocks a second one.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.event.WxShareEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.room.R;

import java.util.Map;

class ShareExtImpl implements View.OnClickListener, ThreadCenter.HandlerKeyable
{
  private static final String TAG = "ShareExt";
  private Activity mActivity;
  private RoomContext mRoomContext;
  /**
   * Holds the share button created by cmd 0, and the popup is anchored to it; until cmd 0 runs it
   * is null and no tip is shown.
   */
  View view;
  // 主播的uin
  private long mAnchorUin = 0;

  // 一次点击之后,禁止一段时间内,其他的点击事件
  private static final long DELAY_TIME__BETWEEN_CLICK = 300;
  /**
   * Compared with the current time on each click. If the last accepted click was at 5000 ms, one
   * at 5299 is dropped and one at 5300 goes through.
   */
  private long mLastClickTime = 0;

  private PopupWindow mLinkTipPopupWindow;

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
    // With no cmd the default 65535 falls through every branch.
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
      // Type 9001 selects the official drawable; every other type gets the plain share drawable.
      if (j == 9001)
      {
        view.setBackgroundResource(R.drawable.bg_btn_room_share_official);
      }
      else
      {
        view.setBackgroundResource(R.drawable.bg_btn_room_share);
      }
      int k = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(k, k);
      layoutParams.gravity = Gravity.CENTER;
      view.setLayoutParams(layoutParams);
      view.setOnClickListener(this);
      frameLayout.addView(view);
      // Unboxing means both keys must hold Boolean values.
      boolean bool = (Boolean) data.getObject("is_anchor");
      boolean is_secret_live = (Boolean) data.getObject("is_secret_live");
      @SuppressWarnings("unchecked")
      Map<String, Object> map = (Map<String, Object>) data.getObject("extra");
      // onClick and showPopupWindow depend on these, and only this branch assigns them.
      mActivity = (Activity) map.get("activity");
      mRoomContext = (RoomContext) map.get("roomcontext");
      // A non-anchor in a secret live room sees the disabled drawable, while the listener remains
      // and onClick answers with a toast.
      if ((is_secret_live) && (!bool))
      {
        view.setBackgroundResource(R.drawable.room_btn_share_unable);
      }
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
    // report later compares this stored value with the current account's uid.
    mAnchorUin = mRoomContext.getAnchorUin();

    // 私密直播时非主播不能分享
    if (mRoomContext.isSecrectLive() && (mAnchorUin != AppRuntime.getAccount().getUid()))
    {
      UIUtil.showToast(R.string.secret_cannt_share, true);

    }
    else
    {
      FragmentManager fragmentManager = mActivity.getFragmentManager();
      // If a fragment with this tag is already attached, a dialog is already showing, so the click
      // ends here.
      Fragment fragment = fragmentManager.findFragmentByTag("share_fragment");
      if (fragment != null)
      {
        return;
      }
      LiveShareDialogFragment shareDialog = new LiveShareDialogFragment();
      ShareDelegate shareDelegate = new ShareDelegate(mActivity, null);
      shareDelegate.setAnchorUinAndRecordUin(mRoomContext.getAnchorUin(), 0L);
      // The anchor check comes before the room-type checks, so the anchor always gets 2. A viewer
      // gets 17 in a ROOM_TYPE_CLAWM room, 40 in a ROOM_TYPE_OFFICIAL room and 3 otherwise, and
      // only 2 and 3 are followed by a report.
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

      shareDialog.show(fragmentManager, "share_fragment");
      EventCenter.post(new BottomHeightEvent(110,
          false));
    }
  }

  void report(int objID)
  {
    // From onClick this splits the same way the caller did, so 5 is sent as click_anchor and 3 as
    // click_user.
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
    // Returns before cmd 0 has saved an activity, or once that activity is finishing.
    if ((mActivity == null) || (mActivity.isFinishing()))
    {
      LogUtil.e(TAG, "activity invalid");
      return;
    }
    Context context = AppRuntime.getContext();
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View view = layoutInflater.inflate(R.layout.layout_popup_text, null);

    if (mLinkTipPopupWindow == null)
    {
      // Built once; later requests reuse this window and the view it was built with.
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
    // At density 3 with a 108 px button, x = 465 - 54 = 411 and y = 108 + 222 = 330. Shifting by
    // -x and -y places the tip's top 74 dp above the button's top, and its left 411 px left of the
    // button.
    int x = DeviceManager.dip2px(context, 155) - this.view.getWidth() / 2;
    int y = this.view.getHeight() + DeviceManager.dip2px(context, 74);
    try
    {
      mLinkTipPopupWindow.showAsDropDown(this.view, -x, -y);
      // The tip is hidden again 3000 ms after it is shown.
      ThreadCenter.postDelayedUITask(this, dismissPopupOnShareRunnable, 3000);
    }
    catch (WindowManager.BadTokenException e)
    {
      LogUtil.e(TAG, e.getMessage());
    }
  }

  /**
   * Checks isShowing first, and catches any failure from dismiss so the UI task does not throw.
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
