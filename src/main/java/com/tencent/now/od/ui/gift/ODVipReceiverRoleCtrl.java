/*
 * Shows a gift receiver's role badge. init binds the role container and text inside a parent view,
 * and update fills in the seat name, a host icon and a background chosen by seat type, showing the
 * badge only when the seat has a user and the receiver list is hidden.
 */
package com.tencent.now.od.ui.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.utils.DatingListUIUtil;

public class ODVipReceiverRoleCtrl {

  /**
   * Indexed directly by seat type, so seat types 1 to 3 have a background here; seat type 3 also
   * gets the host icon in update.
   */
  private static final int[] BKG_RES = new int[] {
      -1,
      R.drawable.biz_od_ui_gift_receiver_role_male_vip_bkg,
      R.drawable.biz_od_ui_gift_receiver_role_female_vip_bkg,
      R.drawable.biz_od_ui_gift_receiver_role_host_bkg,
  };

  ViewGroup container;
  TextView role;
  ImageView hostRoleIcon;

  public void init(ViewGroup parent) {
    container = (ViewGroup) parent.findViewById(R.id.biz_od_ui_vip_role_container);
    role = (TextView) parent.findViewById(R.id.biz_od_ui_vip_role);
  }

  public void update(IVipSeat receiverSeat, boolean receiverListHidden) {

    IODUser user = receiverSeat == null ? null : receiverSeat.getUser();
    boolean hasUser = user != null;
    // 有角色且接受礼物列表隐藏，展示提示用户角色
    container.setVisibility(receiverListHidden && hasUser ? View.VISIBLE : View.GONE);

    if (hasUser) {
      int drawableId;
      role.setText(DatingListUIUtil.getSeatName(receiverSeat));
      drawableId = receiverSeat.getSeatType() == 3 ? R.drawable.biz_od_ui_host_role_icon : 0;
      role.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
      container.setBackgroundResource(BKG_RES[receiverSeat.getSeatType()]);
    }
  }



}
