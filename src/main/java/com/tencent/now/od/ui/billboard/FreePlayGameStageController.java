/*
 * Drives the "start next round" control on the billboard. The host panel is visible only to users
 * who have an identity. Tapping the process button opens a confirm dialog. Confirming closes the
 * billboard if it is visible, then asks the room's game operator to move to the next stage, and
 * shows a toast for each non-zero result code. destroy clears the fragment reference so a late
 * confirm does not touch a dead fragment.
 */
package com.tencent.now.od.ui.billboard;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.tencent.falco.widget.toast.QQToast;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.qui.NowDialogUtil;

public class FreePlayGameStageController {
  /**
   * Cleared by destroy(). The confirm handler checks for null before dismissing.
   */
  private DialogFragment mBillboardFragment;
  private View mOptView;

  public FreePlayGameStageController(DialogFragment fragment, View holder, View optView) {
    mBillboardFragment = fragment;
    // Identity is read once, at construction. A later identity change does not update the panel's
    // visibility.
    final boolean hasStageManagePermission = !IdentityHelper.hasNoneIdentity();
    mOptView = optView;
    mOptView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showConfirmDialog();
      }
    });

    holder.setVisibility(hasStageManagePermission ? View.VISIBLE : View.GONE);
  }

  private void showConfirmDialog() {
    // The dialog is attached to the current top activity, not to the billboard's own window.
    NowDialogUtil.createCustomDialog(AppRuntime.getActivityMgr().getTopActivity(), 0,
        null, "确定开启新一轮吗？",
        "取消",
        "确定",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The billboard closes before the request is sent, so it is gone whatever the stage
            // change returns.
            if (mBillboardFragment != null && mBillboardFragment.isVisible()) {
              mBillboardFragment.dismissAllowingStateLoss();
            }
            ODRoom.getIODRoom().getGame()
                .getGameOperator()
                .adminChangeToNextStage(new IGameOperator.IOperateResultListener() {
                  @Override
                  public void onOperateResult(boolean success, int retCode, String retMsg) {
                    // 11611: 台上嘉宾人数不足
                    if (retCode == 11611){
                      QQToast.makeText(AppRuntime.getContext(),
                          "台上嘉宾过少，无法进入下环节", Toast.LENGTH_LONG).show();
                    }else if (retCode != 0){
                      QQToast.makeText(AppRuntime.getContext(),
                          "切换流程失败，请稍后再试。错误码" + retCode, Toast.LENGTH_LONG).show();
                    }
                  }
                });
          }
        }).show();
  }

  public void destroy(){
    mBillboardFragment = null;
  }
}
