/*
 * Keeps an in-memory cache of the current user's red dots by polling the server. onCreate starts a
 * Timer that calls getUserRedPointInfo at once and then every 30 minutes. Each successful reply
 * rebuilds sValidRedPoints, skipping any id held in sUnValidRedPoints. cancelUserRedPointInfo
 * sends a cancel request for one id and only logs the reply; it changes neither collection.
 * onDestroy stops the timer and empties both collections.
 */
package com.tencent.now.app.redpoint;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.userredpoint.UserRedPointProto;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class UserRedPointMgr
  implements RuntimeComponent
{
  /**
   * 1,800,000 ms is 30 minutes; onCreate passes the same value as a literal.
   */
  private static final long PERIOD = 1800000L;
  public static final String TAG = "UserRedPointMgr";
  public Timer mTimer;
  private WeakReference<OnRedPointShow> mlistener;
  /**
   * Any reddot id in this set is left out of the cache when a fetch reply is stored.
   */
  public HashSet<Long> sUnValidRedPoints;
  /**
   * Maps reddot id to its data and is rebuilt from scratch on every parsed reply.
   */
  public HashMap<Long, UserRedPointData> sValidRedPoints;
  
  public UserRedPointMgr()
  {
    this.sValidRedPoints = new HashMap<Long, UserRedPointData>();
    this.sUnValidRedPoints = new HashSet<Long>();
  }
  
  public void setTabshow(OnRedPointShow show)
  {
    // Held weakly, so this manager does not keep the listener alive.
    this.mlistener = new WeakReference<OnRedPointShow>(show);
  }
  
  public void onCreate(Context context)
  {
    // First run has zero delay. The task runs on the Timer's own background thread, so each fetch
    // is issued off the caller's thread.
    this.mTimer = new Timer();
    this.mTimer.schedule(new TimerTask()
    {
      public void run()
      {
        UserRedPointMgr.this.getUserRedPointInfo();
      }
    }, 0L, 1800000L);
  }
  
  public void onDestroy()
  {
    // The null check covers onDestroy without a prior onCreate. A cancelled Timer cannot be
    // rescheduled, so a later onCreate creates a fresh one.
    if (this.mTimer != null) {
      this.mTimer.cancel();
    }
    this.sValidRedPoints.clear();
    this.sUnValidRedPoints.clear();
  }
  
  public void getUserRedPointInfo()
  {
    UserRedPointProto.GetUserRedDotInfoReq req = new UserRedPointProto.GetUserRedDotInfoReq();
    req.uid.set(AppRuntime.getAccount().getUid());
    req.req_type.set(0);
    // Fetch and cancel share command 9505, with subcommands 1 and 2. Errors and timeouts only log,
    // so the cache keeps its previous contents until the next tick.
    new CsTask().cmd(9505).subcmd(1).onError(new OnCsError()
    {
      public void onError(int code, String msg)
      {
        LogUtil.e("UserRedPointMgr", "get user red point error!! error code is: " + code + "\t msg is: " + msg, new Object[0]);
      }
    }).onTimeout(new OnCsTimeout()
    {
      public void onTimeout()
      {
        LogUtil.w("UserRedPointMgr", "get user red point timeout!", new Object[0]);
      }
    }).onRecv(new OnCsRecv()
    {
      public void onRecv(byte[] data)
      {
        LogUtil.i("UserRedPointMgr", "get user red point succeed!", new Object[0]);
        UserRedPointMgr.this.addUserRedPoint(data);
      }
    }).send(req);
  }
  
  public void cancelUserRedPointInfo(long redDotId)
  {
    UserRedPointProto.CancelUserRedDotReq req = new UserRedPointProto.CancelUserRedDotReq();
    req.uid.set(AppRuntime.getAccount().getUid());
    req.reddot_id.set(redDotId);
    new CsTask().cmd(9505).subcmd(2).onError(new OnCsError()
    {
      public void onError(int code, String msg)
      {
        LogUtil.e("UserRedPointMgr", "cancle user red piont error!! error code is: " + code + "\t msg is: " + msg, new Object[0]);
      }
    }).onTimeout(new OnCsTimeout()
    {
      public void onTimeout()
      {
        LogUtil.w("UserRedPointMgr", "cancle user red point timeout!", new Object[0]);
      }
    }).onRecv(new OnCsRecv()
    {
      public void onRecv(byte[] data)
      {
        UserRedPointProto.CancelUserRedDotRsp rsp = new UserRedPointProto.CancelUserRedDotRsp();
        try
        {
          // A parse failure only prints the stack trace; nothing is retried.
          rsp.mergeFrom(data);
          LogUtil.i("UserRedPointMgr", "cancel user red point succeed! result is: " + rsp.result.get(), new Object[0]);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          e.printStackTrace();
        }
      }
    }).send(req);
  }
  
  private void addUserRedPoint(byte[] data)
  {
    UserRedPointProto.GetUserRedDotInfoRsp rsp = new UserRedPointProto.GetUserRedDotInfoRsp();
    try
    {
      // If parsing throws, the clear below is skipped and the previous cache survives.
      rsp.mergeFrom(data);
      // Clearing comes before the empty check, so a reply with no dots leaves the cache empty
      // rather than stale.
      this.sValidRedPoints.clear();
      if (rsp.reddots.get().size() < 1)
      {
        LogUtil.w("UserRedPointMgr", "get NO user red points info!!", new Object[0]);
        return;
      }
      for (UserRedPointProto.RedDotInfo info : rsp.reddots.get())
      {
        if (!this.sUnValidRedPoints.contains(Long.valueOf(info.reddot_id.get())))
        {
          // If the reply repeats an id, the later entry overwrites the earlier one.
          this.sValidRedPoints.put(Long.valueOf(info.reddot_id.get()), makeUserRedPointData(info));
          LogUtil.d("UserRedPointMgr", "red point had clicked, not add again! id is" + info.reddot_id.get(), new Object[0]);
        }
        else
        {
          LogUtil.w("UserRedPointMgr", "red point had not clicked, add ! id is" + info.reddot_id.get(), new Object[0]);
        }
      }
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Copies every proto field into a new UserRedPointData. The unsigned uint32_content is stored in
   * the signed int int_content.
   */
  private UserRedPointData makeUserRedPointData(UserRedPointProto.RedDotInfo info)
  {
    UserRedPointData data = new UserRedPointData();
    data.retPoint_id = info.reddot_id.get();
    data.redPoint_type = info.type.get();
    data.tab_id = info.tab_id.get();
    data.start_time = info.start_time.get();
    data.end_time = info.end_time.get();
    data.string_content = info.string_content.get();
    data.int_content = info.uint32_content.get();
    data.goal = info.goal.get();
    data.status = info.status.get();
    data.update_time = info.update_time.get();
    return data;
  }
}
