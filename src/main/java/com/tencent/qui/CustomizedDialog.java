/*
 * Builds a dialog with a title, a message and left and right text buttons, on a layout whose views
 * are looked up by id in setContentView. Setters hide a view when given empty text, and each
 * button runs its listener, then dismisses the dialog. setContentView must run before the other
 * setters, since they do nothing while the view fields are still null.
 */
package com.tencent.qui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * A plain title / message / two-button dialog (layout custom_dialog_temp), shown with show().
 * Its listener types are those of com.tencent.now.framework.dialog.CustomizedDialog.
 */
public class CustomizedDialog extends Dialog {

    /**
     * Adds no members; it lets callers in this package name the other dialog class's listener type
     * through this one.
     */
    public interface OnDialogBtnClickListener
            extends com.tencent.now.framework.dialog.CustomizedDialog.OnDialogBtnClickListener {
    }

    /**
     * These four stay null until setContentView runs, or when the layout lacks the id.
     */
    private TextView titleView;
    private TextView messageView;
    private TextView leftBtn;
    private TextView rightBtn;

    public CustomizedDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleView = (TextView) findViewById(R.id.dialogTitle);
        messageView = (TextView) findViewById(R.id.dialogText);
        leftBtn = (TextView) findViewById(R.id.dialogLeftBtn);
        rightBtn = (TextView) findViewById(R.id.dialogRightBtn);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
            // An empty or null title collapses the view with GONE, so it takes no space instead of
            // showing a blank row.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public CustomizedDialog setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /** The left button; the dialog closes after the listener runs. Empty text hides the button. */
    public CustomizedDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        bind(leftBtn, text, listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    /** The right button; the dialog closes after the listener runs. Empty text hides the button. */
    public CustomizedDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        bind(rightBtn, text, listener, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    /** Text colour of the right button, "#rrggbb". */
    public void setPositiveBtnBrandColor(String color) {
        if (rightBtn != null) {
            rightBtn.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Shared by both button setters. A missing view is ignored, and empty or null text hides the
     * button. Otherwise the button shows the text and gets a click handler that reports which,
     * BUTTON_NEGATIVE or BUTTON_POSITIVE.
     */
    private void bind(TextView button, String text, final DialogInterface.OnClickListener listener, final int which) {
        if (button == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomizedDialog.this, which);
                }
                // The listener may already have dismissed the dialog, so dismiss only while it is
                // still showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}
