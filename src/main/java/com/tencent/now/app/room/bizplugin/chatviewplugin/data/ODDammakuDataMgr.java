/*
 * Builds a nobility danmaku push request from a chat message, a noble level and the current room's
 * anchor and room ids, then sends it once over the CS channel. Timeout, error and the decoded
 * reply are only logged, so the caller learns nothing about the outcome.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin.data;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.proto.NobilityDanmakuProto;

public class ODDammakuDataMgr
{
  private final String TAG = "ODDammakuDataMgr";
  private RoomContext mRoomContext;
  
  public ODDammakuDataMgr(RoomContext roomContext)
  {
    this.mRoomContext = roomContext;
  }
  
  public void sendNobilityDanmakuReq(String message, int nobleLevel)
  {
    // Without a room context there is no anchor or room id to fill in, so nothing is sent.
    if (this.mRoomContext == null) {
      return;
    }
    NobilityDanmakuProto.PushMsgReq req = new NobilityDanmakuProto.PushMsgReq();
    req.danmaku_type.set(1);
    req.noble_level.set(nobleLevel);
    req.message.set(message);
    req.anchor_uid.set(this.mRoomContext.getAnchorUin());
    req.room_id.set((int)this.mRoomContext.getMainRoomId());
    req.sub_room_id.set((int)this.mRoomContext.getSubRoomId());
    // Command 30244 is 0x7624 in hex, which is how the log lines below name it, and subcommand 2
    // is their 0x2.
    new CsTask().cmd(30244).subcmd(2).onTimeout(new OnCsTimeout()
    {
      public void onTimeout()
      {
        LogUtil.w("ODDammakuDataMgr", "0x7624 0x2 onTimeout");
      }
    }).onError(new OnCsError()
    {
      public void onError(int code, String msg)
      {
        LogUtil.e("ODDammakuDataMgr", "0x7624 0x2 onError code is: " + code + " msg is: " + msg);
      }
    }).onRecv(new OnCsRecv()
    {
      public void onRecv(byte[] data)
      {
        LogUtil.i("ODDammakuDataMgr", "0x7624 0x2 onRecv");
        NobilityDanmakuProto.PushMsgRsp rsp = new NobilityDanmakuProto.PushMsgRsp();
        try
        {
          // A reply that fails to parse only prints a stack trace; a parsed return code is logged
          // and not acted on.
          rsp.mergeFrom(data);
          LogUtil.i("ODDammakuDataMgr", "0x7624 0x2 recev result: " + rsp.ret.get());
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          e.printStackTrace();
        }
      }
    }).send(req);
  }
}
