/*
 * Drives the room's stage title: a static icon per stage, or a Lottie animation from assets when
 * the dating list's stage changes. The constructor subscribes to stage changes, attaches the
 * animator and click listeners, shows the current stage's icon and preloads the following stage's
 * animation; onDestroy removes these. When an animation starts, a delayed runnable hides the
 * static icon; when it ends, the static view returns, the pairing result is shown after stage 3,
 * ODGameSelectStageAnimFinishEvent is posted if the stage is 2 (ODGameMenuController listens for
 * it), and the next stage is preloaded. Clicking the title opens the billboard fragment and
 * reports the click.
 */
package com.tencent.now.od.ui.controller;

import android.animation.Animator;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieCompositionFactory;
import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.app.event.ODGameSelectStageAnimFinishEvent;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.common.IODObjLifeCycle;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.ODGameWebAnimHelper;
import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.billboard.ODBillboardFragment;
import com.tencent.now.od.ui.widget.ODGameStageTitleView;

import java.util.LinkedList;
import java.util.List;

/**
 * OD game stage title view controller.
 * 负责OD房间环节标题的业务逻辑
 */
public class ODGameStageTitleViewController implements IODObjLifeCycle {

  private ODGameStageTitleView mStageTitleView;
  private IODVipDatingList mDatingList;
  private RoomContext mRoomContext;

  // 放置环节动画LOTTIE资源的文件夹名字
  private static final String ANIMATION_DIR = "lottie_anims/";

  /**
   * Bound to the main looper so the delayed runnable touches views on the UI thread and can be
   * removed in onDestroy.
   */
  private Handler mUiHandler = new Handler(Looper.getMainLooper());

  /**
   * True only while the stage 3 animation plays; onAnimationEnd reads it to decide whether to show
   * the pairing result.
   */
  private boolean mIsResultAnim;

  /**
   * Indexed directly by game stage, so stages must lie in 0..3; any other value throws
   * ArrayIndexOutOfBoundsException here.
   */
  private static final int[] sStageIconResId = new int[]{
          R.drawable.biz_od_ui_stage_0,
          R.drawable.biz_od_ui_stage_1,
          R.drawable.biz_od_ui_stage_2,
          R.drawable.biz_od_ui_stage_3};

  private static final String[] sStageAnimFilePath = new String[]{
          null,
          "",
          "",
          ""
  };

  private IODVipDatingList.IVipDatingListObserver mDatingListObserver =
      new IODVipDatingList.IVipDatingListObserver() {

    @Override
    public void onVipSeatListUpdate() {
    }

    @Override
    public void onGameStageChange(int newStage, int oldStage) {
      ODGameStageTitleViewController.this.onDatingStageChange(newStage, oldStage);
    }
  };

  /**
   * Besides hiding the static view, it sets that view's background to the current stage's icon, so
   * when onAnimationEnd shows it again it already displays the new stage.
   */
  private Runnable mDelayHideStaticTitleViewRunnable = new Runnable() {
    @Override
    public void run() {
      if (mStageTitleView.getTitleStaticView() != null) {
        mStageTitleView.getTitleStaticView().setVisibility(View.GONE);
        mStageTitleView.getTitleStaticView().setBackgroundResource(sStageIconResId[mDatingList.getGameStage()]);
      }
    }
  };

