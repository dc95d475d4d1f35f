/*
 * Creates, shows and later removes a SlidingDialog for callers. Each createAndShowDialog overload
 * builds a new dialog, sets its rows, optional title and one callback family, applies the
 * mmalertdialog style, and shows it under the tag "sliding_dialog". The latest dialog and its
 * fragment manager are remembered, so dismissDialog acts only on the most recent one. Showing
 * again replaces that reference, so an earlier dialog can no longer be removed through the helper.
 */
package com.tencent.now.app.privatemessage.widget;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.tencent.misc.widget.BaseViewInterface;
import com.tencent.now_biz_module.R;

public class SlidingDialogHelper {

  private SlidingDialog mSlidingDialog;
  private FragmentManager mFragmentManager;

  public void createAndShowDialog(FragmentManager fragmentManager
      , String[] list, SlidingDialog.ItemClick itemClick) {
    // A null click callback, manager or list means nothing is shown and the previous dialog
    // reference is kept.
    if (itemClick == null || fragmentManager == null || list == null) {
      return;
    }
    mFragmentManager = fragmentManager;
    mSlidingDialog = new SlidingDialog();
    mSlidingDialog.setData(list);
    mSlidingDialog.setItemClick(itemClick);
    mSlidingDialog.setStyle(R.style.mmalertdialog, R.style.mmalertdialog);
    mSlidingDialog.show(fragmentManager, "sliding_dialog");
  }

  /**
   * Base-interface variant with a title. The finish callback may be null; the dialog checks it
   * before calling.
   */
  public void createAndShowDialog(FragmentManager fragmentManager, String[] list, String title
      , BaseViewInterface.ItemClick itemClick
      , BaseViewInterface.ShowDialogFinish showDialogFinish) {
    if (itemClick == null || fragmentManager == null || list == null) {
      return;
    }
    mFragmentManager = fragmentManager;
    mSlidingDialog = new SlidingDialog();
    mSlidingDialog.setData(list);
    mSlidingDialog.setTitle(title);
    mSlidingDialog.setItemClick(itemClick);
    mSlidingDialog.setShowDialogFinish(showDialogFinish);
    mSlidingDialog.setStyle(R.style.mmalertdialog, R.style.mmalertdialog);
    mSlidingDialog.show(fragmentManager, "sliding_dialog");
  }

  /**
   * Same as the titled base variant, but without a title, so the dialog keeps the layout's title
   * visibility.
   */
  public void createAndShowDialog(FragmentManager fragmentManager, String[] list
      , BaseViewInterface.ItemClick itemClick
      , BaseViewInterface.ShowDialogFinish showDialogFinish) {
    if (itemClick == null || fragmentManager == null || list == null) {
      return;
    }
    mFragmentManager = fragmentManager;
    mSlidingDialog = new SlidingDialog();
    mSlidingDialog.setData(list);
    mSlidingDialog.setItemClick(itemClick);
    mSlidingDialog.setShowDialogFinish(showDialogFinish);
    mSlidingDialog.setStyle(R.style.mmalertdialog, R.style.mmalertdialog);
    mSlidingDialog.show(fragmentManager, "sliding_dialog");
  }

  /**
   * Local-interface variant with a title. Its finish callback fires on list layout changes rather
   * than on dismiss.
   */
  public void createAndShowDialog(FragmentManager fragmentManager, String[] list, String title
      , SlidingDialog.ItemClick itemClick, SlidingDialog.ShowDialogFinish showDialogFinish) {
    if (itemClick == null || fragmentManager == null || list == null) {
      return;
    }
    mFragmentManager = fragmentManager;
    mSlidingDialog = new SlidingDialog();
    mSlidingDialog.setData(list);
    mSlidingDialog.setTitle(title);
    mSlidingDialog.setItemClick(itemClick);
    mSlidingDialog.setShowDialogFinish(showDialogFinish);
    mSlidingDialog.setStyle(R.style.mmalertdialog, R.style.mmalertdialog);
    mSlidingDialog.show(fragmentManager, "sliding_dialog");
  }

  /**
   * Removes the fragment instead of calling dismiss, so the dialog sees isRemoving during
   * onDestroyView. If the dialog is not showing, the reference is kept. commitAllowingStateLoss
   * avoids an exception after state is saved, but then the removal may not survive a restore.
   */
  public void dismissDialog() {
    if (mSlidingDialog != null) {
      if (mSlidingDialog.getDialog() != null) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(mSlidingDialog);
        ft.commitAllowingStateLoss();
        mSlidingDialog = null;
      }
    }
  }

}
