/*
 * Sends account requests through LcsTask: command 1 for authorized login, 2 for logout, 15 for
 * updating original info. It also holds the login state, last error, and login timing. loginAuth
 * sets BUSY, starts timing and picks the login mode. On the reply it updates state and error
 * fields, posts a LoginEvent and calls the listener. onRecv watches the account proxy and tracks
 * uid changes. The uid field is shared: once onRecv has recorded a new uid, loginAuth's success
 * path skips its own LoginEvent, so the event is not posted twice.
 */
package com.tencent.now.framework.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.tencent.common_interface.callback.IPushCallback;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.framework.Falco;
import com.tencent.hy.common.event.UserPhoneAuthStateEvent;
import com.tencent.intervideo.nowplugin.NowPlugin;
import com.tencent.intervideo.nowplugin.interfaces.PluginLogoutObserver;
import com.tencent.intervideo.nowplugin.interfaces.UpdateOriginalInfoObserver;
import com.tencent.lcs.client.LcsTask;
import com.tencent.lcs.ipc.LcsHelper;
import com.tencent.lcs.ipc.OnLcsError;
import com.tencent.lcs.ipc.OnLcsRecv;
import com.tencent.lcs.module.account.AccountProxy;
import com.tencent.lcs.module.account.OnAccountListener;
import com.tencent.now.app.AppRuntime;

/**
 * 登录管理
 */
public class LoginManager implements OnAccountListener {

  public enum LoginState {
    BUSY, FAIL, SUCCEED, NO_LAST_LOGIN
  }

  final String TAG = "af_login_log";
  private LoginState loginState = LoginState.FAIL;
  private int loginErrCode;
  private String loginErrMsg;

  /**
   * Last uid seen by onRecv, or 0 after logout; compared with the proxy uid to spot logins and
   * account switches.
   */
  long uid;

  private String upgradeUrl;

  OnLoginBizDataRecv onLoginBizDataRecv;

  /**
   * 0 means no timing is in progress; see anaylize.
   */
  long loginBeginTime = 0; // 登录耗时情况
  long loginCostTime = 0; // 登录耗时时间

  public LoginManager() {
  }

  /**
   * 授权登陆
   */
  public void loginAuth(Platform platform, Intent data, OnLoginResult listener) {
    loginState = LoginState.BUSY;
    anaylize(true);

    Bundle bundle = new Bundle();
    // With no intent, mode 2 is used with the enum ordinal as the platform. With an intent, mode 4
    // is used with its "platform" extra, and the intent itself goes along as ticket data.
    if (data == null) {
      bundle.putInt("KEY_LOGIN_MODE", 2);
      bundle.putInt("KEY_LOGIN_PLATFORM", platform.ordinal());
    } else {
      int platform_id = 0;
      // Any exception while reading the extra is swallowed, leaving platform id 0.
      try {
        platform_id = data.getIntExtra("platform", 0);
      } catch (Exception e) {
      }
      bundle.putInt("KEY_LOGIN_PLATFORM", platform_id);
      bundle.putInt("KEY_LOGIN_MODE", 4);
      bundle.putParcelable("KEY_LOGIN_TICKET_DATA", data);
    }
    new LcsTask().cmd(1).onError(new OnLcsError() {
      @Override
      public void onError(int errCode, String errMsg) {
        // On a transport error the LoginEvent carries no biz data, unlike the 200 branch.
        loginErrCode = errCode;
        loginErrMsg = errMsg;
        loginState = LoginState.FAIL;
        EventCenter.post(new LoginEvent(false, errCode,errMsg, null));
        listener.onFail(errCode,errMsg);
        LogUtil.e(TAG,"授权登录失败 "+errMsg);
      }
    }).onRecv(new OnLcsRecv() {
      @Override
      public void onRecv(Bundle result) {
        // Only biz codes 100 and 200 are handled. Any other code leaves the state at BUSY and
        // calls neither listener method.
        switch (LcsHelper.readBizCode1(result)){
          case 100:
            loginState = LoginState.SUCCEED;
            // Timing stops only on success, so getLoginTimeCost reflects the last successful
            // authorized login.
            anaylize(false);
            if (onLoginBizDataRecv != null) {
              LogUtil.i(TAG, "parse account info[login auth, succeed]");
              onLoginBizDataRecv.onRecv(result.getByteArray("KEY_ACCOUNT_BIZDATA"));
            }
            AppRuntime.getRuntime().onLogin();
            AccountProxy accountProxy = AppRuntime.getRuntime().getLcsClient().accountProxy();
            // Skipped when onRecv has already stored this uid and posted the event itself.
            if (uid != accountProxy.getUid()) {
              EventCenter.post(new LoginEvent(true, 0,null, result.getByteArray(
                      "KEY_ACCOUNT_BIZDATA")));
            }
            listener.onSucceed();
            LogUtil.i(TAG, "授权登录成功");
            // The host observers are registered after each successful login, replacing whatever
            // was set before.
            if (AppConfig.isPluginMode()) {
              setUpdateOriginalInfoObserverForPlugin();
              setLogoutObserverForPlugin();
            }
            if (AppConfig.isQQBrowserPlugin()) {
              setPhoneAuthStateObserverForPlugin();
            }
            break;
          case 200:
            loginErrMsg = LcsHelper.readBizErrMsg(result);
            loginErrCode = LcsHelper.readBizCode2(result);
            if (onLoginBizDataRecv != null) {
              LogUtil.i(TAG, "parse account info[login auth, fail]");
              onLoginBizDataRecv.onRecv(result.getByteArray("KEY_ACCOUNT_BIZDATA"));
            }
            loginState = LoginState.FAIL;
            EventCenter.post(new LoginEvent(false, loginErrCode, loginErrMsg, result.getByteArray(
                    "KEY_ACCOUNT_BIZDATA")));
            listener.onFail(loginErrCode,loginErrMsg);
            LogUtil.e(TAG,"授权登录失败! " + loginErrMsg);
            break;
        }
      }
    }).maxTimeout(300000 * 6).send(bundle);
  }

