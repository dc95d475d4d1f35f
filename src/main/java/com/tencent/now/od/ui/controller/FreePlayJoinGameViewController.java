/*
 * Drives a single join/quit button for a free-play game, keeping its label, tag, colours and
 * visibility in step with the game's VIP seat list and waiting list, and with the room's own
 * waiting lists and stage info once the room reaches state 2. Every observer funnels into
 * updateJoinGameButtonState, and a click reads back the tag that method wrote to choose between
 * joining the waiting list, leaving it, or quitting the game after a confirm dialog, then reports
 * the click. It also tracks whether the local user holds a VIP seat and shows a toast on each
 * change, using a flag set by a confirmed quit to suppress the removal toast. Everything
 * registered in the constructor or onEnterRoom is unregistered by onDestroy, which the owner must
 * call.
 */
package com.tencent.now.od.ui.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.tencent.falco.widget.toast.QQToast;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.basegame.IVipWaitingList;
import com.tencent.now.od.logic.kernel.roommgr.IODDatingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.UserManager;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;
import com.tencent.now.od.logic.waiting.CommonSeqWaitingLists;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.FreePlayJoinGameView;
import com.tencent.qui.NowDialogUtil;

import java.util.List;

public class FreePlayJoinGameViewController implements View.OnClickListener {
  /**
   * The game's VIP seat list: it is searched for the local user's seat and observed for seat
   * changes.
   */
  private IVipSeatList mVipDatingList;
  /**
   * Only seat-list updates matter here; stage changes are deliberately ignored.
   */
  private IVipSeatList.IVipListObserver mDatingListObserver = new IVipSeatList.IVipListObserver() {
    @Override
    public void onVipSeatListUpdate() {
      onDatingListUpdate();
    }

    @Override
    public void onGameStageChange(int oldStage, int newStage) {
      // do nothing
    }
  };

  private IVipWaitingList mWaitingList;
  private IVipWaitingList.IVipWaitingListObserver mWaitingListObserver = new IVipWaitingList
      .IVipWaitingListObserver() {
    @Override
    public void onWaitingListUpdate() {
      FreePlayJoinGameViewController.this.onWaitingListUpdate();
    }
  };

  /**
   * Registered only when the room was not yet in state 2 at construction; reaching state 2
   * attaches the room-level observers.
   */
  private IODRoom.IODRoomObserver mRoomReadyObserver = new IODRoom.IODRoomObserver() {
    @Override
    public void onStateChange(int newState, IODRoom.Reason reason) {
      if (newState == 2) {
        onEnterRoom();
      }
    }
  };

  /**
   * Room-level waiting-list changes can move the user on or off the stage, so the button is
   * recomputed.
   */
  private CommonSeqData.DataObserver mStageWaitingListObserver = new CommonSeqData.DataObserver() {
    @Override
    public void notifyDataChange() {
      updateJoinGameButtonState();
    }
  };

  private CommonSeqData.DataObserver mStageDatingListObserver = new CommonSeqData.DataObserver() {
    @Override
    public void notifyDataChange() {
      updateJoinGameButtonState();
    }
  };

  private IGameOperator mGameOperator;

  private FreePlayJoinGameView mJoinGameView;
  private Activity mActivity;
  /**
   * Last known seat state, compared on each seat-list update so that toasts fire only on a
   * transition, not on every update.
   */
  private boolean mMySelfInVipSeat;
  /**
   * Set when the user confirms the quit dialog and cleared after the next seat-state change, so
   * leaving voluntarily is not reported as being removed.
   */
  private boolean mRequestQuit;

  public FreePlayJoinGameViewController(IGame game, FreePlayJoinGameView joinGameButton, Activity
      activity) {
    mVipDatingList = game.getDatingList();
    mWaitingList = game.getWaitingList();
    mGameOperator = game.getGameOperator();
    // Seeded here so that a user who is already seated at construction gets no join toast on the
    // first update.
    mMySelfInVipSeat = DatingListUtils.isVipUser(mVipDatingList, ODCore.getSelfUserId(), true);
    mJoinGameView = joinGameButton;
    mActivity = activity;

    mJoinGameView.setOnClickListener(this);


    // When the room is already in state 2 the room-level observers are attached at once; otherwise
    // they wait for the state-change callback.
    if (ODRoom.getIODRoom().getState() == 2) {
      onEnterRoom();
    } else {
      ODRoom.getIODRoom().getObManager().addObserverHoldByWeakReference(mRoomReadyObserver);
    }
    mVipDatingList.getObManager().addObserverHoldByWeakReference(mDatingListObserver);
    mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);

