/*
 * Tracks the auction in the current room through one shared AuctionInfo, which request replies and
 * server pushes overwrite. The push listener and the info query both pass the new state to
 * handleAuctionState. That method starts or stops two main-thread loops: a heartbeat request
 * repeated at a server-given interval, and a 100 ms countdown that reports remaining time to
 * observers. init must run before pushes can arrive. unInit undoes it and also drops observers and
 * both loops. The other requests (themes, start, finish, VIP bid) each send one protobuf message
 * and hand the parsed outcome to a one-shot listener.
 */
package com.tencent.now.od.logic.auction;

import android.os.Handler;
import android.os.Looper;

import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.common.eventcenter.IODObservable;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

import proto.auction.AuctionBid;
import proto.auction.AuctionBasicInfoPush;
import proto.auction.AuctionInfo;
import proto.auction.AuctionInfoReq;
import proto.auction.AuctionInfoRsp;
import proto.auction.AuctionRsp;
import proto.auction.AuctionStartReq;
import proto.auction.AuctionThemeReq;
import proto.auction.AuctionThemeRsp;
import proto.auction.HeartBeatReq;
import proto.auction.HeartBeatRsp;
import proto.auction.VipBidReq;
import proto.auction.VipBidRsp;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuctionManager implements IODObservable<AuctionObserver> {
  /**
   * Single shared instance, so every caller of getAuctionManager sees the same auction state,
   * observers and timers.
   */
  private static final AuctionManager auctionManager = new AuctionManager();
  /**
   * Handler on the main looper, so the heartbeat and countdown runnables both run on the UI
   * thread.
   */
  private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
  private Logger logger = LoggerFactory.getLogger(AuctionManager.class.getSimpleName());
  /**
   * Observer registry returned by getObManager; pushes and countdown ticks iterate it.
   */
  private IODObservable.ObManager<AuctionObserver> observerObManager = new IODObservable.ObManager<>();
  /**
   * Last auction info taken from a reply or push, and null until one arrives. All state checks
   * read it, so each overwrite changes what isAuctionStarted, isAuctionEnd and isAuctionVIP
   * report.
   */
  private AuctionInfo currentAuctionBasicInfo = null;

  public static AuctionManager getAuctionManager() {
    return auctionManager;
  }

  @Override public IODObservable.ObManager<AuctionObserver> getObManager() {
    return observerObManager;
  }


  /**
   * Without this registration, auction pushes never reach this manager.
   */
  public void init() {
    BalanceHelper.queryTBalance();
    ODCSChannel.addUIPushListener(10944, auctionPushListener);
  }

  /**
   * Besides unregistering, this clears observers and cancels both timers so no tick or beat fires
   * after teardown; the stored auction info is kept.
   */
  public void unInit() {
    ODCSChannel.removeUIPushListener(10944, auctionPushListener);
    observerObManager.clearObservers();
    stopHeartBeat();
    stopLocalCountDown();
  }

  public boolean isAuctionStarted() {
    // Started means state 1 or 5; with no info this is false.
    return currentAuctionBasicInfo != null && (currentAuctionBasicInfo.state == 1 || currentAuctionBasicInfo.state == 5);
  }

  public boolean isAuctionEnd() {
    // Ended means state 2, 3 or 4. Any other state, or no info, makes both checks false, and
    // handleAuctionState then leaves the timers as they are.
    return currentAuctionBasicInfo != null &&
        (currentAuctionBasicInfo.state == 2 || currentAuctionBasicInfo.state == 3 || currentAuctionBasicInfo.state == 4);
  }


  public boolean isAuctionVIP() {
    // True when any bid in the stored info carries this account's uid; false with no info or no
    // bids. startHeartBeat also uses this.
    if (currentAuctionBasicInfo != null && currentAuctionBasicInfo.bids != null) {
      for (AuctionBid bid : currentAuctionBasicInfo.bids) {
        if (bid.uid == AppRuntime.getAccount().getUid()) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean isAuctionOnGoingAndImAuctionVip() {
    // Only both together are true: for example, a bid from this user while the state is 4 still
    // returns false.
    return isAuctionStarted() && isAuctionVIP();
  }

  public boolean canSendGift() {
    // Returns true unless an auction is started and this user has a bid. In that case the inverse
    // of DatingListUtils.isVipUser decides: a bidder who is a VIP gets false, and a bidder who is
    // not gets true.
    if (isAuctionStarted()) {
      boolean isAuctionGift = false;
      boolean canBuyVipGift = false;
      if (currentAuctionBasicInfo != null && currentAuctionBasicInfo.bids != null) {
        for (AuctionBid bid : currentAuctionBasicInfo.bids) {
          if (bid.uid == ODCore.getSelfUserId()) {
            isAuctionGift = true;
            break;
          }
        }
      }

      canBuyVipGift = DatingListUtils.isVipUser(ODRoom.getIODRoom().getRoomId(),ODCore.getSelfUserId(),true);

      if (isAuctionGift) {
        return !canBuyVipGift;
      }
    }
    return true;
  }

  public AuctionInfo getCurrentAuctionBasicInfo() {
    return currentAuctionBasicInfo;
  }


  //----------------------------------服务端请求------------------------------------
  public interface IGetAuctionThemeInfoListener {
    void onResult(String[] auctionThemes);
  }

  /**
   * The listener gets the server's theme array on success, and null on a transport error, a parse
   * failure or a timeout.
   */
  public void getAuctionThemeReq(final IGetAuctionThemeInfoListener listener) {
    AuctionThemeReq auctionThemeReq = new AuctionThemeReq();
    ODCSChannel.Send(com.google.protobuf.nano.MessageNano.toByteArray(auctionThemeReq), 13806, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] rsp, byte[] reqData, int flag, int nErrorCode, String desc) {
        if (logger.isInfoEnabled()) {
          logger.info("initiateAuctionReq OnRecvReply nErrorCode = " + nErrorCode);
        }
        String[] auctionThemes = null;
        if (nErrorCode == 0) {
          try {
            AuctionThemeRsp themeRsp = AuctionThemeRsp.parseFrom(rsp);
            auctionThemes = themeRsp.themes;
          } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
          }
        }
        if (listener != null) {
          listener.onResult(auctionThemes);
        }
        return false;
      }

      @Override
      public boolean OnTimeOut(byte[] sendData, int cmd) {
        if (logger.isErrorEnabled()) {
          logger.error("initiateAuctionReq OnTimeOut");
        }
        if (listener != null) {
          listener.onResult(null);
        }
        return false;
      }
    });
  }

  public interface IStartAuctionInfoListener {
    void onResult(boolean result);
  }

  //发起拍卖
  public void initiateAuctionReq(String auctionTheme, int startPrice, int priceIncrement, int auctionDuration, final IStartAuctionInfoListener listener) {
    // The listener gets true only when the transport succeeds, the reply parses and its result is
    // 0; only then is the returned info stored. Timers are not started here, so they wait for a
    // push or getAuctionInfoReq to route the new state through handleAuctionState.
    AuctionStartReq auctionStartReq = new AuctionStartReq();
    auctionStartReq.roomId = com.tencent.now.od.logic.kernel.roommgr.ODRoom.getIODRoom().getRoomId();
    auctionStartReq.theme = auctionTheme;
    auctionStartReq.startPrice = startPrice;
    auctionStartReq.priceIncrement = priceIncrement;
    auctionStartReq.duration = auctionDuration;

    ODCSChannel.Send(com.google.protobuf.nano.MessageNano.toByteArray(auctionStartReq), 13802, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] rsp, byte[] reqData, int flag, int nErrorCode, String desc) {
        if (logger.isInfoEnabled()) {
          logger.info("initiateAuctionReq OnRecvReply nErrorCode = " + nErrorCode);
        }
        boolean result = false;
        if (nErrorCode == 0) {
          try {
            AuctionRsp initiateAuctionRsp = AuctionRsp.parseFrom(rsp);
            if (logger.isInfoEnabled()) {
              logger.info("initiateAuctionReq OnRecvReply editAuctionRsp result = " + initiateAuctionRsp.result);
            }
            if (initiateAuctionRsp.result == 0) {
              result = true;
              currentAuctionBasicInfo = initiateAuctionRsp.auctionInfo;
            }
          } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
          }
        }
        if (listener != null) {
          listener.onResult(result);
        }
        return false;
      }

      @Override
      public boolean OnTimeOut(byte[] sendData, int cmd) {
        if (logger.isErrorEnabled()) {
          logger.error("initiateAuctionReq OnTimeOut");
        }
        if (listener != null) {
          listener.onResult(false);
        }
        return false;
      }
    });
  }

  //结束拍卖
  public interface IEndAuctionInfoListener {
    void onResult(boolean result);
  }

  /**
   * Sends only the room id under its own command; success handling matches initiateAuctionReq,
   * storing the returned info on result 0 without touching the timers.
   */
  public void finishAuctionReq(final IEndAuctionInfoListener listener) {
    AuctionStartReq auctionStartReq = new AuctionStartReq();
    auctionStartReq.roomId = com.tencent.now.od.logic.kernel.roommgr.ODRoom.getIODRoom().getRoomId();

    ODCSChannel.Send(com.google.protobuf.nano.MessageNano.toByteArray(auctionStartReq), 13805, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] rsp, byte[] reqData, int flag, int nErrorCode, String desc) {
        if (logger.isInfoEnabled()) {
          logger.info("finishAuctionReq OnRecvReply nErrorCode = " + nErrorCode);
        }
        boolean result = false;
        if (nErrorCode == 0) {
          try {
            AuctionRsp initiateAuctionRsp = AuctionRsp.parseFrom(rsp);
            if (logger.isInfoEnabled()) {
              logger.info("finishAuctionReq OnRecvReply editAuctionRsp result = " + initiateAuctionRsp.result);
            }
            if (initiateAuctionRsp.result == 0) {
              result = true;
              currentAuctionBasicInfo = initiateAuctionRsp.auctionInfo;
            }
          } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
          }
        }
        if (listener != null) {
          listener.onResult(result);
        }
        return false;
      }

      @Override
      public boolean OnTimeOut(byte[] sendData, int cmd) {
        if (logger.isErrorEnabled()) {
          logger.error("finishAuctionReq OnTimeOut");
        }
        if (listener != null) {
          listener.onResult(false);
        }
        return false;
      }
    });
  }

  //获取拍卖的基本信息
  public interface IGetAuctionInfoListener {
    void onResult(AuctionInfo auctionInfo);
  }

  /**
   * Queries the current room's auction. A parsed reply replaces the stored info and runs
   * handleAuctionState before the listener is called, so the timers already match the fetched
   * state. Errors, parse failures and timeouts give the listener null and leave the stored info
   * unchanged.
   */
  public void getAuctionInfoReq(final IGetAuctionInfoListener listener) {
    AuctionInfoReq auctionInfoReq = new AuctionInfoReq();
    auctionInfoReq.roomId = com.tencent.now.od.logic.kernel.roommgr.ODRoom.getIODRoom().getRoomId();

    ODCSChannel.Send(com.google.protobuf.nano.MessageNano.toByteArray(auctionInfoReq), 13801, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] rsp, byte[] reqData, int flag, int nErrorCode, String desc) {
        if (logger.isInfoEnabled()) {
          logger.info("getAuctionInfoReq OnRecvReply nErrorCode = " + nErrorCode);
        }
        AuctionInfo auctionInfo = null;
        if (nErrorCode == 0) {
          try {
            AuctionInfoRsp auctionInfoRsp = AuctionInfoRsp.parseFrom(rsp);
            auctionInfo = auctionInfoRsp.auctionInfo;
            currentAuctionBasicInfo = auctionInfoRsp.auctionInfo;
            handleAuctionState();
          } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
          }
        }
        if (listener != null) {
          listener.onResult(auctionInfo);
        }
        return false;
      }

      @Override
      public boolean OnTimeOut(byte[] sendData, int cmd) {
        if (logger.isInfoEnabled()) {
          logger.info("getAuctionInfoReq OnTimeOut");
        }
        if (listener != null) {
          listener.onResult(null);
        }
        return false;
      }
    });
  }

  //VIP竞拍
  public interface IVipBidListener {
    void onResult(int errorCode, String errorMsg);
  }

  /**
   * The bid price is the sum of the two arguments; for example, current max 100 plus a selected
   * step of 20 sends 120.
   */
  public void vipBidReq(int currentMaxPrice, int mCurrentSelectPrice, final IVipBidListener listener) {
    if (logger.isInfoEnabled()) {
      logger.info("vipBidReq basePrice = %d, addPrice = %d", currentMaxPrice, mCurrentSelectPrice);
    }
    VipBidReq vipBidReq = new VipBidReq();
    vipBidReq.roomId = com.tencent.now.od.logic.kernel.roommgr.ODRoom.getIODRoom().getRoomId();
    vipBidReq.price = currentMaxPrice + mCurrentSelectPrice;

    ODCSChannel.Send(com.google.protobuf.nano.MessageNano.toByteArray(vipBidReq), 13803, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] rsp, byte[] reqData, int flag, int errCode, String errmsg) {
        if (logger.isInfoEnabled()) {
          logger.info("vipBidReq OnRecvReply nErrorCode = {}， errMsg={}", errCode, errmsg);
        }

        // On transport success the server's own code and message from the reply replace the
        // transport values. If parsing fails, the transport's 0 and its message reach the listener
        // unchanged.
        if (errCode == 0) {
          try {
            VipBidRsp vipBidRsp = VipBidRsp.parseFrom(rsp);
            errCode = vipBidRsp.errorCode;
            errmsg = vipBidRsp.errorMsg;
          } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
          }
        }
        if (listener != null) {
          listener.onResult(errCode, errmsg);
        }
        return false;
      }

      @Override
      public boolean OnTimeOut(byte[] sendData, int cmd) {
        if (logger.isInfoEnabled()) {
          logger.info("vipBidReq OnTimeOut");
        }
        if (listener != null) {
          // A timeout is reported as code 100 with an empty message.
          listener.onResult(100, "");
        }
        return false;
      }
    });
  }

  //----------------------------------服务端请求结束------------------------------------

  //收到服务端拍卖信息推送
  private SyncProcessUIPushListener auctionPushListener = new SyncProcessUIPushListener() {

    @Override
    protected void onReceivePushMessage(byte[] message) {
      if (logger.isInfoEnabled()) {
        logger.info("onReceivePushMessage CMD_AUCTION_BASIC_INFO_PUSH");
      }
      try {
        AuctionBasicInfoPush auctionBasicInfoPush = AuctionBasicInfoPush.parseFrom(message);
        // Pushes whose room id differs from the current room are only logged and change nothing.
        if (auctionBasicInfoPush.roomId == ODRoom.getIODRoom().getRoomId()) {
          currentAuctionBasicInfo = auctionBasicInfoPush.auctionInfo;
          //如果正好有监听，那么发送push
          Iterator<AuctionObserver> iter = observerObManager.getObservers().iterator();
          while (iter.hasNext()) {
            AuctionObserver observer = iter.next();
            observer.onAuctionInfoPush(currentAuctionBasicInfo);
          }
          handleAuctionState();
        } else {
          if (logger.isErrorEnabled()) {
            logger.error("房间id不一致，不处理push currentId {} pushId {}", ODRoom.getIODRoom().getRoomId(), auctionBasicInfoPush.roomId);
          }
        }
      } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
        e.printStackTrace();
      }
    }
  };

  //启动heartbeat计时器
  public void startHeartBeat(int delay) {
    // Only the host or a bidder runs heartbeats; for anyone else the call does nothing, which also
    // ends a running loop when a reply tries to reschedule. Removing pending callbacks first keeps
    // at most one beat queued.
    if (StageHelper.getHostId() == AppRuntime.getAccount().getUid() || isAuctionVIP()) {
      heartBeatRunning = true;
      mainThreadHandler.removeCallbacks(heartBeatRunnable);
      mainThreadHandler.postDelayed(heartBeatRunnable, delay);
    }
  }

  public void stopHeartBeat() {
    heartBeatRunning = false;
    mainThreadHandler.removeCallbacks(heartBeatRunnable);
  }

  /**
   * Set by startHeartBeat and cleared by stopHeartBeat. A reply reschedules only while this is
   * true, so stopping while a request is in flight still ends the loop.
   */
  private boolean heartBeatRunning = false;

  private Runnable heartBeatRunnable = new Runnable() {
    @Override public void run() {
      heartBeatReq();
    }
  };

  private void heartBeatReq() {
    HeartBeatReq heartBeatReq = new HeartBeatReq();
    // Room and game ids stay 0 when there is no room or no game.
    int roomId = 0;
    int gameId = 0;
    if(ODRoom.getIODRoom()!=null) {
      roomId =  ODRoom.getIODRoom().getRoomId();
      if(ODRoom.getIODRoom().getGame() != null){
        gameId = ODRoom.getIODRoom().getGame().getGameId();
      }
    }
    heartBeatReq.roomId = roomId;
    heartBeatReq.gameId = gameId;
    ODCSChannel.Send(com.google.protobuf.nano.MessageNano.toByteArray(heartBeatReq), 13808, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] rsp, byte[] reqData, int flag, int nErrorCode, String desc) {
        if (logger.isInfoEnabled()) {
          logger.info("heartBeatReq OnRecvReply nErrorCode " + nErrorCode);
        }
        // The next beat defaults to 1 s; a parsed reply with result 0 sets it from its interval in
        // seconds, for example 5 gives 5000 ms. The body is parsed whenever present, whatever
        // nErrorCode says.
        int delay = 1000;
        if (rsp != null) {
          try {
            HeartBeatRsp heartBeatRsp = HeartBeatRsp.parseFrom(rsp);
            if (heartBeatRsp.result == 0) {
              delay = heartBeatRsp.interval * 1000;
            }
          } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
          }
        }

        // Each reply schedules the next beat while beats are running, which keeps the loop going.
        // A timeout schedules nothing, so beats stop until handleAuctionState starts them again.
        if (heartBeatRunning) {
          startHeartBeat(delay);
        }
        return false;
      }

      @Override
      public boolean OnTimeOut(byte[] sendData, int cmd) {
        if (logger.isInfoEnabled()) {
          logger.info("heartBeatReq OnTimeOut");
        }
        return false;
      }
    });
  }

  //启动countDown计时器
  public void startLocalCountDown() {
    // Removing before reposting keeps exactly one tick pending; ticks come 100 ms apart because
    // countDown calls this again.
    mainThreadHandler.removeCallbacks(countDownRunnable);
    mainThreadHandler.postDelayed(countDownRunnable, 100);
  }

  public void stopLocalCountDown() {
    mainThreadHandler.removeCallbacks(countDownRunnable);
  }

  private Runnable countDownRunnable = new Runnable() {
    @Override public void run() {
      countDown();
    }
  };

  private void handleAuctionState() {
    // A started state schedules a heartbeat after 1 s and starts the countdown; an ended state
    // stops both.
    if (isAuctionStarted()) {
      if (logger.isInfoEnabled()) {
        logger.info("onReceivePushMessage isAuctionStarted");
      }

      startHeartBeat(1 * 1000);
      startLocalCountDown();
    } else if (isAuctionEnd()) {
      if (logger.isInfoEnabled()) {
        logger.info("onReceivePushMessage isAuctionEnd");
      }

      stopHeartBeat();
      stopLocalCountDown();
    }
  }

  private void countDown() {
    if (currentAuctionBasicInfo != null) {
      // End time in ms is (startTime + priceTime) seconds. For example, startTime 1000 and
      // priceTime 60 give 1,060,000; at a server time of 1,050,000 ms, 10,000 ms remain. After the
      // end the value goes negative and is still sent.
      long time_end = currentAuctionBasicInfo.startTime * 1000L + currentAuctionBasicInfo.priceTime * 1000L;
      long time_count = time_end - TimeUtil.getServerCurTime();
      if (logger.isInfoEnabled()) {
        logger.info("auction currentPriceTime = " + currentAuctionBasicInfo.priceTime + "，getServerCurTime = " + TimeUtil.getServerCurTime() / 1000);
      }

      //发送到UI刷新
      for (AuctionObserver auctionObserver : observerObManager.getObservers()) {
        // Passes the start time converted to ms and the remaining ms; observers run on the main
        // thread because this tick comes from the handler.
        auctionObserver.onAuctionCountDown(currentAuctionBasicInfo.startTime * 1000, time_count);
      }

      // Reschedules itself every 100 ms while info exists. Only stopLocalCountDown (from an end
      // state or unInit) or the info becoming null ends the loop.
      startLocalCountDown();
    }
  }
}
