/*
 * Shows the melee game's waiting list as a dialog fragment docked at the bottom of the screen.
 * showDialog replaces any fragment already under the tag. When the view is created, initData
 * checks that the room's current game is a MeleeGame with a waiting list and an operator, then
 * hands the view to MeleeWaitingViewController; otherwise it dismisses the dialog. Each view
 * creation also sends a beacon with the waiting count for each side, and onDestroy passes
 * destruction on to the controller.
 */
package com.tencent.now.od.ui.fragment.melee.user;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.core.log.LogUtil;
import com.tencent.falco.framework.Falco;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.meleegame.MeleeGame;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;

/**
 * 显示候场名单
 */
public class MeleeWaitingUserDialog extends DialogFragment {

  /**
   * Set only when initData finds a MeleeGame; it stays null if the dialog was dismissed early.
   */
  private MeleeGame mGame;
  private MeleeWaitingViewController mWaitingViewController;
  private static final String TAG = "MeleeWaitingUserDialog";
  public MeleeWaitingUserDialog() {
    setStyle(R.style.biz_od_ui_HalfBackgroundAnimationStyle, getTheme());
  }

  public static MeleeWaitingUserDialog showDialog(FragmentManager manager) {
    MeleeWaitingUserDialog dialog = null;
    // Removing the old fragment by tag first keeps a repeated call from stacking a second copy;
    // commitAllowingStateLoss lets this run even after the activity has saved its state.
    Fragment df = manager.findFragmentByTag("MeleeWaitingUserDialog");
    if (df != null) {
      manager.beginTransaction().remove(df).commitAllowingStateLoss();
    }
    dialog = new MeleeWaitingUserDialog();
    dialog.show(manager, "MeleeWaitingUserDialog");
    return dialog;
  }

  private void reportWaitingDialogShow(){
    Param param = new Param();
    param.namedParam.anchorId(StageHelper.getHostId());
    param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
    param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
    // Side 2 is counted as blue and side 1 as red, matching the join buttons; both counts stay 0
    // when there is no game or no waiting list.
    int blue = 0;
    int red = 0;
    if(mGame != null && mGame.getWaitingList() != null){
      blue = mGame.getWaitingList().getWaitingCount(2);
    }
    if(mGame != null && mGame.getWaitingList() != null){
      red = mGame.getWaitingList().getWaitingCount(1);
    }
    param.intParam.int1(blue);
    param.intParam.int2(red);
    Falco.getService(IBeaconService.class).report("room", "room_list", "view", param);
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
        Color.TRANSPARENT));

    View view = LayoutInflater.from(AppRuntime.getContext()).inflate(
        R.layout.biz_od_ui_melee_waiting_user_dialog, container, false);

    initData(view);
    // Runs after initData even when that dismissed the dialog, so the view event is still sent,
    // possibly with zero counts.
    reportWaitingDialogShow();

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if(dialog == null){
      return;
    }
    // The window size is applied here, once the dialog window exists: docked at the bottom, full
    // width, 268 dp tall and with no dimming behind it.
    Window window = dialog.getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.gravity = Gravity.BOTTOM;
    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    attributes.height = DeviceManager.dip2px(getActivity(), 268);
    attributes.dimAmount = 0.0f;
    window.setAttributes(attributes);
    window.setWindowAnimations(R.style.DialogAnimationWithExitStyle);

  }

  private void initData(View view) {
    LogUtil.d(TAG, "initData");
    // The room's game can be another type; dismissAllowingStateLoss closes the dialog without
    // failing if state was already saved.
    if(!(ODRoom.getIODRoom().getGame() instanceof MeleeGame)){
      this.dismissAllowingStateLoss();
      return;
    }
    mGame = (MeleeGame) ODRoom.getIODRoom().getGame();
    if (view != null && mGame != null && mGame.getWaitingList() != null
        && mGame.getGameOperator() != null) {
      initView(view);
    } else {
      LogUtil.d(TAG, "initData dismiss");
      this.dismiss();
    }
  }

  private void initView(View view) {
    mWaitingViewController = new MeleeWaitingViewController(view, mGame, getActivity());
  }

  @Override public void onDestroy() {
    super.onDestroy();
    LogUtil.d(TAG, "destory");
    // Null-checked because initView never runs when initData dismissed the dialog.
    if(mWaitingViewController != null) mWaitingViewController.destory();
  }
}
