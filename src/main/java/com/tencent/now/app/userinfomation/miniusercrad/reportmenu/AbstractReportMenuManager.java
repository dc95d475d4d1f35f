/*
 * Holds a MenuBean that describes the viewer, target and room, and lets a subclass choose which
 * IReportMenu to show through getMenu; showMenu just shows whatever getMenu returns.
 */
package com.tencent.now.app.userinfomation.miniusercrad.reportmenu;

import android.app.DialogFragment;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.logic.MiniDialogHelper;

public abstract class AbstractReportMenuManager
{
  protected static final String TAG = "ReportMenuManager";
  /**
   * Read from the current account when the object is built, before the constructor body runs.
   */
  protected long mSelfUin = AppRuntime.getAccount().getUid();

  public final void showMenu()
  {
    getMenu().showMenu();
  }

  protected abstract IReportMenu getMenu();

  protected MenuBean mMenuBean;

  public AbstractReportMenuManager(MenuBean bean)
  {
    mMenuBean = bean;
    // The bean must be non-null because it is dereferenced here; its report type is pushed into
    // the helper as the room type.
    mMenuBean.mHelper.setmRoomType(mMenuBean.mReportType);
  }
  public final boolean isAnchor(long uin)
  {
    return mMenuBean != null && mMenuBean.mAnchorUin != 0 && mMenuBean.mAnchorUin == uin;
  }

  /**
   * Drops the parent fragment reference and clears the helper; the bean itself stays set.
   */
  public final void clear() {
    if (mMenuBean != null) {
      mMenuBean.clear();
    }
  }

  public static class MenuBean
  {
    public MiniDialogHelper mHelper;
    public long mAnchorUin;
    public long mUin;
    public long mMainRoomId;
    public String mUserNick;
    public int mReportType;
    public boolean mSelfIsAdmin;
    public DialogFragment mParentFragment;

    public void clear() {
      mParentFragment = null;
      if(mHelper!=null){
        mHelper.clear();
      }
    }
  }
}
