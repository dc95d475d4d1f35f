/*
 * Process-wide singleton that tracks which game mode the current OD room runs. onCreate registers
 * a listener for game-switch pushes and tracks foreground state through BackgroundEvent and
 * ForegroundEvent; onDestroy undoes both and drops all observers. switchGame and getCurrentGame
 * send requests over ODCSChannel and report back through listeners, and getCurrentGame also caches
 * the switchable game ids and the auction flag. When a switch push for the current room names a
 * different game, the manager posts a SwitchGameEvent, may show a toast, sets the room's game and
 * then calls onGameChange on each observer.
 */
package com.tencent.now.od.logic.game;

import android.widget.Toast;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.falco.widget.toast.QQToast;
import com.tencent.hy.common.event.BackgroundEvent;
import com.tencent.hy.common.event.ForegroundEvent;
import com.tencent.jungle.videohub.proto.nano.GameInfo;
import com.tencent.jungle.videohub.proto.nano.GetGameInfoReq;
import com.tencent.jungle.videohub.proto.nano.GetGameInfoRsp;
import com.tencent.jungle.videohub.proto.nano.SwitchGamePush;
import com.tencent.jungle.videohub.proto.nano.SwitchGameReq;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;
import com.tencent.now.od.logic.common.eventcenter.IODObservable;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OD 游戏管理类
 * 用于接收游戏切换push，获取当前游戏信息
 */
public class GameManager implements IODObservable<IGameManager.GameObserver>, IGameManager {
  public static GameManager getInstance() {
    return sInstance;
  }

  private Logger mLogger = LoggerFactory.getLogger(GameManager.class.getSimpleName());
  /**
   * Created eagerly when the class loads; the private constructor keeps it the only instance.
   */
  private static GameManager sInstance = new GameManager();

  /**
   * Local error codes passed to IGetGameResultListener: -101 when the channel times out, -102 when
   * the reply cannot be read.
   */
  private static final int ERROR_CODE_CHANNEL = -101;
  private static final int ERROR_CODE_UNPACK = -102;

  private static final int[] EMPTY_GAME_ID_LIST = new int[0];
  private volatile boolean mIsSwitching = false;    // 是否正在切换中,如果在switching中，就忽略其它的切换
  private IODObservable.ObManager<GameObserver> mObManager = new IODObservable.ObManager<>();
  private Eventor eventor = new Eventor();
  /**
   * Written by the Eventor handlers and read by the push listener to decide whether to toast. It
   * starts true, so a push that arrives before any background event still shows the toast.
   */
  private boolean isForeground = true;
  /**
   * Null until a successful getCurrentGame reply; getSupportSwitchGameIdList returns an empty
   * array in its place.
   */
  private int[] supportSwitchGameId;
  /**
   * Overwritten by parseAuctionConfig from both getCurrentGame replies and switch pushes, so it
   * reflects whichever arrived last.
   */
  private boolean showAuction;

  private GameManager() {
  }

  @Override
  public void onCreate() {
    // 监听切换游戏push
    ODCSChannel.addUIPushListener(10980, mSwitchGamePushListener);
    // Both handlers stay registered until onDestroy calls eventor.removeAll().
    eventor.addOnEvent(new OnEvent<BackgroundEvent>() {
      @Override
      public void onRecv(BackgroundEvent backgroundEvent) {
        isForeground = false;

      }
    });
    eventor.addOnEvent(new OnEvent<ForegroundEvent>() {
      @Override
      public void onRecv(ForegroundEvent foregroundEvent) {
        isForeground = true;
      }
    });
  }

  @Override
  public void onDestroy() {
    // Uses the same command id and listener instance as onCreate, so the removal matches the
    // registration.
    ODCSChannel.removeUIPushListener(10980, mSwitchGamePushListener);
    mObManager.clearObservers();
    eventor.removeAll();
  }

  @Override
  public ObManager<GameObserver> getObManager() {
    return mObManager;
  }

