/*
 * A plain full-screen dialog that shows a tip text and two buttons, set up through chained setters
 * that only store values. onCreate applies the stored text and listeners, so they must be set
 * before the dialog is first shown; later changes do not reach views already built. Each button
 * closes the dialog and then calls its listener. Empty labels fall back to the cancel and confirm
 * strings.
 */
package com.tencent.now_av_plugin.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.now_av_module.R;

public class MobileNetworkTipDialog extends Dialog {
    private String mContent;

    private String mLeftBtnWord;
    private View.OnClickListener mLeftOnClickListener;

    private String mRightBtnWord;
    private View.OnClickListener mRightOnClickListener;

    public MobileNetworkTipDialog(Context context) {
        super(context, R.style.FullScreenAlphaDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_mobile_network_tip_layout);
        // The window is stretched to the full screen only after the content view is in place.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView content = findViewById(R.id.content_tip);
        // A null or empty content shows an empty string rather than the layout's default text.
        content.setText(TextUtils.isEmpty(mContent) ? "" : mContent);

        TextView leftBtn = findViewById(R.id.left_btn);
        // A null or empty label falls back to the cancel string; the right button falls back to
        // confirm the same way.
        leftBtn.setText(TextUtils.isEmpty(mLeftBtnWord) ?
                getContext().getResources().getString(R.string.cancel) : mLeftBtnWord);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss comes before the listener call, so the listener runs while the
                // dialog is already closing. A null listener just closes it.
                MobileNetworkTipDialog.this.dismiss();
                if (mLeftOnClickListener != null) {
                    mLeftOnClickListener.onClick(v);
                }
            }
        });

        TextView rightBtn = findViewById(R.id.right_btn);
        rightBtn.setText(TextUtils.isEmpty(mRightBtnWord) ?
                getContext().getResources().getString(R.string.confirm) : mRightBtnWord);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileNetworkTipDialog.this.dismiss();
                if (mRightOnClickListener != null) {
                    mRightOnClickListener.onClick(v);
                }
            }
        });

    }

    /**
     * These two apply at once through the Dialog methods, unlike content, left and right, which
     * take effect only in onCreate.
     */
    public MobileNetworkTipDialog cancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    public MobileNetworkTipDialog cancelOnTouchOutSide(boolean cancelable) {
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public MobileNetworkTipDialog content(String content) {
        mContent = content;
        return this;
    }

    public MobileNetworkTipDialog left(String leftBtnWord, View.OnClickListener onClickListener) {
        mLeftBtnWord = leftBtnWord;
        mLeftOnClickListener = onClickListener;
        return this;
    }

    public MobileNetworkTipDialog right(String rightBtnWord, View.OnClickListener onClickListener) {
        mRightBtnWord = rightBtnWord;
        mRightOnClickListener = onClickListener;
        return this;
    }

}
