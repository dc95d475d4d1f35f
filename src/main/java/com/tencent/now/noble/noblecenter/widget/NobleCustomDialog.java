/*
 * A Dialog whose views are looked up in setContentView and then filled by setter methods. Each
 * text setter either fills its view or hides it when given null or empty text. The two button
 * setters run the caller's listener and then dismiss the dialog. Every setter uses fields assigned
 * in setContentView, so that must be called first or the setters throw a NullPointerException.
 */
package com.tencent.now.noble.noblecenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.intervideo.nobe.R;

public class NobleCustomDialog extends Dialog {
    public NobleCustomDialog(Context context) {
        super(context);
    }

    public NobleCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NobleCustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context);
    }

    private TextView title;
    private TextView rightBtn;
    private CheckBox checkBox;
    private LinearLayout layoutCheck;
    private TextView textCheck;
    private TextView leftBtn;
    private TextView text;

    @Override
    public void setContentView(int resId) {
        // The no-title feature must be requested before content is added, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with the application context and no parent, so the root's layout params are not
        // applied.
        LayoutInflater inflater = LayoutInflater.from(getContext().getApplicationContext());
        View root = inflater.inflate(resId, null);
        super.setContentView(root);
        title = findViewById(R.id.dialogTitle);
        text = findViewById(R.id.dialogText);

        leftBtn = findViewById(R.id.dialogLeftBtn);
        rightBtn = findViewById(R.id.dialogRightBtn);
        checkBox  = findViewById(R.id.tos_check);
        textCheck = findViewById(R.id.txt_check);
        layoutCheck = findViewById(R.id.layout_check);

    }

    public void setTitle (String titleStr) {

        // Null or empty text hides the title view. Non-empty text makes it visible again, so a
        // later call can show a hidden title.
        if (titleStr != null && !TextUtils.isEmpty(titleStr)) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleStr);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    public void setText (String txt) {
        // Null or empty text hides the text view. Unlike setTitle, a later non-empty call sets the
        // text but leaves the visibility as it is.
        if (txt != null && !TextUtils.isEmpty(txt)) {
            text.setText(txt);
        } else {
            text.setVisibility(View.GONE);
        }
    }

    public void setCheckBoxAndText(String str, final CompoundButton.OnCheckedChangeListener listener) {
        // The whole checkbox row is hidden if either the label or the listener is missing.
        // Otherwise the label is set and the listener is wrapped.
        if (listener == null || str == null || TextUtils.isEmpty(str)) {
            layoutCheck.setVisibility(View.GONE);
            return;
        }
        textCheck.setText(str);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    public void setPositiveBtn (String positive, final View.OnClickListener listener) {

        // Null or empty text keeps whatever text the layout gave the button.
        if (positive != null && !TextUtils.isEmpty(positive)) {
            rightBtn.setText(positive);
        }

        // The caller's listener runs first and then the dialog closes; with a null listener, a
        // click only closes the dialog.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }

                try {
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setNegativeBtn (String negative, final View.OnClickListener listener) {

        if (negative != null && !TextUtils.isEmpty(negative)) {
            leftBtn.setText(negative);
        }

        // Same order as setPositiveBtn: the listener runs, then the dialog is dismissed if it is
        // showing.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }

                try {
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setRightBtnColor(String color) {
        int colorInt;
        // A value such as "#00bf70" is parsed and applied. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, such as "xyz". Null or empty text
        // falls back to black.
        if (color != null && !TextUtils.isEmpty(color)) {
            colorInt = Color.parseColor(color);
            rightBtn.setTextColor(colorInt);
        } else {
            colorInt = Color.parseColor("#000000");
            rightBtn.setTextColor(colorInt);
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is dropped, which also protects the button handlers
        // that call this method.
        try {
            super.dismiss();
        } catch (Exception e) {
            // ignored
        }
    }
}
