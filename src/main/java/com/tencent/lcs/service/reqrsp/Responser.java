/*
 * Routes replies and pushes from the service to client processes over their response binders,
 * keyed by process name. Clients enter responserMap through register. responseToClient answers one
 * request, using the process name carried in its ToService. pushToClient sends an unsolicited
 * command to one process or, with a null name, to every registered one. A client whose binder
 * throws is dropped from the map. Pushes for the main process that fail or arrive while it is
 * absent wait in wait2Send, and sendTask drains them one per UI task once that process registers.
 */
package com.tencent.lcs.service.reqrsp;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Responser
{
  final String TAG = "lcs_responser_log";
  /**
   * One entry per process name, so registering again under the same name replaces the earlier
   * entry. The concurrent map lets doPushToClient remove a client through its iterator in the
   * middle of a loop.
   */
  ConcurrentHashMap<String, ClientInfo> responserMap;
  /**
   * Holds pushes for the main process only; failed pushes for other processes are not kept.
   */
  ConcurrentLinkedQueue<FromService> wait2Send;
  
  public Responser()
  {
    this.responserMap = new ConcurrentHashMap<>();
    this.wait2Send = new ConcurrentLinkedQueue<>();
  }
  
  public void init()
  {
    // Only the client map is cleared; pushes already in wait2Send stay queued.
    this.responserMap.clear();
  }
  
  public void uninit()
  {
    this.responserMap.clear();
  }
  
  public void register(ClientInfo clientInfo)
  {
    this.responserMap.put(clientInfo.procName, clientInfo);
    LogUtil.v("lcs_responser_log", "responsers " + clientInfo.procName + " total " + this.responserMap.size());
    // Draining waits one second after the main process registers, and starts only if something was
    // held for it.
    if ((clientInfo.procName.equals("com.tencent.now")) && (!this.wait2Send.isEmpty()))
    {
      LogUtil.w("lcs_responser_log", "there are " + this.wait2Send.size() + " response left for main proc, now clear them");
      ThreadCenter.postDelayedUITask(null, this.sendTask, 1000L);
    }
  }
  
  public void responseToClient(ToService service, Bundle rsp)
  {
    // A request with no process name has nowhere to be routed, so the reply is dropped.
    if ((service == null) || (service.procname == null)) {
      return;
    }
    String procName = service.procname;
    ClientInfo clientInfo = this.responserMap.get(procName);
    if (clientInfo == null)
    {
      LogUtil.e("lcs_responser_log", "no such client: " + procName);
      return;
    }
    IBinder binder = clientInfo.rsp;
    LogUtil.d("lcs_responser_log", "respone 2 client " + procName);
    if (binder != null)
    {
      // cmd, seq, uin and version are copied from the request so the client can pair this reply
      // with what it sent.
      FromService fromService = new FromService();
      fromService.cmd = service.cmd;
      fromService.seq = service.seq;
      fromService.uin = service.uin;
      fromService.version = service.version;
      fromService.rsp = rsp;
      try
      {
        ILcsResponse.Stub.asInterface(binder).sendToClient(fromService);
        return;
      }
      catch (RemoteException e)
      {
        // The failed reply is neither retried nor queued, and the client gets no further replies
        // until it registers again.
        this.responserMap.remove(procName);
        LogUtil.e("lcs_responser_log", "respone 2 client error, remove it " + e.getMessage());
      }
    }
  }
  
  /**
   * A push carries only cmd and payload; seq, uin and version are not set because no request is
   * being answered.
   */
  public void pushToClient(String procName, int cmd, Bundle rsp, boolean delayIfAbsent)
  {
    FromService fromService = new FromService();
    fromService.cmd = cmd;
    fromService.rsp = rsp;
    doPushToClient(procName, fromService, delayIfAbsent);
  }
  
  private void doPushToClient(String procName, FromService service, boolean delayIfAbsent)
  {
    if (service == null) {
      return;
    }
    // the main process is not registered yet, keep the push until it registers
    if ((delayIfAbsent) && ("com.tencent.now".equals(procName)) && (!this.responserMap.containsKey(procName)))
    {
      delaySend(procName, service, true);
      return;
    }
    Iterator<Map.Entry<String, ClientInfo>> iterator = this.responserMap.entrySet().iterator();
    while (iterator.hasNext())
    {
      ClientInfo clientInfo = iterator.next().getValue();
      // A null procName matches every client, so the push is broadcast.
      if ((procName == null) || (TextUtils.equals(procName, clientInfo.procName)))
      {
        boolean receives;
        // Commands 5, 6 and 7 reach only clients that subscribed through the matching flag; any
        // other command goes to every matched client.
        switch (service.cmd)
        {
        case 5:
          receives = clientInfo.recvPush;
          break;
        case 6:
          receives = clientInfo.recvAccount;
          break;
        case 7:
          receives = clientInfo.recvNetwork;
          break;
        default: 
          receives = true;
          break;
        }
        if (receives)
        {
          try
          {
            ILcsResponse.Stub.asInterface(clientInfo.rsp).sendToClient(service);
          }
          catch (Exception e)
          {
            // Any exception, not only RemoteException, drops the client. Removing through the
            // iterator lets the loop go on over the remaining clients.
            iterator.remove();
            LogUtil.e("lcs_responser_log", "push error client binder disconnect " + e.getMessage());
            delaySend(clientInfo.procName, service, delayIfAbsent);
          }
        }
      }
    }
  }
  
  private void delaySend(String procName, FromService service, boolean delayIfAbsent)
  {
    // Only the main process name is queued; a push for any other process is discarded here.
    if ("com.tencent.now".equals(procName))
    {
      this.wait2Send.offer(service);
      LogUtil.i("lcs_responser_log", "add to wait2Send");
    }
  }
  
  Runnable sendTask = new Runnable()
  {
    public void run()
    {
      // poll returns null once the queue is empty, and doPushToClient ignores null. Passing false
      // skips the absent-process check, so if the main process is gone again the item matches no
      // client and is dropped rather than queued anew.
      Responser.this.doPushToClient("com.tencent.now", Responser.this.wait2Send.poll(), false);
      if (!Responser.this.wait2Send.isEmpty()) {
        // Reposting one task per item spreads the backlog over separate UI tasks instead of
        // sending it all at once.
        ThreadCenter.postDefaultUITask(Responser.this.sendTask);
      }
    }
  };
}
