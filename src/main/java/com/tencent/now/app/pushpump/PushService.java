/*
 * Push service subclass of the WNS AbstractPushService. onPushReceived returns true for every
 * batch it receives, report always returns true, the thread and client getters return null, and
 * onWnsTimer does nothing.
 */
package com.tencent.now.app.pushpump;

import android.os.HandlerThread;

import com.i.a.a.PushException;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.PushData;
import com.tencent.wns.ipc.AbstractPushService;

public class PushService extends AbstractPushService {

  private static final String TAG = "PushService";

  // 推送包回调
  @Override
  public boolean onPushReceived(PushData[] pd) {
    try {
      for (PushData temp : pd) {
      }
    } catch (PushException e) {
    }
    return true;
  }

  @Override
  public HandlerThread getPushHandleThread() {
    return null;
  }

  @Override
  public WnsClient getWnsClient() {
    return null;
  }

  @Override
  public void onWnsTimer(String arg0, boolean arg1) {

  }

  @Override
  public boolean report(String arg0, String arg1, String arg2) {
    return true;
  }

}
