/*
 * A DialogFragment that shows a full-screen dimmed panel with an optional title, an optional
 * message and up to two buttons. Each button reports its side to a listener and then closes the
 * dialog. createDialog works in a fixed order: init inflates the layout and wires the buttons,
 * then the setters fill in text and listeners, and the setters leave views untouched while their
 * fields are still null. The inflated view is kept in mContent and returned from onCreateView.
 * After recreation only the layout id comes back from the saved state, so text and listeners are
 * not restored. The paint and width used to decide whether to centre the message are static and
 * shared by all instances.
 */
package com.tencent.now_av_plugin.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.now_av_module.R;

public class CommonDialog extends DialogFragment implements View.OnClickListener {

    private TextView mTitleTextView;
    private TextView mMsgTextView;
    private TextView mMsgWithoutTitleTextView;
    private View mContent;
    private Button mLeftBtn;
    private Button mRightBtn;
    private OnDialogBtnClickListener mLeftClickListener;
    private OnDialogBtnClickListener mRightClickListener;
    private int mLayoutRes;

    /**
     * Static, so each init overwrites the text size and width for every instance; setMsg reads
     * them to decide centring.
     */
    static Paint sContentPaint = new Paint();
    static int sContentWidth;

    public interface OnDialogBtnClickListener {
        void onClick(Dialog dialog, DialogBtn btn);
    }

    public enum DialogBtn {
        LEFT,
        RIGHT
    }

