/*
 * Builds, configures and shows a SlidingAppDialog through a support FragmentManager under the tag
 * "sliding_dialog", and can later remove the last dialog it showed. Each createAndShowDialog
 * overload returns without doing anything when the click callback, the manager or the data is
 * null. Otherwise it stores the manager and the new dialog for dismissDialog and sets data, the
 * optional title and callbacks before show. The overloads differ only in which callback types they
 * register.
 */
package com.tencent.misc.widget.slidingdialog;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tencent.misc.R;
import com.tencent.misc.widget.BaseViewInterface;

public class SlidingAppDialogHelper {
    /**
     * Set in every create call together with mSlidingAppDialog, so it is non-null whenever
     * dismissDialog reaches it.
     */
    private FragmentManager mFragmentManager;

    /**
     * Only the most recent dialog is tracked: a second create call replaces this reference while
     * the first dialog stays on screen.
     */
    private SlidingAppDialog mSlidingAppDialog;

    public void createAndShowDialog(FragmentManager fragmentManager, String[] data, SlidingAppDialog.ItemClick click) {
        if (click == null || fragmentManager == null || data == null) {
            return;
        }
        mFragmentManager = fragmentManager;
        mSlidingAppDialog = new SlidingAppDialog();
        mSlidingAppDialog.setData(data);
        mSlidingAppDialog.setItemClick(click);
        // Everything is set before show, because the dialog applies its style when it is created
        // and reads its title and callbacks when it builds its view.
        mSlidingAppDialog.setStyle(R.style.mmalertdialog, R.style.mmalertdialog);
        mSlidingAppDialog.show(fragmentManager, "sliding_dialog");
    }

    /**
     * title and finish may be null; a null or empty title leaves the layout's title view
     * untouched.
     */
    public void createAndShowDialog(FragmentManager fragmentManager, String[] data, String title, BaseViewInterface.ItemClick click, BaseViewInterface.ShowDialogFinish finish) {
        if (click == null || fragmentManager == null || data == null) {
            return;
        }
        mFragmentManager = fragmentManager;
        mSlidingAppDialog = new SlidingAppDialog();
        mSlidingAppDialog.setData(data);
        mSlidingAppDialog.setTitle(title);
        mSlidingAppDialog.setItemClick(click);
        mSlidingAppDialog.setShowDialogFinish(finish);
        mSlidingAppDialog.setStyle(R.style.mmalertdialog, R.style.mmalertdialog);
        mSlidingAppDialog.show(fragmentManager, "sliding_dialog");
    }

    public void createAndShowDialog(FragmentManager fragmentManager, String[] data, BaseViewInterface.ItemClick click, BaseViewInterface.ShowDialogFinish finish) {
        if (click == null || fragmentManager == null || data == null) {
            return;
        }
        mFragmentManager = fragmentManager;
        mSlidingAppDialog = new SlidingAppDialog();
        mSlidingAppDialog.setData(data);
        mSlidingAppDialog.setItemClick(click);
        mSlidingAppDialog.setShowDialogFinish(finish);
        mSlidingAppDialog.setStyle(R.style.mmalertdialog, R.style.mmalertdialog);
        mSlidingAppDialog.show(fragmentManager, "sliding_dialog");
    }

    public void createAndShowDialog(FragmentManager fragmentManager, String[] data, String title, SlidingAppDialog.ItemClick click, SlidingAppDialog.ShowDialogFinish finish) {
        if (click == null || fragmentManager == null || data == null) {
            return;
        }
        mFragmentManager = fragmentManager;
        mSlidingAppDialog = new SlidingAppDialog();
        mSlidingAppDialog.setData(data);
        mSlidingAppDialog.setTitle(title);
        mSlidingAppDialog.setItemClick(click);
        mSlidingAppDialog.setShowDialogFinish(finish);
        mSlidingAppDialog.setStyle(R.style.mmalertdialog, R.style.mmalertdialog);
        mSlidingAppDialog.show(fragmentManager, "sliding_dialog");
    }

    /**
     * ItemStrClick is given the tapped row's text along with its position.
     */
    public void createAndShowDialog(FragmentManager fragmentManager, String[] data, String title, SlidingAppDialog.ItemStrClick click, SlidingAppDialog.ShowDialogFinish finish) {
        if (click == null || fragmentManager == null || data == null) {
            return;
        }
        mFragmentManager = fragmentManager;
        mSlidingAppDialog = new SlidingAppDialog();
        mSlidingAppDialog.setData(data);
        mSlidingAppDialog.setTitle(title);
        mSlidingAppDialog.setItemClick(click);
        mSlidingAppDialog.setShowDialogFinish(finish);
        mSlidingAppDialog.setStyle(R.style.mmalertdialog, R.style.mmalertdialog);
        mSlidingAppDialog.show(fragmentManager, "sliding_dialog");
    }

    /**
     * Removes the fragment with commitAllowingStateLoss, so the call also works after the host has
     * saved its state, though the removal is then not part of the saved state. Nothing happens
     * when no dialog is tracked or it has no Dialog. Clearing the field makes a repeated call a
     * no-op.
     */
    public void dismissDialog() {
        if (mSlidingAppDialog != null) {
            if (mSlidingAppDialog.getDialog() != null) {
                final FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.remove(mSlidingAppDialog);
                transaction.commitAllowingStateLoss();

                mSlidingAppDialog = null;
            }
        }
    }
}
