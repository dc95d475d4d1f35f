/*
 * Fetches score entries for a given list of users in a game room. It sends a protobuf request over
 * ODCSChannel and reports the parsed reply to a listener. Nothing is returned to the caller. The
 * outcome arrives later through GetContributionListener, either with the reply's UserScoreItem
 * array or with an error code and message.
 */
package com.tencent.now.od.logic.game.freeplaygame;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.GetGivenUserScoreReq;
import com.tencent.jungle.videohub.proto.nano.GetGivenUserScoreRsp;
import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.now.od.cs.ODCSChannel;

import java.util.List;

public class FreePlayUserContributionManager
{
  public static void getUserContribution(int gameId, int roomId, long startSeq, List<Long> userIds, final GetContributionListener listener)
  {
    // The Long list is unboxed into a primitive array because the request's uid field is a long[];
    // a null element throws here before anything is sent.
    long[] uids = new long[userIds.size()];
    for (int i = 0; i < uids.length; i++) {
      uids[i] = userIds.get(i).longValue();
    }
    GetGivenUserScoreReq req = new GetGivenUserScoreReq();
    req.gameId = gameId;
    req.roomId = roomId;
    req.startSeq = startSeq;
    req.uid = uids;
    ODCSChannel.Send(MessageNano.toByteArray(req), 10723, new ODCSChannel.Sink()
    {
      @Override
      public boolean OnRecvReply(byte[] data, byte[] extendData, int seq, int code, String desc)
      {
        // Only code 0 is treated as success; any other code is passed through together with the
        // channel's desc text. With a null listener every outcome is dropped.
        if (code == 0) {
          try
          {
            GetGivenUserScoreRsp rsp = GetGivenUserScoreRsp.parseFrom(data);
            if (listener != null) {
              listener.onGotContributionSuccess(rsp.userItemList);
            }
          }
          catch (InvalidProtocolBufferNanoException e)
          {
            e.printStackTrace();
            if (listener != null) {
              // A reply that fails to parse is reported with the local code -666 instead of the
              // channel code.
              listener.onGotContributionFailed(-666, "解析回包pb失败");
            }
          }
        } else if (listener != null) {
          listener.onGotContributionFailed(code, desc);
        }
        return false;
      }
      
      @Override
      public boolean OnTimeOut(byte[] data, int seq)
      {
        // A timeout calls neither listener method.
        return false;
      }
    });
  }
  
  public static abstract interface GetContributionListener
  {
    public abstract void onGotContributionFailed(int code, String msg);
    
    public abstract void onGotContributionSuccess(UserScoreItem[] items);
  }
}
