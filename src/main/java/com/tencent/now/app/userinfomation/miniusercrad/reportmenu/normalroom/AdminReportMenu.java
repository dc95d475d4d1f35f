/*
 * Builds the admin menu on a user's card in a normal room, listing link-mic, chat-ban and move-out
 * actions and sending taps to the helper or to RoomAdminHelper. Choosing the link-mic ban opens a
 * second menu, mLinkMicMenu, whose three reasons apply a link-mic ban either directly or after a
 * confirmation dialog. Both menus share mSlidingDialogHelper, so opening one dismisses any dialog
 * it is already showing. Taps in the main menu are matched by label text, so getMenu and itemClick
 * must use the same strings.
 */
package com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.MiniDialogHelper;
import com.tencent.now.app.userinfomation.logic.RoomAdminHelper;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.AbstractReportMenu;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.IReportMenu;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员举报
 */
public class AdminReportMenu extends AbstractReportMenu
{
  public AdminReportMenu(MiniDialogHelper helper,
                         SlidingDialog.ShowDialogFinish onShow,
                         Activity parentActivity,
                         long anchorUin,
                         long uin,
                         long mainRoomId,
                         String userNick)
  {
    super(helper, onShow, parentActivity, anchorUin, uin, mainRoomId, userNick);
  }

  @Override
  public void showMenu()
  {

    // The helper is created on the first show; on later shows its current dialog is dismissed
    // before a new one replaces it.
    if (mSlidingDialogHelper == null)
    {
      mSlidingDialogHelper = new SlidingDialogHelper();
    }
    else
    {
      mSlidingDialogHelper.dismissDialog();
    }
    // With no parent activity nothing is shown, even though any earlier dialog has already been
    // dismissed above.
    if(mParentActivity==null){
      //没有activity，无法弹出菜单
      return;
    }
    List<String> list = getMenu();
    SlidingDialog.ItemStrClick itemClick = getReportMenuClickListener();
    mSlidingDialogHelper.createAndShowDialog(mParentActivity.getFragmentManager(), list.toArray(new String[list.size()]), null, itemClick,
        mOnShow);
  }

  @Override
  public List<String> getMenu()
  {
    // The link-mic item appears only when the helper allows it, and its label switches between ban
    // and unban by current state; for example, when shown and not yet banned, the list is
    // forbid_link, a chat label, then move_live_room.
    List<String> list = new ArrayList<>();
    if(mHelper.getIsShowForbiddenLinkMic())
    {
      list.add(mHelper.getIsForbiddenLinkMic() ? mHelper.getString(R.string.cancel_forbid_link) :
          mHelper.getString(R.string.forbid_link));
    }
    list.add(mHelper.getIsForbidden() ? mHelper.getString(R.string.cancel_forbid_chat) :
        mHelper.getString(R.string.forbid_chat));
    list.add(mHelper.getString(R.string.move_live_room));
    return list;
  }


  @Override
  public SlidingDialog.ItemStrClick getReportMenuClickListener()
  {
    return itemClickListener;
  }

  /**
   * Kept as one field so every call to getReportMenuClickListener returns the same listener, which
   * forwards to the overridable itemClick.
   */
  private SlidingDialog.ItemStrClick itemClickListener = new SlidingDialog.ItemStrClick()
  {
    @Override
    public void onItemClick(int i, String s)
    {
      itemClick(i, s);
    }
  };

  /**
   * Dispatch uses the label rather than the index because the optional link-mic item shifts
   * positions: move_live_room is index 2 when that item is present and index 1 when it is not.
   */
  protected void itemClick(int i, String s)
  {
    // No action runs without a network; a toast is shown instead.
    if(!NetworkUtil.isNetworkAvailable()){
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid),false,0);
      return;
    }
    // Banning link-mic does not act at once but opens the reason sub-menu; a chat ban passes false
    // to setChatStatus and a chat unban passes true, while a link-mic unban passes false to
    // setLinkMicStatus.
    if(TextUtils.equals(s,mHelper.getString(R.string.forbid_link))){
      mLinkMicMenu.showMenu();
    }else if(TextUtils.equals(s,mHelper.getString(R.string.cancel_forbid_link))){
      mHelper.setLinkMicStatus(false);
    }else if(TextUtils.equals(s,mHelper.getString(R.string.forbid_chat))){
      mHelper.setChatStatus(false);
    }else if(TextUtils.equals(s,mHelper.getString(R.string.cancel_forbid_chat))){
      mHelper.setChatStatus(true);
    }else if(TextUtils.equals(s,mHelper.getString(R.string.move_live_room))){
      RoomAdminHelper.showkickoutDialog(mAnchorUin,mUin,mUserNick,mMainRoomId);
    }
  }

  /**
   * Sub-menu of link-mic ban reasons; it reuses the outer dialog helper and activity, and passes
   * null as its show callback.
   */
  private IReportMenu mLinkMicMenu = new IReportMenu()
  {
    @Override
    public void showMenu()
    {
      if(mSlidingDialogHelper ==null){
        mSlidingDialogHelper = new SlidingDialogHelper();
      }
      else
      {
        mSlidingDialogHelper.dismissDialog();
      }
      if(mParentActivity==null){
        //没有activity，无法弹出菜单
        return;
      }
      List<String> list = getMenu();
      mSlidingDialogHelper.createAndShowDialog(mParentActivity.getFragmentManager(), list.toArray(new String[list.size()]), null, getReportMenuClickListener(),null);
    }

    @Override
    public List<String> getMenu()
    {
      List<String> list = new ArrayList<>();
      list.add(mHelper.getString(R.string.not_link_ever));
      list.add(mHelper.getString(R.string.report_bad_words));
      list.add(mHelper.getString(R.string.report_bad_action));
      return list;
    }

    @Override
    public SlidingDialog.ItemStrClick getReportMenuClickListener()
    {
      // Items are dispatched by index because this list is fixed: index 0 bans with code 3 at
      // once, index 1 asks for confirmation and then uses code 2, and index 2 confirms and then
      // uses code 1. A new listener object is made on each call.
      return new SlidingDialog.ItemStrClick()
      {
        @Override
        public void onItemClick(int i, String s)
        {
          switch (i){
            case 0:
              mHelper.setLinkMicStatus(true, 3);
              break;
            case 1:
              showConfirmDialog(2);
              break;
            case 2:
              showConfirmDialog(1);
              break;
          }
        }

        // Does nothing without a parent activity; otherwise it shows a cancel/ok dialog whose
        // listener calls setLinkMicStatus(true, type).
        private void showConfirmDialog(final int type)
        {
          if(mParentActivity == null)
          {
            return;
          }
          DialogUtil.createDialog(mParentActivity, "", "举报后用户可能会被封禁连麦功能，确定用户有出现这个严重问题吗？", AppRuntime.getContext().getString(R.string.cancel), AppRuntime.getContext().getString(R.string.ok), null, new CustomizedDialog.OnDialogBtnClickListener()
          {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn)
            {
              mHelper.setLinkMicStatus(true, type);
            }
          }).show(mParentActivity.getFragmentManager(), "");
        }
      };
    }
  };

}