  //更新原始登录信息
  public void updateOriginalInfo(Bundle info) {
    LogUtil.i(TAG, "updateOriginalInfo");
    new LcsTask().cmd(15).send(info);
  }


  /**
   * 登出
   */
  public void logout(final OnLogoutResult listener) {
    Bundle bundle = new Bundle();
    // Only the receive path is wired, so an LCS error leaves loginState and the listener
    // untouched.
    new LcsTask().cmd(2).onRecv(new OnLcsRecv() {
      @Override
      public void onRecv(Bundle result) {
        loginState = LoginState.FAIL;
        // The runtime is torn down before the listener runs and before the LogoutEvent with code 0
        // is posted.
        AppRuntime.getRuntime().unInit();
        listener.onSucceed();
        EventCenter.post(new LogoutEvent(0, null));
      }
    }).send(bundle);
  }

  /**
   * 退出登录以切换帐号
   */
  public void logoutToSwitchAccount(final OnLogoutResult listener) {
    Bundle bundle = new Bundle();
    new LcsTask().cmd(2).onRecv(new OnLcsRecv() {
      @Override
      public void onRecv(Bundle result) {
        listener.onSucceed();
      }
    }).onError(new OnLcsError() {
      @Override
      public void onError(int errCode, String errMsg) {

      }
    }).send(bundle);
  }

  public LoginState getLoginState() {
    return loginState;
  }

  public void setLoginState(LoginState loginState){
    this.loginState = loginState;
  }

  public long getLoginTimeCost() {
    return loginCostTime;
  }


    /**
     * 游客模式开启且当前为游客登录
     */
  public boolean isGuestStatus(){
    // Requires both the guest-mode config flag and login type 2 from the account proxy.
    return AppConfig.isGuestModeEnable() && AppRuntime.getRuntime().getLcsClient().accountProxy()
        .getLoginType() == 2;
  }

  /**
   * tinyid为0，说明未登录
   */
  public boolean isLogined() {

    // Uses the ticket service's tiny id, not loginState, so the two can disagree, for example
    // while a login is BUSY.
    return Falco.getService(ITicketService.class).getTinyID() != 0;

  }

