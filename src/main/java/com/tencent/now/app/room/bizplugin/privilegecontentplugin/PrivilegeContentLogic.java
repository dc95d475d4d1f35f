/*
 * Drives the room's privilege area: init finds the privilege block and tip views, hands them to a
 * PrivilegeContentShower and shows it at once. The public methods then forward content, tip
 * visibility and block visibility to that shower. The block's bottom margin read at init is saved,
 * and link-mic moves are always computed from it rather than from the current margin.
 */
package com.tencent.now.app.room.bizplugin.privilegecontentplugin;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.PrivilegeContentShower;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class PrivilegeContentLogic extends BaseRoomLogic {

  /**
   * Stays null when init returns early, which turns every forwarding method below into a no-op.
   */
  private PrivilegeContentShower mPrivilegeShower;
  private View privilegeBlk;
  /**
   * Stays 0 when the block view is not found, and a zero value makes moveUpForLinkMicTruth do
   * nothing.
   */
  private int privilegeBlkOriginalMarginBottom;

  @Override
  public void init(Context context, RoomContext roomContext) {
    if (roomContext == null || roomContext.mRoomContextNew == null) {
      return;
    }
    super.init(context, roomContext);
    mPrivilegeShower = new PrivilegeContentShower();
    privilegeBlk = getViewById(R.id.privilege_block);
    if (privilegeBlk != null) {
      // Assumes the block's parent is a FrameLayout; any other LayoutParams type throws
      // ClassCastException here.
      privilegeBlkOriginalMarginBottom = ((FrameLayout.LayoutParams) privilegeBlk.getLayoutParams()).bottomMargin;
    }
    mPrivilegeShower.init(privilegeBlk,
      getViewById(R.id.privilege_tip));
    mPrivilegeShower.showView(true);
  }

  @Override
  public void unInit() {
    super.unInit();
  }


  public void addPrivilegeContent(PrivilegeEvent privilegeEvent) {
    if (mPrivilegeShower != null) {
      mPrivilegeShower.addPrivilegeContent(privilegeEvent);
    }
  }

  public void showPrivilegeTip(boolean isShow) {
    if (mPrivilegeShower != null) {
      mPrivilegeShower.showPrivilegeTip(isShow);
    }
  }

  public void setPriveilegeShow(boolean isShow) {
    if (mPrivilegeShower != null) {
      mPrivilegeShower.showView(isShow);
    }
  }

  // 连麦中把特权区在原有bottomMargin基础上上移70dp，否则恢复原有bottomMargin
  public void moveUpForLinkMicTruth(boolean bMove) {
    // Each call starts from the saved original, so repeated moves don't stack: with an original of
    // 30px and 70dp at density 2 (140px), true gives 170 and false gives 30 again.
    if (privilegeBlk != null && privilegeBlkOriginalMarginBottom != 0) {
      int move = DeviceManager.dip2px(AppRuntime.getContext(), 70.0f);
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)privilegeBlk.getLayoutParams();
      if (bMove) {
        params.bottomMargin = privilegeBlkOriginalMarginBottom + move;
      } else {
        params.bottomMargin = privilegeBlkOriginalMarginBottom;
      }
    }
  }

}
