/*
 * Pulls a room's business acts from the server at init, takes later adds, changes and deletes from
 * a push channel, and shows them one at a time in a view managed by RoomBusinessViewMgr. Incoming
 * acts are kept in a queue sorted by start time. schedule() picks the head and either posts
 * mStartActRunnable for its start time or runs it at once. mStartActRunnable shows the act and
 * posts mEndActRunnable for its end time. The end path hides the view and calls schedule() again
 * once the hide animation ends. init() must run before anything else, and unInit() cancels the
 * timers and unregisters both listeners.
 */
package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.business.RoomActBroadCast;
import com.tencent.business.RoomBusinessAct;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.widget.RoomBusinessViewMgr;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.report.ReportTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RoomBusinessActCtrl implements ThreadCenter.HandlerKeyable
{
  public static final String TAG = "RoomBusinessActCtrl";
  private Activity mActivity;
  /**
   * Pending acts, ordered by start time (equal start times keep arrival order). The head is the
   * next one to show; start() removes it when it is shown.
   */
  private List<RoomBusinessActInfo> mActInfoList = new ArrayList<>();
  private Channel.PushReceiver mActPushReceiver;
  private RoomBusinessViewMgr mBusinessViewMgr;
  View mBizOperView;
  View mBizView;
  /**
   * Posted by mStartActRunnable for the act's end time, and also run directly by abort() and
   * deleteAct(). It does nothing once the activity is finishing. Otherwise it ends the current
   * act, and the next act is scheduled only from the hide-animation callback.
   */
  private Runnable mEndActRunnable = new Runnable()
  {
    public void run()
    {
      if (RoomBusinessActCtrl.this.roomActive()) {
        RoomBusinessActCtrl.this.end(new RoomBusinessViewMgr.HideAnimEnd()
        {
          public void animEnd()
          {
            RoomBusinessActCtrl.this.schedule();
          }
        });
      }
    }
  };
  /**
   * True while the operating-activity view is shown. start() and showAnim() then show the business
   * view with showing disabled.
   */
  private boolean mIsOperViewShowed = false;
  OperatingActivityMgr.IOperatingActivityUpdateListener mOperatingActivityUpdateListener = new OperatingActivityMgr.IOperatingActivityUpdateListener()
  {
    // Runs on each operating-view update: it hides the business view, enables showing only when
    // the operating view is gone, and then ends any running act.
    public void onUpdate(boolean showed)
    {
      RoomBusinessActCtrl.this.mIsOperViewShowed = showed;
      if ((RoomBusinessActCtrl.this.mBusinessViewMgr != null) && (RoomBusinessActCtrl.this.mBusinessViewMgr.getBusinessView() != null))
      {
        RoomBusinessActCtrl.this.mBusinessViewMgr.getBusinessView().setVisibility(View.GONE);
        RoomBusinessActCtrl.this.mBusinessViewMgr.setEnableShow(RoomBusinessActCtrl.this.mIsOperViewShowed ^ true);
      }
      RoomBusinessActCtrl.this.abort();
    }
  };
  /**
   * The act now on screen, or null when none is. schedule() does nothing while it is set, and
   * end() clears it.
   */
  private RoomBusinessActInfo mRoomBusinessActInfo;
  private RoomContext mRoomContext;
  /**
   * Shows the queue head and arms the end timer with a delay of endTime minus server now. For
   * example, an end time of 500 with now at 420 gives a delay of 80.
   */
  private Runnable mStartActRunnable = new Runnable()
  {
    public void run()
    {
      if (RoomBusinessActCtrl.this.roomActive())
      {
        RoomBusinessActCtrl.this.start();
        ThreadCenter.postDelayedUITask(RoomBusinessActCtrl.this, RoomBusinessActCtrl.this.mEndActRunnable, RoomBusinessActCtrl.this.mRoomBusinessActInfo.getEndTime() - TimeUtil.getServerCurTime());
      }
    }
  };
  
  // Inserts the act into the list ordered by start time; already expired acts are dropped.
  private void addAndSort(RoomBusinessActInfo info)
  {
    if (info.getEndTime() < TimeUtil.getServerCurTime()) {
      return;
    }
    int size = this.mActInfoList.size();
    if (size == 0)
    {
      this.mActInfoList.add(info);
      return;
    }
    // With no act running, a start timer may be armed for the old head. It is cancelled because
    // the new act may go in front of it, and handleBusinessAct re-runs schedule() afterwards.
    if (this.mRoomBusinessActInfo == null) {
      ThreadCenter.removeUITask(this, this.mStartActRunnable);
    }
    for (int i = 0; i < size; i++)
    {
      if (info.getStartTime() < this.mActInfoList.get(i).getStartTime())
      {
        this.mActInfoList.add(i, info);
        break;
      }
      // Reached only when no earlier slot was taken, so the act goes at the tail. When start times
      // are equal, the existing act keeps its place ahead.
      if (i == size - 1) {
        this.mActInfoList.add(info);
      }
    }
  }
  
  // Returns true when the act's time range collides with the running act or a queued one.
  private boolean checkConflict(RoomBusinessActInfo info)
  {
    if (this.mRoomBusinessActInfo != null)
    {
      // A new version of the running act conflicts only if its end time falls inside a queued
      // act's range. For example, queued [100,200] and an end time of 150 give a conflict.
      if (this.mRoomBusinessActInfo.getActivityId() == info.getActivityId())
      {
        for (RoomBusinessActInfo queued : this.mActInfoList)
        {
          if ((info.getEndTime() >= queued.getStartTime()) && (info.getEndTime() <= queued.getEndTime())) {
            return true;
          }
        }
      }
      else if (info.getStartTime() < this.mRoomBusinessActInfo.getEndTime())
      {
        return true;
      }
    }
    else
    {
      // With nothing running, a conflict needs a queued act with another id whose start is below
      // the new end time and whose end is above it.
      for (RoomBusinessActInfo queued : this.mActInfoList)
      {
        if ((queued.getActivityId() == info.getActivityId()) || (info.getEndTime() <= queued.getStartTime()) || (info.getEndTime() >= queued.getEndTime())) {
          continue;
        }
        return true;
      }
    }
    return false;
  }
  
  /**
   * If the id is not the running act, the start timer is cancelled and the first queued entry with
   * that id is removed; the caller reschedules. If it is the running act, the end timer is
   * cancelled and the end path runs at once.
   */
  private void deleteAct(RoomBusinessActInfo info)
  {
    if ((this.mRoomBusinessActInfo == null) || (this.mRoomBusinessActInfo.getActivityId() != info.getActivityId()))
    {
      ThreadCenter.removeUITask(this, this.mStartActRunnable);
      int size = this.mActInfoList.size();
      int index = -1;
      for (int j = 0; j < size; j++)
      {
        if (info.getActivityId() == this.mActInfoList.get(j).getActivityId())
        {
          index = j;
          break;
        }
      }
      if (index >= 0) {
        this.mActInfoList.remove(index);
      }
      return;
    }
    ThreadCenter.removeUITask(this, this.mEndActRunnable);
    this.mEndActRunnable.run();
  }
  
  /**
   * Operation type 0 adds, 1 replaces and 2 deletes; adds and replaces are dropped on conflict.
   * Any other type changes nothing but still reaches schedule().
   */
  private void handleBusinessAct(RoomBusinessActInfo info)
  {
    LogUtil.i("RoomBusinessActCtrl", "a business act come, id=" + info.getActivityId() + ", name=" + info.getName() + ", startTime=" + info.getStartTime() + ", picUrl=" + info.getPicUrl() + ", endTime=" + info.getEndTime() + ", jumpUrl=" + info.getJumpUrl() + ", priority=" + info.getPriority() + ", Global=" + info.isGlobal() + ", mCanClose=" + info.canClose() + ", operationType=" + info.getOperationType(), new Object[0]);
    int operationType = info.getOperationType();
    if (operationType == 0)
    {
      if (checkConflict(info))
      {
        LogUtil.i("RoomBusinessActCtrl", "act conflict, name=" + info.getName() + ", id=" + info.getActivityId(), new Object[0]);
        return;
      }
      addAndSort(info);
    }
    else if (operationType == 1)
    {
      if (checkConflict(info))
      {
        LogUtil.i("RoomBusinessActCtrl", "act conflict, name=" + info.getName() + ", id=" + info.getActivityId(), new Object[0]);
        return;
      }
      modifyAct(info);
    }
    else if (operationType == 2)
    {
      deleteAct(info);
    }
    schedule();
  }
  
  /**
   * Requests the room's act list. Pulled acts skip the conflict check that pushed acts go through.
   * The room id is narrowed to int for the request field.
   */
  private void loadBusinessInfo()
  {
    if (this.mRoomContext == null)
    {
      LogUtil.e("RoomBusinessActCtrl", "loadBusinessInfo failed, because of mRoomContext is null", new Object[0]);
      return;
    }
    RoomBusinessAct.GetRoomActReq req = new RoomBusinessAct.GetRoomActReq();
    req.room_id.set((int)this.mRoomContext.getMainRoomId());
    new CsTask().cmd(16432).subcmd(1).onRecv(new OnCsRecv()
    {
      public void onRecv(byte[] data)
      {
        RoomBusinessAct.GetRoomActRsp rsp = new RoomBusinessAct.GetRoomActRsp();
        try
        {
          rsp.mergeFrom(data);
          // Results other than an explicit 0, including a missing result, leave the queue
          // unchanged.
          if ((!rsp.result.has()) || (rsp.result.get() != 0))
          {
            LogUtil.e("RoomBusinessActCtrl", "loadBusinessInfo failed,result.has=" + rsp.result.has() + ",result =" + rsp.result.get(), new Object[0]);
            return;
          }
          for (RoomBusinessAct.RoomAct act : rsp.room_act.get())
          {
            RoomBusinessActInfo info = new RoomBusinessActInfo();
            info.initData(act);
            LogUtil.i("RoomBusinessActCtrl", "pull business acts, id=" + info.getActivityId() + ", name=" + info.getName() + ", startTime=" + info.getStartTime() + ", picUrl=" + info.getPicUrl() + ", endTime=" + info.getEndTime() + ", jumpUrl=" + info.getJumpUrl() + ", priority=" + info.getPriority() + ", Global=" + info.isGlobal() + ", mCanClose=" + info.canClose(), new Object[0]);
            RoomBusinessActCtrl.this.addAndSort(info);
          }
          LogUtil.i("RoomBusinessActCtrl", "pull business act, size =" + rsp.room_act.get().size(), new Object[0]);
          RoomBusinessActCtrl.this.schedule();
          return;
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          LogUtil.e("RoomBusinessActCtrl", "loadBusinessInfo failed, e=" + e.toString(), new Object[0]);
          return;
        }
        catch (NullPointerException e)
        {
          LogUtil.e("RoomBusinessActCtrl", "loadBusinessInfo failed, e=" + e.toString(), new Object[0]);
        }
      }
    }).onError(new OnCsError()
    {
      public void onError(int code, String msg)
      {
        LogUtil.e("RoomBusinessActCtrl", "loadBusinessInfo onError, msg=" + msg + ", code=" + code, new Object[0]);
      }
    }).onTimeout(new OnCsTimeout()
    {
      public void onTimeout()
      {
        LogUtil.e("RoomBusinessActCtrl", "loadBusinessInfo onTimeout", new Object[0]);
      }
    }).send(req);
  }
  
  /**
   * Expired updates are ignored. Otherwise the act is removed by id and re-inserted at its new
   * start position.
   */
  private void modifyAct(RoomBusinessActInfo info)
  {
    if (info.getEndTime() < TimeUtil.getServerCurTime()) {
      return;
    }
    deleteAct(info);
    addAndSort(info);
  }
  
  private boolean roomActive()
  {
    return (this.mActivity != null) && (!this.mActivity.isFinishing());
  }
  
  /**
   * Does nothing while an act is current, the queue is empty, or the view is still showing.
   * Otherwise it checks the head against server time: a future start posts mStartActRunnable with
   * delay start minus now (start 1000, now 940 gives 60). A started but unfinished act runs at
   * once. An ended act is dropped, and the method recurses to the next one.
   */
  private void schedule()
  {
    if ((this.mRoomBusinessActInfo != null) || (this.mActInfoList.size() == 0)) {
      return;
    }
    if ((this.mBusinessViewMgr != null) && (this.mBusinessViewMgr.isShowing())) {
      return;
    }
    RoomBusinessActInfo info = this.mActInfoList.get(0);
    long serverCurTime = TimeUtil.getServerCurTime();
    if (info.getStartTime() > serverCurTime)
    {
      ThreadCenter.postDelayedUITask(this, this.mStartActRunnable, info.getStartTime() - serverCurTime);
      return;
    }
    if (info.getEndTime() > serverCurTime)
    {
      this.mStartActRunnable.run();
      return;
    }
    this.mActInfoList.remove(0);
    schedule();
  }
  
  /**
   * Ends the running act early by cancelling its end timer and running the end path now; it is a
   * no-op when nothing is running.
   */
  public void abort()
  {
    if (this.mRoomBusinessActInfo == null) {
      return;
    }
    ThreadCenter.removeUITask(this, this.mEndActRunnable);
    this.mEndActRunnable.run();
  }
  
  /**
   * Requires mRoomBusinessActInfo to be non-null, since the log line reads it. The hide callback
   * is passed on only when the view is showing. If it is not, the callback never fires and nothing
   * is rescheduled from here.
   */
  public void end(RoomBusinessViewMgr.HideAnimEnd hideAnimEnd)
  {
    LogUtil.i("RoomBusinessActCtrl", "business act end, id=" + this.mRoomBusinessActInfo.getActivityId() + ",name=" + this.mRoomBusinessActInfo.getName() + ",startTime=" + this.mRoomBusinessActInfo.getStartTime() + ",endTime=" + this.mRoomBusinessActInfo.getEndTime(), new Object[0]);
    this.mRoomBusinessActInfo = null;
    if ((this.mBusinessViewMgr != null) && (this.mBusinessViewMgr.isShowing())) {
      this.mBusinessViewMgr.dismiss(hideAnimEnd);
    }
  }
  
  /**
   * Hides only while an act is current; the hide is not given a completion callback.
   */
  public void hideAnim(long duration)
  {
    if ((this.mBusinessViewMgr != null) && (this.mRoomBusinessActInfo != null)) {
      this.mBusinessViewMgr.startHideAnim(null, duration);
    }
  }
  
  /**
   * Starts the pull, then registers the push receiver on channel 251 and the operating-activity
   * listener. unInit() undoes both registrations.
   */
  public void init(Activity activity, RoomContext roomContext, View bizView, View bizOperView)
  {
    this.mActivity = activity;
    this.mRoomContext = roomContext;
    this.mBizView = bizView;
    this.mBizOperView = bizOperView;
    loadBusinessInfo();
    this.mActPushReceiver = new Channel.PushReceiver(251, new Channel.OnPush()
    {
      public void onPush(int cmd, byte[] data, Bundle extra)
      {
        LogUtil.i("RoomBusinessActCtrl", "mActPushReceiver onPush cmd = %s", new Object[] { Integer.valueOf(cmd) });
        if (data == null) {
          return;
        }
        try
        {
          RoomActBroadCast.PushRoomActReq req = new RoomActBroadCast.PushRoomActReq();
          // Payload is length-prefixed: read the length, then the protobuf body.
          InBuffer buffer = new InBuffer(data);
          long length = buffer.readInt();
          // Bounds the declared length by the payload size before allocating. For example, 20
          // bytes of data declaring 16 read a 16-byte body, while a declared 30 is rejected.
          if ((length < 0L) || (length > data.length))
          {
            LogUtil.e("RoomBusinessActCtrl", "mActPushReceiver invalid body length = " + length + ", data length = " + data.length, new Object[0]);
            return;
          }
          byte[] body = new byte[(int)length];
          buffer.readBuffer(body);
          req.mergeFrom(body);
          RoomBusinessActInfo info = new RoomBusinessActInfo();
          info.initData(req);
          RoomBusinessActCtrl.this.handleBusinessAct(info);
        }
        catch (IOException e)
        {
          LogUtil.i("RoomBusinessActCtrl", e.toString(), new Object[0]);
          e.printStackTrace();
        }
      }
    });
    Component.getChannel(true).addPushReceiver(this.mActPushReceiver);
    AppRuntime.getComponent(OperatingActivityMgr.class).addUpdateListener(this.mOperatingActivityUpdateListener);
  }
  
  /**
   * Runs the show animation only while an act is current. Showing is enabled only when the
   * operating view is not shown.
   */
  public void showAnim(long duration)
  {
    if ((this.mBusinessViewMgr != null) && (this.mRoomBusinessActInfo != null))
    {
      if (this.mIsOperViewShowed)
      {
        this.mBusinessViewMgr.setEnableShow(false);
        this.mBusinessViewMgr.startShowAnim(duration);
        return;
      }
      this.mBusinessViewMgr.setEnableShow(true);
      this.mBusinessViewMgr.startShowAnim(duration);
      return;
    }
  }
  
  /**
   * Precondition: the queue is not empty, because the head is removed without a check. The view
   * manager is created on first use and then reused for later acts.
   */
  public void start()
  {
    this.mRoomBusinessActInfo = this.mActInfoList.remove(0);
    if (this.mBusinessViewMgr == null) {
      this.mBusinessViewMgr = new RoomBusinessViewMgr(this.mActivity);
    }
    if (this.mIsOperViewShowed) {
      this.mBusinessViewMgr.setEnableShow(false);
    } else {
      this.mBusinessViewMgr.setEnableShow(true);
    }
    this.mBusinessViewMgr.show(this.mRoomBusinessActInfo.getPicUrl(), this.mRoomBusinessActInfo.canClose(), this.mBizView, this.mBizOperView);
    // Report module and action names differ depending on whether the code runs as a plugin.
    if (BasicUtils.isRunningPlugin()) {
      new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("pic_push_view").addKeyValue("obj1", this.mRoomBusinessActInfo.getName()).addKeyValue("obj2", this.mRoomBusinessActInfo.getActivityId()).send();
    } else {
      new ReportTask().setModule("pic_push").setAction("view").addKeyValue("obj1", this.mRoomBusinessActInfo.getName()).addKeyValue("obj2", this.mRoomBusinessActInfo.getActivityId()).send();
    }
    View businessView = this.mBusinessViewMgr.getBusinessView();
    if (businessView != null) {
      businessView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          if (RoomBusinessActCtrl.this.mRoomBusinessActInfo != null)
          {
            String jumpUrl = RoomBusinessActCtrl.this.mRoomBusinessActInfo.getJumpUrl();
            Bundle bundle = new Bundle();
            // The jump is handled with forbidden_go_back set to true in the bundle.
            bundle.putBoolean("forbidden_go_back", true);
            AppRuntime.getTNowHandler().handle(Uri.parse(jumpUrl), bundle);
            if (BasicUtils.isRunningPlugin()) {
              new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("pic_push_click").addKeyValue("obj1", RoomBusinessActCtrl.this.mRoomBusinessActInfo.getName()).addKeyValue("obj2", RoomBusinessActCtrl.this.mRoomBusinessActInfo.getActivityId()).send();
            } else {
              new ReportTask().setModule("pic_push").setAction("click").addKeyValue("obj1", RoomBusinessActCtrl.this.mRoomBusinessActInfo.getName()).addKeyValue("obj2", RoomBusinessActCtrl.this.mRoomBusinessActInfo.getActivityId()).send();
            }
          }
        }
      });
    }
    View closeView = this.mBusinessViewMgr.getCloseView();
    if (closeView != null) {
      closeView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          // abort() runs first, and the close report is sent only if mRoomBusinessActInfo is still
          // non-null afterwards.
          RoomBusinessActCtrl.this.abort();
          if (RoomBusinessActCtrl.this.mRoomBusinessActInfo != null)
          {
            if (BasicUtils.isRunningPlugin()) {
              new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("pic_push_close").addKeyValue("obj1", RoomBusinessActCtrl.this.mRoomBusinessActInfo.getName()).addKeyValue("obj2", RoomBusinessActCtrl.this.mRoomBusinessActInfo.getActivityId()).send();
            } else {
              new ReportTask().setModule("pic_push").setAction("close").addKeyValue("obj1", RoomBusinessActCtrl.this.mRoomBusinessActInfo.getName()).addKeyValue("obj2", RoomBusinessActCtrl.this.mRoomBusinessActInfo.getActivityId()).send();
            }
          }
        }
      });
    }
    LogUtil.i("RoomBusinessActCtrl", "business act start, id=" + this.mRoomBusinessActInfo.getActivityId() + ",name=" + this.mRoomBusinessActInfo.getName() + ",startTime=" + this.mRoomBusinessActInfo.getStartTime() + ",endTime=" + this.mRoomBusinessActInfo.getEndTime(), new Object[0]);
  }
  
  public void unInit()
  {
    // Cancels every UI task keyed by this object, including any pending start or end timer.
    ThreadCenter.clear(this);
    AppRuntime.getComponent(OperatingActivityMgr.class).removeUpdateListener(this.mOperatingActivityUpdateListener);
    Component.getChannel(true).removePushReceiver(this.mActPushReceiver);
  }
}
