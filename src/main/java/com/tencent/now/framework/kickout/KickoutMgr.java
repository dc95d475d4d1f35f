/*
 * Turns kick-off signals from three sources into one shutdown path: the push pump KICKOFF
 * registration, push channel message type 0x0018, and the LCS client's kickout listener. Each
 * source calls handle(). handle() marks the kicked-out state and clears the current room id. It
 * then either posts a LogoutEvent or, when running as a plugin, finishes the top activity and
 * kills the process. init() registers all three sources and runs from onCreate. onDestroy only
 * resets the two flags.
 */
package com.tencent.now.framework.kickout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.lcs.module.kickout.OnKickoutListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.pushpump.OnPushCallback;
import com.tencent.now.app.pushpump.PushPumpMgr;
import com.tencent.now.app.pushpump.PushType;
import com.tencent.now.framework.channel.push.IPushRecv;
import com.tencent.now.framework.channel.push.PushMgr;
import com.tencent.now.framework.login.LogoutEvent;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.now.proxy.NowBizEntryView;
import com.tencent.open.utils.ThreadManager;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * 当wns出现被踢情况，会触发这个manger，并作出下线处理
 */
public class KickoutMgr implements RuntimeComponent, OnPushCallback, IPushRecv {

  private static final String TAG = "kickout_log";
  private static final KickoutMgr sInst = new KickoutMgr();
  private boolean kickout = false;
  /**
   * True only when the latest kick-off message contains the marker text checked in handle();
   * package-private so same-package code can read it.
   */
  boolean pluginKickoff = false;

  public void resetKickout() {
    kickout = false;
    pluginKickoff = false;
  }


  void init() {
    LogUtil.i(TAG, "kickoutmgr init");
    // 被踢下线推送 0x0018
    PushPumpMgr.getInstance().register(PushType.KICKOFF, this);
    // Payloads of this type are parsed in onRecv below, unlike the push pump path, whose payload
    // is ignored.
    AppRuntime.getComponent(PushMgr.class).addListener(0x0018, this);

    AppRuntime.getRuntime().getLcsClient().setKickoutListener(new OnKickoutListener() {

      @Override
      public void onHandle(String message) {
        LogUtil.e("wns_kickout", "recv wns kickout callback " + message);
        handle(999, message);
      }
    });

  }

  public void unInit() {
    resetKickout();
  }

  /**
   * The code is only written to the log. A null msg leaves pluginKickoff false.
   */
  public void handle(int i, String msg) {
    LogUtil.e("kickoff", "handle kickoff, code=" + i + ",kickout=" + kickout + ",msg=" + msg);
    pluginKickoff = msg != null && msg.contains("结合版互踢");
    kickout = true;
    NowBizEntryView.currentRoomid = 0;

    if (!BasicUtils.isRunningPlugin()) {
      EventCenter.post(new LogoutEvent(65535, msg));
    } else {
      Activity topActivity = AppRuntime.getActivityMgr().getTopActivity();
      if (topActivity != null) {
        topActivity.finish();
      }
      // Posted to the main handler, so the kill runs as a later main-thread task rather than
      // inside this call.
      ThreadManager.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          Process.killProcess(Process.myPid());
        }
      });
    }
  }

  @Override
  public void callback(int cmd, byte[] msg, Bundle push) {
    // The push pump payload is not read; the fixed code 100 only appears in the log.
    handle(100, null);
  }


  @Override
  public void onCreate(Context context) {
    LogUtil.e(TAG, "kcikoutmgr begin work...");
    init();
  }

  @Override
  public void onDestroy() {
    unInit();
  }

  @Override
  public void onRecv(int msgType, byte[] msg) {
    // The payload holds a 4-byte room id, a 4-byte uid, 5 skipped bytes, one error-code byte, then
    // a UTF-8 reason string. If the stream ends early, read() returns -1 as the code.
    try {
      ByteArrayInputStream in = new ByteArrayInputStream(msg);
      int room_id = (int) IOUtils.readInt(in);
      int uid = (int) IOUtils.readInt(in);
      IOUtils.readBytes(in, 5);
      int errCode = in.read();
      String reason = IOUtils.readCString(in, "utf-8");

      handle(errCode, reason);

      // Only error code 5 sends the real-time report; every code still goes through handle()
      // first.
      if (errCode == 5) {
        new RTReportTask()
            .cmd(1560)
            .subCmd(24)
            .moduleId(2231229)
            .addKeyValue("newworkType", BasicUtils.getNetWorkType(AppRuntime.getContext()))
            .addKeyValue("uid", uid)
            .addKeyValue("room_id", room_id)
            .addKeyValue("errCode", errCode)
            .addKeyValue("desc", reason)
            .report();
      }
    } catch (IOException e) {
      LogUtil.e(TAG, e.getMessage());
    }
  }
}
