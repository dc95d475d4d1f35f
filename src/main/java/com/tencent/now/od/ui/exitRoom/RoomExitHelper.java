/*
 * Decides whether leaving a room needs a confirmation prompt, and shows that prompt. getExitText
 * builds the message from the user's role and returns an empty string when no warning applies. The
 * two show methods take that text and call DoRoomExit.onRealRoomExit straight away in these cases:
 * the text is empty, no FragmentManager is available, or a fragment tagged "userClose" already
 * exists. Otherwise they show a dialog whose confirm button runs the exit. An empty result from
 * getExitText is therefore exactly the case where no dialog appears.
 */
package com.tencent.now.od.ui.exitRoom;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.auction.AuctionManager;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;

/**
 * 退出对话框帮助类
 */
public class RoomExitHelper {

  /**
   * Performs the actual exit; it runs either at once or from the dialog's confirm button.
   */
  public interface DoRoomExit {
    void onRealRoomExit();
  }
  // 确定显示退出对话框
  public static void showConfirmDialog(Context context, String exitText, final DoRoomExit doRoomExit) {
    // exitText must be non-null, since calling isEmpty on null throws; an empty text means exit
    // without a prompt.
    if (exitText.isEmpty()) {
      doRoomExit.onRealRoomExit();
      return;
    }

    // The FragmentManager comes from the plugin proxy's current activity, not from the context
    // argument.
    FragmentManager manager = NowBizPluginProxyManager.getInstance().getActivityProxy().getActivity().getFragmentManager();
    if (manager == null) {
      doRoomExit.onRealRoomExit();
      return;
    }

    // When a fragment tagged "userClose" is already showing, the exit runs directly instead of
    // stacking a second dialog.
    if (manager.findFragmentByTag("userClose") != null) { // 已经存在
      doRoomExit.onRealRoomExit();
      return;
    }

    String okText = AppRuntime.getContext().getString(R.string.biz_od_ui_confirm);
    String cancelText = AppRuntime.getContext().getString(R.string.biz_od_ui_cancel);
    View view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_custom_dialog, null, false);
    TextView tv = (TextView) view.findViewById(R.id.dialog_view);
    tv.setText(exitText);

    // Untitled two-button dialog: the first listener only dismisses, so cancelling keeps the user
    // in the room, and the second performs the exit.
    CustomizedDialog customizedDialog = DialogUtil.createCustomizedDialog(AppRuntime.getContext(),
        view,
        "",
        cancelText,
        okText,
        new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
            if (dialog != null) {
              dialog.dismiss();
            }
          }
        }, new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
            doRoomExit.onRealRoomExit();
          }
        });

    // If no dialog could be created, the exit still proceeds, so the user is not left stuck in the
    // room.
    if (customizedDialog != null) {
      customizedDialog.show(manager, "quitGame");
    } else {
      doRoomExit.onRealRoomExit();
    }
  }

  /**
   * One-button variant with the same early-exit checks; its only button performs the exit.
   */
  public static void showOneButtonConfirmDialog(Context context, String exitText, final DoRoomExit doRoomExit) {
    if (exitText.isEmpty()) {
      doRoomExit.onRealRoomExit();
      return;
    }

    FragmentManager manager = NowBizPluginProxyManager.getInstance().getActivityProxy().getActivity().getFragmentManager();
    if (manager == null) {
      doRoomExit.onRealRoomExit();
      return;
    }

    if (manager.findFragmentByTag("userClose") != null) { // 已经存在
      doRoomExit.onRealRoomExit();
      return;
    }

    String okText = context.getString(R.string.biz_od_ui_confirm);
    CustomizedDialog customizedDialog = DialogUtil.createOneBtnDialog(AppRuntime.getContext(),
        null,
        exitText,
        okText,
        new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
            doRoomExit.onRealRoomExit();
          }
        });
    // Back-key and outside-tap dismissal are disabled, so the dialog ends only by confirming the
    // exit.
    customizedDialog.setCancelable(false);
    customizedDialog.show(manager, "quitGame");
  }

  /**
   * The auction-VIP message takes priority and is returned first. Otherwise a message is produced
   * only when a game exists and the user is the chief anchor, a VIP in that game's seat list, or
   * in the waiting list as queried with argument 0.
   */
  public static String getExitText(Context context) {
    String tip = "";

    // 拍卖vip座位上的用户
    if (AuctionManager.getAuctionManager().isAuctionOnGoingAndImAuctionVip()) {
      return context.getString(R.string.biz_od_ui_exit_room_tip_auction);
    }

    IGame game = ODRoom.getIODRoom().getGame();
    if (game != null) {
      IVipSeatList vipSeatList = game.getDatingList();
      long selfId = ODCore.getSelfUserId();
      if (StageHelper.isSelfChiefAnchor() || DatingListUtils.isVipUser(vipSeatList, selfId)
          || StageHelper.selfInWaitingList(0)) {
        if (game.getGameId() == 3) { // 听歌
          // Game id 3 picks between two messages, using a room-id based VIP check that differs
          // from the seat-list check above.
          if (DatingListUtils.isVipUser(ODRoom.getIODRoom().getRoomId(), ODCore.getSelfUserId(), true)) {
            tip = context.getString(R.string.biz_od_ui_exit_room_tip_fm_game_vip);
          } else {
            tip = context.getString(R.string.biz_od_ui_exit_room_tip_fm_game);
          }
        } else {
          String gname = game.getGameName();
          // Other games get a message with the game's name inserted as the format argument.
          tip = context.getString(R.string.biz_od_ui_exit_room_tip_player, gname);
        }
      }
    }
    return tip;
  }
}
