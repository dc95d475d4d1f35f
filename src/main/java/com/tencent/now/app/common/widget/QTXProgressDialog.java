/*
 * Shows a loading dialog with its own layout: a message, a cancel button that appears once a click
 * listener is set, and an optional timeout that dismisses it. The generate factories build a
 * dialog and the show factories also display it. The timeout runnable is posted through
 * ThreadCenter with the dialog itself as key, and dismiss and cancel call ThreadCenter.clear with
 * that same key before closing. A timeout listener, if set, is told before the timed dismissal.
 */
package com.tencent.now.app.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.room.R;

/**
 * 加载旋转框. 加载中... 请稍候...
 */
public final class QTXProgressDialog extends ProgressDialog implements ThreadCenter.HandlerKeyable {

    /**
     * Passing a View.OnClickListener selects the overload declared below, which reveals the cancel
     * button; setCancelable(false) also turns off touch-outside cancelling through the override.
     */
    public static QTXProgressDialog generateCancelDialog(Context context,
                                                     CharSequence message2, final View.OnClickListener listener) {
        QTXProgressDialog dialog = new QTXProgressDialog(context,
                R.style.mmalertdialog);
        dialog.setMessage(message2);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(listener);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Here the listener is the Dialog's own cancel callback, so the cancel button is not touched.
     */
    public static QTXProgressDialog generate(Context context,
                                        CharSequence message2, final boolean cancelable,
                                        final DialogInterface.OnCancelListener listener) {
        QTXProgressDialog dialog = new QTXProgressDialog(context,
                R.style.mmalertdialog);
        dialog.setMessage(message2);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(listener);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static QTXProgressDialog showCancelDialog(Context context, CharSequence message2, final View.OnClickListener listener) {
        QTXProgressDialog dialog = generateCancelDialog(context, message2, listener);
        dialog.show();

        return dialog;
    }

    public static QTXProgressDialog show(Context context,
                                     CharSequence message2, final boolean cancelable,
                                     final DialogInterface.OnCancelListener listener) {
        QTXProgressDialog dialog = generate(context, message2, cancelable, listener);
        dialog.show();

        return dialog;
    }
    /**
     * Cancelable with no cancel listener; the timer starts after show, so timeoutSec 2.5 dismisses
     * after 2500 ms unless the dialog closes first.
     */
    public static QTXProgressDialog show(Context context,
        CharSequence message2, float timeoutSec)
    {
        QTXProgressDialog dialog = generate(context, message2, true, null);
        dialog.show();
        dialog.setTimeOut(timeoutSec);
        return dialog;
    }

    private Context mContext;
    private View mContentView;
    private TextView mMessage;
    private HorizontalBallLoadingView mLoadingProgress;
    private Button mCancel;
    private ImageView mIcon;
    QTXProgressDialogTimeoutListener mTimeOutListener;

    /**
     * Only the factories call this, and each of them ends with touch-outside cancelling set to
     * false, overriding the true set here.
     */
    private QTXProgressDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        mContentView = View.inflate(mContext, R.layout.mm_progress_dialog,
                null);
        mMessage = (TextView) mContentView
                .findViewById(R.id.mm_progress_dialog_msg);
        mLoadingProgress = (HorizontalBallLoadingView) mContentView
                .findViewById(R.id.mm_progress_dialog_icon);
        mCancel = (Button) mContentView.findViewById(R.id.cancel_btn);

        setCanceledOnTouchOutside(true);
    }
    /**
     * Overloads rather than overrides Dialog.setOnCancelListener; it wires the layout's cancel
     * button and makes it visible.
     */
    public void setOnCancelListener(View.OnClickListener cancelListenter)
    {
        mCancel.setVisibility(View.VISIBLE);
        mCancel.setOnClickListener(cancelListenter);
    }
    public void setTimeOut(float sec)
    {
        // Removing first makes a second call restart the countdown instead of queueing another
        // one. The cast truncates, so 0.0004 seconds becomes 0 ms.
        ThreadCenter.removeUITask(this, mTimeOutRunnable);
        ThreadCenter.postDelayedUITask(this, mTimeOutRunnable, (long)(1000 * sec));
    }
    Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // The listener runs before dismiss, while the dialog is still showing.
            if (mTimeOutListener != null) {
                mTimeOutListener.onDialogTimeOut(QTXProgressDialog.this);
            }
            dismiss();
        }
    };
    public final void setIconGone() {
        if (mIcon != null) {
            mIcon.clearAnimation();
            mIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final void dismiss() {
        // Clears tasks keyed to this dialog, such as a pending timeout, before closing; any
        // exception from super.dismiss is discarded so callers never see it.
        ThreadCenter.clear(this);
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The inflated view replaces the standard ProgressDialog content, which is why setMessage
        // writes to mMessage instead of calling super.
        setContentView(mContentView, params);
        RotateAnimation anim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();

        anim.setInterpolator(lin);
        anim.setRepeatCount(RotateAnimation.INFINITE);
        anim.setDuration(1000);

        WindowManager.LayoutParams windowParams = getWindow()
                .getAttributes();
        // Full screen width with height fitted to the content; onWindowAttributesChanged pushes
        // the edited params to the window.
        windowParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        windowParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(windowParams);
    }

    @Override
    public void cancel() {
        // Clears keyed tasks as dismiss does, before super.cancel runs the cancel callback and
        // closes the dialog.
        ThreadCenter.clear(this);
        super.cancel();
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Ties touch-outside cancelling to back-key cancelling, so both take the same value
        // whenever this method is used.
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public final void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    /**
     * Implemented by callers of setTimeOutListener to learn that mTimeOutRunnable is about to
     * dismiss the dialog.
     */
    public interface QTXProgressDialogTimeoutListener {
        void onDialogTimeOut(QTXProgressDialog dialog);
    }
    public void setTimeOutListener(QTXProgressDialogTimeoutListener timeOutListener) {
        mTimeOutListener = timeOutListener;
    }
}
