/*
 * Web side of the IPC pair. Clients bind and get the ISendToWeb binder, and onCreate binds to
 * MainService for an ISendFromWeb reply handle. Incoming send calls are posted to the UI thread
 * and switched on the command code, driving a single WebFloatingWindow. The window's messages
 * return through send(int, Bundle). If MainService disconnects, the process exits.
 */
package com.tencent.now.app.web.webservice;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;

public class WebService
  extends Service
  implements OnSendToMain
{
  final String TAG = "ipcweb_webservice";
  /**
   * Only logs; register links it to the caller's binder, so the death of that process is reported
   * here.
   */
  IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient()
  {
    public void binderDied()
    {
      LogUtil.e("ipcweb_webservice", "main service dead!");
    }
  };
  ISendFromWeb sendFromWeb;
  ISendToWeb sendToWeb = new ISendToWeb.Stub()
  {
    public void register(ToWebRegister toWebRegister)
      throws RemoteException
    {
      LogUtil.i("ipcweb_webservice", "main register ok");
      // linkToDeath throws RemoteException if the registering binder is already dead.
      toWebRegister.binder.linkToDeath(WebService.this.deathRecipient, 0);
    }
    
    public void send(final ToWeb toWeb)
      throws RemoteException
    {
      // Binder calls arrive off the UI thread, so the work is posted to it, and send returns
      // before the command runs.
      ThreadCenter.postDefaultUITask(new Runnable()
      {
        public void run()
        {
          switch (toWeb.cmd)
          {
          // Command 2 destroys any existing window first, so only one overlay exists. It then lays
          // out a new one from the bundle's left, top, width and height (missing keys read as 0),
          // creates it and routes its messages to this service.
          case 2: 
            if (WebService.this.webFloatingWindow != null) {
              WebService.this.webFloatingWindow.destroy();
            }
            WebService.this.webFloatingWindow = new WebFloatingWindow(WebService.this.getApplicationContext());
            int left = toWeb.data.getInt("left");
            int top = toWeb.data.getInt("top");
            int width = toWeb.data.getInt("width");
            int height = toWeb.data.getInt("height");
            WebService.this.webFloatingWindow.setLayout(left, top, width, height);
            WebService.this.webFloatingWindow.create();
            WebService.this.webFloatingWindow.setOnSendToMain(WebService.this);
            break;
          case 3: 
            if (WebService.this.webFloatingWindow != null) {
              WebService.this.webFloatingWindow.hide();
            }
            break;
          case 4: 
            if (WebService.this.webFloatingWindow != null) {
              WebService.this.webFloatingWindow.show();
            }
            break;
          case 5: 
            break;
          case 6: 
            if (WebService.this.webFloatingWindow != null)
            {
              // Clearing the field turns later hide, show and load commands into no-ops.
              WebService.this.webFloatingWindow.destroy();
              WebService.this.webFloatingWindow = null;
            }
            break;
          case 8: 
            if (WebService.this.webFloatingWindow != null) {
              // URL commands need an existing window; without one they are dropped.
              WebService.this.webFloatingWindow.loadUrl(toWeb.data.getString("url"));
            }
            break;
          case 9: 
            if (WebService.this.webFloatingWindow != null) {
              WebService.this.webFloatingWindow.offlineLoadUrl(toWeb.data.getString("url"));
            }
            break;
          default: 
            break;
          }
        }
      });
    }
  };
  WebFloatingWindow webFloatingWindow;
  
  public IBinder onBind(Intent intent)
  {
    return this.sendToWeb.asBinder();
  }
  
  public void onCreate()
  {
    super.onCreate();
    LogUtil.i("ipcweb_webservice", "web service created");
    // sendFromWeb stays null until onServiceConnected runs, and send drops messages while it is
    // null.
    bindService(new Intent(getApplicationContext(), MainService.class), new ServiceConnection()
    {
      public void onServiceConnected(ComponentName name, IBinder binder)
      {
        WebService.this.sendFromWeb = ISendFromWeb.Stub.asInterface(binder);
        LogUtil.i("ipcweb_webservice", "bind main service ok!");
      }
      
      public void onServiceDisconnected(ComponentName name)
      {
        WebService.this.sendFromWeb = null;
        LogUtil.e("ipcweb_webservice", "main service disconnected");
        // Ends the whole web process, and the floating window with it.
        System.exit(0);
      }
    }, 1);
  }
  
  /**
   * Wraps the code and bundle in a FromWeb. Without a connection the message is dropped, and a
   * RemoteException is only logged.
   */
  public void send(int cmd, Bundle bundle)
  {
    if (this.sendFromWeb != null)
    {
      FromWeb fromWeb = new FromWeb();
      fromWeb.cmd = cmd;
      fromWeb.bundle = bundle;
      try
      {
        this.sendFromWeb.send(fromWeb);
      }
      catch (RemoteException e)
      {
        LogUtil.e("ipcweb_webservice", "send from web error " + e.getMessage());
      }
    }
  }
}