    /**
     * Made non-cancelable, so back presses do not close it and only the buttons do. An empty
     * button name hides that button.
     */
    public static CommonDialog createDialog(Context context, String title, String message,
                                            String leftBtnName, String rightBtnName,
                                            OnDialogBtnClickListener leftClickListener,
                                            OnDialogBtnClickListener rightClickListener) {
        CommonDialog dialog = new CommonDialog();
        dialog.init(context, R.layout.dialog_simple_layout);
        dialog.setTitle(title);
        dialog.setMsg(message);
        dialog.setLeftBtn(leftBtnName, leftClickListener);
        dialog.setRightBtn(rightBtnName, rightClickListener);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window fills the screen with a black background at alpha 200 of 255, which dims what
        // lies behind the content.
        Dialog dialog = new Dialog(getActivity(), R.style.AppDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContent is already set when createDialog ran init. A recreated fragment has no content
        // yet and rebuilds from the saved layout id, falling back to the simple layout if the key
        // is missing.
        if (mContent == null) {
            int res = savedInstanceState.getInt("layout", R.layout.dialog_simple_layout);
            init(inflater.getContext(), res);
        }

        return mContent;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the layout id is saved; onCreateView reads it back under the same "layout" key.
        savedInstanceState.putInt("layout", mLayoutRes);
    }

    @Override
    public void dismiss() {
        // Any exception thrown while dismissing is caught and dropped, so a failed dismiss never
        // reaches the caller.
        try {
            super.dismiss();

        } catch (Exception e) {
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Must run before the setters can affect any view. It starts the title and both message views
     * hidden, so only the text set later becomes visible.
     */
    public void init(Context context, int layoutRes) {
        sContentPaint.setTextSize(
                context.getResources().getDimension(R.dimen.customized_dialog_content_text_size));
        sContentWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.customized_dialog_content_width);
        View content = LayoutInflater.from(context).inflate(layoutRes, null, false);

        mTitleTextView = content.findViewById(R.id.dialog_title);

        Log.i("dlgtrace", "mTitleTextView = " + mTitleTextView);

        mMsgTextView = content.findViewById(R.id.dialog_msg_text);
        mMsgWithoutTitleTextView = content.findViewById(R.id.dialog_msg_text_without_title);
        mLeftBtn = content.findViewById(R.id.dialog_left_btn);
        mRightBtn = content.findViewById(R.id.dialog_right_btn);

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) {
                    // The listener gets the underlying Dialog and the side. The dialog then closes
                    // even when no listener is set.
                    mLeftClickListener.onClick(CommonDialog.this.getDialog(), DialogBtn.LEFT);
                }
                CommonDialog.this.dismissAllowingStateLoss();
            }
        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightClickListener != null) {
                    mRightClickListener.onClick(CommonDialog.this.getDialog(), DialogBtn.RIGHT);
                }
                CommonDialog.this.dismissAllowingStateLoss();
            }
        });
        mTitleTextView.setVisibility(View.GONE);
        mMsgTextView.setVisibility(View.GONE);
        mMsgWithoutTitleTextView.setVisibility(View.GONE);


        mLayoutRes = layoutRes;
        mContent = content;

    }

    public CommonDialog setTitle(String title) {
        Log.i("dlgtrace", "setTitle mTitleTextView = " + mTitleTextView);
        if (mTitleTextView != null) {
            Log.i("dlgtrace", "setTitle title = " + title);
            mTitleTextView.setText(title);
            // A null or empty title keeps the title view hidden, and any other title shows it.
            mTitleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public CommonDialog setMsg(String message) {
        if (mMsgTextView != null) {
            if (TextUtils.isEmpty(message)) {
                mMsgTextView.setVisibility(View.GONE);
            } else {
                String msg = limitLength(message);
                // Text narrower than the configured content width is centred horizontally; wider
                // text keeps the layout's own gravity.
                if (sContentPaint.measureText(msg) < sContentWidth) {
                    mMsgTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                mMsgTextView.setText(msg);
                mMsgTextView.setVisibility(View.VISIBLE);
            }
        }

        if (mMsgWithoutTitleTextView != null) {
            // The title-less message view is hidden on every call, so the message only ever
            // appears in mMsgTextView.
            mMsgWithoutTitleTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public String limitLength(String mssage) {
        // Messages longer than 512 characters are cut to their first 511, so a 600-character
        // message becomes 511 characters; shorter ones pass through unchanged. setMsg calls this
        // only for non-empty text.
        if (mssage.length() > 512) {
            return mssage.substring(0, 512 - 1);
        }
        return mssage;
    }

    public CommonDialog setLeftBtn(String leftBtnName, OnDialogBtnClickListener leftBtnListener) {
        setLeftBtnText(leftBtnName);
        setLeftBtnClickListener(leftBtnListener);
        return this;
    }

    public CommonDialog setRightBtn(String rightBtnName, OnDialogBtnClickListener rightClickListener) {
        setRightBtnText(rightBtnName);
        setRightBtnClickListener(rightClickListener);
        return this;
    }

    public CommonDialog setLeftBtnText(String leftBtnName) {
        if (mLeftBtn != null) {
            // An empty name hides the button, and the text is still set afterwards.
            if (TextUtils.isEmpty(leftBtnName)) {
                mLeftBtn.setVisibility(View.GONE);
            }
            mLeftBtn.setText(leftBtnName);
        }
        return this;
    }

    public void setLeftBtnText(int res) {
        // Needs mContent for resources, so init must have run first.
        setLeftBtnText(mContent.getResources().getString(res));
    }


    public CommonDialog setRightBtnText(String rightBtnName) {
        if (mRightBtn != null) {
            if (TextUtils.isEmpty(rightBtnName)) {
                mRightBtn.setVisibility(View.GONE);
            }
            mRightBtn.setText(rightBtnName);
        }
        return this;
    }

    public void setRightBtnText(int res) {
        setRightBtnText(mContent.getResources().getString(res));
    }

    public CommonDialog setLeftBtnClickListener(OnDialogBtnClickListener leftBtnListener) {
        mLeftClickListener = leftBtnListener;
        return this;
    }


    public CommonDialog setRightBtnClickListener(OnDialogBtnClickListener rightClickListener) {
        mRightClickListener = rightClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {

    }
}
