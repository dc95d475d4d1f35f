/*
 * Picks the report menu for a normal room according to who the viewer is, then builds it from the
 * bean with the current top activity as its parent.
 */
package com.tencent.now.app.userinfomation.miniusercrad.reportmenu;

import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.logic.UserReportMenuManager;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom.AdminReportMenu;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom.AnchorReportMenu;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom.GeneralUserReportMenu;
import com.tencent.now.app.userinfomation.miniusercrad.reportmenu.normalroom.SuperUserReportMenu;

/**
 * 普通举报的管理(房间是普通房间）：如果是主播->管理员的->超管的->普通观众的
 */
public class NormalReportMenuManager extends AbstractReportMenuManager
{
  public NormalReportMenuManager(MenuBean bean)
  {
    super(bean);
  }

  @Override
  protected IReportMenu getMenu()
  {
    if (mMenuBean == null)
    {
      return null;
    }
    // The parent fragment is passed as the show callback only if it implements ShowDialogFinish;
    // otherwise null is passed.
    SlidingDialog.ShowDialogFinish onShow = null;
    if (mMenuBean.mParentFragment instanceof SlidingDialog.ShowDialogFinish)
    {
      onShow = (SlidingDialog.ShowDialogFinish) mMenuBean.mParentFragment;
    }

    // The checks run in order and the first match wins: the viewer is the anchor; then an admin
    // who is not a super user and whose target is not the anchor; then a super user; then everyone
    // else.
    if(isAnchor(mSelfUin))
    {
      //主播
      return new AnchorReportMenu(mMenuBean.mHelper,
          onShow,
          AppRuntime.getActivityMgr().getTopActivity(),
          mMenuBean.mAnchorUin,
          mMenuBean.mUin,
          mMenuBean.mMainRoomId,
          mMenuBean.mUserNick);
    }
    else if(mMenuBean.mSelfIsAdmin && !AppRuntime.getComponent(UserReportMenuManager.class).mIsSuperUser && !isAnchor(mMenuBean.mUin))
    {
      //管理员
      return new AdminReportMenu(mMenuBean.mHelper,
          onShow,
          AppRuntime.getActivityMgr().getTopActivity(),
          mMenuBean.mAnchorUin,
          mMenuBean.mUin,
          mMenuBean.mMainRoomId,
          mMenuBean.mUserNick);
    }
    else if (AppRuntime.getComponent(UserReportMenuManager.class).mIsSuperUser)
    {
      //超管
      return new SuperUserReportMenu(mMenuBean.mHelper,
          onShow,
          AppRuntime.getActivityMgr().getTopActivity(),
          mMenuBean.mAnchorUin,
          mMenuBean.mUin,
          mMenuBean.mMainRoomId,
          mMenuBean.mUserNick);
    }
    else
    {
      //其他情况
      return new GeneralUserReportMenu(mMenuBean.mHelper,
          onShow,
          AppRuntime.getActivityMgr().getTopActivity(),
          mMenuBean.mAnchorUin,
          mMenuBean.mUin,
          mMenuBean.mMainRoomId,
          mMenuBean.mUserNick);
    }
  }
}
