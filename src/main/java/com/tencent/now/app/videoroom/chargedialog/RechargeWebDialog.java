/*
 * Shows a recharge web page in a dialog docked at the bottom of the screen, with a back button and
 * a title bar. The base web dialog fragment drives it: it asks for the layout and containers,
 * calls initView, registers the UI and money script interfaces through addJSI4Dialog, and builds
 * the web view from createConfig. The page title reported by the custom chrome client is copied
 * into the title view, and the back button dismisses the dialog.
 */
package com.tencent.now.app.videoroom.chargedialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.javascriptinterface.MoneyJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.room.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * 充值弹框
 */
public class RechargeWebDialog extends BaseWebDialogFragment {
  private ImageView mBack;
  private TextView mTitle;
  private View.OnClickListener mClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.recharge_back) {
        dismiss();
      }
    }
  };

  @Override
  public int getLayout() {
    return R.layout.recharge_web_dialog_layout;
  }

  @Override
  public FrameLayout getWebContainer(View rootView) {
    return (FrameLayout) rootView.findViewById(R.id.web_container);
  }

  /**
   * The loading indicator uses the web container too, so loading is shown over the same area the
   * page occupies.
   */
  @Override
  public FrameLayout getLoadingContainer(View rootView) {
    return (FrameLayout) rootView.findViewById(R.id.web_container);
  }

  @Override
  public void initH5Extra(OfflineWebView mOfflineWebView) {

  }

  /**
   * mTitle is kept for setTitle, and the back listener set here is removed again in onDestroy, so
   * initView must run before onDestroy.
   */
  @Override
  public void initView(View rootView) {
    mTitle = (TextView) rootView.findViewById(R.id.recharge_title);
    mBack = (ImageView) rootView.findViewById(R.id.recharge_back);
    mBack.setOnClickListener(mClickListener);
  }

  @Override
  public void addJSI4Dialog() {
    (new UIJavascriptInterface(this.mWebManager)).addToWrapper();
    (new MoneyJavascriptInterface(this.mWebManager)).addToWrapper();
  }

  /**
   * Gives the window an opaque white background, stretches it to the full display width with a
   * fixed height of 400 dp converted to pixels, and docks it at the bottom. A null dialog or
   * window leaves the defaults untouched; getActivity() must be non-null here.
   */
  @Override
  public void initDialog(Dialog dialog) {
    if (null == dialog) {
      return;
    }
    Window window = dialog.getWindow();
    if (null == window) {
      return;
    }
    window.setBackgroundDrawable(new ColorDrawable(Color.argb(0xff, 0xff, 0xff, 0xff)));
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    window.setLayout(dm.widthPixels, DeviceManager.dip2px(getActivity(), 400));
    window.setGravity(Gravity.BOTTOM);
  }

  /**
   * Keeps the loading view but turns off pull-to-refresh, the error view and loading text, and
   * installs defaultWebChromeClient so page titles reach the header.
   */
  @Override
  protected WebConfig createConfig() {
    return new WebConfig.Builder()
        .setNeedPullToRefresh(false)
        .setNeedHardwareAcceleration(true)
        .setNeedLoading(true)
        .setNeedErrorView(false)
        .setNeedLoadingText(false)
        .setCustomWebChromeClient(defaultWebChromeClient)
        .build();
  }

  @Override
  public void setRNConstants4Dialog(HashMap<String, String> map) {

  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Clearing the listener drops the back view's reference to this fragment's listener once the
   * fragment is destroyed.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    mBack.setOnClickListener(null);
  }

  // 设置标题
  private void setTitle(String title) {
    if (mTitle != null) {
      mTitle.setText(title);
    }
  }

  private final WebChromeClient defaultWebChromeClient = new WebChromeClient() {

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      if (!BasicUtils.isRunningPlugin()) {
        if (!TextUtils.isEmpty(title) && !title.startsWith("http://") &&
            !title.startsWith("https://") && !title.startsWith("now.qq.com")) {
          RechargeWebDialog.this.setTitle(title);
        }
      }
    }
  };
}
