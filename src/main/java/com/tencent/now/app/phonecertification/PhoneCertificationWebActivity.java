/*
 * Opens a fixed phone-verification page in the inner web view. It registers a "phonecertification"
 * JavaScript interface, whose phoneAuthentication method receives the page's result. That method
 * checks that the page's uid matches the logged-in account and clears UserBeatFilter when the page
 * reports verified="1". If the page sent a callback id, it then answers the page. The activity's
 * other lifecycle and network hooks do nothing here.
 */
package com.tencent.now.app.phonecertification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userverify.UserBeatFilter;
import com.tencent.now.app.web.BaseWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebManager;

import java.util.Map;

/**
 * inner web view activity.
 */
public class PhoneCertificationWebActivity extends BaseWebActivity {

  private static final String TAG = "PhoneCertificationWebActivity";

  private static final String JUMP_URL = "https://live.example/mobile/wallet_verify_phone.html?_bid=2334&_ha=0&from&source&from_force_verify=1&_type=huiyin";

  /**
   * Puts the fixed page address in the "url" extra and starts the activity through
   * StartWebViewHelper.
   */
  public static void startWebPage(Context context) {
    Intent intent = new Intent(context, PhoneCertificationWebActivity.class);
    intent.putExtra("url", JUMP_URL);
    StartWebViewHelper.startInnerWebView(context, intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void addJavascriptInterface() {
    // The base interfaces are registered first, and then this page-specific one is added through
    // the shared mWebManager.
    super.addJavascriptInterface();
    PhoneCertificationJavaScriptInterface javascriptInterface =
            new PhoneCertificationJavaScriptInterface(mWebManager);
    javascriptInterface.addToWrapper();
  }

  @Override
  public void networkChange(boolean status) {

  }

  @Override
  public void onWebViewInit() {

  }

  @Override
  public void initWebAccount(Bundle savedInstanceState) {

  }

  private class PhoneCertificationJavaScriptInterface extends IBaseJavascriptInterface {

    public PhoneCertificationJavaScriptInterface(WebManager webManager) {
      super(webManager);
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    @Override
    public String getName() {
      // The page calls this interface's methods under this name.
      return "phonecertification";
    }

    @Override
    public void addToWrapper() {
      super.addToWrapper();
    }

    @NewJavascriptInterface
    public void phoneAuthentication(Map<String, String> params) {
      if (params == null) {
        return;
      }
      String uid = params.get("uid");
      String verify = params.get("verified");
      String callbackId = params.get("callback");

      // If uid is missing or not a number, Long.valueOf throws, so accountid stays 0 and fails the
      // check below unless the current uid is 0.
      long accountid = 0;
      try {
        accountid = Long.valueOf(uid);
      } catch (Exception e) {
        LogUtil.printStackTrace(e);
      }

      // On a uid mismatch the method returns without any callback to the page.
      if (accountid != AppRuntime.getAccount().getUid()) {
        LogUtil.e(TAG, "uid is not same web uid: " + accountid + " self uid:" + AppRuntime.getAccount().getUid());
        return;
      }

      if (TextUtils.isEmpty(verify)) {
        LogUtil.e(TAG, "verified is null");
        return;
      }
      // Only "1" counts as verified. Any other non-empty value is just logged, and the callback
      // below still runs.
      if (verify.equalsIgnoreCase("1")) {
        UserBeatFilter.clear();
      } else {
        LogUtil.e(TAG, "phone has not verify");
      }

      // The page is always answered with errCode 0, whether or not the phone was verified.
      if (!TextUtils.isEmpty(callbackId)) {
        new JSCallDispatcher(mWebManager).callback(callbackId)
                .errCode(0).useOldFunc(true).dispatcher();
      }
    }
  }
}
