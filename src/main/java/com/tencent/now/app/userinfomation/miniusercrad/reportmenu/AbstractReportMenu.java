/*
 * Holds the base state of a report menu: the dialog helper, the show callback, the parent
 * activity, and the anchor, target user, room and nickname values, all fixed at construction.
 * Subclasses build their item lists and click listeners from these fields, and they create
 * mSlidingDialogHelper lazily when the menu is first shown.
 */
package com.tencent.now.app.userinfomation.miniusercrad.reportmenu;

import android.app.Activity;

import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.now.app.userinfomation.logic.MiniDialogHelper;

public abstract class AbstractReportMenu implements IReportMenu
{
  protected static final String TAG = "Menu";
  protected MiniDialogHelper mHelper;
  protected SlidingDialogHelper mSlidingDialogHelper;
  protected SlidingDialog.ShowDialogFinish mOnShow;
  protected Activity mParentActivity;

  protected long mAnchorUin;
  protected long mUin;
  protected long mMainRoomId;
  protected String mUserNick;

  public AbstractReportMenu(MiniDialogHelper helper,
                            SlidingDialog.ShowDialogFinish onShow,
                            Activity parentActivity,
                            long anchorUin,
                            long uin,
                            long mainRoomId,
                            String userNick)
  {
    mHelper = helper;
    mOnShow = onShow;
    mParentActivity = parentActivity;
    mAnchorUin = anchorUin;
    mUin = uin;
    mMainRoomId = mainRoomId;
    mUserNick = userNick;
  }

  /**
   * Returns false whenever mAnchorUin is 0, so 0 means no anchor is known; for example, with
   * mAnchorUin 0, isAnchor(0) is still false.
   */
  public boolean isAnchor(long uin)
  {
    return mAnchorUin != 0 && mAnchorUin == uin;
  }
}
