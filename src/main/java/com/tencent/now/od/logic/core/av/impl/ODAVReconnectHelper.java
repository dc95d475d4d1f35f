/*
 * Supplies the live room manager's reconnect hooks from the current OD room. getAuthBuffer reports
 * success only when a room exists and its state is 2, always with a null buffer. resetAuth sends
 * an EditSendPrivReq for that room and the self user over the CS channel and reports completion
 * asynchronously.
 */
package com.tencent.now.od.logic.core.av.impl;

import com.google.protobuf.nano.MessageNano;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.jungle.videohub.proto.nano.EditSendPrivReq;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

public final class ODAVReconnectHelper implements ILiveRoomManager.ReconnectHelper {

  @Override
  public void getAuthBuffer(OnGotAuthBuffer onGotAuthBuffer) {
    IODRoom room = ODRoom.getIODRoom();
    if (room == null || room.getState() != 2) {
      onGotAuthBuffer.onGot(false, null);
      return;
    }
    onGotAuthBuffer.onGot(true, null);
  }

  @Override
  public void resetAuth(final OnResetAuthComplete onResetAuthComplete) {

    IODRoom room = ODRoom.getIODRoom();
    // Without a room, failure is reported at once and nothing is sent.
    if (room == null) {
      onResetAuthComplete.onComplete(false);
      return;
    }
    EditSendPrivReq req = new EditSendPrivReq();
    req.roomId = room.getRoomId();
    req.uid = ODCore.getSelfUserId();
    // The request goes out as command 10115; a nonzero response code and a timeout both report
    // false, so the callback cannot tell them apart.
    ODCSChannel.Send(
        MessageNano.toByteArray(req),
        10115,
        new ODCSChannel.Sink() {
          @Override
          public boolean OnRecvReply(byte[] rawRequestPacket, byte[] rawResponsePacket, int commandID, int nRspCode, String strResult) {
            if (nRspCode == 0) {
              onResetAuthComplete.onComplete(true);
            } else {
              onResetAuthComplete.onComplete(false);
            }
            return false;
          }

          @Override
          public boolean OnTimeOut(byte[] rawRequestPacket, int commandID) {
            onResetAuthComplete.onComplete(false);
            return false;
          }
        }
    );
  }
}