  /**
   * 切换游戏
   */
  @Override
  public void switchGame(int nRoomId, int nSrcGameId, int nDstGameId, final ISwitchGameResultListener resultListener) {
    // A call made while a switch is pending returns at once without calling resultListener, so
    // that caller never gets a result.
    if (mIsSwitching) {
      if (mLogger.isErrorEnabled()) mLogger.error("switchGame 上一次切换还没完成");
      return;
    }

    final SwitchGameReq oReq = new SwitchGameReq();
    oReq.roomId = nRoomId;
    oReq.srcGameid = nSrcGameId;
    oReq.dstGameid = nDstGameId;
    // Set before Send and cleared in both the reply and the timeout callback, so either outcome
    // reopens switching.
    mIsSwitching = true;

    ODCSChannel.Send(MessageNano.toByteArray(oReq), 10133, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] vRsp, byte[] vBuff, int handleId, int nErrorCode, String sErrorMsg) {
        if (resultListener != null) {
          // Success means only a zero error code; the reply body is not read.
          resultListener.onResult(nErrorCode == 0);
        }

        if (mLogger.isInfoEnabled()) mLogger.info("switchGame onResult {}", nErrorCode);

        mIsSwitching = false;
        return false;
      }

      @Override
      public boolean OnTimeOut(byte[] vBuff, int seq) {
        if (mLogger.isErrorEnabled()) mLogger.error("switchGame OnTimeOut");
        if (resultListener != null) {
          resultListener.onResult(false);
        }

        mIsSwitching = false;
        return false;
      }
    });
  }

  /**
   * Returns the cached array itself, not a copy.
   */
  public int[] getSupportSwitchGameIdList() {
    if (supportSwitchGameId == null) {
      return EMPTY_GAME_ID_LIST;
    }
    return supportSwitchGameId;
  }

  public boolean isShowAuction() {
    return showAuction;
  }

  @Override
  public void getCurrentGame(int roomId, final IGetGameResultListener getGameResultListener) {
    GetGameInfoReq req = new GetGameInfoReq();
    req.roomId = roomId;
    req.getDetail = 1;  // 不仅仅要拿到gameid，还要拿到玩法内容

    ODCSChannel.Send(MessageNano.toByteArray(req), 10134, new ODCSChannel.Sink() {
      @Override
      public boolean OnRecvReply(byte[] vRsp, byte[] vBuff, int handleId, int nErrorCode, String sErrorMsg) {
        if (nErrorCode == 0) {
          try {
            GetGameInfoRsp rsp = GetGameInfoRsp.parseFrom(vRsp);
            GameInfo game = rsp.gameInfo;
            int nSwitchFlag = rsp.switchFlag;
            // Cached before the listener runs, so getSupportSwitchGameIdList and isShowAuction
            // already reflect this reply inside the callback.
            supportSwitchGameId = rsp.switchSupportGameid;

            parseAuctionConfig(rsp.supportItem);

            if (mLogger.isInfoEnabled()) {
              mLogger.info("getGameDetail result " + rsp.result + " gameId:" + game.gameId + " gameName:" + game.gameName + " switchFlag:" + nSwitchFlag
                  + " showAuction:" + showAuction);
            }

            if (getGameResultListener != null) {
              getGameResultListener.onResult(nErrorCode, sErrorMsg, game.gameId, rsp.result, rsp.gameDetail);
            }

          } catch (Exception e) {
            e.printStackTrace();

            // Any exception thrown while parsing or reading the reply is reported as
            // ERROR_CODE_UNPACK, with gameId and result set to -1.
            if (getGameResultListener != null) {
              getGameResultListener.onResult(ERROR_CODE_UNPACK, "玩法数据解析失败：" + e.getClass().getSimpleName(), -1, -1, null);
            }
          }

        } else {
          if (getGameResultListener != null) {
            getGameResultListener.onResult(nErrorCode, sErrorMsg, -1, -1, null);
          }
        }

        if (mLogger.isInfoEnabled()) mLogger.info("getGameDetail onResult {}", nErrorCode);
        return false;
      }

      @Override
      public boolean OnTimeOut(byte[] vBuff, int seq) {
        if (mLogger.isErrorEnabled()) mLogger.error("getGameDetail OnTimeOut");
        if (getGameResultListener != null) {
          // A timeout is reported as ERROR_CODE_CHANNEL with an empty message.
          getGameResultListener.onResult(ERROR_CODE_CHANNEL, "", -1, -1, null);
        }
        return false;
      }
    });
  }

  /**
   * Receives push command 10980 once onCreate has registered it. A push for a different room id is
   * only logged.
   */
  private SyncProcessUIPushListener mSwitchGamePushListener = new SyncProcessUIPushListener() {
    @Override
    protected void onReceivePushMessage(byte[] vBuff) {
      if (mLogger.isInfoEnabled()) {
        mLogger.info("onReceivePushMessage CMD_SWITCH_GAME_PUSH");
      }

      try {
        // Only InvalidProtocolBufferNanoException is caught here, and ODRoom.getIODRoom() is expected to be
        // non-null.
        SwitchGamePush push = SwitchGamePush.parseFrom(vBuff);

        // 只有当房间id一致的时候才处理push
        if (ODRoom.getIODRoom().getRoomId() == push.roomId) {
          // 先判断是否要展示竞拍
          parseAuctionConfig(push.supportItem);

          // The event is posted before the game ids are compared, so EventCenter subscribers hear
          // of every push for this room, even when the game is unchanged.
          SwitchGameEvent event = new SwitchGameEvent();
          event.newGameId = push.dstGame.gameId;
          event.oldVersionTxt = push.oldVersionTxt;
          EventCenter.post(event);

          GameInfo game = push.dstGame;
          IGame curGame = ODRoom.getIODRoom().getGame();
          // With no current game, the push only updates the auction flag and posts the event; no
          // switch happens.
          if (curGame != null) {
            if (curGame.getGameId() != game.gameId) {
              if (mLogger.isInfoEnabled()) {
                mLogger.info("push 新玩法，进行切换 new Game :{}", game.gameName);
              }

              // 主持人不做提示，只在前台时提示
              if (isForeground && !DatingListUtils.isHostUser(ODRoom.getIODRoom().getGame().getDatingList(), AppRuntime.getAccount().getUid())) {
                QQToast.makeText(AppRuntime.getContext(), push.txt, Toast.LENGTH_SHORT).show();
              }
              // The host check above ran against the dating list of the game that was still
              // current. Observers then get the old id from curGame, which was captured before
              // setGame.
              ODRoom.getIODRoom().setGame(game.gameId);

              // 向所有的observer发出切换事件
              for (GameObserver observer : getObManager().getObservers()) {
                observer.onGameChange(curGame.getGameId(), game.gameId);
              }

            } else {
              if (mLogger.isErrorEnabled()) {
                mLogger.error("push的玩法和之前一致，不进行切换 game:{}", game.gameName);
              }
            }
          }
        } else {
          if (mLogger.isErrorEnabled()) {
            mLogger.error("房间id不一致，不处理push currentId {} pushId {}", ODRoom.getIODRoom().getRoomId(), push.roomId);
          }
        }

      } catch (InvalidProtocolBufferNanoException e) {
        if (mLogger.isErrorEnabled()) {
          mLogger.error("InvalidProtocolBufferNanoException 10980");
        }
      }

      if (mLogger.isDebugEnabled()) mLogger.debug("onSvrPush_DatingList Cmd = 10980");
    }
  };

  /**
   * Resets the flag, then sets it if any element equals 1: [0, 1] gives true, while null or an
   * empty array gives false.
   */
  private void parseAuctionConfig(int[] data) {
    showAuction = false;
    if (data != null) {
      for (int datum : data) {
        if (datum == 1) {
          showAuction = true;
          break;
        }
      }
    }
  }
}
