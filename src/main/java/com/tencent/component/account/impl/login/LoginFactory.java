/*
 * Maps an Account.LoginType to the runtime component that performs that kind of login. The
 * component is fetched from AccountRuntime on every call, so the caller gets whatever instance the
 * runtime holds for that class.
 */
package com.tencent.component.account.impl.login;

import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.account.impl.login.platform.CustomLogin;
import com.tencent.component.account.impl.login.platform.GuestLogin;
import com.tencent.component.account.impl.login.platform.PlatformLogin;
import com.tencent.component.account.impl.login.platform.QQConnectLogin;
import com.tencent.component.account.impl.login.platform.QQLogin;
import com.tencent.component.account.impl.login.platform.QzoneLogin;
import com.tencent.component.account.impl.login.platform.WxBindLogin;
import com.tencent.component.account.impl.login.platform.WxLogin;
import com.tencent.component.interfaces.account.Account;

public class LoginFactory
{
  public static PlatformLogin getPlatformLogin(Account.LoginType loginType)
  {
    // A null loginType throws NullPointerException here, because Java switches on an enum value.
    switch (loginType)
    {
    // Any constant not listed below yields null, so callers must check the result before using it.
    default:
      return null;
    case QQ:
      return AccountRuntime.getComponent(QQLogin.class);
    case WX:
      return AccountRuntime.getComponent(WxLogin.class);
    case QZone:
      return AccountRuntime.getComponent(QzoneLogin.class);
    case CUSTOM:
      return AccountRuntime.getComponent(CustomLogin.class);
    case GUEST:
      return AccountRuntime.getComponent(GuestLogin.class);
    case WX_BIND:
      return AccountRuntime.getComponent(WxBindLogin.class);
    case QQ_CONNECT:
      return AccountRuntime.getComponent(QQConnectLogin.class);
    }
  }
}
