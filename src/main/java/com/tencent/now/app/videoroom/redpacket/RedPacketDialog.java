/*
 * Shows a full-screen dialog that cannot be cancelled and invites the user to open a red packet,
 * with a number in the middle that changes to a random value every 200 ms. Tapping the open view
 * goes straight to the red-packet web page for logged-in users. Guests are sent to log in first,
 * and the page opens only if the login event reports code 0. Tapping close dismisses the dialog
 * and finishes the top activity. onDestroy stops the number loop and drops any pending login
 * listener.
 */
package com.tencent.now.app.videoroom.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.RandomUtils;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.roomguide.GuideManager;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.room.R;

/*
 *  打开红包入口
 */
public class RedPacketDialog extends BaseDialogFragment {

  private static final String TAG = "RedPacketDialog";
  private static final String RED_PACKET_URL = "https://now.qq.com/activity/c-redpacket-share/result.html?source=official&from=qqbrowser&fromid=3006&from_room=1";
  private static final String RED_PACKET_URL_TEST = "https://fastest.now.qq.com/activity/c-annual-redpacket/index.html?_bid=3632&_wv=16778245&from=qqbrowser&fromid=3006&_fst_idx=27&from_room=1";

  /**
   * Loaded once, when the class is first used, and shared by every instance; all three text views
   * use it.
   */
  private static final Typeface typeface;

  static {
    typeface = ViewUtils.getTypeface(AppRuntime.getContext(), "ZaoZiGongFangFangHei-1.ttf");
  }

  private TextView contentTV;
  private TextView contentPrefixTV;
  private TextView contentSufficTV;
  /**
   * Holds at most one LoginEvent listener, which is registered only while a guest is waiting to
   * log in.
   */
  private Eventor eventor = new Eventor();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(R.style.LandscapeDialogStyle, getTheme());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (getDialog() != null) {
      getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    Context ctx = AppRuntime.getContext();
    LayoutInflater layoutInflater = LayoutInflater.from(ctx);
    View v = layoutInflater.inflate(R.layout.dialog_room_red_packet, container, false);
    View closeIV = v.findViewById(R.id.iv_close);
    closeIV.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
        // Closing also finishes whatever activity is on top, not just this dialog.
        Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (activity != null) {
          activity.finish();
        }
      }
    });
    View openRedpacketIV = v.findViewById(R.id.view_open_red_packet);
    openRedpacketIV.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        GuideManager.getGuideManager().onOpenRedPacket();

        if (AppRuntime.getLoginMgr().isGuestStatus()) {
          // Clearing first keeps repeated taps from stacking listeners, so one login triggers one
          // page open.
          eventor.removeAll();
          eventor.addOnEvent(new OnEvent<LoginEvent>() {
            @Override public void onRecv(LoginEvent event) {
              // Unregisters on the first event, so later login events do nothing here; the dialog
              // closes whether or not login succeeded.
              eventor.removeAll();
              LogUtil.i(TAG, "onRecv logined event.code=" + event.code);
              if (event.code == 0) {
                openRedPacketView();
              }
              dismiss();
            }
          });
          NowPluginProxy.notifyNoLogin(6);
        } else {
          openRedPacketView();
          dismiss();
        }
      }
    });
    contentTV = (TextView) v.findViewById(R.id.tv_content);
    contentPrefixTV = (TextView) v.findViewById(R.id.tv_content_prefix);
    contentSufficTV = (TextView) v.findViewById(R.id.tv_content_suffix);
    contentTV.setTypeface(typeface);
    contentPrefixTV.setTypeface(typeface);
    contentSufficTV.setTypeface(typeface);

    // Starts the loop only after the views are bound, because the runnable writes to contentTV.
    ThreadCenter.postDefaultUITask(contentRunnable);
    return v;
  }

  private void openRedPacketView() {
    Intent intent = new Intent(AppRuntime.getContext(), WebActivity.class);
    intent.putExtra("url", RED_PACKET_URL);
    intent.putExtra("KILL_ALL_ACTIVITY_ON_FINISH", true);
    StartWebViewHelper.startInnerWebView(AppRuntime.getContext(), intent);
  }

  @Override public void onStart() {
    super.onStart();
    final Dialog d = getDialog();
    Window window = null;
    if (d != null) {
      window = d.getWindow();
    }
    if (d != null && window != null) {
      // Back presses and outside taps cannot dismiss the dialog; only the close view, the open
      // view or the login result do.
      setCancelable(false);

      WindowManager.LayoutParams params = window.getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      // Window dimming is turned off, and the translucent black background set below gives the
      // shade instead; an alpha of 0xb2 is 178 of 255, about 70 percent opaque.
      params.dimAmount = 0.0f;
      window.setAttributes(params);
      window.setBackgroundDrawable(new ColorDrawable(0xb2000000));
    }
  }

  // 随机滚动显示 1~99 的数字
  private Runnable contentRunnable = new Runnable() {
    @Override public void run() {
      int random = RandomUtils.nextInt(99);
      // Shifts the draw up by one so zero never shows; a draw of 98 displays 99.
      random = random + 1;
      contentTV.setText(String.valueOf(random));
      // Reposts itself, so the number keeps changing every 200 ms until onDestroy removes the
      // task.
      ThreadCenter.postDefaultUITask(this, 200L);
    }
  };

  @Override public void onDestroy() {
    // Removes the pending login listener and the repeating task so that neither touches a
    // destroyed dialog.
    eventor.removeAll();
    ThreadCenter.removeDefaultUITask(contentRunnable);
    super.onDestroy();
  }
}
