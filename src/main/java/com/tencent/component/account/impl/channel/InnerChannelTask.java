/*
 * Builds a request for the account channel by chaining setters onto one CsUtil.TaskWrapper, then
 * hands that wrapper to the CsMgr component when send is called. Set the command ids, callbacks,
 * timeout and retry count before send, because send passes the wrapper to CsMgr at that point.
 * cancel sets the wrapper's cancel flag and drops its callbacks. resend sends the stored payload
 * again.
 */
package com.tencent.component.account.impl.channel;

import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.mobileqq.pb.MessageMicro;

public class InnerChannelTask
{
  private final String Tag = "cstask_log";
  private CsUtil.TaskWrapper task = null;

  public InnerChannelTask()
  {
    // The wrapper keeps a back-reference to this task, so code holding only the wrapper can reach
    // the builder.
    this.task = new CsUtil.TaskWrapper();
    this.task.task = this;
  }

  @Deprecated
  public InnerChannelTask cmd(String strcmd)
  {
    this.task.strcmd = strcmd;
    return this;
  }

  public InnerChannelTask cmd(int cmd)
  {
    this.task.cmd = cmd;
    return this;
  }

  public InnerChannelTask subcmd(int subcmd)
  {
    this.task.subcmd = subcmd;
    return this;
  }

  public InnerChannelTask onRecv(OnCsRecv recv)
  {
    this.task.recv = recv;
    return this;
  }

  public InnerChannelTask onTimeout(OnCsTimeout timeout)
  {
    this.task.timeout = timeout;
    return this;
  }

  public InnerChannelTask onError(OnCsError error)
  {
    this.task.error = error;
    return this;
  }

  public InnerChannelTask timeout(long timeoutLength)
  {
    this.task.timeoutLength = timeoutLength;
    return this;
  }

  public InnerChannelTask send(MessageMicro micro)
  {
    // A null message sends nothing and leaves the task unsent.
    if (micro != null)
      send(micro.toByteArray());
    return this;
  }

  public InnerChannelTask send(byte[] data)
  {
    // The payload is stored before handing off, which is what lets resend repeat it.
    this.task.data = data;
    AccountRuntime.getComponent(CsMgr.class).send(this.task);
    return this;
  }

  public InnerChannelTask retryOnError(int retry)
  {
    this.task.retry = retry;
    return this;
  }

  public void cancel()
  {
    // Sets the flag and drops all three callbacks from the wrapper.
    this.task.cancel = true;
    this.task.recv = null;
    this.task.error = null;
    this.task.timeout = null;
  }

  public void resend()
  {
    // Before any send, this passes a null payload.
    send(this.task.data);
  }
}
