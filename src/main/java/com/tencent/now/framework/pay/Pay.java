/*
 * Builds a payment request for the APMidasPayAPI library from the signed-in account, launches the
 * payment screen and routes the result to an OnPayResultListener. The pay overloads share one
 * static flag, mIsPaying, which refuses a new launch while it is set. The flag is set right after
 * each launch and cleared by the result callback, by the login-needed callback, by any
 * NetStateEvent, and by a UI task posted 300 ms later against the passed HandlerKeyable.
 * preInitPay builds a reduced request with the same account rules and only initialises the
 * library, without launching anything.
 */
package com.tencent.now.framework.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.huiyin.theme_interface.R;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.net.NetStateEvent;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.report.MonitorReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;

public class Pay
{

  /**
   * Offer id used instead of the configured one when a pay overload's boolean flag is true; the
   * overloads write the same value out as a literal, so both places must change together.
   */
  private static final String ACTIVITY_OFFER_ID = "1450008986";
  private static final String TAG = Pay.class.getSimpleName();
  /**
   * Static, so one in-progress launch blocks every caller in the process until one of the four
   * resets runs.
   */
  private static boolean mIsPaying = false;

  /**
   * Clears the flag on every network state change, whatever the new state is, so a connection
   * change cannot leave payments blocked.
   */
  private static final Subscriber<NetStateEvent> mNetStateEvent = new Subscriber<NetStateEvent>()
  {
    public void onEvent(NetStateEvent paramNetStateEvent)
    {
      Pay.mIsPaying = false;
    }
  };

  /**
   * Runs once when Pay is first loaded, so the subscriber is registered before any pay call reads
   * the flag.
   */
  static
  {
    NotificationCenter.defaultCenter().subscriber(NetStateEvent.class, mNetStateEvent);
  }

  /**
   * Shorthand for the String-first full overload with the configured offer id; a non-empty
   * paramString replaces the default pf.
   */
  public static boolean pay(ThreadCenter.HandlerKeyable paramHandlerKeyable, Activity paramActivity, int paramInt, String paramString, final Pay.OnPayResultListener paramOnPayResultListener)
  {
    return pay(paramHandlerKeyable, paramActivity, paramInt, paramString, paramOnPayResultListener, false);
  }

  /**
   * Initialises the payment library ahead of a launch, using only account and platform fields; a
   * null context returns at once. Unlike the pay overloads, it sets no amount, zone or account
   * type, does not check the network or the flag, and enables logging before init rather than
   * after.
   */
  public static void preInitPay(Context paramContext) {
    if (paramContext == null)
      return;
    APMidasGameRequest localAPMidasGameRequest = new APMidasGameRequest();
    localAPMidasGameRequest.offerId = AppConfig.getMidasOfferId();
    // Provisional openId, logged on the next line and then overwritten by whichever branch below
    // runs.
    localAPMidasGameRequest.openId = String.valueOf(UserManager.getInstance().getUser().payid);
    LogUtil.i(TAG, "preinit request.offerId = %s, request.openId = %s", new Object[] { localAPMidasGameRequest.offerId, localAPMidasGameRequest.openId });
    // Uid plus raw skey when there is no tiny id or the pay id is below 3400000000; for example,
    // payid 100 takes this branch whatever the tiny id is. Otherwise the tiny id is sent with
    // fixed placeholder key and session strings.
    if ((AppRuntime.getAccount().getTinyId() == 0L) || (UserManager.getInstance().getUser().payid < 3400000000L)) {
      localAPMidasGameRequest.openId = String.valueOf(AppRuntime.getAccount().getUid());
      byte[] arrayOfByte = AppRuntime.getAccount().getSKey();
      if (arrayOfByte != null) {
        // Bytes are decoded with the platform default charset; with no skey, openKey stays unset.
        localAPMidasGameRequest.openKey = new String(arrayOfByte);
      }
      localAPMidasGameRequest.sessionType = "skey";
      localAPMidasGameRequest.sessionId = "uin";
    }
    else
    {
      localAPMidasGameRequest.openId = String.valueOf(AppRuntime.getAccount().getTinyId());
      localAPMidasGameRequest.openKey = "openkey";
      localAPMidasGameRequest.sessionType = "st_dummy";
      localAPMidasGameRequest.sessionId = "hy_gameid";
    }
    // Same IMEI-suffixed default pf that the pay overloads fall back to.
    localAPMidasGameRequest.pf = ("huyu_m-2001-android-odLove-" + BasicUtils.getImei());
    localAPMidasGameRequest.pfKey = "pfKey";

    // Sandbox environment only when the debug switch is on; release otherwise.
    if (DebugSwitch.DEV_PAY_SANDBOX)
      APMidasPayAPI.setEnv("test");
    else {
      APMidasPayAPI.setEnv("release");
    }

    APMidasPayAPI.setLogEnable(true);
    APMidasPayAPI.init(paramContext, localAPMidasGameRequest);
  }

