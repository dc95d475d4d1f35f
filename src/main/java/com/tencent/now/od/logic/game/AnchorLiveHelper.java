/*
 * Sends the two anchor love-info requests over ODCSChannel: one writes an anchor's cover, tag and
 * topic for a room, the other asks for the info of a batch of anchor uids. Each method builds a
 * nano protobuf request, serializes it with MessageNano.toByteArray and sends it under its own
 * command id. The anonymous ODCSChannel.Sink logs the outcome at debug level and hands the raw
 * reply or timeout straight to the caller's LogicSink, so that sink decodes the response.
 */
package com.tencent.now.od.logic.game;

import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GetLoveAnchorInfoReq;
import com.tencent.jungle.videohub.proto.nano.LoveAnchorInfo;
import com.tencent.jungle.videohub.proto.nano.SetLoveAnchorInfoReq;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.kernel.LogicSink;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnchorLiveHelper {

  private static Logger mLogger = LoggerFactory.getLogger(AnchorLiveHelper.class.getSimpleName());

  /**
   * The three strings must be non-null, because each is turned into bytes with getBytes(). oSink
   * may be null, and then the outcome is only logged.
   */
  public static void setAnchorLoveInfo(long lAnchorUid, int nRoomId, String sCoverUrl, String sRoomTag, String sTopic,
      final LogicSink oSink) {

    SetLoveAnchorInfoReq oReq = new SetLoveAnchorInfoReq();
    LoveAnchorInfo oInfo = new LoveAnchorInfo();
    // The info object is attached before its fields are filled; oReq.info holds the same
    // reference, so the assignments below still reach the serialized bytes.
    oReq.info = oInfo;
    oReq.roomId = nRoomId;
    oInfo.anchorUid = lAnchorUid;
    oInfo.coverUrl = sCoverUrl.getBytes();
    oInfo.roomTag = sRoomTag.getBytes();
    oInfo.topic = sTopic.getBytes();
    ODCSChannel.Send(MessageNano.toByteArray(oReq), 0x34c0, new ODCSChannel.Sink() {
      public boolean OnRecvReply(byte[] vRsp, byte[] vBuff, int handleId, int nErrorCode, String sErrorMsg) {
        if (mLogger.isDebugEnabled()) {
          mLogger.debug("CMD_SET_LOVE_ANCHOR_INFO, nErrorCode {}, sErrorMsg {}", nErrorCode, sErrorMsg);
        }
        if (oSink != null) {
          oSink.OnRecvReply(vRsp, vBuff, handleId, nErrorCode, sErrorMsg);
        }
        return false;
      }

      public boolean OnTimeOut(byte[] vBuff, int seq) {
        if (mLogger.isDebugEnabled()) {
          mLogger.debug("CMD_SET_LOVE_ANCHOR_INFO, OnTimeOut");
        }
        if (oSink != null) {
          oSink.OnTimeOut(vBuff, seq);
        }
        return false;
      }
    });
  }

  public static void getAnchorLoveInfo(long[] vAnchorUid, final LogicSink oSink) {
    GetLoveAnchorInfoReq oReq = new GetLoveAnchorInfoReq();
    // The uid array is stored as given and serialized on the next line; the reply bytes go to
    // oSink unparsed.
    oReq.anchorUid = vAnchorUid;
    ODCSChannel.Send(MessageNano.toByteArray(oReq), 0x34bf, new ODCSChannel.Sink() {
      public boolean OnRecvReply(byte[] vRsp, byte[] vBuff, int handleId, int nErrorCode, String sErrorMsg) {
        if (mLogger.isDebugEnabled()) {
          mLogger.debug("CMD_GET_LOVE_ANCHOR_INFO, nErrorCode {}, sErrorMsg {}", nErrorCode, sErrorMsg);
        }
        if (oSink != null) {
          oSink.OnRecvReply(vRsp, vBuff, handleId, nErrorCode, sErrorMsg);
        }
        return false;
      }

      public boolean OnTimeOut(byte[] vBuff, int seq) {
        if (mLogger.isDebugEnabled()) {
          mLogger.debug("CMD_GET_LOVE_ANCHOR_INFO, OnTimeOut");
        }
        if (oSink != null) {
          oSink.OnTimeOut(vBuff, seq);
        }
        return false;
      }
    });
  }
}
