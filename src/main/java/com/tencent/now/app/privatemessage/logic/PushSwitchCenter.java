/*
 * Keeps an in-memory cache of the current account's push switches and talks to the server through
 * CsTask command 0x6290. Creating the component starts one fetch (subcommand 5) for a fixed list
 * of keys. Each returned pair is stored as open or closed. getSwitchState answers from that cache
 * and treats any key not yet known as open. setSwitchState sends new values (subcommand 4) and
 * writes them into the cache only after the server returns result 0. On failure it shows a network
 * toast.
 */
package com.tencent.now.app.privatemessage.logic;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.pushsettings.TipsControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Center for push switch setting
 *
 */

public class PushSwitchCenter implements RuntimeComponent {
  public static final String TAG = "PushSwitchCenter";

  /**
   * Only the value 1 counts as open when the cache is filled; 2 and any other value are stored as
   * closed.
   */
  public static final int SWITCH_OPEN = 1;
  public static final int SWITCH_CLOSE = 2;

  // key: push item,
  // value: true = switch open, false = switch close
  private Map<Integer, Boolean> switchInfo = new HashMap<>();

  /**
   * The fetch is only started here. Callers that read before the reply arrives, or after a failed
   * load, get the default of open.
   */
  @Override public void onCreate(Context context) {
    getSwitchInfo();
  }

  @Override public void onDestroy() {

  }

  /**
   * Requests twelve keys, each a power of two from 16 to 32768. Keys missing from the reply stay
   * absent from the cache and so read as open.
   */
  private void getSwitchInfo() {
    final TipsControl.GetUserControlReq req = new TipsControl.GetUserControlReq();
    req.uin.set(AppRuntime.getAccount().getUid());
    List<Integer> keys = new ArrayList<>();
    keys.add(16);
    keys.add(32);
    keys.add(64);
    keys.add(128);
    keys.add(256);
    keys.add(512);
    keys.add(1024);
    keys.add(2048);
    keys.add(4096);
    keys.add(8192);
    keys.add(16384);
    keys.add(32768);
    req.keys.set(keys);

    new CsTask().cmd(0x6290).subcmd(0x5)
        .onRecv(new OnCsRecv() {
          @Override public void onRecv(byte[] data) {
            parseSwitchInfo(data);
          }
        })
        .onTimeout(new OnCsTimeout() {
          // The cache is left as it was, so all reads keep falling back to their previous value or
          // to open.
          @Override public void onTimeout() {
            LogUtil.e(TAG, "load switch state list time out");
            // no timeout process
          }
        })
        .onError(new OnCsError() {
          @Override public void onError(int errCode, String errMsg) {
            LogUtil.e(TAG, "load switch state list error, error code is " + errCode);
            // no error process
          }
        })
        .send(req);
  }

  /**
   * A reply that fails to parse is logged and dropped without touching the cache. If a key appears
   * twice in a valid reply, the later pair wins because put overwrites.
   */
  private void parseSwitchInfo(byte[] data) {
    final TipsControl.GetUserControlRsp rsp = new TipsControl.GetUserControlRsp();
    try {
      rsp.mergeFrom(data);
    } catch (InvalidProtocolBufferMicroException e) {
      LogUtil.printStackTrace(e);

      return;
    }
    List<TipsControl.KeyValue> list = rsp.infos.get();
    for (TipsControl.KeyValue keyValue : list) {
      int key = keyValue.key.get();
      switchInfo.put(key, keyValue.value.get() == SWITCH_OPEN);
    }

  }

  /**
   * Example: before any reply, getSwitchState(32) returns true. After a reply with key 32 and
   * value 2, it returns false.
   */
  public boolean getSwitchState(int key) {
    if (switchInfo.containsKey(key)) {
      return switchInfo.get(key);
    } else {
      return true;
    }
  }

  /**
   * The cache is not changed optimistically. The same list object is kept for the callback and
   * applied only once the server confirms, so callers should not change it after passing it in.
   */
  public void setSwitchState(final List<TipsControl.KeyValue> types) {
    final TipsControl.SetUserControlReq req = new TipsControl.SetUserControlReq();
    req.uin.set(AppRuntime.getAccount().getUid());
    req.infos.set(types);

    new CsTask().cmd(0x6290).subcmd(0x4)
        .onRecv(new OnCsRecv() {
          @Override public void onRecv(byte[] data) {
            setSwitchStateInner(data, types);
          }
        })
        .onTimeout(new OnCsTimeout() {
          @Override public void onTimeout() {
            LogUtil.e(TAG, "set switch state time out");
            UIUtil.showToast("网络异常，请稍后重试！", false, 0);
          }
        })
        .onError(new OnCsError() {
          @Override public void onError(int errCode, String errMsg) {
            LogUtil.e(TAG, "set switch state error, error code is " + errCode);
            UIUtil.showToast("网络异常，请稍后重试！", false, 0);
          }
        })
        .send(req);
  }

  /**
   * On success every requested pair is written to the cache using the same rule as loading: value
   * 1 means open. A non-zero result leaves the cache unchanged and shows the same network toast as
   * a timeout.
   */
  private void setSwitchStateInner(byte[] data, List<TipsControl.KeyValue> types) {
    final TipsControl.SetUserControlRsp rsp = new TipsControl.SetUserControlRsp();
    try {
      rsp.mergeFrom(data);
    } catch (InvalidProtocolBufferMicroException e) {
      LogUtil.printStackTrace(e);

      return;
    }
    int result = rsp.result.get();
    if (result == 0) {
      for (TipsControl.KeyValue type : types) {
        switchInfo.put(type.key.get(), type.value.get() == SWITCH_OPEN);
      }
    } else {
      LogUtil.e(TAG, "set switch state error, result is " + result);
      UIUtil.showToast("网络异常，请稍后重试！", false, 0);
    }
  }
}
