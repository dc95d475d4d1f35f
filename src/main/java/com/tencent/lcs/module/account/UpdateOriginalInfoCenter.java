/*
 * Serves command 15, which updates the original id and key held in the account info. The request's
 * ORIGINAL_ID and ORIGINAL_KEY are written straight into the AccountCenter info when it is a
 * CoreInfo. The updated account is then pushed to all clients, but only while logged in. The
 * requester itself never gets a response from this handler.
 */
package com.tencent.lcs.module.account;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.account.impl.core.CoreInfo;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

public class UpdateOriginalInfoCenter
  implements LcsRuntimeComponent, ClientRequest
{
  public static final String TAG = "UpdateOriginalInfoCenter";

  public void setAccount(Account account)
  {
  }

  public void onCreate(Context context)
  {
  }

  public void onDestroy()
  {
  }

  public void process(ToService toService)
  {
    Bundle req = toService.req;
    // Bundle getters return null for missing keys, and those nulls are written into the info as
    // they are.
    String str = req.getString("ORIGINAL_ID");
    byte[] arrayOfByte = req.getByteArray("ORIGINAL_KEY");
    LogUtil.i("UpdateOriginalInfoCenter", "process, originalId=" + str, new Object[0]);
    // Only the key's length is logged, never its bytes.
    String str1 = arrayOfByte == null ? "originalKey is null" : "originalKey.length=" + arrayOfByte.length;
    LogUtil.i("UpdateOriginalInfoCenter", new StringBuilder().append("process,").append(str1).toString(), new Object[0]);
    AccountInfo info = LcsRuntime.getInstance().getComponent(AccountCenter.class).getInfo();
    // Other AccountInfo types leave the request unapplied and send nothing.
    if (info instanceof CoreInfo)
    {
      ((CoreInfo)info).originalExtId = str;
      ((CoreInfo)info).originalExtKey = arrayOfByte;
      // only notify clients when a logged-in account exists
      if (LcsRuntime.getInstance().getComponent(AccountCenter.class).getAccount().getState() == Account.LoginState.OK)
        LcsRuntime.getInstance().getComponent(AccountCenter.class).pushAccount2Client(null);
    }
  }

  public int what()
  {
    return 15;
  }
}
