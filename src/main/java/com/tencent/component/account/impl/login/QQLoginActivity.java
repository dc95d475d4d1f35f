/*
 * Runs the wtlogin quick-login flow for a QQ account inside a short-lived activity and reports the
 * outcome to the QQLogin component. onCreate starts quickLogin. If it returns -2001 or -2000, the
 * activity waits for onActivityResult; otherwise it reports failure 1003 and finishes.
 * onActivityResult checks the request code and result code, installs wtloginListener, and passes
 * the returned data to wtloginHelper. The listener's onQuickLogin then reports either success with
 * the signature info or a failure, and finishes.
 */
package com.tencent.component.account.impl.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.component.account.impl.LoginQualityMonitor;
import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.account.impl.login.platform.QQLogin;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class QQLoginActivity extends Activity
{
  final String TAG = "qqloginactivity";
  WtloginHelper wtloginHelper;
  /**
   * This listener is installed only in onActivityResult, before the result data is handed to
   * wtloginHelper.
   */
  WtloginListener wtloginListener = new WtloginListener()
  {
    public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo sigInfo)
    {
      LogUtil.e("qqloginactivity", "onException");
    }

    public void OnGetStWithoutPasswd(String uin, long appId, long subAppId, int mainSigMap, long subSigMap, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
    {
      if (ret != 0)
      {
        // For errors wtlogin marks as needing a kick, the stored login data for this uin and app
        // id is cleared, and the method returns without reporting or finishing.
        if (true == util.shouldKick(ret))
        {
          QQLoginActivity.this.wtloginHelper.ClearUserLoginData(uin, AppConfig.getWtloginAppId());
          LogUtil.e("qqloginactivity", "without pswd, shoudld kick " + ret);
          return;
        }
        // Other errors are only logged, then fall through to finish.
        LogUtil.e("qqloginactivity", "uin:" + uin + " login failed, ret error code: " + ret);
      }
      else
        AccountRuntime.getComponent(QQLogin.class).onQQloginOk(sigInfo, uin);
      QQLoginActivity.this.finish();
    }

    public void onQuickLogin(String uin, WtloginHelper.QuickLoginParam quickLoginParam, int ret, ErrMsg errMsg)
    {
      Log.i("qqloginactivity", "quickLogin Result");
      // Every nonzero ret goes through handleFail with a network-error message. Kickable codes
      // also have their saved login data cleared first.
      if (ret != 0)
      {
        if (true == util.shouldKick(ret))
        {
          QQLoginActivity.this.wtloginHelper.ClearUserLoginData(uin, AppConfig.getWtloginAppId());
          LogUtil.e("qqloginactivity", "quick login, shoudld kick " + ret);
          QQLoginActivity.this.handleFail(ret, "网络异常, " + ret);
          return;
        }
        LogUtil.e("qqloginactivity", "uin:" + uin + " login failed, ret error code: " + ret);
        QQLoginActivity.this.handleFail(ret, "网络异常, " + ret);
        return;
      }
      else
        AccountRuntime.getComponent(QQLogin.class).onQQloginOk(quickLoginParam.userSigInfo, uin);
      QQLoginActivity.this.finish();
    }
  };

  /**
   * Reports to QQLogin first and then closes, so the failure is delivered before the activity
   * finishes.
   */
  void handleFail(int code, String message)
  {
    AccountRuntime.getComponent(QQLogin.class).onQQLoginFail(code, message);
    finish();
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    LogUtil.v("qqloginactivity", "onActivityResult " + requestCode + ", " + resultCode);
    // Runs on every result, before any branch.
    AccountRuntime.getComponent(LoginQualityMonitor.class).resetTime();
    // Any request code other than 1201 or 1202 is reported as -20002.
    if ((requestCode != 1201) && (requestCode != 1202))
      handleFail(-20002, "网络异常, -20002");
    else if (-1 == resultCode)
    {
      this.wtloginHelper.SetListener(this.wtloginListener);
      WtloginHelper.QuickLoginParam quickLoginParam = new WtloginHelper.QuickLoginParam();
      quickLoginParam.appid = AppConfig.getWtloginAppId();
      quickLoginParam.sigMap = 1085664;
      int result = this.wtloginHelper.onQuickLoginActivityResultData(quickLoginParam, data);
      // Any return other than -1001 is reported as -20000 and finishes the activity. The log line
      // below runs in both cases.
      if (-1001 != result)
      {
        Log.e(getPackageName(), "onQuickLoginActivityResultData failed " + result);
        handleFail(-20000, "网络异常, -20000");
      }
      LogUtil.e("qqloginactivity", "on activity result ok");
    }
    else
      handleFail(-20001, "取消登录");
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    this.wtloginHelper = new WtloginHelper(getApplicationContext());
    LogUtil.e("lcs_qq_login", "QQLoginActivity oncreate");
    try
    {
      int ret = this.wtloginHelper.quickLogin(this, AppConfig.getWtloginAppId(), 1L, "1", null);
      // -2001 / -2000: the QQ login page was started, the result comes via onActivityResult
      if ((-2001 == ret) || (-2000 == ret))
        return;
      LogUtil.e("qqloginactivity", "quickLogin failed ret:" + ret);
    }
    catch (Exception exception)
    {
    }
    // Reached when quickLogin throws or returns anything other than the two codes that mean the
    // login page was started.
    AccountRuntime.getComponent(QQLogin.class).onQQLoginFail(1003, "登录票据出错");
    finish();
  }
}
