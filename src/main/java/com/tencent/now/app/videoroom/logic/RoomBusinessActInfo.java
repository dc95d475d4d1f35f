/*
 * Holds one business act's fields, filled by one of four initData overloads, each reading a
 * different protobuf message. Only the broadcast-push and pbroomactpush overloads set the
 * operation type, so acts from the other two keep type 0. The pbroomactpush overload sets only the
 * id, room id and operation type. The status changes only through setStatus.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.actpull.pbroomactpull;
import com.tencent.actpush.pbroomactpush;
import com.tencent.business.RoomActBroadCast;
import com.tencent.business.RoomBusinessAct;

public class RoomBusinessActInfo
{
  private int mActivityId;
  private boolean mCanClose;
  private long mEndTime;
  private boolean mGlobal;
  private String mJumpUrl;
  private String mName;
  private int mOperationType;
  private String mPicUrl;
  private int mPriority;
  private long mStartTime;
  private int mStatus;
  private int roomId;
  
  public int getActivityId()
  {
    return this.mActivityId;
  }
  
  public boolean canClose()
  {
    return this.mCanClose;
  }
  
  public long getEndTime()
  {
    return this.mEndTime;
  }
  
  public String getJumpUrl()
  {
    return this.mJumpUrl;
  }
  
  public String getName()
  {
    return this.mName;
  }
  
  public int getOperationType()
  {
    return this.mOperationType;
  }
  
  public String getPicUrl()
  {
    return this.mPicUrl;
  }
  
  public int getPriority()
  {
    return this.mPriority;
  }
  
  public int getRoomId()
  {
    return this.roomId;
  }
  
  public int getStatus()
  {
    return this.mStatus;
  }
  
  public long getStartTime()
  {
    return this.mStartTime;
  }
  
  public void initData(RoomBusinessAct.RoomAct act)
  {
    this.mActivityId = act.act_id.get();
    this.mPriority = act.priority.get();
    this.mPicUrl = act.pic.get();
    this.mJumpUrl = act.jump_url.get();
    this.mStartTime = act.stime.get();
    this.mEndTime = act.etime.get();
    this.mName = act.act_name.get();
    // Any close_btn_switch value other than 1 hides the close button. Likewise, any act_type other
    // than 1 marks the act as not global.
    this.mCanClose = act.close_btn_switch.get() == 1;
    this.mGlobal = act.act_type.get() == 1;
  }
  
  public void initData(RoomActBroadCast.PushRoomActReq req)
  {
    this.mActivityId = req.act_id.get();
    this.mPriority = req.priority.get();
    this.mPicUrl = req.pic.get();
    this.mJumpUrl = req.jump_url.get();
    this.mStartTime = req.stime.get();
    this.mEndTime = req.etime.get();
    this.mName = req.act_name.get();
    this.mCanClose = req.close_btn_switch.get() == 1;
    this.mGlobal = req.act_type.get() == 1;
    this.mOperationType = req.op_type.get();
  }
  
  /**
   * Reads the jump target from redirect_url rather than jump_url, and leaves the operation type
   * and room id unchanged.
   */
  public void initData(pbroomactpull.ActNotification notification)
  {
    this.mActivityId = notification.act_id.get();
    this.mPriority = notification.priority.get();
    this.mPicUrl = notification.pic.get();
    this.mJumpUrl = notification.redirect_url.get();
    this.mStartTime = notification.stime.get();
    this.mEndTime = notification.etime.get();
    this.mName = notification.act_name.get();
    this.mCanClose = notification.close_btn_switch.get() == 1;
    this.mGlobal = notification.act_type.get() == 1;
  }
  
  public void initData(pbroomactpush.PushRoomActData data)
  {
    this.mActivityId = data.act_id.get();
    this.roomId = data.roomid.get();
    this.mOperationType = data.op_type.get();
  }
  
  public boolean isGlobal()
  {
    return this.mGlobal;
  }
  
  public void setStatus(int status)
  {
    this.mStatus = status;
  }
}