  private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animator) {
      mUiHandler.removeCallbacks(mDelayHideStaticTitleViewRunnable);
      // Removing first leaves at most one pending hide; the old static icon stays on screen for
      // 100 ms after the animation starts.
      mUiHandler.postDelayed(mDelayHideStaticTitleViewRunnable, 100);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
      mStageTitleView.getTitleAnimView().setVisibility(View.GONE);
      mStageTitleView.getTitleStaticView().setVisibility(View.VISIBLE);

      if (mIsResultAnim) {
        showPairAnim();
      }

      // 如果当前已经在选择心动阶段了，告诉外界，动画间的交换已经结束
      if (mDatingList.getGameStage() == 2) {
        ODGameSelectStageAnimFinishEvent event = new ODGameSelectStageAnimFinishEvent();
        ODCommon.postODEvent(ODGameSelectStageAnimFinishEvent.EVENT_NAME, event);
      }

      // 预加载下一个环节的动画
      int nextStage = mDatingList.getGameStage() == 3 ? 1 : mDatingList.getGameStage() + 1;
      preloadAnimation(nextStage);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
  };

  private View.OnClickListener mOnViewClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      ODGameStageTitleViewController.this.onViewClick(view);
    }
  };

  public ODGameStageTitleViewController(IODVipDatingList datingList,
                                        ODGameStageTitleView stageTitleView, RoomContext roomContext) {
    super();
    mStageTitleView = stageTitleView;
    mDatingList = datingList;
    mRoomContext = roomContext;
    mDatingList.getObManager().addObserverHoldByWeakReference(mDatingListObserver);
    if (stageTitleView.getTitleAnimView() != null) {
      stageTitleView.getTitleAnimView().addAnimatorListener(mAnimatorListener);
    }
    if (stageTitleView.getClickRegionView() != null) {
      stageTitleView.getClickRegionView().setOnClickListener(mOnViewClickListener);
    }
    mStageTitleView.getTitleAnimView().setVisibility(View.GONE);
    mStageTitleView.getTitleStaticView().setVisibility(View.VISIBLE);
    mStageTitleView.getTitleStaticView().setBackgroundResource(sStageIconResId[mDatingList.getGameStage()]);
    // Same cycle as in onAnimationEnd: stage 0 or 3 preloads 1, stage 1 preloads 2, stage 2
    // preloads 3.
    int curStage = mDatingList.getGameStage() == 3 ? 1 : mDatingList.getGameStage() + 1;
    preloadAnimation(curStage);
  }

  @Override
  public boolean onCreate() {
    return false;
  }

  @Override
  public boolean onDestroy() {
    // 清理动画资源
    mUiHandler.removeCallbacksAndMessages(null);
    if (mStageTitleView.getTitleAnimView() != null) {
      mStageTitleView.getTitleAnimView().cancelAnimation();
      mStageTitleView.getTitleAnimView().removeAnimatorListener(mAnimatorListener);
    }
    if (mStageTitleView.getClickRegionView() != null) {
      mStageTitleView.getClickRegionView().setOnClickListener(null);
    }
    mDatingList.getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
    return false;
  }

  protected void onViewClick(View view) {
    Activity activity = AppRuntime.getActivityMgr().getTopActivity();
    FragmentManager fm = activity.getFragmentManager();
    String billBoardFragTag = "BillBoardFragment";
    // The tag check keeps a second billboard from opening while one already exists; the click is
    // reported only when a billboard is actually shown.
    if (fm.findFragmentByTag(billBoardFragTag) != null) {
      return;
    }

    ODBillboardFragment.makeInstance(ODRoom.getIODRoom().getRoomId(), mRoomContext)
    .show(fm, billBoardFragTag);
    reportClick();
  }

  private void reportClick() {
    NowODDataReporter.reportODGameTitleClick(mDatingList.getGameStage());
  }

  protected void onDatingStageChange(int newStage, int oldStage) {
    // 以下情况直接用静图
    // 1.新环节为0
    // 2.由环节0切换到环节1
    if (newStage == 0 || (newStage == 1 && oldStage == 0)) {
      mStageTitleView.getTitleStaticView().setVisibility(View.VISIBLE);
      mStageTitleView.getTitleAnimView().setVisibility(View.GONE);
      mStageTitleView.getTitleStaticView().setBackgroundResource(sStageIconResId[newStage]);

      // 预加载下一个环节的动画
      preloadAnimation(newStage + 1);
    } else { // 开始播动画
      mStageTitleView.getTitleAnimView().setVisibility(View.VISIBLE);
      mIsResultAnim = (newStage == 3);
      // Assets follow a per-stage layout, e.g. stage 2 loads "lottie_anims/stage_anim_2/anim.json"
      // with images from "lottie_anims/stage_anim_2/images/".
      String animPath = ANIMATION_DIR + "stage_anim_" + newStage + "/anim.json";
      String animImagePath = ANIMATION_DIR + "stage_anim_" + newStage + "/images/";
      mStageTitleView.getTitleAnimView().setImageAssetsFolder(animImagePath);
      mStageTitleView.getTitleAnimView().setAnimation(animPath);
      mStageTitleView.getTitleAnimView().playAnimation();

      // 进入结果环节时上报本局结果
      if (newStage == 3 && oldStage != -1) {
        reportResult();
      }
    }
  }

  /**
   * 预先加载lottie动画，否则当前动画播完后，直接setAnimation的时候，会卡一下
   * @param stage 环节类型
   */
  private void preloadAnimation(int stage) {
    // Only stages 1 to 3 have animations; 0, 4 or negative values return without loading anything.
    if (stage <= 0 || stage >= 4) {
      // 检查一下是否符合规范，不符合就不做任何事情
      return;
    }

    String animPath = ANIMATION_DIR + "stage_anim_" + stage + "/anim.json";
    String animImagePath = ANIMATION_DIR + "stage_anim_" + stage + "/images/";
    // 提前设置动画图片的目录
    mStageTitleView.getTitleAnimView().setImageAssetsFolder(animImagePath);
    // The returned task is not kept; Lottie loads the composition in the background and caches it
    // by asset name, so a later setAnimation with the same path can reuse it.
    LottieCompositionFactory.fromAsset(mStageTitleView.getContext(), animPath);
  }

  /**
   * stage must be in 0..3, or the array lookup throws.
   */
  protected String getStageAnimationName(int stage) {
    return sStageAnimFilePath[stage];
  }

  /**
   * A seat counts as matched when its lover's seat names it back as lover; both seats are added,
   * the chooser first and then the lover.
   */
  private void showPairAnim() {
    List<IODVipSeat> seatList = new LinkedList<>();
    for (IODVipSeat item : mDatingList.getVipSeatList(2)) {
      // 找到心动对象
      if (item.getUserId() > 0 && item.getLover() > 0) {
        IODVipSeat lover = DatingListUtils.getVipSeatByUerId(mDatingList, item.getLover());
        if (lover != null && lover.getLover() == item.getUserId()) {
          // 说明也喜欢他
          seatList.add(item);
          seatList.add(lover);
        }
      }
    }

    if (seatList.size() > 0) {
      // 有配对成功的
      ODGameWebAnimHelper.showODGamePairSuccessAnim(seatList);
    } else {
      // 啊哦，全是失败的
      ODGameWebAnimHelper.showODGamePairFailureAnim();
    }

    Param params = new Param();
    params.namedParam.anchorId(StageHelper.getHostId());
    params.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
    params.namedParam.roomSource(ODRoom.getIODRoom().getSource());
    params.intParam.int1(0);
    // int2 carries half the collected seat count, e.g. 4 collected seats report 2.
    params.intParam.int2(seatList.size() / 2);
    Falco.getService(IBeaconService.class).report(
            "room", "game", "view",
            params);
  }

  /**
   * Seats from list 2 count as matches when they have a pair seat number, otherwise as lovers or
   * singles; seats from list 1 that are paired are skipped, so only list 2 adds to matchCount.
   * E.g. list 2 seats with pair 4, lover only, and nothing give 1, 1, 1.
   */
  private void reportResult() {
    int matchCount = 0;
    int loverCount = 0;
    int singleCount = 0;
    for (IODVipSeat item : mDatingList.getVipSeatList(2)) {
      if (item.getPairSeatNo() > 0) {
        matchCount += 1;
      } else if (item.getLover() > 0) {
        loverCount += 1;
      } else {
        singleCount += 1;
      }
    }

    for (IODVipSeat item : mDatingList.getVipSeatList(1)) {
      if (item.getPairSeatNo() > 0) {
        // 已配对的不计入
      } else if (item.getLover() > 0) {
        loverCount += 1;
      } else {
        singleCount += 1;
      }
    }
    NowODDataReporter.reportODGameResult(matchCount, loverCount, singleCount);
  }
}