  /**
   * Returns false without launching when the network is unreachable (after a toast) or a previous
   * launch still holds mIsPaying. Otherwise it builds the request, launches, sets the flag and
   * returns true. True means only that the screen was launched; the outcome arrives later through
   * the listener.
   */
  public static boolean pay(ThreadCenter.HandlerKeyable paramHandlerKeyable, Activity paramActivity, int paramInt, String paramString, final Pay.OnPayResultListener paramOnPayResultListener, boolean paramBoolean)
  {
    if (Reachabilility.reachability() == NetworkStatus.NotReachable) {
      UIUtil.showToast("请检查网络连接", false);
      return false;
    }
    // Blocks a second launch, for example a double tap within 300 ms of the first, because the
    // flag is set right after launchPay.
    if (mIsPaying) {
      return false;
    }
    final APMidasGameRequest localAPMidasGameRequest = new APMidasGameRequest();
    localAPMidasGameRequest.offerId = (paramBoolean ? "1450008986" : AppConfig.getMidasOfferId());
    localAPMidasGameRequest.openId = String.valueOf(UserManager.getInstance().getUser().payid);
    // Same account rule as preInitPay: uid and skey when there is no tiny id or the pay id is
    // under the threshold, tiny id with placeholders otherwise.
    if ((AppRuntime.getAccount().getTinyId() == 0L) || (UserManager.getInstance().getUser().payid < 3400000000L)) {
      localAPMidasGameRequest.openId = String.valueOf(AppRuntime.getAccount().getUid());
      byte[] arrayOfByte = AppRuntime.getAccount().getSKey();
      if (arrayOfByte != null) {
        localAPMidasGameRequest.openKey = new String(arrayOfByte);
      }
      localAPMidasGameRequest.sessionType = "skey";
      localAPMidasGameRequest.sessionId = "uin";
    }
    else
    {
      localAPMidasGameRequest.openId = String.valueOf(AppRuntime.getAccount().getTinyId());
      localAPMidasGameRequest.openKey = "openkey";
      localAPMidasGameRequest.sessionType = "st_dummy";
      localAPMidasGameRequest.sessionId = "hy_gameid";
    }
    LogUtil.i(TAG, "offerID = %s, openId = %s", new Object[] { localAPMidasGameRequest.offerId, localAPMidasGameRequest.openId });
    // Reports the open attempt with both ids and the openId finally chosen, so it must stay after
    // the account branch.
    new MonitorReportTask().setModule("pay").setAction("open").addKeyValue("obj1", UserManager.getInstance().getUser().payid).addKeyValue("obj2", AppRuntime.getAccount().getUid()).addKeyValue("obj3", localAPMidasGameRequest.openId).send();
    localAPMidasGameRequest.zoneId = "1";
    // A non-empty paramString becomes the pf prefix, e.g. "abc" gives "abc-odLove"; empty or null
    // falls back to the IMEI default.
    if (!TextUtils.isEmpty(paramString))
      localAPMidasGameRequest.pf = (paramString + "-" + "odLove");
    else {
      localAPMidasGameRequest.pf = ("huyu_m-2001-android-odLove-" + BasicUtils.getImei());
    }
    localAPMidasGameRequest.pfKey = "pfKey";
    localAPMidasGameRequest.acctType = "common";
    localAPMidasGameRequest.isCanChange = false;
    // The amount is sent as text, e.g. 60 becomes "60".
    localAPMidasGameRequest.saveValue = String.valueOf(paramInt);
    localAPMidasGameRequest.resId = R.drawable.ic_launcher;
    if (DebugSwitch.DEV_PAY_SANDBOX)
      APMidasPayAPI.setEnv("test");
    else {
      APMidasPayAPI.setEnv("release");
    }
    // init runs with this activity and request before every launchPay, after the environment is
    // chosen above.
    APMidasPayAPI.init(paramActivity, localAPMidasGameRequest);
    APMidasPayAPI.setLogEnable(true);
    APMidasPayAPI.launchPay(paramActivity, localAPMidasGameRequest, new IAPMidasPayCallBack()
    {
      // Logs the response, clears the flag, then maps resultCode: 0 passes realSaveNum to
      // onPaySucceed, 2 calls onPayCacel, and any other code calls onPayFail and sends a realtime
      // failure report. With a null listener none of these run, including the report, but the
      // library is still closed.
      public void MidasPayCallBack(APMidasResponse paramAnonymousAPMidasResponse)
      {
        LogUtil.i(Pay.TAG, "resultCode:" + paramAnonymousAPMidasResponse.resultCode);
        LogUtil.i(Pay.TAG, "resultMsg:" + paramAnonymousAPMidasResponse.resultMsg);
        LogUtil.i(Pay.TAG, "realSaveNum:" + paramAnonymousAPMidasResponse.realSaveNum);
        LogUtil.i(Pay.TAG, "payChannel:" + paramAnonymousAPMidasResponse.payChannel);
        LogUtil.i(Pay.TAG, "payState:" + paramAnonymousAPMidasResponse.payState);
        LogUtil.i(Pay.TAG, "provideState:" + paramAnonymousAPMidasResponse.provideState);
        Pay.mIsPaying = false;
        if (paramOnPayResultListener != null)
          if (paramAnonymousAPMidasResponse.resultCode == 0) {
            paramOnPayResultListener.onPaySucceed(paramAnonymousAPMidasResponse.realSaveNum);
          }
          else if (paramAnonymousAPMidasResponse.resultCode == 2) {
            paramOnPayResultListener.onPayCacel();
          } else {
            paramOnPayResultListener.onPayFail(paramAnonymousAPMidasResponse);
            new RTReportTask().moduleId(2231182).cmd(61446).errCode(paramAnonymousAPMidasResponse.resultCode).addKeyValue("charge_num", paramAnonymousAPMidasResponse.realSaveNum).addKeyValue("pay_channel", paramAnonymousAPMidasResponse.payChannel).addKeyValue("result_msg", paramAnonymousAPMidasResponse.resultMsg).addKeyValue("desc", "charge failed").report();
          }
        // Closes the library's screens and drops its stored context after every result, whichever
        // branch ran.
        APMidasPayAPI.closeAll();
        APMidasPayAPI.fromContext = null;
      }

      // Clears the flag so a retry is possible; no listener method is called in this case.
      public void MidasPayNeedLogin()
      {
        Pay.mIsPaying = false;
      }
    });
    // Set only after launchPay returns, so a reset made by a callback that runs during launchPay
    // itself is overwritten here. The 300 ms task below clears it whether or not the payment has
    // finished.
    mIsPaying = true;
    // Only block repeated launches for a short moment
    ThreadCenter.postDelayedUITask(paramHandlerKeyable, new Runnable()
    {
      public void run()
      {
        Pay.mIsPaying = false;
      }
    }
    , 300L);
    return true;
  }

