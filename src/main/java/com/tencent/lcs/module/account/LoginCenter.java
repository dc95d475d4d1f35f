/*
 * Serves client login requests, command 1. process stores the request and posts login onto the
 * "lcslogin" logic thread. login reads the platform, mode and biz data, persists the biz data, and
 * calls doLogin. doLogin maps the platform to an Account.LoginType and starts the matching login
 * on AccountCenter's account, with this object as the callback. onSucceed and onFail push account
 * state to every client and answer the stored request. clientReq holds only the latest request,
 * and replies go to it. setAccount must be called first, because doLogin checks that account's
 * state.
 */
package com.tencent.lcs.module.account;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.utils.AppConfig;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;
import com.tencent.lcs.ipc.LcsHelper;
import com.tencent.lcs.module.csc.CscCenter;
import com.tencent.lcs.module.kickout.KickoutCenter;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

public class LoginCenter
  implements Account.OnLogin, LcsRuntimeComponent, ClientRequest
{
  final String TAG = "lcslogin_log";
  final String THREAD_ID = "lcslogin";
  Account account;
  ToService clientReq;

  void runTask(Runnable task)
  {
    ThreadCenter.postLogicTask(task, "lcslogin");
  }

  /**
   * clientReq is assigned on the caller's thread before the task is posted, so login reads
   * whichever request was stored last when the task runs.
   */
  public void process(final ToService toService)
  {
    this.clientReq = toService;
    runTask(new Runnable()
    {
      public void run()
      {
        LogUtil.w("lcslogin_log", "process login request, seq " + toService.seq, new Object[0]);
        LoginCenter.this.login();
      }
    });
  }

  public int what()
  {
    return 1;
  }

  void login()
  {
    // Missing keys read as -1. Platform -1 ends in the 1015 reply, and mode -1 ends in onFail with
    // 1016.
    int i = this.clientReq.req.getInt("KEY_LOGIN_PLATFORM", -1);
    int j = this.clientReq.req.getInt("KEY_LOGIN_MODE", -1);
    byte[] arrayOfByte1 = this.clientReq.req.getByteArray("KEY_LOGIN_BIZDATA");
    byte[] arrayOfByte2 = this.clientReq.req.getByteArray("KEY_LOGIN_BIZDATA_V2");
    // The two biz blobs are saved under "login_biz" and "login_biz_v2" before the login starts.
    StorageCenter.putBytes("login_biz", arrayOfByte1);
    StorageCenter.putBytes("login_biz_v2", arrayOfByte2);
    LogUtil.i("lcslogin_log", "login req, platform: " + i + ", mode: " + j, new Object[0]);
    LogUtil.v("lcslogin_log", "dologin", new Object[0]);
    doLogin(i, j, arrayOfByte1, arrayOfByte2);
  }

  void doLogin(int platform, int mode, byte[] bizData, byte[] bizDataV2)
  {
    // A second request that arrives during a login gets no reply of its own. Because process
    // already replaced clientReq, the running login answers the newer request.
    if (this.account.getState() == Account.LoginState.BUSY)
    {
      LogUtil.e("lcslogin_log", "already in dologin, return", new Object[0]);
      return;
    }
    LogUtil.v("lcslogin_log", "real login begin...platform=" + platform, new Object[0]);
    // map the client's platform code to a login type
    Account.LoginType loginType = null;
    switch (platform)
    {
    case 0:
      loginType = Account.LoginType.QQ;
      break;
    case 1:
      loginType = Account.LoginType.WX;
      break;
    case 2:
      loginType = Account.LoginType.QZone;
      break;
    case 4:
      loginType = Account.LoginType.CUSTOM;
      break;
    case 5:
      loginType = Account.LoginType.GUEST;
      break;
    case 8:
      loginType = Account.LoginType.QQ_CONNECT;
      break;
    case 9:
      loginType = Account.LoginType.WX_BIND;
      break;
    default:
      break;
    }
    // Platforms 3, 6, 7 and any other code have no mapping. For example, platform 3 is answered at
    // once with 1015, and unlike onFail this path pushes no account state to clients.
    if (loginType == null)
    {
      replyFailToClient(1015, "无效的登录类型");
      return;
    }
    // Mode 2 is quick login, mode 3 uses the name and password (empty strings when absent), and
    // mode 4 passes the ticket parcelable. Any other mode, for example 1, goes through onFail with
    // 1016, so clients also get an account push.
    switch (mode)
    {
    case 2:
      LcsRuntime.getInstance().getComponent(AccountCenter.class).getAccount().loginQuick(loginType, this);
      break;
    case 3:
      LcsRuntime.getInstance().getComponent(AccountCenter.class).getAccount().loginWithUserPswd(loginType, this.clientReq.req.getString("KEY_LOGIN_USER_NAME", ""), this.clientReq.req.getString("KEY_LOGIN_PASSWORD", ""), this);
      break;
    case 4:
      LcsRuntime.getInstance().getComponent(AccountCenter.class).getAccount().loginWithTicket(loginType, this.clientReq.req.getParcelable("KEY_LOGIN_TICKET_DATA"), this);
      break;
    default:
      onFail(1016, "无效的登录模式");
      break;
    }
  }

  /**
   * Replies with business code 100 and KEY_LOGIN_RESULT 100, plus the packed account info. With no
   * stored request, it only logs.
   */
  void replyOkToClient()
  {
    if (this.clientReq != null)
    {
      LogUtil.e("lcslogin_log", "get client req, tell him login OK", new Object[0]);
      Bundle rsp = LcsHelper.buildBizRsp(100, 0, null, null);
      rsp.putInt("KEY_LOGIN_RESULT", 100);
      LcsRuntime.getInstance().getComponent(AccountCenter.class).getInfo().pack(rsp);
      LcsRuntime.getInstance().response2Client(this.clientReq, rsp);
      return;
    }
    LogUtil.e("lcslogin_log", "no client req", new Object[0]);
  }

  void replyFailToClient(int code, String msg)
  {
    if (this.clientReq != null)
    {
      LogUtil.e("lcslogin_log", "get client req, tell him login FAIL", new Object[0]);
      // Uses business code 200 together with the given error code and message, and still packs
      // whatever account info exists.
      Bundle rsp = LcsHelper.buildBizRsp(200, code, msg, null);
      rsp.putInt("KEY_LOGIN_RESULT", 200);
      LcsRuntime.getInstance().getComponent(AccountCenter.class).getInfo().pack(rsp);
      LcsRuntime.getInstance().response2Client(this.clientReq, rsp);
      return;
    }
    LogUtil.e("lcslogin_log", "no client req", new Object[0]);
  }

  public void onCreate(Context context)
  {
  }

  public void onDestroy()
  {
  }

  public void setAccount(Account account)
  {
    this.account = account;
  }

  /**
   * The steps run in order: the account push goes to all clients before the requester's reply. The
   * kick broadcast is sent only when the WNS app id is 1000354 and the app is not the QZone
   * plugin. After that, CscCenter receives the login biz data.
   */
  public void onSucceed(byte[] bizData)
  {
    LogUtil.i("lcslogin_log", "good, login succeed! data=" + bizData, new Object[0]);
    LcsRuntime.getInstance().getComponent(AccountCenter.class).pushAccount2Client(null);
    replyOkToClient();
    if ((AppConfig.getWnsAppId() == 1000354) && (!AppConfig.isQZonePlugin()))
      LcsRuntime.getInstance().getComponent(KickoutCenter.class).sendKickBroadcast();
    LcsRuntime.getInstance().getComponent(CscCenter.class).handleLoginSuccess(bizData);
  }

  /**
   * Pushes the current account state to all clients first, then sends the failure reply with the
   * same code and message.
   */
  public void onFail(int code, String msg)
  {
    LogUtil.e("lcslogin_log", "login fail " + code + ", " + msg, new Object[0]);
    LcsRuntime.getInstance().getComponent(AccountCenter.class).pushAccount2Client(null);
    replyFailToClient(code, msg);
  }
}
