/*
 * Fetches a room's wealth, male glamour, female glamour and weekly wealth rankings over
 * ODCSChannel and hands each reply to every caller waiting on it. getScoreList and
 * getWeeklyScoreList add the caller's callback to a per-room set kept in one of four maps, and
 * each map is guarded by synchronizing on the map itself. Only the caller that creates a room's
 * set sends a request, so overlapping requests for the same room and list share one round trip.
 * The request goes out with a sink that remembers the room. On reply or timeout the sink takes the
 * set out of its map under the same lock and calls every callback outside the lock, passing -1 for
 * a parse failure and -2 for a timeout.
 */
package com.tencent.now.od.logic.app.score;

import android.util.SparseArray;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.ICrashReportService;
import com.tencent.falco.framework.Falco;
import com.tencent.jungle.videohub.proto.nano.GetFemaleScoreListReq;
import com.tencent.jungle.videohub.proto.nano.GetFemaleScoreListRsp;
import com.tencent.jungle.videohub.proto.nano.GetManScoreListReq;
import com.tencent.jungle.videohub.proto.nano.GetManScoreListRsp;
import com.tencent.jungle.videohub.proto.nano.GetRichScoreListReq;
import com.tencent.jungle.videohub.proto.nano.GetRichScoreListRsp;
import com.tencent.jungle.videohub.proto.nano.GetWealthRankReq;
import com.tencent.jungle.videohub.proto.nano.GetWealthRankRsp;
import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.common.ODThread;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODScoreProtocol implements IODScoreProtocol
{
  private static final Logger mLogger = LoggerFactory.getLogger(ODScoreProtocol.class);

  /**
   * Pending callbacks for the male glamour list, keyed by room id; this map is a SparseArray and
   * the other three are HashMaps, but all four are used the same way.
   */
  private final SparseArray<Set<GetScoreListCallBack>> mMaleGlamourListCallBackMap = new SparseArray<>();
  private final Map<Integer, Set<GetScoreListCallBack>> mFemaleGlamourListCallBackMap = new HashMap<>();
  private final Map<Integer, Set<GetScoreListCallBack>> mWealthListCallBackMap = new HashMap<>();
  /**
   * Pending callbacks for the weekly list, keyed by room id and cleared by WeeklyScoreListSink.
   */
  private final Map<Integer, Set<GetWeeklyScoreListCallback>> mWeeklyListCallbackMap = new HashMap<>();

  /**
   * List type 1 is wealth, 2 is male glamour and 3 is female glamour; any other type with a
   * non-null callback returns without sending. A null callback skips registration and goes
   * straight to fireGetScoreList.
   */
  @Override
  public void getScoreList(int roomId, int scoreListType,
                           GetScoreListCallBack callback)
  {
    if (callback != null)
    {
      switch (scoreListType)
      {
      case 1: // wealth list
        synchronized (mWealthListCallBackMap)
        {
          Set<GetScoreListCallBack> callBackSet = mWealthListCallBackMap.get(roomId);
          // The first caller for a room creates the set and falls through to send. For example,
          // three calls for room 7 before any reply send one request; the second and third only
          // join the set (logging sizes 2 and 3), and all three are called back together.
          if (callBackSet == null)
          {
            callBackSet = new HashSet<>();
            mWealthListCallBackMap.put(roomId, callBackSet);
            callBackSet.add(callback);
          }
          else
          {
            // The set is a HashSet, so the same callback object added twice is called only once.
            callBackSet.add(callback);
            if (mLogger.isDebugEnabled())
            {
              mLogger.debug("getScoreList waiting the result ... " + callBackSet.size()
                              + ", scoreType = " + scoreListType);
            }
            return;
          }
        }
        break;

      case 2: // male glamour list
        synchronized (mMaleGlamourListCallBackMap)
        {
          Set<GetScoreListCallBack> callBackSet = mMaleGlamourListCallBackMap.get(roomId);
          if (callBackSet == null)
          {
            callBackSet = new HashSet<>();
            mMaleGlamourListCallBackMap.put(roomId, callBackSet);
            callBackSet.add(callback);
          }
          else
          {
            callBackSet.add(callback);
            if (mLogger.isDebugEnabled())
            {
              mLogger.debug("getScoreList waiting the result ... " + callBackSet.size()
                              + ", scoreType = " + scoreListType);
            }
            return;
          }
        }
        break;

      case 3: // female glamour list
        synchronized (mFemaleGlamourListCallBackMap)
        {
          Set<GetScoreListCallBack> callBackSet = mFemaleGlamourListCallBackMap.get(roomId);
          if (callBackSet == null)
          {
            callBackSet = new HashSet<>();
            mFemaleGlamourListCallBackMap.put(roomId, callBackSet);
            callBackSet.add(callback);
          }
          else
          {
            callBackSet.add(callback);
            if (mLogger.isDebugEnabled())
            {
              mLogger.debug("getScoreList waiting the result ... " + callBackSet.size()
                              + ", scoreType = " + scoreListType);
            }
            return;
          }
        }
        break;

      default:
        return;
      }
    }

    // Reached only when this call created a new set or no callback was given, so only one request
    // per room and list is in flight through this path.
    fireGetScoreList(roomId, scoreListType);
  }

  @Override
  public void getWeeklyScoreList(int roomId, GetWeeklyScoreListCallback callback)
  {
    if (callback != null)
    {
      synchronized (mWeeklyListCallbackMap)
      {
        Set<GetWeeklyScoreListCallback> callbackSet = mWeeklyListCallbackMap.get(roomId);
        // Same coalescing as getScoreList: only the call that creates the room's set sends the
        // request.
        if (callbackSet == null)
        {
          callbackSet = new HashSet<>();
          callbackSet.add(callback);
          mWeeklyListCallbackMap.put(roomId, callbackSet);
        }
        else
        {
          callbackSet.add(callback);
          if (mLogger.isDebugEnabled())
          {
            mLogger.debug("getWeeklyScoreList waiting the result ... " + callbackSet.size());
          }
          return;
        }
      }
    }

    fireGetWeeklyScoreList(roomId);
  }

  /**
   * Encodes a GetWealthRankReq for the room and sends it; the reply or timeout lands in
   * WeeklyScoreListSink.
   */
  private void fireGetWeeklyScoreList(int roomId)
  {
    if (mLogger.isDebugEnabled())
    {
      mLogger.debug("fireGetWeeklyScoreList : " + roomId);
    }

    GetWealthRankReq req = new GetWealthRankReq();
    req.roomId = roomId;
    ODCSChannel
      .Send(MessageNano.toByteArray(req), 10705, new WeeklyScoreListSink(roomId));
  }

  /**
   * Picks the request message, command number and sink for the list type. The glamour sink gets
   * gender 1 for type 2 and 2 for type 3. A type other than 1, 2 or 3 sends nothing.
   */
  private void fireGetScoreList(int roomId, int scoreListType)
  {
    if (mLogger.isDebugEnabled())
    {
      mLogger.debug("fireGetScoreList : roomId = " + roomId + ", scoreType = " + scoreListType);
    }

    if (scoreListType == 2)
    {
      GetManScoreListReq req = new GetManScoreListReq();
      req.roomId = roomId;
      ODCSChannel.Send(MessageNano.toByteArray(req),
                       10712, new GlamourScoreCSSink(roomId, 1));
    }
    else if (scoreListType == 3)
    {
      GetFemaleScoreListReq req = new GetFemaleScoreListReq();
      req.roomId = roomId;
      ODCSChannel.Send(MessageNano.toByteArray(req),
                       10713, new GlamourScoreCSSink(roomId, 2));
    }
    else if (scoreListType == 1)
    {
      GetRichScoreListReq req = new GetRichScoreListReq();
      req.roomId = roomId;
      ODCSChannel.Send(MessageNano.toByteArray(req),
                       10714, new WealthScoreCSSink(roomId));
    }
  }

  /**
   * Completes one weekly request for mRoomId by draining that room's callback set from
   * mWeeklyListCallbackMap.
   */
  private class WeeklyScoreListSink implements ODCSChannel.Sink
  {
    private int mRoomId;

    public WeeklyScoreListSink(int roomId)
    {
      mRoomId = roomId;
    }

    /**
     * Takes the set out before notifying, so a weekly request made from inside a callback creates
     * a new set and sends a new request. With no set pending it returns true without notifying
     * anyone.
     */
    @Override
    public boolean OnRecvReply(byte[] rspData, byte[] reqData, int seq, int errCode, String errMsg)
    {
      Set<GetWeeklyScoreListCallback> callbackSet;
      synchronized (mWeeklyListCallbackMap)
      {
        callbackSet = mWeeklyListCallbackMap.get(mRoomId);
        mWeeklyListCallbackMap.remove(mRoomId);
      }

      if (callbackSet == null)
      {
        return true;
      }

      if (errCode == 0)
      {
        if (mLogger.isInfoEnabled())
        {
          mLogger.info("getWeeklyScoreList success");
        }

        try
        {
          // A parse failure is logged, reported to the crash service and turned into code -1 with
          // a null message for every waiter.
          GetWealthRankRsp rsp = GetWealthRankRsp.parseFrom(rspData);
          for (GetWeeklyScoreListCallback cb : callbackSet)
          {
            cb.onGetWeeklyScoreListSuccess(mRoomId, rsp.userWealths);
          }
        }
        catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e)
        {
          if (mLogger.isErrorEnabled())
          {
            mLogger.error("getWeeklyScoreList parse error : ", e);
          }

          Falco.getService(ICrashReportService.class).postCatchedException(new IllegalStateException(e));

          // -1: response parse failure
          for (GetWeeklyScoreListCallback cb : callbackSet)
          {
            cb.onGetScoreListFailed(mRoomId, -1, null);
          }
        }
      }
      else
      {
        if (mLogger.isErrorEnabled())
        {
          mLogger.error("getWeeklyScoreList error : " + errCode + ", " + errMsg);
        }

        // A non-zero server code and its message are passed through to each waiter unchanged.
        for (GetWeeklyScoreListCallback cb : callbackSet)
        {
          cb.onGetScoreListFailed(mRoomId, errCode, errMsg);
        }
      }

      return true;
    }

    @Override
    public boolean OnTimeOut(byte[] reqData, int seq)
    {
      if (mLogger.isErrorEnabled())
      {
        mLogger.error("getWeeklyScoreList timeout");
      }

      Set<GetWeeklyScoreListCallback> callbackSet;
      synchronized (mWeeklyListCallbackMap)
      {
        callbackSet = mWeeklyListCallbackMap.get(mRoomId);
        mWeeklyListCallbackMap.remove(mRoomId);
      }

      if (callbackSet == null)
      {
        return true;
      }

      // -2: timeout
      for (GetWeeklyScoreListCallback cb : callbackSet)
      {
        cb.onGetScoreListFailed(mRoomId, -2, null);
      }

      return true;
    }
  }

  /**
   * Completes one glamour request; mGender 1 selects the male map and list type 2, and any other
   * value selects the female map and list type 3.
   */
  private class GlamourScoreCSSink implements ODCSChannel.Sink
  {
    private int mRoomId;
    private int mGender;

    public GlamourScoreCSSink(int roomId, int gender /* 1 male*/)
    {
      mRoomId = roomId;
      mGender = gender;
    }

    /**
     * Removes the room's set under its map's lock before any callback runs, mirroring the
     * registration in getScoreList.
     */
    @Override
    public boolean OnRecvReply(byte[] rspData, byte[] reqData, int seq, int errCode, String errMsg)
    {
      int scoreListType;
      Set<GetScoreListCallBack> callBackSet;
      if (mGender == 1)
      {
        scoreListType = 2;
        synchronized (mMaleGlamourListCallBackMap)
        {
          callBackSet = mMaleGlamourListCallBackMap.get(mRoomId);
          mMaleGlamourListCallBackMap.remove(mRoomId);
        }
      }
      else
      {
        scoreListType = 3;
        synchronized (mFemaleGlamourListCallBackMap)
        {
          callBackSet = mFemaleGlamourListCallBackMap.get(mRoomId);
          mFemaleGlamourListCallBackMap.remove(mRoomId);
        }
      }

      // Returns false when no set is pending, whereas WeeklyScoreListSink returns true in that
      // case.
      if (callBackSet == null)
      {
        if (mLogger.isWarnEnabled())
        {
          mLogger.warn("GetGlamourList callBackSet empty : roomId = " + mRoomId + ", gender = " + mGender);
        }
        return false;
      }

      if (errCode == 0)
      {
        if (mLogger.isDebugEnabled())
        {
          mLogger.debug("GetGlamourList OnRecvReply Success: roomId = " + mRoomId
                          + ", gender = " + mGender);
        }

        try
        {
          // Each gender has its own response message and array field, but both carry UserScoreItem
          // entries, so one success loop serves both.
          UserScoreItem[] items = null;
          if (mGender == 1)
          {
            GetManScoreListRsp rsp = GetManScoreListRsp.parseFrom(rspData);
            items = rsp.userManItemList;
          }
          else
          {
            GetFemaleScoreListRsp rsp = GetFemaleScoreListRsp.parseFrom(rspData);
            items = rsp.userFemaleItemList;
          }

          for (GetScoreListCallBack cb : callBackSet)
          {
            cb.onGetScoreListSuccess(mRoomId, scoreListType, items);
          }
        }
        catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e)
        {
          if (mLogger.isErrorEnabled())
          {
            mLogger.error("GetGlamourList - GetRoomUserScoreListRsp parse error : ", e);
          }

          Falco.getService(ICrashReportService.class).postCatchedException(new IllegalStateException(e));

          for (GetScoreListCallBack cb : callBackSet)
          {
            // Parse failure is reported to callbacks as code -1 with the list type it was
            // requested with.
            cb.onGetScoreListFailed(mRoomId, scoreListType, -1, null);
          }
        }
      }
      else
      {
        if (mLogger.isWarnEnabled())
        {
          mLogger.warn("GetGlamourList OnRecvReply Failed : roomId = " + mRoomId + ", gender = " + mGender
                         + ",errCode = " + errCode + ", " + errMsg);
        }

        for (GetScoreListCallBack cb : callBackSet)
        {
          cb.onGetScoreListFailed(mRoomId, scoreListType, errCode, errMsg);
        }
      }
      return true;
    }

    @Override
    public boolean OnTimeOut(byte[] reqData, int seq)
    {
      if (mLogger.isWarnEnabled())
      {
        mLogger.warn("GetGlamourList OnRecvReply TimeOut: roomId = " + mRoomId + ", gender = " + mGender);
      }

      int scoreListType;
      Set<GetScoreListCallBack> callBackSet;
      // Timeout uses the same gender-to-map choice as the reply path, then reports code -2.
      if (mGender == 1)
      {
        scoreListType = 2;
        synchronized (mMaleGlamourListCallBackMap)
        {
          callBackSet = mMaleGlamourListCallBackMap.get(mRoomId);
          mMaleGlamourListCallBackMap.remove(mRoomId);
        }
      }
      else
      {
        scoreListType = 3;
        synchronized (mFemaleGlamourListCallBackMap)
        {
          callBackSet = mFemaleGlamourListCallBackMap.get(mRoomId);
          mFemaleGlamourListCallBackMap.remove(mRoomId);
        }
      }

      if (callBackSet == null)
      {
        if (mLogger.isWarnEnabled())
        {
          mLogger.warn("GetGlamourList callBackSet empty : roomId = " + mRoomId + ", gender = " + mGender);
        }
        return false;
      }

      for (GetScoreListCallBack cb : callBackSet)
      {
        cb.onGetScoreListFailed(mRoomId, scoreListType, -2, null);
      }
      return true;
    }
  }

  /**
   * Completes one wealth request; every callback it makes carries list type 1.
   */
  private class WealthScoreCSSink implements ODCSChannel.Sink
  {
    private int mRoomId;

    public WealthScoreCSSink(int roomId)
    {
      mRoomId = roomId;
    }

    /**
     * Drains mWealthListCallBackMap for the room before parsing, so waiters are called once per
     * request round whatever the outcome.
     */
    @Override
    public boolean OnRecvReply(byte[] rspData, byte[] reqData, int seq, int errCode, String errMsg)
    {
      Set<GetScoreListCallBack> callBackSet;
      synchronized (mWealthListCallBackMap)
      {
        callBackSet = mWealthListCallBackMap.get(mRoomId);
        mWealthListCallBackMap.remove(mRoomId);
      }

      if (callBackSet == null)
      {
        if (mLogger.isWarnEnabled())
        {
          mLogger.warn("");
        }
        return false;
      }

      if (errCode == 0)
      {
        if (mLogger.isDebugEnabled())
        {
          mLogger.debug("GetWealthList OnRecvReply Success, roomId = " + mRoomId);
        }

        try
        {
          GetRichScoreListRsp rsp = GetRichScoreListRsp.parseFrom(rspData);

          for (GetScoreListCallBack cb : callBackSet)
          {
            cb.onGetScoreListSuccess(mRoomId, 1, rsp.userRichItemList);
          }
        }
        catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e)
        {
          if (mLogger.isErrorEnabled())
          {
            mLogger.error("GetWealthList - GetRichScoreListRsp parse error : ", e);
          }

          Falco.getService(ICrashReportService.class).postCatchedException(new IllegalStateException(e));

          for (GetScoreListCallBack cb : callBackSet)
          {
            cb.onGetScoreListFailed(mRoomId, 1, -1, null);
          }
        }
      }
      else
      {
        if (mLogger.isWarnEnabled())
        {
          mLogger.warn("GetWealthList OnRecvReply Failed : " + errCode + ", " + errMsg);
        }

        for (GetScoreListCallBack cb : callBackSet)
        {
          cb.onGetScoreListFailed(mRoomId, 1, errCode, errMsg);
        }
      }

      return true;
    }

    @Override
    public boolean OnTimeOut(byte[] reqData, int seq)
    {
      if (mLogger.isWarnEnabled())
      {
        mLogger.warn("GetWealthList OnRecvReply TimeOut");
      }

      Set<GetScoreListCallBack> callBackSet = null;
      synchronized (mWealthListCallBackMap)
      {
        callBackSet = mWealthListCallBackMap.get(mRoomId);
        mWealthListCallBackMap.remove(mRoomId);
      }

      if (callBackSet == null)
      {
        if (mLogger.isWarnEnabled())
        {
          mLogger.warn("GetWealthList callBackSet empty : " + mRoomId);
        }
        return false;
      }

      for (GetScoreListCallBack cb : callBackSet)
      {
        cb.onGetScoreListFailed(mRoomId, 1, -2, null);
      }
      return true;
    }
  }

  /**
   * Posts a task to ODThread that takes the room's pending set for the given list type, as a reply
   * would, and answers it with generated lists instead of a server response. A type other than 1,
   * 2 or 3, or no pending set, ends the task without callbacks.
   */
  private void GENERATE_TEST_DATA(final int roomId, final int scoreListType)
  {
    ODThread.post(new Runnable()
    {
      @Override
      public void run()
      {
        Set<GetScoreListCallBack> callBackSet;
        switch (scoreListType)
        {
        case 1:
          synchronized (mWealthListCallBackMap)
          {
            callBackSet = mWealthListCallBackMap.remove(roomId);
          }
          break;

        case 2:
          synchronized (mMaleGlamourListCallBackMap)
          {
            callBackSet = mMaleGlamourListCallBackMap.get(roomId);
            mMaleGlamourListCallBackMap.remove(roomId);
          }
          break;

        case 3:
          synchronized (mFemaleGlamourListCallBackMap)
          {
            callBackSet = mFemaleGlamourListCallBackMap.remove(roomId);
          }
          break;

        default:
          return;
        }

        if (callBackSet == null)
        {
          if (mLogger.isWarnEnabled())
          {
            mLogger.warn("callBackSet empty : " + roomId);
          }
          return;
        }

        // For a non-negative room id this gives 3 to 11 items; for example room 5 gives 5 % 9 + 3
        // = 8.
        int glamourItem = (roomId % 9) + 3;
        if (mLogger.isErrorEnabled())
        {
          mLogger.error("generate glamourList with " + glamourItem + " test items for room : " + roomId);
        }

        UserScoreItem[] glamourList = new UserScoreItem[glamourItem];
        for (int i = 0; i < glamourItem; i++)
        {
          UserScoreItem item = new UserScoreItem();
          item.uid = i;
          item.name = "昵称" + roomId + "-" + i;
          item.avatar = null;
          // Gender is 1 or 2 depending on whether System.nanoTime() is even at that moment.
          item.gender = (System.nanoTime() % 2 == 0) ? 1 : 2;
          // Scores rise with the index; for example i = 2 gives glamour 21234 and wealth 22345.
          item.glamour = i * 10000 + 1234;
          item.wealth = i * 10000 + 2345;

          glamourList[i] = item;
        }

        // Derived from glamourItem; for room 5, 8 * 2 % 9 + 3 = 16 % 9 + 3 = 10 items.
        int wealthItem = (glamourItem * 2 % 9) + 3;
        if (mLogger.isErrorEnabled())
        {
          mLogger.error("generate wealthList with " + wealthItem + " test items for room : " + roomId);
        }

        UserScoreItem[] richList = new UserScoreItem[wealthItem];
        for (int i = 0; i < wealthItem; i++)
        {
          UserScoreItem item = new UserScoreItem();
          item.uid = i;
          item.name = "昵称" + roomId + "-" + i;
          item.avatar = null;
          item.gender = (System.nanoTime() % 2 == 0) ? 1 : 2;
          item.glamour = i * 10000 + 1234;
          item.wealth = i * 10000 + 2345;

          richList[i] = item;
        }

        for (GetScoreListCallBack cb : callBackSet)
        {
          cb.onGetScoreListSuccess(roomId, scoreListType, richList);
        }
      }
    });
  }
}