  /**
   * Shorthand for the listener-first full overload with the configured offer id; a non-empty
   * paramString is appended to the default pf.
   */
  public static boolean pay(ThreadCenter.HandlerKeyable paramHandlerKeyable, Activity paramActivity, int paramInt, Pay.OnPayResultListener paramOnPayResultListener, String paramString)
  {
    return pay(paramHandlerKeyable, paramActivity, paramInt, paramOnPayResultListener, false, paramString);
  }

  /**
   * Same guards, request fields, callback and flag handling as the other full overload. It differs
   * in argument order, in logging before the account branch, and in pf, where paramString is
   * appended to the IMEI default instead of replacing it.
   */
  public static boolean pay(ThreadCenter.HandlerKeyable paramHandlerKeyable, Activity paramActivity, int paramInt, final Pay.OnPayResultListener paramOnPayResultListener, boolean paramBoolean, String paramString)
  {
    if (Reachabilility.reachability() == NetworkStatus.NotReachable) {
      UIUtil.showToast("请检查网络连接", false);
      return false;
    }
    if (mIsPaying) {
      return false;
    }
    final APMidasGameRequest localAPMidasGameRequest = new APMidasGameRequest();
    localAPMidasGameRequest.offerId = (paramBoolean ? "1450008986" : AppConfig.getMidasOfferId());
    localAPMidasGameRequest.openId = String.valueOf(UserManager.getInstance().getUser().payid);
    // Logged before the account branch replaces openId, so the log shows the pay id rather than
    // the id actually sent.
    LogUtil.i(TAG, "request.offerId = %s, request.openId = %s", new Object[] { localAPMidasGameRequest.offerId, localAPMidasGameRequest.openId });
    if ((AppRuntime.getAccount().getTinyId() == 0L) || (UserManager.getInstance().getUser().payid < 3400000000L)) {
      localAPMidasGameRequest.openId = String.valueOf(AppRuntime.getAccount().getUid());
      byte[] arrayOfByte = AppRuntime.getAccount().getSKey();
      if (arrayOfByte != null) {
        localAPMidasGameRequest.openKey = new String(arrayOfByte);
      }
      localAPMidasGameRequest.sessionType = "skey";
      localAPMidasGameRequest.sessionId = "uin";
    }
    else
    {
      localAPMidasGameRequest.openId = String.valueOf(AppRuntime.getAccount().getTinyId());
      localAPMidasGameRequest.openKey = "openkey";
      localAPMidasGameRequest.sessionType = "st_dummy";
      localAPMidasGameRequest.sessionId = "hy_gameid";
    }
    new MonitorReportTask().setModule("pay").setAction("open").addKeyValue("obj1", UserManager.getInstance().getUser().payid).addKeyValue("obj2", AppRuntime.getAccount().getUid()).addKeyValue("obj3", localAPMidasGameRequest.openId).send();
    localAPMidasGameRequest.zoneId = "1";
    // For example, paramString "x" gives the fixed prefix, the IMEI, then "x" with no separator;
    // empty or null leaves the plain default.
    if (!TextUtils.isEmpty(paramString))
      localAPMidasGameRequest.pf = ("huyu_m-2001-android-odLove-" + BasicUtils.getImei() + paramString);
    else {
      localAPMidasGameRequest.pf = ("huyu_m-2001-android-odLove-" + BasicUtils.getImei());
    }
    localAPMidasGameRequest.pfKey = "pfKey";
    localAPMidasGameRequest.acctType = "common";
    localAPMidasGameRequest.isCanChange = false;
    localAPMidasGameRequest.saveValue = String.valueOf(paramInt);
    localAPMidasGameRequest.resId = R.drawable.ic_launcher;
    if (DebugSwitch.DEV_PAY_SANDBOX)
      APMidasPayAPI.setEnv("test");
    else {
      APMidasPayAPI.setEnv("release");
    }
    APMidasPayAPI.init(paramActivity, localAPMidasGameRequest);
    APMidasPayAPI.setLogEnable(true);
    APMidasPayAPI.launchPay(paramActivity, localAPMidasGameRequest, new IAPMidasPayCallBack()
    {
      // Same result mapping, report, flag reset and cleanup as the other overload's callback.
      public void MidasPayCallBack(APMidasResponse paramAnonymousAPMidasResponse)
      {
        LogUtil.i(Pay.TAG, "resultCode:" + paramAnonymousAPMidasResponse.resultCode);
        LogUtil.i(Pay.TAG, "resultMsg:" + paramAnonymousAPMidasResponse.resultMsg);
        LogUtil.i(Pay.TAG, "realSaveNum:" + paramAnonymousAPMidasResponse.realSaveNum);
        LogUtil.i(Pay.TAG, "payChannel:" + paramAnonymousAPMidasResponse.payChannel);
        LogUtil.i(Pay.TAG, "payState:" + paramAnonymousAPMidasResponse.payState);
        LogUtil.i(Pay.TAG, "provideState:" + paramAnonymousAPMidasResponse.provideState);
        Pay.mIsPaying = false;
        if (paramOnPayResultListener != null)
          if (paramAnonymousAPMidasResponse.resultCode == 0) {
            paramOnPayResultListener.onPaySucceed(paramAnonymousAPMidasResponse.realSaveNum);
          }
          else if (paramAnonymousAPMidasResponse.resultCode == 2) {
            paramOnPayResultListener.onPayCacel();
          } else {
            paramOnPayResultListener.onPayFail(paramAnonymousAPMidasResponse);
            new RTReportTask().moduleId(2231182).cmd(61446).errCode(paramAnonymousAPMidasResponse.resultCode).addKeyValue("charge_num", paramAnonymousAPMidasResponse.realSaveNum).addKeyValue("pay_channel", paramAnonymousAPMidasResponse.payChannel).addKeyValue("result_msg", paramAnonymousAPMidasResponse.resultMsg).addKeyValue("desc", "charge failed").report();
          }
        APMidasPayAPI.closeAll();
        APMidasPayAPI.fromContext = null;
      }

      public void MidasPayNeedLogin()
      {
        Pay.mIsPaying = false;
      }
    });
    mIsPaying = true;
    // Only block repeated launches for a short moment
    ThreadCenter.postDelayedUITask(paramHandlerKeyable, new Runnable()
    {
      public void run()
      {
        Pay.mIsPaying = false;
      }
    }
    , 300L);
    return true;
  }

  /**
   * Receives the result of a launched payment from the library callback; nothing is called when
   * the library asks for login instead.
   */
  public static abstract interface OnPayResultListener
  {
    public abstract void onPayCacel();

    public abstract void onPayFail(APMidasResponse paramAPMidasResponse);

    /**
     * Receives realSaveNum from the response, which may differ from the requested amount.
     */
    public abstract void onPaySucceed(int paramInt);
  }
}
