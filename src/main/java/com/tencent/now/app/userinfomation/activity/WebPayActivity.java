/*
 * Opens a web pay page in the in-app web view and, when the page closes, watches for a balance
 * update to tell whether a recharge happened. startWebPay builds the URL from a fixed base plus
 * query parameters. onCreate records the balance when the page opens. onDestroy subscribes to
 * TBalanceEvent, arms a ten-second timeout and requests the balance from the server. An event
 * above the recorded balance publishes WebRechargeSuccessEvent; the first event or the timeout,
 * whichever comes first, ends the subscription.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.common_interface.CommonConfig;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.hy.module.roomlist.WebRechargeSuccessEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.userinfomation.data.MoneyCountProvider;
import com.tencent.now.app.web.BaseWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now_biz_module.R;
import com.tencent.open.utils.ThreadManager;

/**
 * activity for web pay
 */
public class WebPayActivity extends BaseWebActivity {

  static final String PAY_URL
      = "https://pay.example/h5/pay/index.html?_wv=7&al=100,200,300,500&from=story&callback_url=pay&_ha=1";
  static final String PAY_URL_QQ = "https://pay.example/h5/pay/index.html?_wv=7&al=60,450,980,1980,2980,6980&from=story&callback_url=pay&_ha=1";

  /**
   * Example: outside the QQ and QZone plugins, sandbox off, app id not 2, room 10001, login type
   * 1, pf "x" and empty coin give PAY_URL +
   * "&login_from=sdk&from_id=android-odLove&login_type=wx&pf=x".
   */
  public static void startWebPay(Context context, int newRoomId, String pf, String coin) {
    String url = PAY_URL;
    // Inside the QQ or QZone plugin, the base URL switches to the one with the other amount list.
    if (AppConfig.isQQPlugin() || AppConfig.isQZonePlugin()) {
      url = PAY_URL_QQ;
    }

    if (DebugSwitch.DEV_PAY_SANDBOX) {
      url = url + "&sandbox=1";
    }

    // login_from=qq is used only for app id 2 when not running as a single app; every other case
    // sends sdk.
    if (AppConfig.getAppId() == 2 && !CommonConfig.isSingleApp) {
      url = url + "&login_from=qq";
    } else {
      url = url + "&login_from=sdk";
    }

    if (newRoomId == 10001) {
      url += "&from_id=android-odLove";
    }

    int loginType = AppRuntime.getAccount().getLoginType();
    // Login types other than 0 and 1 add no login_type parameter.
    if (loginType == 0) {
      url += "&login_type=qq";
    } else if (loginType == 1) {
      url += "&login_type=wx";
    }

    if (!TextUtils.isEmpty(pf)) {
      url += "&pf=" + pf;
    }
    if (!TextUtils.isEmpty(coin)) {
      url += "&coin=" + coin;
    }

    Intent intent = new Intent(context, WebPayActivity.class);
    intent.putExtra("url", url);
    StartWebViewHelper.startInnerWebView(context, intent);
  }

  /**
   * Balance read when the page opened, used as the baseline that the later TBalanceEvent is
   * compared with.
   */
  private int mLastBalance;

  @Override
  public void setTitle(CharSequence title) {
    // Whatever title is passed in, the page always shows the webpay string.
    super.setTitle(getString(R.string.webpay));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getIntent().getStringExtra("url");
    setTitle(getString(R.string.webpay));

    // Switches to software rendering only for the plugin build on KitKat or older.
    if (BasicUtils.isRunningPlugin() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
      mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    // Read before the user can pay, so any recharge made on the page shows up as an increase over
    // this value.
    mLastBalance = BalanceHelper.getLeftTBalance();

    if (AppConfig.isQQBrowserPlugin()) {
      String ua = mWebView.getUaWithoutSdk();
      mWebView.getSettings().setUserAgentString(ua);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onDestroy() {
    // The subscriber is in place before the server balance request below, so a TBalanceEvent
    // published after that request reaches it.
    checkPaySuccess();
    new MoneyCountProvider().loadBalanceFromServer(AppRuntime.getAccount().getUid());
    super.onDestroy();
  }

  private void plantCookie(String url) {
    // The offer id cookie is set for the given URL, expired cookies are dropped, and the store is
    // synced. createInstance must precede CookieSyncManager.getInstance.
    String domain = BasicUtils.getTopLevelDomainInLowerCase(url);
    String baseCookie = ";Domain=" + domain + ";Path=/;";
    CookieSyncManager.createInstance(AppRuntime.getContext());
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);

    //type cookie
    cookieManager.setCookie(url, "__client_exchange_appid="
                                 + AppConfig.getMidasOfferId());
    LogUtil.i(TAG, "plantCookie __client_exchange_appid = " + AppConfig.getMidasOfferId());

    cookieManager.removeExpiredCookie();
    CookieSyncManager.getInstance().sync();
  }

  private void checkPaySuccess() {
    NotificationCenter.defaultCenter().subscriber(TBalanceEvent.class, mBalanceEventSubscriber);
    // If no balance event arrives within ten seconds, mTimeOutRunnable drops the subscription.
    ThreadManager.getMainHandler().postDelayed(mTimeOutRunnable, 10 * 1000);
  }

  final Subscriber<TBalanceEvent> mBalanceEventSubscriber = new Subscriber<TBalanceEvent>() {
    @Override
    public void onEvent(final TBalanceEvent event) {
      // Only a rise counts. For example, a last balance of 100 and an event count of 160 publish a
      // recharge of 60. Either way the first event cancels the timeout and unsubscribes, so later
      // events are ignored.
      if (event.count > mLastBalance) {
        // 任何入口充值成功，都抛出充值成功事件，调用方判断
        WebRechargeSuccessEvent payEvent = new WebRechargeSuccessEvent();
        payEvent.count = event.count - mLastBalance;
        NotificationCenter.defaultCenter().publish(payEvent);
      }
      ThreadManager.getMainHandler().removeCallbacks(mTimeOutRunnable);
      NotificationCenter.defaultCenter().unsubscribe(TBalanceEvent.class, this);
    }
  };

  /**
   * Runs only if no balance event came first, because the subscriber removes this callback when it
   * handles an event.
   */
  private Runnable mTimeOutRunnable = new Runnable() {
    @Override
    public void run() {
      //超时
      NotificationCenter.defaultCenter().unsubscribe(TBalanceEvent.class, mBalanceEventSubscriber);
    }
  };

  @Override
  public void networkChange(final boolean isNetAvaliable) {

  }

  @Override
  public void onWebViewInit() {

  }

  @Override
  public void initWebAccount(final Bundle extras) {
  }
}
