/*
 * Shows a user's mini profile card as a centered, transparent, title-less dialog whose content
 * comes from a pluggable AbstractMiniCardUI. newInstance stores the card UI and a show-report
 * callback. onCreate wraps them in a MiniUserDialogPartManager, which then receives the inflated
 * root view, resume and destroy calls from this fragment. The dialog closes on a
 * CloseUserCardEvent, on a touch outside it, or 300 ms after onFinishShow. While it has a view,
 * the static currentMiniUserInfoDialog points at it.
 */
package com.tencent.now.app.userinfomation.miniusercrad;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.event.CloseUserCardEvent;
import com.tencent.now.app.userinfomation.miniusercrad.register.AbstractMiniCardUI;
import com.tencent.room.R;

/**
 * dialog card
 * 支持插拔式UI：AbstractMiniCardUI
 */
public class NewMiniUserInfoDialog extends DialogFragment implements ThreadCenter.HandlerKeyable,
        SlidingDialog.ShowDialogFinish {
    private static final String TAG = "NewMiniUserInfoDialog";
    private LayoutTransition mTransition = new LayoutTransition();
    private Dialog mDialog;
    private AbstractMiniCardUI mRegister;
    private MiniUserDialogPartManager mManager;
    private OnDismissListener onDismissListener;
    private MiniUserDialogPartManager.OnDialogShowReport mReport;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while this card's
     * view exists.
     */
    public static NewMiniUserInfoDialog currentMiniUserInfoDialog = null;


    /**
     * Dismisses only when a dialog exists and is showing. dismissAllowingStateLoss still works
     * after the activity has saved its state, when a plain dismiss would throw. onDismiss calls
     * removeAll to stop this listener.
     */
    private Eventor mUserDialogEvent = new Eventor().addOnEvent(new OnEvent<CloseUserCardEvent>() {
        @Override
        public void onRecv(CloseUserCardEvent event) {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.isShowing()) {
                dismissAllowingStateLoss();
            }
        }
    });


    public interface OnDismissListener {
        void onDismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on newInstance having set mRegister and mReport before the fragment is created.
        // Otherwise the manager is built with nulls.
        mManager = new MiniUserDialogPartManager(mRegister, mReport);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.layout_new_mini_user_info_dialog,
                container, false);
        // The transition object is configured once here, before it is attached. The manager can
        // then remove it so content changes happen without animation.
        initTransition();
        LinearLayout contentLayout = (LinearLayout) root.findViewById(R.id.new_mini_user_content);
        contentLayout.setLayoutTransition(mTransition);
        if (mManager != null && mManager.isCancelTransition()) {
            contentLayout.setLayoutTransition(null);
        }
        mDialog = getDialog();
        // The title feature has to be requested before the dialog's content view is set.
        // DialogFragment sets that content only after onCreateView returns, so this call is early
        // enough.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ProfileDialogStyle);
        }
        if (mManager != null) {
            mManager.onCreateView(this, root);
        }
        currentMiniUserInfoDialog = this;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on mDialog having been assigned in onCreateView.
        Window window = mDialog.getWindow();
        if (window != null) {
            //设置背景透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (window != null) {
            // Wrap-content sizing is applied in onResume, so it overrides the dialog window's own
            // default layout once the window is shown.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        mManager.onResume();
        LogUtil.i(TAG, "onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDialog = null;
        currentMiniUserInfoDialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // The exception is caught and logged so that the manager teardown, the listener
            // callback and the cleanup below still run.
            super.onDismiss(dialog);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        mManager.onDestroy();
        if (null != onDismissListener) {
            onDismissListener.onDismiss();
        }
        mUserDialogEvent.removeAll();
        // Drops UI tasks posted under this fragment's key, including the delayed dismiss from
        // onFinishShow, so none of them runs after the dialog has closed.
        ThreadCenter.clear(this);
    }

    @Override
    public void onFinishShow(SparseArray<TextView> discloseTextView) {
        // Waits 300 ms before closing. The dismiss is skipped when the activity is gone or
        // finishing.
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    dismissAllowingStateLoss();
                }
            }
        }, 300);

    }

    /**
     * Use this factory and not the constructor: the card UI and the report callback exist only as
     * fields and must be set before onCreate.
     */
    public static NewMiniUserInfoDialog newInstance(AbstractMiniCardUI register,
            MiniUserDialogPartManager.OnDialogShowReport report) {
        NewMiniUserInfoDialog miniUserInfoDialog = new NewMiniUserInfoDialog();
        miniUserInfoDialog.setMiniUseCardUI(register);
        miniUserInfoDialog.setDialogShowReport(report);
        return miniUserInfoDialog;
    }

    private void setMiniUseCardUI(AbstractMiniCardUI register) {
        this.mRegister = register;
    }

    private void setDialogShowReport(MiniUserDialogPartManager.OnDialogShowReport report) {
        this.mReport = report;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private void initTransition() {
        if (mTransition != null) {
            // A null APPEARING animator makes new children appear immediately. All start delays
            // are zero, so the remaining change animations begin at once and each lasts 150 ms.
            mTransition.setAnimator(LayoutTransition.APPEARING, null);
            mTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
            mTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
            mTransition.setStartDelay(LayoutTransition.CHANGING, 0);
            mTransition.setStartDelay(LayoutTransition.APPEARING, 0);
            mTransition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
            mTransition.setDuration(150);
            // LayoutTransition leaves the CHANGING type off by default. Enabling it animates size
            // changes inside the container as well as child additions and removals.
            mTransition.enableTransitionType(LayoutTransition.CHANGING);
        }
    }
}
