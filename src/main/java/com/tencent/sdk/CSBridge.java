/*
 * Static gateway that holds one server proxy and the current account. init must run on the main
 * thread: it takes a proxy from the factory by the test flag, initializes it with the application
 * context, and hands it the account. bridge forwards each request to that proxy and throws if init
 * never ran.
 */
package com.tencent.sdk;

import android.content.Context;
import android.os.Looper;

import com.tencent.sdk.scf.account.IAccountInfo;
import com.tencent.sdk.server.IServerProxy;
import com.tencent.sdk.server.MethodInfo;
import com.tencent.sdk.server.ServerProxyFactory;
import com.tencent.sdk.util.Type;

public class CSBridge
{
  private static final String TAG = "CSBridge";
  private static IServerProxy serverProxy;
  private static IAccountInfo accountInfo;
  
  public static void init(Context appContext, boolean isTest, IAccountInfo account)
  {
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new RuntimeException("CSBridge init must be called on main thread");
    }
    serverProxy = ServerProxyFactory.getInstance().getServerProxy(isTest);
    serverProxy.init(appContext.getApplicationContext());
    accountInfo = account;
    
    serverProxy.setAccountInfo(accountInfo);
  }
  
  /**
   * Reruns init with the stored account, so it must also be called on the main thread.
   */
  public static void setMode(Context appContext, boolean isTest)
  {
    init(appContext, isTest, accountInfo);
  }
  
  /**
   * Calling this before init throws NullPointerException, because serverProxy is still null.
   */
  public static void setAccountInfo(IAccountInfo account)
  {
    accountInfo = account;
    serverProxy.setAccountInfo(accountInfo);
  }
  
  public static void bridge(MethodInfo methodInfo, Object req, Type typeRef)
  {
    if (serverProxy == null) {
      throw new RuntimeException("CSBridge not call init");
    }
    serverProxy.sendReq(methodInfo, req, typeRef);
  }
}
