/*
 * Routes pushes from the LCS client to one registered callback per PushType. init() must run once
 * to install the singleton as the client's push listener, or onRecv is never called. register and
 * unRegister edit a concurrent map that onRecv reads on delivery. onRecv maps the command number
 * in the Bundle to a type and invokes that type's callback, if any.
 */
package com.tencent.now.app.pushpump;

import android.os.Bundle;

import com.tencent.lcs.module.push.OnPushListener;
import com.tencent.now.app.AppRuntime;

import java.util.concurrent.ConcurrentHashMap;

public class PushPumpMgr implements OnPushListener{
  private static final PushPumpMgr kInst = new PushPumpMgr();
  /**
   * Holds one callback per type; registering again for a type replaces the earlier callback.
   */
  private ConcurrentHashMap<PushType, OnPushCallback> listeners = new ConcurrentHashMap<>();

  public void init() {
    AppRuntime.getRuntime().getLcsClient().setPushListener(this);
  }

  public static PushPumpMgr getInstance() {
    return kInst;
  }

  private PushPumpMgr() {
  }

  public void register(PushType type, OnPushCallback cb) {
    if (type == null || cb == null) {
      return;
    }

    listeners.put(type, cb);
  }

  public void unRegister(PushType type) {
    if (type == null) {
      return;
    }

    listeners.remove(type);
  }

  @Override
  public void onRecv(Bundle bundle) {
    byte[] body = bundle.getByteArray("KEY_PUSH_DATA");
    int cmd = bundle.getInt("KEY_PUSH_CMD");

    // first, classify push data
    final OnPushCallback cb;
    // Commands 65, 0xFFF0 and 0xFFF1 each map to their own type, and every other command counts as
    // an old-style push.
    switch (cmd) {
      case 65:
        cb = listeners.get(PushType.PULL);
        break;
      case 0xFFF0:
        cb = listeners.get(PushType.LIVE_TIPS);
        break;
      case 0xFFF1:
        cb = listeners.get(PushType.REDPOINT);
        break;
      default:
        // A missing or zero "rid" extra selects OLDPUSH_NOROOMID, and any non-zero value selects
        // OLDPUSH.
        if (bundle.getInt("rid", 0) == 0) {
          cb = listeners.get(PushType.OLDPUSH_NOROOMID);
        } else {
          cb = listeners.get(PushType.OLDPUSH);
        }
    }

    // then, dispatch.
    if (cb != null) {
      // The callback gets the raw command, so one callback can tell apart different old-push
      // commands.
      cb.callback(cmd, body, bundle);
    }
  }

}
