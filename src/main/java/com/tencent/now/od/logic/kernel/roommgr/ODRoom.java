/*
 * Runs one live room session from entry to exit and is reached through a single shared instance.
 * enter() moves the state to 1 and either enters the audio/video room first or goes straight to
 * onCreate(), which builds the sequence synchronizer, the stage (dating list), the heartbeat and
 * the two waiting lists. Entry succeeds only when several flags set by separate asynchronous
 * callbacks line up (AV room entered, game ready, stage initialised, no AV timeout), and each
 * callback re-checks them through checkRoomReady. getGameInfo fetches the current game and builds
 * one game object per game id. exit() tears all of this down and returns the state to 0,
 * postponing itself while the AV room is still being entered. A Handler-driven runnable polls the
 * waiting lists and asks the server to correct the stage when the seats and the lists disagree.
 */
package com.tencent.now.od.logic.kernel.roommgr;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.utils.AppConfig;
import com.tencent.falco.base.ICrashReportService;
import com.tencent.falco.framework.Falco;
import com.tencent.ilivesdk.core.IAVSdkChangeCallback;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.jungle.videohub.proto.nano.AdminOperationPush;
import com.tencent.jungle.videohub.proto.nano.EditSendPrivReq;
import com.tencent.jungle.videohub.proto.nano.EssentialDatingInfo;
import com.tencent.jungle.videohub.proto.nano.GetAnchorInfoReq;
import com.tencent.jungle.videohub.proto.nano.GetAnchorInfoRsp;
import com.tencent.jungle.videohub.proto.nano.GetEssentialDatingInfoRsp;
import com.tencent.jungle.videohub.proto.nano.MediaStartURLPush;
import com.tencent.jungle.videohub.proto.nano.SeatEditReq;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;
import com.tencent.now.od.logic.LogP0;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.app.score.ODScoreManager;
import com.tencent.now.od.logic.common.IODState;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.common.eventcenter.IODObservable;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.RoomInfoMgr;
import com.tencent.now.od.logic.core.av.DeviceRequestAVController;
import com.tencent.now.od.logic.core.av.impl.ODAVRoom;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.core.report.ODDataReporter;
import com.tencent.now.od.logic.game.GameManager;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.IGameManager;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now.od.logic.game.SwitchGameEvent;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;
import com.tencent.now.od.logic.game.fmgame.FmGame;
import com.tencent.now.od.logic.game.freeplaygame.FreePlayGame;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.roommgr.stage.IRoomMgrResultListener;
import com.tencent.now.od.logic.kernel.roommgr.stage.ODAVStage;
import com.tencent.now.od.logic.kernel.roommgr.stage.ODSelfStage;
import com.tencent.now.od.logic.kernel.roommgr.stage.RoomModeListener;
import com.tencent.now.od.logic.kernel.roommgr.stage.SelfOnStageObserver;
import com.tencent.now.od.logic.kernel.roommgr.stage.VideoViewListener;
import com.tencent.now.od.logic.kernel.usermgr.UserManager;
import com.tencent.now.od.logic.monitor.Monitor;
import com.tencent.now.od.logic.seqinfo.ISeqDataSynchronizer;
import com.tencent.now.od.logic.seqinfo.SeqDataSynchronizer;
import com.tencent.now.od.logic.utils.ODAVUploadConfig;
import com.tencent.now.od.logic.waiting.CommonListInfo;
import com.tencent.now.od.logic.waiting.CommonSeqWaitingLists;
import com.tencent.now.od.logic.waiting.RoomStageInfo;
import com.tencent.now.od.logic.waiting.SeatInfo;
import com.tencent.now.od.logic.waiting.WaitingUser;
import com.tencent.protobuf.commonStage.nano.BatchGetStageInfoRsp;
import com.tencent.protobuf.commonStage.nano.StageInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import protocol.freeplay.ChannelContext;

import m.a.MeleeGameInfoRsp;
import m.a.MeleeScoreInfo;
import m.a.MeleeVipSeatInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import room.enter.proto.EnterRoomRsp;
import room.enter.proto.RoomUserInfo;

