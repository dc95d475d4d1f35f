/*
 * Bottom-anchored dialog that lets the user switch the room's game mode. bindViews tags each
 * option view with its game id and shows it only if GameManager lists that id as switchable. It
 * also marks the current game. A tap on another option is refused with a toast while an auction
 * runs. Otherwise the tap closes this dialog and opens a confirmation dialog, whose confirm button
 * asks GameManager to switch and toasts on failure. mGameName is filled in onCreate and supplies
 * the game names shown in those prompts.
 */
package com.tencent.now.od.ui.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.falco.widget.toast.QQToast;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.od.logic.auction.AuctionManager;
import com.tencent.now.od.logic.game.GameManager;
import com.tencent.now.od.logic.game.IGameManager;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.qui.NowDialogUtil;

/**
 * 玩法切换对话框
 */
public class GameSwitchDialog extends BaseDialogFragment implements View.OnClickListener {

  /**
   * Selection-marker view per game id, filled in bindViews; updateSelectedState shows only the
   * current game's marker.
   */
  private final SparseArray<View> mGameSelectedViewMap = new SparseArray<>(5);

  /**
   * Game id to display name, used only to build the confirmation text; an id missing here gives a
   * null name in that text.
   */
  private final SparseArray<String> mGameName = new SparseArray<>(5);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 新加玩法名需要在此维护，key为玩法Id
    mGameName.put(0, "交友");
    mGameName.put(1, "团战");
    mGameName.put(2, "甜蜜派对");
    mGameName.put(3, "电台FM");
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // A plain untitled Dialog; the layout is inflated against the activity with no parent because
    // the dialog sets it as content directly.
    Dialog dia = new Dialog(getActivity());
    dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View rootView =
        getActivity().getLayoutInflater()
            .inflate(R.layout.biz_od_ui_game_switch_dialog, null);

    bindViews(rootView);

    dia.setContentView(rootView);
    dia.setCanceledOnTouchOutside(true);

    Window window = dia.getWindow();
    // A ColorDrawable built with no color is transparent, so only the inflated layout is visible
    // over the 0.2 dim.
    ColorDrawable colorDrawable = new ColorDrawable();
    window.setDimAmount(0.2f);
    window.setBackgroundDrawable(colorDrawable);

    // Pinned to the bottom at full width with content height, and animated in with PopupAnimation.
    WindowManager.LayoutParams paras = window.getAttributes();
    paras.gravity = Gravity.BOTTOM;
    paras.width = WindowManager.LayoutParams.MATCH_PARENT;
    paras.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(paras);
    window.setWindowAnimations(R.style.PopupAnimation);

    return dia;
  }

  private void bindViews(View rootView) {

    int[] switchGameIdList = GameManager.getInstance().getSupportSwitchGameIdList();

    View gameConfigView = rootView.findViewById(R.id.od_game_layout);
    gameConfigView.setOnClickListener(this);
    // The tag is the boxed game id; onClick casts it back to int to learn which game was tapped.
    gameConfigView.setTag(0);
    gameConfigView.setVisibility(inArray(switchGameIdList, 0) ? View.VISIBLE : View.GONE);

    View msgBanner = rootView.findViewById(R.id.melee_game_layout);
    msgBanner.setOnClickListener(this);
    msgBanner.setTag(1);
    msgBanner.setVisibility(inArray(switchGameIdList, 1) ? View.VISIBLE : View.GONE);

    View sweetGameLayout = rootView.findViewById(R.id.freeplay_game_layout);
    sweetGameLayout.setOnClickListener(this);
    sweetGameLayout.setTag(2);
    sweetGameLayout.setVisibility(inArray(switchGameIdList, 2) ? View.VISIBLE : View.GONE);

    View fmGameLayout = rootView.findViewById(R.id.fm_game_layout);
    fmGameLayout.setOnClickListener(this);
    fmGameLayout.setTag(3);
    fmGameLayout.setVisibility(inArray(switchGameIdList, 3) ? View.VISIBLE : View.GONE);

    // Cleared before refilling so a rebuilt dialog does not keep markers from earlier views.
    mGameSelectedViewMap.clear();
    mGameSelectedViewMap.put(1, rootView.findViewById(R.id.melee_select));
    mGameSelectedViewMap.put(0, rootView.findViewById(R.id.od_select));
    mGameSelectedViewMap.put(2, rootView.findViewById(R.id.freeplay_select));
    mGameSelectedViewMap.put(3, rootView.findViewById(R.id.fm_select));

    // Must run after the marker map is filled, since it looks markers up by the current game id.
    updateSelectedState();
  }

  /**
   * Linear scan; the switchable-id list is a handful of ids, so no sorting or set is needed.
   */
  private static boolean inArray(int[] intArray, int value) {
    for (int i = 0; i < intArray.length; i ++) {
      if (intArray[i] == value) {
        return true;
      }
    }
    return false;
  }

  private void updateSelectedState() {
    int curId = ODRoom.getIODRoom().getGame().getGameId();
    // Every marker is hidden first, so only the current game's marker ends up visible.
    for (int i = 0; i < mGameSelectedViewMap.size(); i ++) {
      mGameSelectedViewMap.valueAt(i).setVisibility(View.GONE);
    }
    mGameSelectedViewMap.get(curId).setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View v) {

    int fromId = ODRoom.getIODRoom().getGame().getGameId();
    int toId = (int)v.getTag();

    // Tapping the game already running does nothing and keeps the dialog open.
    if (fromId == toId) {
      return;
    }

    if (AuctionManager.getAuctionManager().isAuctionStarted() ) {
      QQToast.makeText(getActivity(), "正在竞拍中，切换玩法需要结束当场拍卖", Toast.LENGTH_SHORT).show();
      return;
    }

    // Dismissing with state loss allowed lets the dialog close even after the host has saved its
    // instance state.
    dismissAllowingStateLoss();
    doSwitchGame(fromId, toId);
  }

  private void doSwitchGame(final int fromGameId, final int toGameId) {

    Activity activity = AppRuntime.getActivityMgr().getTopActivity();

    String message = "";
    // Leaving the FM game (id 3) uses a hint naming only the target game; every other source names
    // both target and source.
    if (fromGameId == 3) {
      message = activity.getString(R.string.biz_od_ui_switch_game_from_fm_hint, mGameName.get(toGameId));
    } else {
      message = activity.getString(R.string.biz_od_ui_switch_game_hint, mGameName.get(toGameId), mGameName.get(fromGameId));
    }

    String confirmText = activity.getString(R.string.biz_od_ui_switch_game_ok_btn_text, mGameName.get(toGameId));

    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // The switch request is sent only after confirmation. The listener reacts only to failure,
        // so a success produces no UI feedback here.
        GameManager.getInstance().switchGame(ODRoom.getIODRoom().getRoomId(), fromGameId, toGameId, new IGameManager.ISwitchGameResultListener() {
          @Override
          public void onResult(boolean isSuccess) {
            if (!isSuccess) {
              QQToast.makeText(AppRuntime.getContext(), "玩法切换失败，请重试", Toast.LENGTH_SHORT).show();
            }
          }
        });
      }
    };

    // The cancel button has no listener, so cancelling just closes the prompt with no switch.
    Dialog dialog = NowDialogUtil.createDialog(
        getActivity(),
        null,
        message,
        "取消",
        confirmText,
        null,
        confirmListener);

    dialog.show();
  }
}
