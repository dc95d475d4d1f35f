/*
 * Builds the anchor's version of the admin menu: it adds a set or cancel room admin item after the
 * inherited actions and handles that item after the inherited dispatch.
 */
package com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.now.app.userinfomation.logic.MiniDialogHelper;
import com.tencent.now.app.userinfomation.logic.RoomAdminHelper;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播操作：
 */

public class AnchorReportMenu extends AdminReportMenu
{
  public AnchorReportMenu(MiniDialogHelper helper, SlidingDialog.ShowDialogFinish onShow,
                          Activity parentActivity, long anchorUin, long uin,
                          long mainRoomId, String userNick)
  {
    super(helper, onShow, parentActivity, anchorUin, uin, mainRoomId, userNick);
  }

  /**
   * Keeps the same order as the admin list, with the room admin item always last; that item's
   * label follows getIsRoomAdmin, so a user who is already an admin shows cancel_room_admin.
   */
  @Override
  public List<String> getMenu()
  {
    List<String> list = new ArrayList<>();
    if (mHelper.getIsShowForbiddenLinkMic())
    {
      list.add(mHelper.getIsForbiddenLinkMic() ? mHelper.getString(
          R.string.cancel_forbid_link) : mHelper.getString(R.string.forbid_link));
    }
    list.add(mHelper.getIsForbidden()
        ? mHelper.getString(R.string.cancel_forbid_chat)
        : mHelper.getString(R.string.forbid_chat));

    list.add(mHelper.getString(R.string.move_live_room));

    list.add(mHelper.getIsRoomAdmin()?mHelper.getString(R.string.cancel_room_admin):mHelper.getString(R.string.set_room_admin));
    return list;
  }

  @Override
  protected void itemClick(int i, String s)
  {
    // The parent handles the shared labels first; the room admin labels match none of them, so
    // only the branches below act on those labels.
    super.itemClick(i, s);
    // Both branches call setRoomAdmin with the same room values and differ only in the true or
    // false flag; null and 0 are passed as the last two arguments.
    if(TextUtils.equals(s,mHelper.getString(R.string.set_room_admin))){
      RoomAdminHelper.setRoomAdmin(mParentActivity,true,mAnchorUin,mUin,mMainRoomId,null,0);
    }
    else if(TextUtils.equals(s,mHelper.getString(R.string.cancel_room_admin))){
      RoomAdminHelper.setRoomAdmin(mParentActivity,false,mAnchorUin,mUin,mMainRoomId,null,0);
    }
  }
}