public class ODRoom
    implements IODRoom
{
  /**
   * Returns the shared instance. It was built with room id 0, which the constructor ignores, so
   * its room id stays 0 until enter() sets one.
   */
  public static IODRoom getIODRoom()
  {
    return sInstance;
  }

  private static final Logger mLogger = LoggerFactory.getLogger(ODRoom.class);
  /**
   * Two seconds, the same delay the detect runnable's reply sinks wait before posting the runnable
   * again.
   */
  private static final int DETECT_STAGE_INTERVAL = 2000;
  /**
   * Timestamps for the entry phases (start, AV start and end, stage start and end, game start,
   * overall end). exit() subtracts its start from the elapsed-realtime clock to get the watch
   * duration.
   */
  private EnterRoomTime mEnterRoomTime = new EnterRoomTime();
  /**
   * Room observers get state changes from setState, an info update from enter() and heartbeat
   * notices from onHeartBeatInfo.
   */
  private IODObservable.ObManager<IODRoom.IODRoomObserver> observerable = new IODObservable.ObManager();
  /**
   * Written by enter(), setLocalEssentialRoomInfo and getGameInfo and reset to 0 by
   * exitBusinessRoom. exit(roomId) compares against it to ignore requests for other rooms.
   */
  private int mRoomId = 0;
  private ISeqDataSynchronizer mSeqDataSynchronizer;
  private IODDatingList mDatingList;
  private ODRoomHeartBeat mHearBeat;
  /**
   * Values used here: 1 is set by enter(), 2 after a successful entry, 3 while exit() runs, and 0
   * after exit or a failed entry. setState skips writes that do not change the value.
   */
  private int mState = 0;
  private byte[] mEnterAVRoomAuthKey;
  private String mSource;
  /**
   * Set when the user is seated at seat 0 and cleared when they leave the stage, so the leave
   * report (2) goes out once per seating.
   */
  private boolean mIsSelfChiefAnchor = false;
  private int mUserCount = 0;
  /**
   * Created with room id 0. Because the constructor keeps only positive ids, mRoomId stays at its
   * default until a session starts.
   */
  private static final ODRoom sInstance = new ODRoom(0, 0L);
  private RequestKey mRequestKey;
  private ODGameTime mGameTime = new ODGameTime();
  /**
   * mGameReady is set only by setGameReady once game data is present. mGameCreate is set after
   * getGameInfo has built a game, and while it is false a refresh failure is treated as a failed
   * entry.
   */
  private boolean mGameReady;
  private boolean mGameCreate;
  private IGame mGame;
  private CommonSeqWaitingLists mWaitingLists;
  /**
   * mAVRoomEntered is set by the AV enter observer, or directly when AV upload is unsupported, and
   * cleared by the exit observer or by exit().
   */
  private boolean mAVRoomEntered;
  private boolean mAVRoomReEntered;
  /**
   * Set when the 15 s AV timer fires without entry. Until resetRoomReadyFlags clears it,
   * checkRoomReady cannot report success for non-mode-1 rooms.
   */
  private boolean mEnterAvRoomTimeout;
  /**
   * Cleared by enter(). The room-mode-1 branch of checkRoomReady needs it true before it reports
   * success.
   */
  private boolean mCheckedUserStatusManager;
  /**
   * Room id taken from the request key. setLocalEssentialRoomInfo copies it back into mRoomId when
   * the room objects are built.
   */
  private int mEnterRoomNo;
  private OnRoomExitListener mOnRoomExitListener;
  private boolean mDatingListInit;
  /**
   * Deferred exit stored by exit() when it is called during entry. checkRoomReady runs it at its
   * end, and the runnable clears this field before it calls exit again.
   */
  private Runnable mRunAfterEnterRoom;
  private SelfOnStageObserver mSelfOnStageObserver;
  /**
   * Answers the "get_anchor_uid" extension with the host id as a string. It is registered in
   * onCreate and unregistered in onDestroy.
   */
  private ExtensionBaseImpl mAnchorUidExtension = new ExtensionBaseImpl()
  {
    @Override
    public void onCreate(Context context)
    {
    }

    @Override
    public void process(ExtensionData data)
    {
      data.putString("anchor_uid", String.valueOf(StageHelper.getHostId()));
    }

    @Override
    public void onDestroy()
    {
    }
  };
  /**
   * Kept free of duplicates by addSelfManageInfoListener.
   */
  private List<SelfManageInfoChangeListener> mSelfManageInfoChangeListeners = new LinkedList();
  /**
   * Bound to the looper of the thread that constructs the room. onDestroy clears every callback it
   * holds, which stops the anchor detection and any pending AV entry timers.
   */
  private Handler mHandler = new Handler();
  /**
   * True while a seat-edit request cycle is running and the runnable will post itself again. The
   * waiting-list observers then wait 1 s instead of the full invite timeout.
   */
  private volatile boolean mDetectingAnchor = false;
  /**
   * Checks whether the stage needs server correction. If the user waits in list 0 or 1 and the
   * check finds a problem, it sends a seat-edit request (command 10126) and posts itself again 2 s
   * after the reply or the timeout. Otherwise it lets detection stop until a waiting list changes
   * again.
   */
  private Runnable mDetectAnchorRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      if (ODRoom.this.getDatingList() == null)
      {
        ODRoom.this.mDetectingAnchor = false;
        return;
      }
      // Only users waiting in the chief list (0) or the line list (1) poll. Everyone else stops
      // here.
      if ((!StageHelper.selfInWaitingList(0)) && (!StageHelper.selfInWaitingList(1)))
      {
        if (ODRoom.mLogger.isInfoEnabled())
          ODRoom.mLogger.info("not in waiting list, needless to detect");
        ODRoom.this.mDetectingAnchor = false;
        return;
      }
      RoomStageInfo roomStageInfo = ODRoom.this.getDatingList().getRoomStageInfo();
      List seats = (List)roomStageInfo.getData();
      SeatInfo chiefInviteSeat = null;
      SeatInfo timedOutLineInviteSeat = null;
      boolean bool1;
      // True when the stage has no seats or its first seat has uid 0. For example, seats [uid 0,
      // uid 7] give true.
      if ((!seats.isEmpty()) && (((SeatInfo)seats.get(0)).mUid != 0L))
        bool1 = false;
      else
        bool1 = true;
      if (ODRoom.mLogger.isInfoEnabled())
        ODRoom.mLogger.info("detecting anchor...");
      // non-zero when the mic-order seats disagree with the waiting list
      int i = 0;
      // Records an occupied seat of type 104 in list 0, at any age, and an occupied seat of type
      // 104 in list 1 whose invite has expired. The loop stops early once both are found.
      Iterator iterator = seats.iterator();
      while (iterator.hasNext())
      {
        SeatInfo seat = (SeatInfo)iterator.next();
        if ((seat.mUid != 0L) && (seat.mSeatType == 104) && (seat.mListId == 0))
          chiefInviteSeat = seat;
        if ((seat.mUid != 0L) && (seat.mSeatType == 104) && (seat.mListId == 1))
        {
          long l = System.currentTimeMillis();
          // The seat timestamp is in seconds and the clock in milliseconds. With mTimestamp 1000
          // and an invite timeout of 30, the seat counts as timed out once the clock passes
          // 1,030,000 ms.
          if (l - seat.mTimestamp * 1000L > roomStageInfo.getInviteTimeout() * 1000L)
            timedOutLineInviteSeat = seat;
        }
        if ((chiefInviteSeat != null) && (timedOutLineInviteSeat != null))
          break;
      }
      // In live maixu mode (room mode 2, extra mode 1), the seats of type 101 flagged as maixu
      // seats must match waiting list 0 in the same order.
      if ((ODRoom.this.isLiveMaixuMode()) && (ODRoom.this.getDatingList() != null) && (ODRoom.this.getDatingList().getRoomStageInfo() != null))
      {
        List maixuSeats = ODRoom.this.getDatingList().getRoomStageInfo().getDataBySeatType(101);
        List waitingList = StageHelper.getWaitingList(0);
        if (maixuSeats != null)
        {
          int j = 0;
          Iterator maixuIterator = maixuSeats.iterator();
          while (maixuIterator.hasNext())
          {
            SeatInfo maixuSeat = (SeatInfo)maixuIterator.next();
            if (maixuSeat.isMaiXuSeat)
            {
              // j moves forward only on a match. With seat uids [7, 9] and waiting uids [7, 8],
              // the check fails at j = 1, sets i and breaks. A waiting list shorter than the
              // flagged seats also sets i, but the loop keeps going.
              if (waitingList.size() > j)
              {
                if (maixuSeat.mUid != ((WaitingUser)waitingList.get(j)).mUid)
                {
                  LogP0.e("麦序模式下 105座位的用户顺序和等待列表顺序不一致  seatInfo:" + maixuSeat + " waitInfo:" + waitingList.get(j) + " i:" + j);
                  i = 1;
                  break;
                }
                j++;
              }
              else
              {
                LogP0.e("麦序模式下 排麦列表的人数小于舞台人数？？");
                i = 1;
              }
            }
          }
        }
      }
      boolean bool2;
      // The chief-list branch runs on an order mismatch, or when the user waits in list 0 and
      // either seat 0 is empty or a list-0 type-104 seat is occupied. It is checked first, so it
      // wins over the line-list branch.
      if ((i != 0) || ((StageHelper.selfInWaitingList(0)) && ((bool1) || (chiefInviteSeat != null))))
      {
        LogP0.i(i != 0 ? "麦序模式顺序不一致上报" : "自己在首麦候场列表中，检测到0号位没人或者104超时，通知server");
        if (ODRoom.mLogger.isInfoEnabled())
          ODRoom.mLogger.info("detecting chief anchor...");
        // Only the room id and list id are filled in. The server is asked to re-evaluate list 0.
        SeatEditReq req = new SeatEditReq();
        req.roomId = ODRoom.this.mRoomId;
        req.listId = 0;
        // Both the reply and the timeout post the runnable again after 2 s, whatever the error
        // code, so polling continues while the condition holds.
        ODCSChannel.Send(MessageNano.toByteArray(req), 10126, new ODCSChannel.Sink()
        {
          @Override
          public boolean OnRecvReply(byte[] rspData, byte[] reqData, int cmd, int errCode, String errMsg)
          {
            ODRoom.this.mHandler.postDelayed(ODRoom.this.mDetectAnchorRunnable, 2000L);
            return false;
          }

          @Override
          public boolean OnTimeOut(byte[] reqData, int cmd)
          {
            ODRoom.this.mHandler.postDelayed(ODRoom.this.mDetectAnchorRunnable, 2000L);
            return false;
          }
        });
        bool2 = true;
      }
      else if ((StageHelper.selfInWaitingList(1)) && (timedOutLineInviteSeat != null))
      {
        LogP0.i("自己在连麦候场列表中，且有用户超时，通知server");
        if (ODRoom.mLogger.isInfoEnabled())
          ODRoom.mLogger.info("detecting line anchor...");
        // Same request shape as the chief branch but for list 1.
        SeatEditReq req = new SeatEditReq();
        req.roomId = ODRoom.this.mRoomId;
        req.listId = 1;
        ODCSChannel.Send(MessageNano.toByteArray(req), 10126, new ODCSChannel.Sink()
        {
          @Override
          public boolean OnRecvReply(byte[] rspData, byte[] reqData, int cmd, int errCode, String errMsg)
          {
            ODRoom.this.mHandler.postDelayed(ODRoom.this.mDetectAnchorRunnable, 2000L);
            return false;
          }

          @Override
          public boolean OnTimeOut(byte[] reqData, int cmd)
          {
            ODRoom.this.mHandler.postDelayed(ODRoom.this.mDetectAnchorRunnable, 2000L);
            return false;
          }
        });
        bool2 = true;
      }
      else
      {
        bool2 = false;
      }
      // False means no re-post is pending, so the next waiting-list change schedules detection
      // after the full invite timeout.
      ODRoom.this.mDetectingAnchor = bool2;
    }
  };
  public boolean isSwitchInRoom = false;

  /**
   * Passes mic open and close notices for a user to the current game's dating list. Non-positive
   * uids are ignored, and nothing happens while no game exists.
   */
  private final VideoViewListener mVideoViewListener = new VideoViewListener()
  {
    @Override
    public void onOpenVideoView(long uid)
    {
      if (uid <= 0L)
        return;
      if (ODRoom.mLogger.isInfoEnabled())
        ODRoom.mLogger.info("收到用户被开麦的通知：uid = {}", Long.valueOf(uid));
      if (ODRoom.this.mGame != null)
        ODRoom.this.mGame.getDatingList().setMicAuthState(uid, true);
    }

    @Override
    public void onCloseVideoView(long uid)
    {
      if (uid <= 0L)
        return;
      if (ODRoom.mLogger.isInfoEnabled())
        ODRoom.mLogger.info("收到用户被关麦的通知：uid = {}", Long.valueOf(uid));
      if (ODRoom.this.mGame != null)
        ODRoom.this.mGame.getDatingList().setMicAuthState(uid, false);
    }
  };
  /**
   * Only room mode 2 switches the device controller into perform mode. Every other mode switches
   * it out. The remaining callbacks do nothing.
   */
  private final RoomModeListener mRoomModeChangeListener = new RoomModeListener()
  {
    @Override
    public void onRoomModeChanged(int mode, int extraType, int subMode)
    {
      DeviceRequestAVController.getInstance().setInPerformMode(mode == 2);
    }

    @Override
    public void onRoomModeUnknown(int unknownMode, int unknownExtraType)
    {
    }

    @Override
    public void onOnlyExtraTypeChanged(int extraType)
    {
    }

    @Override
    public void onLiveExtraModeChange(int subMode)
    {
    }

    @Override
    public void onControlMic(boolean enabled)
    {
    }
  };
  /**
   * Handles the exit reply (command 10002) by logging and forwarding it, and reports timeouts for
   * entry (10001) and exit (10002) to their handlers.
   */
  ODCSChannel.Sink csSink = new ODCSChannel.Sink()
  {
    @Override
    public boolean OnRecvReply(byte[] rspData, byte[] reqData, int cmd, int errCode, String errMsg)
    {
      if (cmd == 10002)
      {
        LogP0.auto(errCode, "收到退房回包 CMD==" + cmd + " nErrorCode==" + errCode + " sErrorMsg==" + errMsg);
        ODRoom.this.onReceive_ExitRoom(errCode, errMsg, rspData);
      }
      return false;
    }

    @Override
    public boolean OnTimeOut(byte[] reqData, int cmd)
    {
      if (cmd == 10001)
        ODRoom.this.onTimeOut_EnterRoom();
      else if (cmd == 10002)
        ODRoom.this.onTimeOut_ExitRoom();
      return false;
    }
  };
  /**
   * Stamp of the latest AV entry attempt. Each 15 s timer captures its own stamp and does nothing
   * if a newer attempt has replaced it.
   */
  private long mEnterAvRoomSeq = 0L;
  /**
   * Allows one retry in enterAVRoomByLogin. Once cleared it is never set again in this class.
   */
  private boolean retryEnterAVRoom = true;
  /**
   * One-shot observer for re-entry after login. On state 2 with detail 0 it marks the re-entry and
   * moves to the disconnect observer. On detail 1 it fails the entry with code 1. It removes
   * itself in both cases.
   */
  private IODState.IODStateObserver mAVRoomReEnterObserver = new IODState.IODStateObserver()
  {
    @Override
    public void onStateChange(IODState state, int newState, int oldState, int detailState)
    {
      if ((newState == 2) && (detailState == 0))
      {
        ODAVRoom.getInstance().getObManager().removeObserverHoldByWeakReference(this);
        ODRoom.this.mAVRoomReEntered = true;
        ODAVRoom.getInstance().getObManager().addObserverHoldByWeakReference(ODRoom.this.mAVRoomDisconnectObserver);
      }
      else if (detailState == 1)
      {
        ODAVRoom.getInstance().getObManager().removeObserverHoldByWeakReference(this);
        ODRoom.this.onEnterRoomHasResult(3, new IODRoom.Reason(1L, "进入音视频房间失败", "进入音视频房间失败"));
      }
    }
  };
  /**
   * One-shot observer for the first AV entry. On success it sets the flag, re-checks readiness,
   * stamps the AV end and starts watching for disconnects. It builds the room objects only if the
   * state is not 0, so a session whose entry already failed is not rebuilt.
   */
  private IODState.IODStateObserver mAVRoomEnterObserver = new IODState.IODStateObserver()
  {
    @Override
    public void onStateChange(IODState state, int newState, int oldState, int detailState)
    {
      if (ODRoom.mLogger.isInfoEnabled())
        ODRoom.mLogger.info("av state change, newState {}, oldState {}", Integer.valueOf(newState), Integer.valueOf(oldState));
      if ((newState == 2) && (detailState == 0))
      {
        ODAVRoom.getInstance().getObManager().removeObserverHoldByWeakReference(this);
        ODRoom.this.mAVRoomEntered = true;
        // On a first entry the stage does not exist yet, so the mode is -1 and success still waits
        // for the stage and the game. onCreate below is what builds the stage.
        ODRoom.this.checkRoomReady(ODRoom.this.getRoomMode());
        ODRoom.this.mEnterRoomTime.setAvEnd();
        ODAVRoom.getInstance().getObManager().addObserverHoldByWeakReference(ODRoom.this.mAVRoomDisconnectObserver);
        if (ODRoom.this.mState != 0)
          ODRoom.this.onCreate();
      }
      else if (detailState == 1)
      {
        ODAVRoom.getInstance().getObManager().removeObserverHoldByWeakReference(this);
        ODRoom.this.onEnterRoomHasResult(3, new IODRoom.Reason(1L, "进入音视频房间失败", "进入音视频房间失败"));
      }
    }
  };
  /**
   * Reports an AV disconnect (state 2 to 4) to the exit listener once and then removes itself.
   */
  private IODState.IODStateObserver mAVRoomDisconnectObserver = new IODState.IODStateObserver()
  {
    @Override
    public void onStateChange(IODState state, int newState, int oldState, int detailState)
    {
      if ((newState == 4) && (oldState == 2))
      {
        if (ODRoom.this.mOnRoomExitListener != null)
          ODRoom.this.mOnRoomExitListener.onException(new Exception("音视频房间断开"));
        ODAVRoom.getInstance().getObManager().removeObserverHoldByWeakReference(this);
      }
    }
  };
  /**
   * On a clean exit (state 0, detail 0) it clears mAVRoomEntered. On detail 2 it sends a caught
   * exception to the crash report service. It removes itself in both cases.
   */
  private IODState.IODStateObserver mAVRoomExitObserver = new IODState.IODStateObserver()
  {
    @Override
    public void onStateChange(IODState state, int newState, int oldState, int detailState)
    {
      if ((newState == 0) && (detailState == 0))
      {
        ODAVRoom.getInstance().getObManager().removeObserverHoldByWeakReference(this);
        ODRoom.this.mAVRoomEntered = false;
      }
      else if (detailState == 2)
      {
        ODAVRoom.getInstance().getObManager().removeObserverHoldByWeakReference(this);
        IllegalStateException exception = new IllegalStateException("退出音视频房间失败!");
        Falco.getService(ICrashReportService.class).postCatchedException(new IllegalStateException(exception));
      }
    }
  };

  private final boolean mIMRoomEntered = true;
  private IVipSeatList.RefreshCallback mRefreshCallback;
  private SyncProcessUIPushListener mGamePlayFriendAdminPushListener;

  /**
   * Builds the game refresh callback and the admin push listener. A non-positive room id leaves
   * mRoomId at 0.
   */
  public ODRoom(int roomId, long paramLong)
  {
    // A refresh failure counts as a failed entry only while mGameCreate is false. A successful
    // refresh marks the game ready, which can complete the entry.
    this.mRefreshCallback = new IVipSeatList.RefreshCallback()
    {
      @Override
      public void onFail(int code, String msg)
      {
        if (ODRoom.mLogger.isErrorEnabled())
          ODRoom.mLogger.error("game refresh onFail nErrorCode=={} sErrorMsg=={}", Integer.valueOf(code), msg);
        if (!ODRoom.this.mGameCreate)
          ODRoom.this.getGameFailed(code, msg);
      }

      @Override
      public void onSuccess()
      {
        if (ODRoom.mLogger.isInfoEnabled())
          ODRoom.mLogger.info("game refresh onSuccess");
        ODRoom.this.setGameReady();
      }
    };
    // Parses each admin push on command 10935 and returns early unless opType is 3. A parse
    // failure only prints the stack trace.
    this.mGamePlayFriendAdminPushListener = new SyncProcessUIPushListener()
    {
      @Override
      protected void onReceivePushMessage(byte[] data)
      {
        try
        {
          AdminOperationPush push = AdminOperationPush.parseFrom(data);
          if (push.opType != 3)
            return;
        }
        catch (InvalidProtocolBufferNanoException e)
        {
          e.printStackTrace();
        }
      }
    };
    if (roomId > 0)
      this.mRoomId = roomId;
  }

  /**
   * Builds the per-room objects after AV entry, or straight from enter() when AV upload is
   * unsupported. Always returns false.
   */
  @Override
  public boolean onCreate()
  {
    ODCSChannel.addUIPushListener(10935, this.mGamePlayFriendAdminPushListener);
    setLocalEssentialRoomInfo();
    ExtensionCenter.register("get_anchor_uid", this.mAnchorUidExtension);
    return false;
  }

  /**
   * Undoes onCreate. It detaches the stage listeners before destroying the stage and clears all
   * handler work, which stops anchor detection and any pending AV timers. Then it releases the
   * waiting lists, drops the synchronizer and destroys the game manager.
   */
  @Override
  public boolean onDestroy()
  {
    this.mSource = null;
    ODCSChannel.removeUIPushListener(10935, this.mGamePlayFriendAdminPushListener);
    ExtensionCenter.unRegister("get_anchor_uid", this.mAnchorUidExtension);
    IODDatingList datingList = getDatingList();
    if (datingList != null)
      unInitDatingList(datingList);
    this.mHandler.removeCallbacksAndMessages(null);
    if (this.mDatingList != null)
      this.mDatingList.onDestroy();
    if (this.mWaitingLists != null)
    {
      this.mWaitingLists.release();
      LogP0.i("释放候场列表");
    }
    if (this.mSeqDataSynchronizer != null)
    {
      this.mSeqDataSynchronizer.onDestroy();
      this.mSeqDataSynchronizer = null;
      LogP0.i("停止房间SeqDataSynchronizer mRoomId==" + this.mRoomId + " CMD==10601");
    }
    GameManager.getInstance().onDestroy();
    return false;
  }

  /**
   * Removes the three listeners that initDatingList adds.
   */
  private void unInitDatingList(IODDatingList datingList)
  {
    datingList.removeSelfOnStageObserver(this.mSelfOnStageObserver);
    datingList.removeVideoViewListener(this.mVideoViewListener);
    datingList.removeRoomModeListener(this.mRoomModeChangeListener);
  }

  /**
   * Starts a session. It resets the entry flags, publishes an empty room response to UserManager
   * and notifies observers with no info. Then it either waits for the AV room or finishes setup at
   * once. Always returns true, and the outcome arrives later through state changes.
   */
  @Override
  public boolean enter(RequestKey requestKey)
  {
    // Outside the open SDK, each AV SDK change rebuilds the media users from the occupied type-101
    // seats. The user's own seat gets an upload user, its seat number and an enabled mic, other
    // seats get download users, and the seat-0 uid is recorded.
    if (!ILiveRoomManager.isUseOpenSdk())
      ILiveRoomManager.getInstance().setAVSdkChangeCallback(new IAVSdkChangeCallback()
      {
        @Override
        public void onAVSdkChange()
        {
          ODRoom.mLogger.info("onAVSdkChange");
          Iterator iterator = ((List)ODRoom.this.getDatingList().getRoomStageInfo().getData()).iterator();
          while (iterator.hasNext())
          {
            SeatInfo seatInfo = (SeatInfo)iterator.next();
            if ((seatInfo.mUid == 0L) || (seatInfo.mSeatType != 101))
              continue;
            if (seatInfo.mUid == ODCore.getSelfUserId())
            {
              ILiveRoomManager.getInstance().createUploadUser();
              ILiveRoomManager.getInstance().setSelfSeatNo(seatInfo.mSeatNo);
              ILiveRoomManager.getInstance().enableMic(true);
            }
            else
            {
              ILiveRoomManager.getInstance().createDownloadUser(String.valueOf(seatInfo.mUid));
            }
            if (seatInfo.mSeatNo == 0)
              ILiveRoomManager.getInstance().setSeat0Uid(String.valueOf(seatInfo.mUid));
          }
        }
      });
    this.mEnterRoomTime.setStart();
    this.mRequestKey = requestKey;
    setState(1, null);
    this.mCheckedUserStatusManager = false;
    // The key's long room id is cast to int and used as both the entry number and the current room
    // id.
    this.mEnterRoomNo = ((int)requestKey.getRoomId());
    this.mRoomId = this.mEnterRoomNo;
    this.mEnterAVRoomAuthKey = requestKey.getRoomSig();
    if (mLogger.isInfoEnabled())
      mLogger.info("开始进房,roomToEnterShowNo=={} openSdkAvAuthBuffer.length=={}", Integer.valueOf(this.mEnterRoomNo), Integer.valueOf(this.mEnterAVRoomAuthKey.length));
    // An empty response with blank user info, so UserManager starts the room without old user
    // data.
    EnterRoomRsp enterRoomRsp = new EnterRoomRsp();
    enterRoomRsp.userInfo = new RoomUserInfo();
    UserManager.getInstance().onRoomInfoUpdate(enterRoomRsp);
    Iterator iterator = getObManager().getObservers().iterator();
    while (iterator.hasNext())
    {
      IODRoom.IODRoomObserver observer = (IODRoom.IODRoomObserver)iterator.next();
      if (observer != null)
        observer.onODRoomInfoUpdated(this, null);
    }
    // The stale disconnect observer is removed and the enter observer is added before entry
    // starts, so the first state change is not missed.
    if (ODAVUploadConfig.isSupportAVUp())
    {
      IODObservable.ObManager obManager = ODAVRoom.getInstance().getObManager();
      obManager.removeObserverHoldByWeakReference(this.mAVRoomDisconnectObserver);
      obManager.addObserverHoldByWeakReference(this.mAVRoomEnterObserver);
      enterAVRoom(this.mRoomId);
    }
    else
    {
      // Without AV upload the AV step counts as done. Readiness is checked and then onCreate
      // builds the stage, whose init callback checks again.
      this.mAVRoomEntered = true;
      checkRoomReady(getRoomMode());
      onCreate();
    }
    return true;
  }

  /**
   * Leaves the given room, where 0 means the current one. It ignores other rooms and sessions
   * already idle or exiting, and postpones itself while entry is still waiting for the AV room.
   */
  @Override
  public boolean exit(final int roomId)
  {
    if ((roomId != 0) && (roomId != this.mRoomId))
      return true;
    if ((this.mState == 0) || (this.mState == 3))
    {
      if (mLogger.isInfoEnabled())
        mLogger.info("试图退房时遇mState=={},忽略退房", Integer.valueOf(this.mState));
      return true;
    }
    // The exit runs from checkRoomReady after the next readiness check. If entry has failed by
    // then, the state is 0 and the retried exit returns early.
    if ((this.mState == 1) && (!this.mAVRoomEntered))
    {
      if (mLogger.isInfoEnabled())
        mLogger.info("试图退房时遇mState=={},等进房完成后再继续退房.", Integer.valueOf(this.mState));
      this.mRunAfterEnterRoom = new Runnable()
      {
        @Override
        public void run()
        {
          ODRoom.this.mRunAfterEnterRoom = null;
          ODRoom.this.exit(roomId);
        }
      };
      return true;
    }
    if (mLogger.isInfoEnabled())
      mLogger.info("开始退房");
    // State 3 is set first, so a second exit call made during teardown returns early.
    setState(3, null);
    ILiveRoomManager.getInstance().setAVSdkChangeCallback(null);
    // The same elapsed time is reported in seconds to one reporter and in milliseconds to the
    // other. For example, 90,500 ms is reported as 90 and as 90500.
    ODDataReporter.reportWatchTotal(this.mRoomId, (SystemClock.elapsedRealtime() - this.mEnterRoomTime.start) / 1000L, false);
    NowODDataReporter.reportWatchTotal(this.mRoomId, SystemClock.elapsedRealtime() - this.mEnterRoomTime.start, false);
    // Room objects go first. The AV room is then left asynchronously, with its observer clearing
    // mAVRoomEntered, or the flag is cleared here when AV upload is unsupported.
    onDestroy();
    if (ODAVUploadConfig.isSupportAVUp())
    {
      ODAVRoom.getInstance().getObManager().addObserverHoldByWeakReference(this.mAVRoomExitObserver);
      exitAVRoom();
    }
    else
    {
      this.mAVRoomEntered = false;
    }
    RoomConfigManager.getInstance().onExitedRoom();
    UserManager.getInstance().onExitedRoom();
    ODScoreManager.getInstance().onExitedRoom();
    RoomInfoMgr.getInstance().onExitRoom();
    // Sets the state from 3 to 0 and clears the room id before exit returns.
    exitBusinessRoom();
    return true;
  }

  @Override
  public int getState()
  {
    return this.mState;
  }

  /**
   * Returns -1 until a stage exists. checkRoomReady treats -1 like any mode other than 1.
   */
  @Override
  public int getRoomMode()
  {
    if (this.mDatingList != null)
      return this.mDatingList.getRoomMode();
    return -1;
  }

  @Override
  public int getLiveExtraMode()
  {
    if (this.mDatingList != null)
      return this.mDatingList.getLiveExtraMode();
    return -1;
  }

  /**
   * False without a stage, since both modes are then -1.
   */
  @Override
  public boolean isLiveMaixuMode()
  {
    return (getRoomMode() == 2) && (getLiveExtraMode() == 1);
  }

  @Override
  public IODDatingList getDatingList()
  {
    return this.mDatingList;
  }

  @Override
  public int getRoomId()
  {
    return this.mRoomId;
  }

  @Override
  public boolean isGameReady()
  {
    return this.mGameReady;
  }

  @Override
  public boolean isGameOnCreate()
  {
    return this.mGameCreate;
  }

  @Override
  public IGame getGame()
  {
    return this.mGame;
  }

  /**
   * Replaces any existing stage with a new ODAVStage on the shared synchronizer. Its init callback
   * marks the stage ready, stamps the stage end, tells RoomInfoMgr the room is entered, re-checks
   * readiness and reports the host.
   */
  private void initDatingList(ISeqDataSynchronizer synchronizer)
  {
    if (this.mDatingList != null)
    {
      if (mLogger.isWarnEnabled())
        mLogger.warn("初始化DatingList时发现存在旧的DatingList");
      this.mDatingList.onDestroy();
    }
    this.mDatingList = new ODAVStage(this.mRoomId, synchronizer, new IODDatingList.InitListener()
    {
      @Override
      public void onInit()
      {
        if (ODRoom.mLogger.isInfoEnabled())
          ODRoom.mLogger.info("dating list onInit");
        ODRoom.this.mDatingListInit = true;
        ODRoom.this.mEnterRoomTime.setStageEnd();
        RoomInfoMgr.getInstance().onEnterRoom();
        ODRoom.this.checkRoomReady(ODRoom.this.getRoomMode());
        NowODDataReporter.reportEnterRoom(StageHelper.getHostId());
      }
    });
    this.mDatingList.onCreate();
    // Without AV upload, the stage itself is the game's mic-state register. Otherwise the games
    // take the AV room's register when they are built.
    if ((!ODAVUploadConfig.isSupportAVUp()) && (this.mGame != null))
      this.mGame.setMicActiveStateRegister((MicActiveStateListenerRegister)this.mDatingList);
    this.mSelfOnStageObserver = new SelfOnStageObserver()
    {
      @Override
      public void onOnStageWithTypeVideo(int seatNo, boolean isAnchor)
      {
        LogP0.i("收到自己上台坐" + seatNo + "号位的通知" + "  showPre:" + isAnchor);
        // Only seat 0 counts as chief. The line duration is reported from the static start time,
        // which is then zeroed so it is reported once.
        if (seatNo == 0)
        {
          ODRoom.this.mIsSelfChiefAnchor = true;
          NowODDataReporter.reportAnchorOnStage(1);
          if (ODSelfStage.sStartLineTime != 0L)
          {
            NowODDataReporter.reportLineTotal(SystemClock.elapsedRealtime() - ODSelfStage.sStartLineTime);
            ODSelfStage.sStartLineTime = 0L;
          }
        }
      }

      @Override
      public void onOffVideoStage()
      {
        LogP0.i("收到自己下台的通知");
        if (ODRoom.this.mIsSelfChiefAnchor)
        {
          NowODDataReporter.reportAnchorOnStage(2);
          ODRoom.this.mIsSelfChiefAnchor = false;
        }
      }
    };
    this.mDatingList.addSelfOnStageObserver(this.mSelfOnStageObserver);
    this.mDatingList.addRoomModeListener(this.mRoomModeChangeListener);
    this.mDatingList.addVideoViewListener(this.mVideoViewListener);
  }

  /**
   * After a successful entry, a user already seated in a type-101 seat sends command 10115 with
   * the room and their uid. The reply and the timeout are only logged.
   */
  private void resetAvAuth()
  {
    if (StageHelper.selfInSeatTypeList(101))
    {
      mLogger.info("进房成功后，发现我在音视频舞台上，so调用一下后台重置一下我的音视频权限");
      EditSendPrivReq req = new EditSendPrivReq();
      req.roomId = getRoomId();
      req.uid = ODCore.getSelfUserId();
      ODCSChannel.Send(MessageNano.toByteArray(req), 10115, new ODCSChannel.Sink()
      {
        @Override
        public boolean OnRecvReply(byte[] rspData, byte[] reqData, int cmd, int errCode, String errMsg)
        {
          ODRoom.mLogger.info("重置音视频权限收到回包：errCode={}, errMsg={}", Integer.valueOf(errCode), errMsg);
          return false;
        }

        @Override
        public boolean OnTimeOut(byte[] reqData, int cmd)
        {
          ODRoom.mLogger.info("重置音视频权限超时");
          return false;
        }
      });
    }
  }

  /**
   * Requires both the stage and the AV room to be ready, and throws AssertionError otherwise. It
   * finds the uid in seat 0 of type 101, asks for that anchor's info, and on result 0 passes the
   * returned RTMP URL to the AV room as a start-URL push.
   */
  private void pullRtmpUrl()
  {
    if (!this.mDatingListInit)
      throw new AssertionError();
    if (!this.mAVRoomEntered)
      throw new AssertionError();
    Iterator iterator = ((List)this.mDatingList.getRoomStageInfo().getData()).iterator();
    long l = 0L;
    SeatInfo seatInfo;
    while (iterator.hasNext())
    {
      seatInfo = (SeatInfo)iterator.next();
      if ((seatInfo.mSeatType != 101) || (seatInfo.mSeatNo != 0) || (seatInfo.mUid == 0L))
        continue;
      l = seatInfo.mUid;
      break;
    }
    // A uid of 0 means no one holds that seat, so no request is sent.
    if (l == 0L)
    {
      if (mLogger.isInfoEnabled())
        mLogger.info("pullRtmpUrl 没有首麦，忽略");
    }
    else
    {
      GetAnchorInfoReq req = new GetAnchorInfoReq();
      req.anchorUin = l;
      req.specRoomId = this.mRoomId;
      new CsTask().cmd(20481).subcmd(16).onRecv(new OnCsRecv()
      {
        @Override
        public void onRecv(byte[] data)
        {
          if (ODRoom.mLogger.isInfoEnabled())
            ODRoom.mLogger.info("pullRtmpUrl收到回包");
          try
          {
            GetAnchorInfoRsp rsp = GetAnchorInfoRsp.parseFrom(data);
            if (rsp.result != 0)
            {
              if (ODRoom.mLogger.isErrorEnabled())
                ODRoom.mLogger.error("getAnchorInfoRsp.result != 0");
            }
            else
            {
              MediaStartURLPush push = new MediaStartURLPush();
              push.rtmpUrl = rsp.rtmpUrl;
              ODAVRoom.getInstance().onMediaStartURLPush(push);
            }
          }
          catch (InvalidProtocolBufferNanoException e)
          {
            if (ODRoom.mLogger.isErrorEnabled())
              ODRoom.mLogger.error("pullRtmpUrl回包pb解析失败", e);
          }
        }
      })
        .onError(new OnCsError()
      {
        @Override
        public void onError(int code, String msg)
        {
          if (ODRoom.mLogger.isErrorEnabled())
            ODRoom.mLogger.error("pullRtmpUrl onError code=={} msg=={}", Integer.valueOf(code), msg);
        }
      })
        .onTimeout(new OnCsTimeout()
      {
        @Override
        public void onTimeout()
        {
          if (ODRoom.mLogger.isErrorEnabled())
            ODRoom.mLogger.error("pullRtmpUrl onTimeout");
        }
      })
        .send(MessageNano.toByteArray(req));
    }
  }

  /**
   * Created only on the first call. Later calls leave the existing heartbeat unchanged.
   */
  private void initHeartBeat(ISeqDataSynchronizer synchronizer)
  {
    if (this.mHearBeat == null)
      this.mHearBeat = new ODRoomHeartBeat(this, synchronizer);
  }

  /**
   * Only calls the getter. The returned value is not kept.
   */
  private void initUserManager()
  {
    ODKernel.getUserMgr();
  }

  /**
   * Fails entry as type 3 with the local timeout code -100001.
   */
  private void onTimeOut_EnterRoom()
  {
    if (mLogger.isInfoEnabled())
      mLogger.info("enter room timeout!");
    onEnterRoomHasResult(3, new IODRoom.Reason(-100001L, "本地判断超时", "进房超时,请检查网络状况"));
  }

  /**
   * Goes straight to state 0 with the timeout reason and does not go through exitBusinessRoom.
   */
  private void onTimeOut_ExitRoom()
  {
    if (mLogger.isInfoEnabled())
      mLogger.info("exit room timeout!");
    setState(0, new IODRoom.Reason(-100001L, "本地判断超时", "退房超时,请检查网络状况"));
  }

  /**
   * Stamps a new attempt, starts AV entry and arms a 15 s check. If this is still the latest
   * attempt and the AV room has not been entered, it marks the timeout, detaches the enter
   * observer, leaves the AV room and fails entry as type 3.
   */
  private void enterAVRoom(int roomId)
  {
    this.mEnterRoomTime.setAvStart();
    ODAVRoom.getInstance().setRoomID(roomId);
    final long l = this.mEnterAvRoomSeq = System.currentTimeMillis();
    ODAVRoom.getInstance().enter(this.mRequestKey);
    this.mHandler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        if ((l == ODRoom.this.mEnterAvRoomSeq) && (!ODRoom.this.mAVRoomEntered))
        {
          ODRoom.this.mEnterAvRoomTimeout = true;
          ODAVRoom.getInstance().getObManager().removeObserverHoldByWeakReference(ODRoom.this.mAVRoomEnterObserver);
          ODAVRoom.getInstance().exit();
          ODRoom.this.mEnterRoomTime.setAvEnd();
          ODRoom.this.onEnterRoomHasResult(3, new IODRoom.Reason(-100001L, "本地判断进音视频房间5s超时", "进房超时，请检查网络"));
        }
      }
    }, 15000L);
  }

  /**
   * Re-enters the AV room for the current room after login, using the re-enter observer. The first
   * 15 s timeout retries once through enterAVRoom, whose own timer then applies, and later
   * timeouts fail the entry.
   */
  public void enterAVRoomByLogin()
  {
    if (mLogger.isInfoEnabled())
      mLogger.info("enterAVRoomByLogin");
    this.mAVRoomReEntered = false;
    IODObservable.ObManager obManager = ODAVRoom.getInstance().getObManager();
    obManager.removeObserverHoldByWeakReference(this.mAVRoomDisconnectObserver);
    obManager.addObserverHoldByWeakReference(this.mAVRoomReEnterObserver);
    ODAVRoom.getInstance().setRoomID(this.mRoomId);
    final long l = this.mEnterAvRoomSeq = System.currentTimeMillis();
    ODAVRoom.getInstance().enter(this.mRequestKey);
    this.mHandler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        if ((l == ODRoom.this.mEnterAvRoomSeq) && (!ODRoom.this.mAVRoomReEntered))
          if (ODRoom.this.retryEnterAVRoom)
          {
            ODRoom.this.retryEnterAVRoom = false;
            ODRoom.this.enterAVRoom(ODRoom.this.mRoomId);
          }
          else
          {
            ODRoom.this.mEnterAvRoomTimeout = true;
            ODAVRoom.getInstance().getObManager().removeObserverHoldByWeakReference(ODRoom.this.mAVRoomReEnterObserver);
            ODAVRoom.getInstance().exit();
            ODRoom.this.mEnterRoomTime.setAvEnd();
            ODRoom.this.onEnterRoomHasResult(3, new IODRoom.Reason(-100001L, "本地判断进音视频房间5s超时", "进房超时，请检查网络"));
          }
      }
    }, 15000L);
  }

  private void exitAVRoom()
  {
    ODAVRoom.getInstance().exit();
  }

  /**
   * Returns true only when the data is non-empty and the room info with both its basic and
   * extended parts is present.
   */
  private boolean checkEnterRoomRsp(EnterRoomRsp rsp)
  {
    if ((rsp.data == null) || (rsp.data.length == 0))
      return false;
    if (rsp.roomInfo == null)
      return false;
    if (rsp.roomInfo.basicInfo == null)
      return false;
    if (rsp.roomInfo.extInfo == null)
      return false;
    return true;
  }

  /**
   * Finishes an exit. It sets the state to 0, clears the room id and game flags, destroys the game
   * and flushes the monitor.
   */
  private void exitBusinessRoom()
  {
    if (mLogger.isInfoEnabled())
      mLogger.info("exitBusinessRoom");
    setState(0, null);
    this.mRoomId = 0;
    this.mGameReady = false;
    this.mGameCreate = false;
    if (this.mGame != null)
      this.mGame.onDestroy();
    this.mGame = null;
    Monitor.getInstance().reportNow();
  }

  /**
   * Room mode 1 needs only the user-status check and the AV room. Other modes need AV entered,
   * game ready and stage initialised, with no AV timeout. For example, with the AV room entered
   * but the game not yet ready nothing happens, and the later setGameReady call completes the
   * entry.
   */
  private void checkRoomReady(int mode)
  {
    if (mLogger.isInfoEnabled())
      mLogger.info("checkRoomReady mode=={} mAVRoomEntered=={} mGameReady=={} mDatingListInit=={} mEnterAvRoomTimeout=={}", new Object[] { Integer.valueOf(mode), Boolean.valueOf(this.mAVRoomEntered), Boolean.valueOf(this.mGameReady), Boolean.valueOf(this.mDatingListInit), Boolean.valueOf(this.mEnterAvRoomTimeout) });
    if (mode == 1)
    {
      if ((this.mCheckedUserStatusManager) && (this.mAVRoomEntered))
      {
        onEnterRoomHasResult(0, null);
        resetAvAuth();
      }
    }
    else if ((this.mAVRoomEntered) && (this.mGameReady) && (this.mDatingListInit) && (!this.mEnterAvRoomTimeout))
    {
      setUserMicState();
      onEnterRoomHasResult(0, null);
      resetAvAuth();
      if ((AppConfig.isPluginMode()) && (ODAVUploadConfig.isSupportAVUp()));
    }
    // The postponed exit runs after every check, whether or not entry succeeded.
    if (this.mRunAfterEnterRoom != null)
      this.mRunAfterEnterRoom.run();
  }

  /**
   * Marks every type-101 seat in the stage as mic-authorised in the game's dating list before
   * success is announced.
   */
  private void setUserMicState()
  {
    if ((this.mGame != null) && (getDatingList() != null) && (getDatingList().getRoomStageInfo() != null))
      for (SeatInfo seatInfo : getDatingList().getRoomStageInfo().getDataBySeatType(101))
        this.mGame.getDatingList().setMicAuthState(seatInfo.mUid, true);
  }

  /**
   * Result type 0 means success: state 2, managers told the room is entered, success counter
   * reported. Any other type (2 or 3 here) sets state 0 with the reason, records a failed end time
   * and reports the failure counter unless the type is 1.
   */
  private void onEnterRoomHasResult(int resultType, IODRoom.Reason reason)
  {
    if (resultType == 0)
    {
      if (mLogger.isInfoEnabled())
        mLogger.info("onEnterRoomHasResult resultType=={} reason=={}", Integer.valueOf(resultType), reason);
      this.mEnterRoomTime.setEnd(true);
      setState(2, null);
      RoomConfigManager.getInstance().onEnteredRoom();
      UserManager.getInstance().onEnteredRoom();
      ODScoreManager.getInstance().onEnteredRoom();
      Monitor.getInstance().report("3197617");
    }
    else
    {
      if (mLogger.isErrorEnabled())
        mLogger.error("onEnterRoomHasResult resultType=={} reason=={}", Integer.valueOf(resultType), reason);
      setState(0, reason);
      if (resultType != 1)
        Monitor.getInstance().report("3197618");
      this.mEnterRoomTime.setEnd(false);
    }
    long l = 0L;
    if (reason != null)
      l = reason.errorCode;
    String str = null;
    if (reason != null)
      str = reason.errorMessage;
  }

  /**
   * Builds the per-room objects for the entered room number. The room id is widened as unsigned
   * for the synchronizer and waiting lists, so an int of -1 becomes 4294967295.
   */
  private void setLocalEssentialRoomInfo()
  {
    this.mRoomId = this.mEnterRoomNo;
    long l1 = this.mRoomId & 0xFFFFFFFFL;
    this.mEnterRoomTime.setStageStart();
    this.mSeqDataSynchronizer = new SeqDataSynchronizer(l1, this.mRoomId, 10601);
    LogP0.i("启动房间SeqDataSynchronizer mRoomId==" + this.mRoomId + " CMD==10601");
    initDatingList(this.mSeqDataSynchronizer);
    initHeartBeat(this.mSeqDataSynchronizer);
    initUserManager();
    // With a null listener this call reports nothing.
    loadSelfMgrType(null);
    this.mWaitingLists = new CommonSeqWaitingLists(l1, this.mSeqDataSynchronizer);
    // Both observers restart anchor detection when their list changes. They cancel the pending run
    // first, so only one is queued at a time.
    this.mWaitingLists.addListDataObserver(new CommonSeqWaitingLists.ListDataObserver()
    {
      @Override
      public int ObservedListId()
      {
        return 0;
      }

      @Override
      public void notifyListDataChange(CommonListInfo info)
      {
        LogP0.i("首席候场列表发生变化:" + info);
        if (ODRoom.this.getDatingList() != null)
        {
          RoomStageInfo roomStageInfo = ODRoom.this.getDatingList().getRoomStageInfo();
          ODRoom.this.mHandler.removeCallbacks(ODRoom.this.mDetectAnchorRunnable);
          // Waits 1 s while a detection cycle is running, otherwise the invite timeout in seconds
          // times 1000. A 10 s timeout gives 10,000 ms.
          ODRoom.this.mHandler.postDelayed(ODRoom.this.mDetectAnchorRunnable, ODRoom.this.mDetectingAnchor ? 1000L : roomStageInfo.getInviteTimeout() * 1000);
        }
      }
    });
    this.mWaitingLists.addListDataObserver(new CommonSeqWaitingLists.ListDataObserver()
    {
      @Override
      public int ObservedListId()
      {
        return 1;
      }

      @Override
      public void notifyListDataChange(CommonListInfo info)
      {
        LogP0.i("连麦候场列表发生变化:" + info);
        if (ODRoom.this.getDatingList() != null)
        {
          RoomStageInfo roomStageInfo = ODRoom.this.getDatingList().getRoomStageInfo();
          ODRoom.this.mHandler.removeCallbacks(ODRoom.this.mDetectAnchorRunnable);
          ODRoom.this.mHandler.postDelayed(ODRoom.this.mDetectAnchorRunnable, ODRoom.this.mDetectingAnchor ? 1000L : roomStageInfo.getInviteTimeout() * 1000);
        }
      }
    });
    LogP0.i("创建候场列表");
    // The game manager is created after the waiting lists. onDestroy destroys it last.
    GameManager.getInstance().onCreate();
  }

  /**
   * Clears all five readiness flags, including mAVRoomEntered, so a new game fetch starts
   * readiness over.
   */
  private void resetRoomReadyFlags()
  {
    this.mGameReady = false;
    this.mAVRoomEntered = false;
    this.mDatingListInit = false;
    this.mEnterAvRoomTimeout = false;
    this.mGameCreate = false;
  }

  /**
   * Fetches the current game and builds it: id 0 gives the dating game, 1 the melee game and 3 the
   * FM game. A failed or non-zero result leaves the detail null, so the new game refreshes itself
   * from the server.
   */
  @Override
  public void getGameInfo(final int roomId)
  {
    resetRoomReadyFlags();
    this.mRoomId = roomId;
    this.mEnterRoomTime.setGameStart();
    this.mGameTime.reset();
    this.mGameTime.setGameStart();
    if (mLogger.isInfoEnabled())
      mLogger.info("getGameInfo mRoomId=={}", Integer.valueOf(this.mRoomId));
    GameManager.getInstance().getCurrentGame(roomId, new IGameManager.IGetGameResultListener()
    {
      @Override
      public void onResult(int err, String msg, int gameId, int result, byte[] detail)
      {
        Iterator iterator;
        if (err == 0)
        {
          EssentialDatingInfo essentialDatingInfo = null;
          if (gameId == 0)
          {
            if (result == 0)
              try
              {
                GetEssentialDatingInfoRsp essentialDatingInfoRsp = GetEssentialDatingInfoRsp.parseFrom(detail);
                if ((essentialDatingInfoRsp != null) && (essentialDatingInfoRsp.essentialDatingInfo != null))
                  essentialDatingInfo = essentialDatingInfoRsp.essentialDatingInfo;
              }
              catch (InvalidProtocolBufferNanoException e)
              {
                e.printStackTrace();
              }
            ODRoom.this.setODGame(essentialDatingInfo);
          }
          else
          {
            MeleeVipSeatInfo vipSeatInfo = null;
            StageInfo stageInfo = null;
            if (gameId == 1)
            {
              MeleeScoreInfo scoreInfo = null;
              if (result == 0)
                try
                {
                  MeleeGameInfoRsp meleeGameInfo = MeleeGameInfoRsp.parseFrom(detail);
                  if (meleeGameInfo != null)
                  {
                    vipSeatInfo = meleeGameInfo.vipSeatInfo;
                    scoreInfo = meleeGameInfo.scoreInfo;
                  }
                }
                catch (InvalidProtocolBufferNanoException e)
                {
                  e.printStackTrace();
                }
              ODRoom.this.setMeleeGame(vipSeatInfo, scoreInfo);
            }
            else if (gameId == 3)
            {
              BatchGetStageInfoRsp batchGetStageInfoRsp;
              if (result == 0)
                try
                {
                  batchGetStageInfoRsp = BatchGetStageInfoRsp.parseFrom(detail);
                  if (batchGetStageInfoRsp.stageInfos != null)
                  {
                    for (StageInfo info : batchGetStageInfoRsp.stageInfos)
                    {
                      // Takes the first stage entry for this room with game id 3. With no match
                      // the FM game refreshes on its own.
                      if ((info.roomId == roomId) && (info.gameId == 3))
                      {
                        stageInfo = info;
                        break;
                      }
                    }
                  }
                }
                catch (InvalidProtocolBufferNanoException e)
                {
                  ODRoom.mLogger.error("have not info", e);
                }
              ODRoom.this.setFmGame(stageInfo);
            }
            else
            {
              SwitchGameEvent event = new SwitchGameEvent();
              event.newGameId = gameId;
              event.oldVersionTxt = "不支持的玩法，请下载最新APP进行体验";
              EventCenter.post(event);
              if (ODRoom.mLogger.isErrorEnabled())
                ODRoom.mLogger.error("不支持的玩法，请下载最新APP进行体验 gameId {}", Integer.valueOf(gameId));
              return;
            }
          }
          // Set only after a supported game object exists, so later refresh failures no longer
          // fail the entry.
          ODRoom.this.mGameCreate = true;
          iterator = GameManager.getInstance().getObManager().getObservers().iterator();
          while (iterator.hasNext())
          {
            IGameManager.GameObserver observer = (IGameManager.GameObserver)iterator.next();
            if (observer != null)
              observer.onGameCreate(gameId);
          }
          ODRoom.this.mGameTime.onGetGameInfoResult(0);
        }
        else
        {
          // A non-zero error from the game manager fails the entry through getGameFailed.
          ODRoom.this.getGameFailed(err, msg);
        }
      }
    });
  }

  /**
   * Builds game 0, 1 or 3 with no data, so each refreshes itself. Other ids are ignored.
   */
  @Override
  public void setGame(int gameId)
  {
    if (gameId == 0)
      setODGame(null);
    else if (gameId == 1)
      setMeleeGame(null, null);
    else if (gameId == 3)
      setFmGame(null);
  }

  /**
   * Builds a melee game. The old game is kept until the new one is configured and then destroyed.
   * With seat data present the scores and seats are applied and the game is ready at once.
   * Otherwise both lists refresh and readiness waits for the callback.
   */
  private void setMeleeGame(MeleeVipSeatInfo vipSeatInfo, MeleeScoreInfo scoreInfo)
  {
    MeleeGame game = new MeleeGame(this.mRoomId, vipSeatInfo, scoreInfo);
    game.setMicActiveStateRegister(ODAVRoom.getInstance().getMicActiveStateListenerRegister());
    if (this.mGame == game)
      return;
    IGame oldGame = this.mGame;
    this.mGameReady = false;
    this.mGame = game;
    game.setMicActiveStateRegister(ODAVRoom.getInstance().getMicActiveStateListenerRegister());
    if (vipSeatInfo == null)
    {
      game.getVipSeatList().refresh(this.mRefreshCallback);
      game.getTeamScoreList().refresh();
    }
    else
    {
      game.getTeamScoreList().setMeleeScoreInfo(scoreInfo);
      game.getVipSeatList().setVipSeatListData(vipSeatInfo);
      setGameReady();
    }
    if (oldGame != null)
      oldGame.onDestroy();
  }

  /**
   * Builds the dating game from an empty info object. When server info was fetched it is applied
   * to the dating list and the game is ready at once. Otherwise the list refreshes through
   * mRefreshCallback.
   */
  private void setODGame(EssentialDatingInfo essentialDatingInfo)
  {
    EssentialDatingInfo emptyDatingInfo = new EssentialDatingInfo();
    ODGame game = new ODGame(this.mRoomId, emptyDatingInfo);
    game.setMicActiveStateRegister(ODAVRoom.getInstance().getMicActiveStateListenerRegister());
    if (this.mGame == game)
      return;
    IGame oldGame = this.mGame;
    this.mGameReady = false;
    this.mGame = game;
    if (essentialDatingInfo == null)
    {
      game.getDatingList().refresh(this.mRefreshCallback);
    }
    else
    {
      game.getDatingList().setVipSeatListData(essentialDatingInfo);
      setGameReady();
    }
    if (oldGame != null)
      oldGame.onDestroy();
  }

  /**
   * Same pattern for the free-play game, keyed on the channel context.
   */
  private void setFreePlayGame(ChannelContext channelContext)
  {
    FreePlayGame game = new FreePlayGame(this.mRoomId, channelContext);
    game.setMicActiveStateRegister(ODAVRoom.getInstance().getMicActiveStateListenerRegister());
    if (this.mGame == game)
      return;
    IGame oldGame = this.mGame;
    this.mGameReady = false;
    this.mGame = game;
    game.setMicActiveStateRegister(ODAVRoom.getInstance().getMicActiveStateListenerRegister());
    if (channelContext == null)
    {
      game.getVipSeatList().refresh(this.mRefreshCallback);
    }
    else
    {
      game.getVipSeatList().setVipSeatListData(channelContext);
      setGameReady();
    }
    if (oldGame != null)
      oldGame.onDestroy();
  }

  /**
   * Same pattern for the FM game, keyed on the matched stage info.
   */
  private void setFmGame(StageInfo stageInfo)
  {
    FmGame game = new FmGame(this.mRoomId);
    game.setMicActiveStateRegister(ODAVRoom.getInstance().getMicActiveStateListenerRegister());
    if (this.mGame == game)
      return;
    IGame oldGame = this.mGame;
    this.mGameReady = false;
    this.mGame = game;
    game.setMicActiveStateRegister(ODAVRoom.getInstance().getMicActiveStateListenerRegister());
    if (stageInfo == null)
    {
      game.getVipSeatList().refresh(this.mRefreshCallback);
    }
    else
    {
      game.getVipSeatList().setVipSeatListData(stageInfo);
      setGameReady();
    }
    if (oldGame != null)
      oldGame.onDestroy();
  }

  /**
   * Positive error codes fail the entry as type 2 and zero or negative codes as type 3. For
   * example, code 5 gives type 2 and -1 gives type 3. Both set state 0.
   */
  private void getGameFailed(int errorCode, String errorMsg)
  {
    if (mLogger.isErrorEnabled())
      mLogger.error("getGameFailed nErrorCode {} sErrorMsg {}", Integer.valueOf(errorCode), errorMsg);
    this.mGameTime.onGetGameInfoResult(errorCode);
    if (errorCode > 0)
      onEnterRoomHasResult(2, new IODRoom.Reason(errorCode, errorMsg, "玩法拉取失败，请重新进房 code:" + errorCode));
    else
      onEnterRoomHasResult(3, new IODRoom.Reason(errorCode, errorMsg, "玩法拉取失败，请重新进房 code:" + errorCode));
  }

  /**
   * Notifies game observers that the detail is ready, then re-checks readiness, which may complete
   * the entry.
   */
  private void setGameReady()
  {
    this.mGameReady = true;
    Iterator iterator = GameManager.getInstance().getObManager().getObservers().iterator();
    while (iterator.hasNext())
    {
      IGameManager.GameObserver observer = (IGameManager.GameObserver)iterator.next();
      if (observer != null)
        observer.onGameDetailReady();
    }
    if (mLogger.isInfoEnabled())
      mLogger.info("setGame Ready");
    checkRoomReady(getRoomMode());
  }

  /**
   * Broadcasts a real change twice, first as a posted event and then to each room observer in
   * order.
   */
  private void setState(int state, IODRoom.Reason reason)
  {
    if (this.mState == state)
      return;
    this.mState = state;
    IODRoom.ODRoomStateChangeEvt event = new IODRoom.ODRoomStateChangeEvt();
    event.newState = state;
    event.reason = reason;
    ODCommon.postODEvent(IODRoom.ODRoomStateChangeEvt.event, event);
    Iterator iterator = this.observerable.getObservers().iterator();
    while (iterator.hasNext())
    {
      IODRoom.IODRoomObserver observer = (IODRoom.IODRoomObserver)iterator.next();
      observer.onStateChange(state, reason);
    }
  }

  /**
   * The exit reply is only logged. Teardown has already run in exit().
   */
  private void onReceive_ExitRoom(int retCode, String errMsg, byte[] data)
  {
    if (mLogger.isInfoEnabled())
      mLogger.info("exit room收到回包 retcode = " + retCode);
  }

  /**
   * Package-private entry that forwards a heartbeat notice to every room observer.
   */
  void onHeartBeatInfo()
  {
    Iterator iterator = getObManager().getObservers().iterator();
    while (iterator.hasNext())
    {
      IODRoom.IODRoomObserver observer = (IODRoom.IODRoomObserver)iterator.next();
      observer.onHeartBeatInfo();
    }
  }

  @Override
  public IODObservable.ObManager<IODRoom.IODRoomObserver> getObManager()
  {
    return this.observerable;
  }

  @Override
  public CommonSeqWaitingLists getWaitingLists()
  {
    return this.mWaitingLists;
  }

  @Override
  public void addSelfManageInfoListener(SelfManageInfoChangeListener listener)
  {
    // Adding a listener that is already present does nothing.
    if (!this.mSelfManageInfoChangeListeners.contains(listener))
      this.mSelfManageInfoChangeListeners.add(listener);
  }

  @Override
  public void removeSelfManageInfoListener(SelfManageInfoChangeListener listener)
  {
    if (this.mSelfManageInfoChangeListeners.contains(listener))
      this.mSelfManageInfoChangeListeners.remove(listener);
  }

  /**
   * Reports 0 right away to a non-null listener. No request is made.
   */
  @Override
  public void loadSelfMgrType(IRoomMgrResultListener listener)
  {
    if (listener != null)
      listener.onResult(0);
  }

  @Override
  public void setOnRoomExitListener(OnRoomExitListener listener)
  {
    this.mOnRoomExitListener = listener;
  }

  /**
   * Hands out the stage as the mic-state register, or null before a stage exists.
   */
  public MicActiveStateListenerRegister getMicActiveStateListenerRegister()
  {
    if (this.mDatingList != null)
      return (MicActiveStateListenerRegister)this.mDatingList;
    return null;
  }

  public void setRequestKey(RequestKey requestKey)
  {
    this.mRequestKey = requestKey;
  }

  @Override
  public void setSource(String source)
  {
    this.mSource = source;
  }

  /**
   * Returns "unknown" when the source is unset or empty. onDestroy clears it for each session.
   */
  @Override
  public String getSource()
  {
    if (TextUtils.isEmpty(this.mSource))
      return "unknown";
    return this.mSource;
  }

  /**
   * Forwards the business-room result to the game timing record.
   */
  @Override
  public void onEnterNowBizRoomResult(int result)
  {
    this.mGameTime.onEnterNowBizRoomResult(result);
  }

  @Override
  public void setUserCount(int userCount)
  {
    this.mUserCount = userCount;
  }

  @Override
  public int getUserCount()
  {
    return this.mUserCount;
  }

  /**
   * Always reports 0.
   */
  @Override
  public int getSelfIdentityFlag()
  {
    return 0;
  }
}
