/*
 * Serves client logout requests, command 2. KEY_LOGOUT_CLEAN_INFO, true when absent, becomes the
 * deleteTicket flag passed to account.logout. On success the request is answered with an all-zero
 * business response. The failure callback has an empty body, so a failed logout sends no reply.
 * setAccount must run before any request, since logout uses the account field.
 */
package com.tencent.lcs.module.account;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.interfaces.account.Account;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;
import com.tencent.lcs.ipc.LcsHelper;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

public class LogoutCenter
  implements LcsRuntimeComponent, ClientRequest
{
  Account account;

  public void process(ToService toService)
  {
    logout(toService.req.getBoolean("KEY_LOGOUT_CLEAN_INFO", true), toService);
  }

  public int what()
  {
    return 2;
  }

  void logout(boolean deleteTicket, final ToService toService)
  {
    this.account.logout(new Account.OnLogout()
    {
      public void onSucceed()
      {
        // Business code 0, error code 0, with no message or payload.
        Bundle rsp = LcsHelper.buildBizRsp(0, 0, null, null);
        LcsRuntime.getInstance().response2Client(toService, rsp);
      }

      public void onFail(int code, String msg)
      {
      }
    }
    , deleteTicket);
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
}
