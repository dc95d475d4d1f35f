/*
 * A bottom-anchored dialog that shows a non-cyclic wheel between Cancel and OK buttons, with each
 * subclass filling the wheel in configWheelView. onCreateView inflates the layout, wires both
 * buttons to onClick, then hands the wheel to the subclass. onResume stretches the window to full
 * screen width at the bottom. A button tap dismisses the dialog first and then reports to the
 * optional WheelSelectListener. OK reads the current item's text from minWheelAdapter, so
 * configWheelView must set that adapter.
 */
package com.tencent.now.app.userinfomation.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.huiyin.userpage.R;
import com.tencent.misc.widget.wheelview.BaseWheelAdapter;
import com.tencent.misc.widget.wheelview.WheelView;
import com.tencent.misc.widget.wheelview.WheelViewFix;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

public abstract class BaseWheelSlidingDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Subclasses use this value to mean that no default item was given.
     */
    public static final int INVALID_INDEX = -1;
    protected TextView mCancelBtn;
    protected TextView mOkBtn;
    protected WheelSelectListener mListener;
    /**
     * onClick dereferences this on OK, so configWheelView has to assign it before the user can tap
     * OK.
     */
    protected BaseWheelAdapter minWheelAdapter;
    protected WheelViewFix mWheelView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wheel_dialog_sliding, container, false);
        mCancelBtn = (TextView)view.findViewById(R.id.cancel_btn);
        mOkBtn = (TextView)view.findViewById(R.id.ok_btn);
        mCancelBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        mWheelView = (WheelViewFix)view.findViewById(R.id.wheel_view);
        mWheelView.setCyclic(false);
        // This runs after mWheelView is assigned and made non-cyclic, so a subclass may use either
        // the parameter or the field.
        configWheelView(mWheelView);
        // getDialog() is null when the fragment is embedded as a plain view, and the window setup
        // is then skipped.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setDimAmount(0.4f);
        }
        return view;
    }

    protected abstract void configWheelView(WheelView wheelView);

    public void setSelectListener(WheelSelectListener listener) {
        mListener = listener;
    }

    protected void onOk(String selectedText) {
        if (mListener != null) {
            mListener.onOk(selectedText);
        }
    }

    protected void onCancel() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window changes only apply when the fragment is shown as a dialog, since only then
        // does getDialog() have a window.
        if (getShowsDialog()) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            int screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
            // The window gets the display's pixel width and wraps its height, and the gravity
            // below pins it to the bottom edge.
            window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.cancel_btn) {
            dismiss();
            onCancel();
        } else if (viewId == R.id.ok_btn) {
            dismiss();
            // getCurrentItem gives the wheel position, and the adapter turns it into the text
            // handed to the listener.
            onOk(minWheelAdapter.getItemText(mWheelView.getCurrentItem()).toString());
        }
    }

    /**
     * onOk must be implemented, while onCancel defaults to doing nothing.
     */
    public static abstract class WheelSelectListener {
        protected abstract void onOk(String selectedItemString);

        protected void onCancel() {
            //ignore
        }
    }
}
