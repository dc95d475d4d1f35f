/*
 * Holds the single Account implementation for the service process and turns its login state into
 * Bundles sent to client processes. init picks the implementation: AccountImpl when
 * CommonConfig.isSingleApp is set, AccountCustomizedImpl when the app id is 1000, and otherwise
 * one chosen by the "now_channel" preference. createAccountBundle and pushAccount2Client read that
 * account, so init must run before them and before onDestroy, which calls clear on it.
 */
package com.tencent.lcs.module.account;

import android.content.Context;
import android.os.Bundle;

import com.tencent.account_customized.AccountCustomizedImpl;
import com.tencent.common_interface.CommonConfig;
import com.tencent.component.account.AccountImpl;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.utils.AppConfig;
import com.tencent.lcs.core.LcsRuntime;

public class AccountCenter
  implements RuntimeComponent, ThreadCenter.HandlerKeyable
{
  final String TAG = "lcsaccount_log";
  Account accountCenter;
  Context context;

  public void onCreate(Context context)
  {
    this.context = context;
  }

  /**
   * Clears the account, then drops any ThreadCenter work keyed to this component. If init never
   * ran, accountCenter is still null here.
   */
  public void onDestroy()
  {
    this.accountCenter.clear();
    ThreadCenter.clear(this);
  }

  public void init(Context context, boolean testEnv)
  {
    if (CommonConfig.isSingleApp)
    {
      this.accountCenter = new AccountImpl(context, testEnv);
      LogUtil.e("lcsaccount_log", "Single App Running, will use WNS Channel", new Object[0]);
      return;
    }
    if (AppConfig.getAppId() == 1000)
    {
      this.accountCenter = new AccountCustomizedImpl(context);
      LogUtil.e("lcsaccount_log", "using single channel", new Object[0]);
      return;
    }
    // MODE_MULTI_PROCESS lets this process read a value written by another process. A missing key
    // reads as 2 and picks the default AccountImpl; any other stored value, such as 1, picks the
    // customized implementation.
    int i = context.getSharedPreferences("now_plugin", Context.MODE_MULTI_PROCESS).getInt("now_channel", 2);
    if (i == 2)
    {
      this.accountCenter = new AccountImpl(context, testEnv);
      LogUtil.e("lcsaccount_log", "AccountCenter----will use Default Channel", new Object[0]);
      return;
    }
    this.accountCenter = new AccountCustomizedImpl(context);
    LogUtil.e("lcsaccount_log", "AccountCenter----will use Customized Channel", new Object[0]);
  }

  public void pushAccount2Client(String procname)
  {
    Bundle bundle = createAccountBundle();
    // 6 is the account command code, so clients receive the same Bundle that createAccountBundle
    // builds.
    LcsRuntime.getInstance().push2Client(procname, 6, bundle);
  }

  public Account getAccount()
  {
    return this.accountCenter;
  }

  public AccountInfo getInfo()
  {
    return this.accountCenter.getAccountInfo();
  }

  /**
   * Builds the login snapshot sent to clients. Only LoginState.OK counts as logged in; any other
   * state, including BUSY, is reported as not logged in.
   */
  public Bundle createAccountBundle()
  {
    boolean bool;
    if (this.accountCenter.getState() == Account.LoginState.OK)
      bool = true;
    else
      bool = false;
    LogUtil.v("lcsaccount_log", "app login ok? " + bool, new Object[0]);
    Bundle bundle = new Bundle();
    // 100 = logged in, 200 = not logged in
    bundle.putInt("KEY_LOGIN_RESULT", bool ? 100 : 200);
    // Account fields are packed only when logged in, so a logged-out Bundle carries just the
    // result code.
    if (bool)
      this.accountCenter.getAccountInfo().pack(bundle);
    return bundle;
  }
}
