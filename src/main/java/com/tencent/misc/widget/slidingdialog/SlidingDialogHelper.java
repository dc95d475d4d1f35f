/*
 * Creates and shows a SlidingDialog through a framework android.app.FragmentManager under the tag
 * "sliding_dialog", and removes the last one it showed. Every public overload forwards to
 * createAndShowDialogInternal. That method checks the input, registers the click and finish
 * callbacks by their runtime type, and puts the style flag in the dialog's arguments. It then sets
 * data and title and shows the dialog. The UseHYStyle overloads pass true for the flag and no
 * finish callback; the others pass false.
 */
package com.tencent.misc.widget.slidingdialog;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.tencent.misc.R;
import com.tencent.misc.widget.BaseViewInterface;

public class SlidingDialogHelper {
    /**
     * Stored on each accepted create call and needed by dismissDialog to build the removal
     * transaction.
     */
    private FragmentManager mFragmentManager;

    /**
     * Holds only the latest dialog; an earlier one that is still showing is no longer reachable
     * from here.
     */
    private SlidingDialog mSlidingDialog;

    public void createAndShowDialogUseHYStyle(FragmentManager fragmentManager, String[] data,
                                   SlidingDialog.ItemClick click) {
        createAndShowDialogInternal(fragmentManager, data, null, click, null, true);
    }

    public void createAndShowDialogUseHYStyle(FragmentManager fragmentManager, String[] data,
                                              SlidingDialog.ItemStrClick click) {
        createAndShowDialogInternal(fragmentManager, data, null, click, null, true);
    }

    public void createAndShowDialogUseHYStyle(FragmentManager fragmentManager, String[] data,
                                              String title, SlidingDialog.ItemStrClick click) {
        createAndShowDialogInternal(fragmentManager, data, title, click, null, true);
    }

    public void createAndShowDialog(FragmentManager fragmentManager, String[] data,
                                    SlidingDialog.ItemClick click) {
        createAndShowDialogInternal(fragmentManager, data, null, click, null, false);
    }

    public void createAndShowDialog(FragmentManager fragmentManager, String[] data,
                                   String title, BaseViewInterface.ItemClick click,
                                   BaseViewInterface.ShowDialogFinish finish) {
        createAndShowDialogInternal(fragmentManager, data, title, click, finish, false);
    }

    public void createAndShowDialog(FragmentManager fragmentManager, String[] data,
                                    BaseViewInterface.ItemClick click,
                                    BaseViewInterface.ShowDialogFinish finish) {
        createAndShowDialogInternal(fragmentManager, data, null, click, finish, false);
    }

    public void createAndShowDialog(FragmentManager fragmentManager, String[] data,
                                    String title, SlidingDialog.ItemClick click,
                                    SlidingDialog.ShowDialogFinish finish) {
        createAndShowDialogInternal(fragmentManager, data, title, click, finish, false);
    }

    public void createAndShowDialog(FragmentManager fragmentManager, String[] data,
                                    String title, SlidingDialog.ItemStrClick click,
                                    SlidingDialog.ShowDialogFinish finish) {
        createAndShowDialogInternal(fragmentManager, data, title, click, finish, false);
    }

    /**
     * Removes the fragment with commitAllowingStateLoss so it works even after the host saved its
     * state. It does nothing without a tracked dialog or a live Dialog, and clearing the field
     * makes a second call a no-op.
     */
    public void dismissDialog() {
        if (mSlidingDialog != null) {
            if (mSlidingDialog.getDialog() != null) {
                final FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.remove(mSlidingDialog);
                transaction.commitAllowingStateLoss();

                mSlidingDialog = null;
            }
        }
    }

    /**
     * CLICK and FINISH are unbounded so that one method can serve every overload; the real
     * callback types are sorted out by the instanceof checks below.
     */
    private <CLICK, FINISH> void createAndShowDialogInternal(FragmentManager fragmentManager,
                                                            String[] data, String title,
                                                            CLICK click, FINISH finish,
                                                            boolean isHuiyinMode) {
        // A null click, manager or data ends the call before any field is touched.
        if (click == null || fragmentManager == null || data == null) {
            return;
        }
        mFragmentManager = fragmentManager;
        mSlidingDialog = new SlidingDialog();
        // ItemStrClick is tested first, then ItemClick, then BaseViewInterface.ItemClick, so an
        // object implementing several is registered only under the first match. Any other type
        // returns without showing.
        if (click instanceof SlidingDialog.ItemStrClick) {
            mSlidingDialog.setItemClick((SlidingDialog.ItemStrClick) click);
        } else if (click instanceof SlidingDialog.ItemClick) {
            mSlidingDialog.setItemClick((SlidingDialog.ItemClick) click);
        } else if (click instanceof BaseViewInterface.ItemClick) {
            mSlidingDialog.setItemClick((BaseViewInterface.ItemClick) click);
        } else {
            return;
        }

        // A null finish matches neither test, so no finish callback is registered.
        if (finish instanceof SlidingDialog.ShowDialogFinish) {
            mSlidingDialog.setShowDialogFinish((SlidingDialog.ShowDialogFinish) finish);
        } else if (finish instanceof BaseViewInterface.ShowDialogFinish) {
            mSlidingDialog.setShowDialogFinish((BaseViewInterface.ShowDialogFinish) finish);
        }
        // The flag must be in the arguments before show, because SlidingDialog reads it in
        // onCreate.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_huiyin_style", isHuiyinMode);
        mSlidingDialog.setArguments(bundle);
        mSlidingDialog.setData(data);
        mSlidingDialog.setTitle(title);
        mSlidingDialog.setStyle(R.style.mmalertdialog, R.style.mmalertdialog);
        mSlidingDialog.show(fragmentManager, "sliding_dialog");
    }

}
