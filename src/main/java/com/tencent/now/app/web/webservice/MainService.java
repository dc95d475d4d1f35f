/*
 * Bound service whose binder accepts FromWeb messages; WebService binds to it and uses the
 * returned handle to send the floating window's commands back.
 */
package com.tencent.now.app.web.webservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.component.core.log.LogUtil;

public class MainService
  extends Service
{
  final String TAG = "mainservice";
  ISendFromWeb sendFromWeb = new ISendFromWeb.Stub()
  {
    public void send(FromWeb fromWeb)
      throws RemoteException
    {}
  };
  
  public IBinder onBind(Intent intent)
  {
    LogUtil.i("mainservice", "main service binded");
    // Each bind returns the same Stub instance, so all clients share one receiver.
    return this.sendFromWeb.asBinder();
  }
  
  public void onCreate()
  {
    super.onCreate();
    LogUtil.w("mainservice", "main service created");
  }
}