    // Initial render, so the button is correct before any observer fires.
    updateJoinGameButtonState();
  }


  protected void onDatingListUpdate() {
    boolean mySelfInVipSeat = DatingListUtils.isVipUser(mVipDatingList, ODCore.getSelfUserId(), true);
    // Example: a stored false and a freshly computed true shows the join toast and stores true;
    // equal values skip the toast but still refresh the button.
    if (mMySelfInVipSeat != mySelfInVipSeat) {
      mMySelfInVipSeat = mySelfInVipSeat;
      onMySelfInVipSeatStateChange(mySelfInVipSeat);
    }
    updateJoinGameButtonState();
  }

  protected void onWaitingListUpdate() {
    updateJoinGameButtonState();
  }

  protected void onMySelfInVipSeatStateChange(boolean inVipSeat) {
    if (inVipSeat) {
      UIUtil.showToast(R.string.biz_od_ui_tips_join_game_success, false);
    } else {
      if (!mRequestQuit) {
        UIUtil.showToast(R.string.biz_od_ui_tips_kick_off_game, false);
      }
    }

    // Reset on both branches, so a stale quit request cannot mute a later removal toast.
    mRequestQuit = false;
  }

  /**
   * Either room list may be absent; a missing one gets no observer, and nothing here retries
   * later.
   */
  private void onEnterRoom() {
    IODRoom room = ODRoom.getIODRoom();
    CommonSeqWaitingLists waitingList = room.getWaitingLists();
    if (waitingList != null) {
      waitingList.addObserver(this.mStageWaitingListObserver);
    }
    IODDatingList datingList = room.getDatingList();
    if (datingList != null) {
      datingList.getRoomStageInfo().addObserver(this.mStageDatingListObserver);
    }
  }

  /**
   * Removal is attempted on every source, including the room observer that may never have been
   * added. Always returns false.
   */
  public boolean onDestroy() {
    mVipDatingList.getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
    mWaitingList.getObManager().removeObserverHoldByWeakReference(mWaitingListObserver);
    IODRoom room = ODRoom.getIODRoom();
    room.getObManager().removeObserverHoldByWeakReference(mRoomReadyObserver);
    CommonSeqWaitingLists waitingList = room.getWaitingLists();
    if (waitingList != null) {
      waitingList.removeObserver(this.mStageWaitingListObserver);
    }
    IODDatingList datingList = room.getDatingList();
    if (datingList != null) {
      datingList.getRoomStageInfo().removeObserver(this.mStageDatingListObserver);
    }

    // Detaching the listener keeps a late click from acting on a destroyed controller.
    mJoinGameView.setOnClickListener(null);
    return false;
  }

  /**
   * 更新参与游戏按钮
   * 已在台上时隐藏按钮；
   * 在候场表中时为“退出候场”；
   * 在类型不为3的座位上时为“退出游戏”，否则为“加入游戏”（在类型3座位上时隐藏）
   */
  private void updateJoinGameButtonState() {

    // Precedence: being on the room stage hides the button outright; otherwise the waiting list is
    // checked before the seat list.
    if (isExistInRoomStage()) {
      mJoinGameView.setVisibility(View.GONE);
    } else {
      boolean isExistInWaitingList = isExistUser(mWaitingList.getWaitingList(), ODCore.getSelfUserId());
      mJoinGameView.setVisibility(View.VISIBLE);

      if (isExistInWaitingList) {
        mJoinGameView.getJoinGameTextView().setText(R.string.biz_od_ui_od_game_quit_waiting);
        mJoinGameView.setTag(R.string.biz_od_ui_od_game_quit_waiting);
        mJoinGameView.setBackgroundResource(R.drawable.biz_od_ui_od_game_quit_game_btn_bkg);
        mJoinGameView.getJoinGameTextView().setTextColor(mJoinGameView.getResources()
                .getColorStateList(R.color.biz_od_ui_od_game_btn_quit_game_text_color));
        mJoinGameView.getJoinGameTextView().setShadowLayer(0, 0, 0, 0);
      } else {

        IVipSeat seatInfo = DatingListUtils.getVipSeatByUerId(mVipDatingList, ODCore.getSelfUserId(), false);
        // With no seat or a type-3 seat the join state is written; for type 3 the button is also
        // hidden, but its tag still reads join.
        if (seatInfo == null || seatInfo.getSeatType() == 3) {
          if (seatInfo != null && seatInfo.getSeatType() == 3) {
            mJoinGameView.setVisibility(View.GONE);
          }
          mJoinGameView.getJoinGameTextView().setText(R.string.biz_od_ui_od_game_join_game);
          mJoinGameView.setTag(R.string.biz_od_ui_od_game_join_game);
          mJoinGameView.setBackgroundResource(R.drawable.biz_od_ui_od_game_join_game_btn_bkg);
          mJoinGameView.getJoinGameTextView().setTextColor(mJoinGameView.getResources()
                  .getColorStateList(R.color.biz_od_ui_od_game_btn_join_game_text_color));
          // Shadow radius and vertical offset are 2 dp converted to pixels, e.g. 6 px at density
          // 3; the colour is black with low alpha.
          mJoinGameView.getJoinGameTextView().setShadowLayer(2 * mJoinGameView.getResources()
                  .getDisplayMetrics().density, 0, 2 * mJoinGameView.getResources().getDisplayMetrics().density,
              0x33000000);
        } else {
          mJoinGameView.getJoinGameTextView().setText(R.string.biz_od_ui_od_game_quit_game);
          mJoinGameView.setTag(R.string.biz_od_ui_od_game_quit_game);
          mJoinGameView.setBackgroundResource(R.drawable.biz_od_ui_od_game_quit_game_btn_bkg);
          mJoinGameView.getJoinGameTextView().setTextColor(mJoinGameView.getResources()
                  .getColorStateList(R.color.biz_od_ui_od_game_btn_quit_game_text_color));
          mJoinGameView.getJoinGameTextView().setShadowLayer(0, 0, 0, 0);
        }
      }
    }
  }
  /**
   * Linear search by id; a null or empty list yields false.
   */
  private boolean isExistUser(List<IODUser> userList, long userId) {
    if (userList == null || userList.size() == 0) {
      return false;
    }

    for (IODUser user : userList) {
      if (user.getId() == userId) {
        return true;
      }
    }

    return false;
  }

  private boolean isExistInRoomStage() {
    boolean isInWaitingList = StageHelper.selfInWaitingList(0);
    boolean isHost = StageHelper.isSelfChiefAnchor();
    return isInWaitingList || isHost;
  }

  @Override
  public void onClick(View view) {
    if (view == mJoinGameView) {
      onJoinGameButtonClick();
    }
  }

  /**
   * Maps the tag to an operation code: quit game 2, quit waiting 1, anything else 0. The role code
   * is 2 when the user has no identity, otherwise 1.
   */
  private void reportClick(int text) {
    int optype = text == R.string.biz_od_ui_od_game_quit_game ? 2 :
        (text == R.string.biz_od_ui_od_game_quit_waiting ? 1 : 0);

    int roleType = IdentityHelper.hasNoneIdentity() ? 2 : 1;

    NowODDataReporter.reportJoinGameBtnClick(optype, roleType);
  }

  /**
   * 根据按钮文字决定执行什么动作
   */
  private void onJoinGameButtonClick() {
    // Without an operator the click is ignored completely and is not reported.
    if (mGameOperator == null) {return;}
    try {
      // The tag is the string resource id written by updateJoinGameButtonState; a non-Integer tag
      // lands in the catch, so nothing is done or reported.
      Integer text = (Integer) mJoinGameView.getTag();
      if (text == R.string.biz_od_ui_od_game_quit_game) {
        quitGame();
      } else if (text == R.string.biz_od_ui_od_game_quit_waiting) {
        mGameOperator.quitWaiting(null);
      } else {
        joinGame();
      }
      // Reported once the action is dispatched; for quit game this is when the dialog opens, not
      // when it is confirmed.
      reportClick(text);
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
  }

  private void quitGame() {
    String title = mActivity.getString(R.string.biz_od_ui_freeplay_exit_game_tip);
    String dec = mActivity.getString(R.string.biz_od_ui_confirm);
    String cancel = mActivity.getString(R.string.biz_od_ui_cancel);
    Dialog dialog = NowDialogUtil.createCustomDialog(mActivity, 0, null, title, cancel, dec,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Set before the quit request so that the seat-loss update it triggers already sees the
        // flag.
        mRequestQuit = true;
        mGameOperator.quitGame(null);
      }
    });
    dialog.show();
  }

  private void joinGame() {
    IODUser self = UserManager.getInstance().getSelf();

    // 性别未设置时提示并刷新用户资料
    if (self == null || self.getGender() == 0) {
      UIUtil.showToast(R.string.biz_od_ui_tips_gender_not_set, false);
      UserManager.getInstance().updateUserBasicInfo(ODCore.getSelfUserId(), null, true);
      return;
    }
    // Gender 2 joins as waiting type 4; any other non-zero gender joins as type 5.
    int type = self.getGender() == 2 ? 4 : 5;
    mGameOperator.joinWaiting(type, new IGameOperator.IOperateResultListener() {
      @Override
      public void onOperateResult(boolean isSuccess, int errorCode, String errorTips) {
        // Code 11605 is checked before the success flag, so its specific toast wins; other
        // failures show a generic toast with the code, and success relies on the observers to
        // update the button.
        if (errorCode == 11605) {
          QQToast.makeText(mJoinGameView.getContext(), "候场嘉宾过多，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (!isSuccess) {
          QQToast.makeText(mJoinGameView.getContext(), "加入游戏失败，请稍后重试。错误码：" + errorCode, Toast.LENGTH_SHORT)
              .show();
        }
      }
    }, mActivity);
  }
}
