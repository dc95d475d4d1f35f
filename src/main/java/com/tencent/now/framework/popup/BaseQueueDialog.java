/*
 * A DialogFragment that joins an IPopup queue instead of showing itself directly. showSelf records
 * the tag, level, immediate and only-one flags and hands the dialog to the popup, which later
 * calls show. Dismiss and cancel report back through closeDialog so the queue can move on to the
 * next dialog. Both show overrides set DialogFragment's private state by reflection and commit
 * with state loss allowed, and the dismiss calls swallow exceptions, so showing or closing after
 * the activity has saved its state does not throw.
 */
package com.tencent.now.framework.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.framework.baseactivity.AppActivity;

import java.lang.reflect.Field;

public class BaseQueueDialog extends DialogFragment {

    /**
     * Replaced in onAttach by the host AppActivity's popup, so the popup that closeDialog reaches
     * can differ from the one passed to showSelf.
     */
    private IPopup mPopup;
    private String mTag = "";
    private boolean mIsOnlyOne;
    private boolean mIsShowImmediate;
    /**
     * Popup may overwrite this with LEVEL_LOW when an out-of-range level is registered.
     */
    private int mLevel;
    private Activity mParentActivity;

    public void showSelf(IPopup iPopup, String dialogTag, int dialogLevel, boolean showImmediate) {
        showSelf(iPopup, dialogTag, dialogLevel, showImmediate, false);
    }

    public void showSelf(IPopup iPopup, String dialogTag, int dialogLevel, boolean showImmediate, boolean onlyOne) {
        mIsOnlyOne = onlyOne;
        mPopup = iPopup;
        mTag = dialogTag;
        // The fields are already assigned when this check throws, but nothing is registered in
        // that case.
        if (mPopup == null || dialogTag == null) {
            throw new NullPointerException();
        }
        mLevel = dialogLevel;
        mIsShowImmediate = showImmediate;
        mPopup.registerPopupDialog(this, dialogLevel, showImmediate);
    }

    public String getDialogTag() {
        return mTag;
    }

    public int getLevel() {
        return mLevel;
    }

    public boolean getShowImm() {
        return mIsShowImmediate;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public boolean getOnlyOne() {
        return mIsOnlyOne;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // A failure in the base dismiss handling is logged rather than rethrown, so the queue
            // is still told to advance.
            super.onDismiss(dialog);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (mPopup != null) {
            mPopup.closeDialog();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // With Popup, closeDialog only clears its showing flag and reschedules, so being called
        // here and again from onDismiss just restarts the delay.
        if (mPopup != null) {
            mPopup.closeDialog();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // 通过反射设置DialogFragment的内部状态 再直接提交事务
        try {
            // These are the flags the base show would set, so later dismiss handling treats the
            // dialog as shown. commitAllowingStateLoss avoids the exception that commit throws
            // after the state is saved. An IllegalStateException is printed and ignored, and the
            // dialog then stays unshown.
            setDialogFragmentBooleanField("mDismissed", false);
            setDialogFragmentBooleanField("mShownByMe", true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // 通过反射设置DialogFragment的内部状态 再直接提交事务
        int backStackId = 0;
        try {
            setDialogFragmentBooleanField("mDismissed", false);
            setDialogFragmentBooleanField("mShownByMe", true);
            transaction.add(this, tag);
            // In addition, the back stack id from the commit is recorded, as the base show does,
            // and 0 is returned if the commit threw.
            setDialogFragmentBooleanField("mViewDestroyed", false);
            backStackId = transaction.commitAllowingStateLoss();
            setDialogFragmentIntegerField("mBackStackId", backStackId);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return backStackId;
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from the base dismiss, such as the state-loss IllegalStateException, are
            // printed and dropped.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {

        try {
            super.dismissAllowingStateLoss();
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mParentActivity = activity;

        if (mParentActivity instanceof AppActivity) {
            mPopup = ((AppActivity) mParentActivity).getPopup();
        }
    }

    /**
     * 通过反射设置DialogFragment的私有boolean字段
     *
     * @param field 字段名
     * @param value 要设置的值
     */
    private void setDialogFragmentBooleanField(String field, boolean value) {
        // An empty name is ignored. The lookup runs on DialogFragment itself because the field is
        // private there and is not visible through this subclass. A missing field or an access
        // failure is printed, and the caller carries on without that field set.
        if (TextUtils.isEmpty(field)) {
            return;
        }

        try {
            Field field1 = DialogFragment.class.getDeclaredField(field);
            if (field1 != null) {
                field1.setAccessible(true);
                field1.setBoolean(this, value);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the boolean variant but writes an int, and is used only for mBackStackId.
     */
    private void setDialogFragmentIntegerField(String field, int value) {
        if (TextUtils.isEmpty(field)) {
            return;
        }

        try {
            Field field1 = DialogFragment.class.getDeclaredField(field);
            if (field1 != null) {
                field1.setAccessible(true);
                field1.setInt(this, value);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
