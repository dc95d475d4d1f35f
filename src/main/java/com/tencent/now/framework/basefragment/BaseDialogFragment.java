/*
 * Wraps dismiss, dismissAllowingStateLoss and onDismiss in try/catch blocks that log through
 * LogUtil, so an exception from the base class's dismissal is logged instead of thrown.
 */
package com.tencent.now.framework.basefragment;

import android.app.DialogFragment;
import android.content.DialogInterface;

import com.tencent.component.core.log.LogUtil;

/**
 * Base of the app's dialogs on android.app.DialogFragment (shown through
 * Activity.getFragmentManager()): a dismiss listener, and dismissal that never throws.
 */
public class BaseDialogFragment extends DialogFragment {

    protected OnDismissListener mOnDismissListener;

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null turns it off.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // Still reached when super.onDismiss threw, because the catch above only logs; the
        // listener is not cleared after it is called.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
