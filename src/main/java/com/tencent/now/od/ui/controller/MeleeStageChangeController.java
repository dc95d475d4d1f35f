/*
 * Reacts to stage changes of a melee game's VIP seat list by playing full-screen Lottie animations
 * through a FragmentManager. On stage 2 it also fetches the game result, draws two result bitmaps
 * into the win/lose animation and sends a beacon report. The constructor subscribes to the seat
 * list right away if the room's game is ready; otherwise it waits for the GameManager's
 * onGameDetailReady, which swaps that subscription for the seat-list one. Both observers are
 * registered by weak reference, so the fields here keep them alive, and onDestroy must be called
 * to unregister them.
 */
package com.tencent.now.od.ui.controller;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.GameManager;
import com.tencent.now.od.logic.game.IGameManager;
import com.tencent.now.od.logic.game.meleegame.IMeleeGameOperator;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeatList;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.game.meleegame.MeleeVipSeatList;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.ui.animation.MeleeResultView2Pic;
import com.tencent.now.widget.animation.BaseFullScreenLottie;

import java.util.ArrayList;
import java.util.List;

import m.a.MeleeResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeleeStageChangeController {

  /**
   * Context used only to build the MeleeResultView2Pic views that render the result bitmaps.
   */
  private Context mContext;

  private Logger mLogger = LoggerFactory.getLogger(MeleeStageChangeController.class.getSimpleName());
  /**
   * Fragment manager through which every full-screen animation is started.
   */
  private FragmentManager mFm;

  /**
   * Registers exactly one observer: the seat-list observer when the game is already ready, else
   * the game observer that adds it later.
   */
  public MeleeStageChangeController(MeleeGame game, FragmentManager fm, Context context) {
    mContext = context;
    mFm = fm;
    mVipSeatList = game.getVipSeatList();
    if (ODRoom.getIODRoom().isGameReady()) {
      mVipSeatList.getObManager().addObserverHoldByWeakReference(
        mDatingListObserver);
    } else {
      GameManager.getInstance().getObManager().addObserverHoldByWeakReference(mGameObserver);
    }
  }

  /**
   * Removes both observers because, depending on timing, either one may be the one still
   * registered.
   */
  public void onDestroy() {
    mVipSeatList.getObManager().removeObserverHoldByWeakReference(
      mDatingListObserver);
    GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
  }

  /**
   * Held in a field because the observer managers keep only weak references; without this field
   * the observer could be collected and never fire.
   */
  private IGameManager.GameObserver mGameObserver = new IGameManager.GameObserver() {
    @Override
    public void onGameDetailReady() {
      super.onGameDetailReady();
      if (mLogger.isInfoEnabled()) {
        mLogger.info("onGameDetailReady");
      }
      // Unsubscribing first makes this a one-shot hand-over, so a later detail-ready notification
      // cannot reach this observer again.
      GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
      mVipSeatList.getObManager().addObserverHoldByWeakReference(
        mDatingListObserver);
    }
  };

  /**
   * Only onGameStageChange acts; the other three callbacks are empty.
   */
  private IMeleeVipSeatList.IMeleeVipSeatListObserver mDatingListObserver =
    new IMeleeVipSeatList.IMeleeVipSeatListObserver() {
      @Override
      public void onGameStageChange(final int newStage, int oldStage) {
        if (mLogger.isInfoEnabled()) {
          mLogger.info("onGameStageChange, newStage {}, oldStage {}", newStage, oldStage);
        }
        // Stage 1 plays the start animation at once, stage 2 requests the result, and any other
        // stage is ignored.
        if (newStage == 1) {
          BaseFullScreenLottie.startAnim(mFm,
            "lottie_anims/melee_game_start/start.json",
            "lottie_anims/melee_game_start/images");
        } else if (newStage == 2) {
          // If the room's current game is not a MeleeGame, nothing is shown or reported.
          if (!(ODRoom.getIODRoom().getGame() instanceof MeleeGame)) {
            return;
          }
          MeleeGame game = (MeleeGame) ODRoom.getIODRoom().getGame();
          if (game == null || game.getGameOperator() == null) return;
          game.getGameOperator().getGameResult(new IMeleeGameOperator.IMeleeGameResultListener() {
            @Override
            public void onGameResult(boolean isSuccess, int errCode, String errMsg,
                                     final MeleeResult resultRsp) {
              // On failure only a toast is shown, and only when errMsg is non-empty; no report is
              // sent.
              if (isSuccess) {
                // -1 means no report is sent. Values 0, 1 and 2 of resultRsp.result map to report
                // values 3, 1 and 2. For example, result == 0 reports 3.
                int reportResult = -1;
                if (resultRsp.result == 0) {
                  reportResult = 3;
                  BaseFullScreenLottie.startAnim(mFm,
                    "lottie_anims/stage_punish/draw/draw.json",
                    "lottie_anims/stage_punish/draw/images");
                } else if (resultRsp.result == 1) {
                  reportResult = 1;
                  // The animation is created before the user-info request so the callback can fill
                  // its image slots and then start it.
                  final BaseFullScreenLottie anim = BaseFullScreenLottie.getFullScreenLottie("lottie_anims/stage_punish/winlose/result.json",
                    "lottie_anims/stage_punish/winlose/images");
                  // Refreshes basic info for every uid of both teams before rendering; the
                  // callback reads neither code nor users, so rendering goes ahead whatever code
                  // comes back.
                  ODKernel.getUserMgr().updateUsersBasicInfo(getUidList(resultRsp), new IODUserMgr.OnGotUsersListener() {
                    @Override
                    public void onGotUsers(int code, List<IODUser> users) {
                      // The bitmap rendered with index 0 goes into slot image_7 and the one with
                      // index 1 into image_20.
                      MeleeResultView2Pic view = new MeleeResultView2Pic(mContext);
                      view.setData(resultRsp, 0);
                      Bitmap winners = view.generateBitmap();
                      MeleeResultView2Pic view1 = new MeleeResultView2Pic(mContext);
                      view1.setData(resultRsp, 1);
                      Bitmap losers = view1.generateBitmap();
                      anim.putIdBitmap("image_7", winners);
                      anim.putIdBitmap("image_20", losers);
                      anim.startAnim(mFm);
                    }
                  }, false);
                } else if (resultRsp.result == 2) {
                  reportResult = 2;
                  // Uses the same animation file and bitmap slots as result 1, plus ten asset
                  // overrides applied in the callback.
                  final BaseFullScreenLottie anim = BaseFullScreenLottie.getFullScreenLottie("lottie_anims/stage_punish/winlose/result.json",
                    "lottie_anims/stage_punish/winlose/images");
                  ODKernel.getUserMgr().updateUsersBasicInfo(getUidList(resultRsp), new IODUserMgr.OnGotUsersListener() {
                    @Override
                    public void onGotUsers(int code, List<IODUser> users) {
                      MeleeResultView2Pic view = new MeleeResultView2Pic(mContext);
                      view.setData(resultRsp, 0);
                      Bitmap winners = view.generateBitmap();
                      MeleeResultView2Pic view1 = new MeleeResultView2Pic(mContext);
                      view1.setData(resultRsp, 1);
                      Bitmap losers = view1.generateBitmap();
                      anim.putIdBitmap("image_7", winners);
                      anim.putIdBitmap("image_20", losers);

                      // These ten mappings replace the animation's default images for these ids
                      // and are the only difference from the result 1 branch.
                      anim.putIdAssetName("image_6", "lottie_anims/stage_punish/winlose/images/img_6_1.png");
                      anim.putIdAssetName("image_8", "lottie_anims/stage_punish/winlose/images/img_21.png");
                      anim.putIdAssetName("image_9", "lottie_anims/stage_punish/winlose/images/img_22.png");
                      anim.putIdAssetName("image_10", "lottie_anims/stage_punish/winlose/images/img_23.png");
                      anim.putIdAssetName("image_11", "lottie_anims/stage_punish/winlose/images/img_24.png");
                      anim.putIdAssetName("image_19", "lottie_anims/stage_punish/winlose/images/img_19_1.png");
                      anim.putIdAssetName("image_21", "lottie_anims/stage_punish/winlose/images/img_8.png");
                      anim.putIdAssetName("image_22", "lottie_anims/stage_punish/winlose/images/img_9.png");
                      anim.putIdAssetName("image_23", "lottie_anims/stage_punish/winlose/images/img_10.png");
                      anim.putIdAssetName("image_24", "lottie_anims/stage_punish/winlose/images/img_11.png");
                      anim.startAnim(mFm);
                    }
                  }, false);
                }
                // The report goes out as soon as the result arrives, while the animations for
                // results 1 and 2 start later, after user info returns. It carries host id, room
                // id and source, with int1 fixed at 1 and int3 set to the mapped result.
                if (reportResult != -1) {
                  Param param = new Param();
                  param.namedParam.anchorId(StageHelper.getHostId());
                  param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
                  param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
                  param.intParam.int1(1);
                  param.intParam.int3(reportResult);
                  Falco.getService(IBeaconService.class).report("room", "game", "view", param);
                }
              } else {
                if (!TextUtils.isEmpty(errMsg)) {
                  UIUtil.showToast(errMsg, false);
                }
              }
            }
          });
        }
      }

      @Override
      public void onVipSeatListUpdate() {
      }

      @Override
      public void onPunishmentChange(String desc, String txtImgUrl) {
      }

      @Override
      public void onTimeLimitChange(long leaveSeatLimitTime, long joinSeatLimitTime) {
      }
    };

  /**
   * A null response gives an empty list. Otherwise the ids from rsp.teamOneUsers come first, followed by
   * those from rsp.teamTwoUsers, with duplicates kept.
   */
  private List<Long> getUidList(MeleeResult rsp) {
    List<Long> list = new ArrayList<>();
    if (rsp == null) return list;
    MeleeResult.MeleeUser[] win = rsp.teamOneUsers;
    for (MeleeResult.MeleeUser user : win) {
      list.add(user.uid);
    }
    win = rsp.teamTwoUsers;
    for (MeleeResult.MeleeUser user : win) {
      list.add(user.uid);
    }
    return list;
  }

  /**
   * Seat list taken from the game in the constructor; its observer manager carries the
   * stage-change callbacks.
   */
  private MeleeVipSeatList mVipSeatList;
}