  /**
   * 结合：注册LogoutObserver
   */
  private void setLogoutObserverForPlugin() {
    LogUtil.d(TAG, "NowPlugin setLogoutObserver");
    NowPlugin.NotifyHost.setLogoutObserver(new PluginLogoutObserver() {
      @Override
      protected void onLogout() {
        LogUtil.d(TAG, "On logout! ");
        // When not logged in, the process is killed at once. Otherwise it is killed only after the
        // switch-account logout succeeds; if that fails, the process stays alive.
        if (!AppRuntime.getLoginMgr().isLogined()) {
          Process.killProcess(Process.myPid());
        } else {
          logoutToSwitchAccount(new OnLogoutResult() {
            @Override
            public void onSucceed() {
              Process.killProcess(Process.myPid());
            }

            @Override
            public void onFail(String errMsg) {

            }
          });
        }
      }
    });
  }

  /**
   * 结合：注册setUpdateOriginalInfoObserver
   */
  private void setUpdateOriginalInfoObserverForPlugin() {
    LogUtil.d(TAG, "NowPlugin setUpdateOriginalInfoObserverForPlugin");
    NowPlugin.NotifyHost.setUpdateOriginalInfoObserver(new UpdateOriginalInfoObserver() {
      @Override
      public void update(Bundle result) {
        updateOriginalInfo(result);
      }
    });
  }

  /**
   * 结合：注册PhoneAuthStateObserver
   */
  private void setPhoneAuthStateObserverForPlugin() {
    LogUtil.d(TAG, "NowPlugin setPhoneAuthStateObserverForPlugin");
    NowPlugin.NotifyHost.setPhoneAuthStateObserver(new IPushCallback() {
      @Override
      public void onPush(Bundle push) {
        // A missing key is reported as state 0.
        int result = push.getInt("phone_auth_state", 0);
        LogUtil.i(TAG, "queryPhoneAuthState result = " + result);
        EventCenter.post(new UserPhoneAuthStateEvent(result));
      }
    });
  }

  @Override
  public void onRecv() {
    AccountProxy accountProxy = AppRuntime.getRuntime().getLcsClient().accountProxy();
    // Called when the account proxy updates. A changed uid counts as a login or account switch.
    if (accountProxy.isLogined()) {
      //已登陆
      if (uid != accountProxy.getUid()) {
        //登陆 或者 切换帐号
        if (onLoginBizDataRecv != null) {
          LogUtil.i(TAG, "parse account info[update account]");
          onLoginBizDataRecv.onRecv(accountProxy.bizData);
          // The LoginEvent is posted only when a biz data receiver is set, but the uid below is
          // updated either way.
          EventCenter.post(new LoginEvent(true, 0, null, accountProxy.bizData));
        }
        uid = accountProxy.getUid();
      }
    } else { //退出
      if (uid != 0) {
        uid = 0;
      }
    }
    LogUtil.v(TAG, "update user info succeed! now uid: " + uid);
  }

  /**
   * 耗时情况，用于分析登录速度，start为true时开始计时，否则计算耗时
   */
  void anaylize(boolean start) {
    // Example: start at 1000 ms and end at 1350 ms gives a cost of 350. Resetting the begin time
    // to 0 means a second end call keeps 350 instead of overwriting it.
    if (start) {
      loginBeginTime = System.currentTimeMillis();
    } else {
      if (loginBeginTime != 0) {
        loginCostTime = System.currentTimeMillis() - loginBeginTime;
        loginBeginTime = 0;
      }
    }
  }

  public void setOnLoginBizDataRecv(
          OnLoginBizDataRecv onLoginBizDataRecv) {
    this.onLoginBizDataRecv = onLoginBizDataRecv;
  }

  /**
   * 获取登录错误msg
   */
  public String getLoginErrMsg() {
    return loginErrMsg;
  }

  /**
   * 获取登录错误code
   */
  public int getLoginErrCode() {
    return loginErrCode;
  }

  public void setUpgradeUrl(String url) {
    LogUtil.v(TAG, "upgrade url " + url);
    this.upgradeUrl = url;
  }

  public String getUpgradeUrl() {
    return this.upgradeUrl;
  }
}
