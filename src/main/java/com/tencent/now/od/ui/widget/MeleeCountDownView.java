package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The melee countdown: minutes and seconds, with an add-time button beside them. In low mode the
 * seconds turn red.
 */
public class MeleeCountDownView extends LinearLayout {
    private static final int NORMAL_COLOR = Color.WHITE;
    private static final int LOW_COLOR = Color.parseColor("#FF3B30");

    private final TextView mMinuteText;
    private final TextView mSecondText;
    private final TextView mAddTimeButton;
    private OnAddTimeClickListener mAddTimeClickListener;

    public interface OnAddTimeClickListener {
        void onClick();
    }

    public MeleeCountDownView(Context context) {
        this(context, null);
    }

    public MeleeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mMinuteText = addText("00");
        addText(":");
        mSecondText = addText("00");
        mAddTimeButton = addText("+");
        mAddTimeButton.setVisibility(GONE);
        mAddTimeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddTimeClickListener != null) {
                    mAddTimeClickListener.onClick();
                }
            }
        });
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(NORMAL_COLOR);
        view.setTextSize(16);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setNormalMode() {
        setLowMode(false);
    }

    public void setLowMode(boolean isLowMode) {
        mSecondText.setTextColor(isLowMode ? LOW_COLOR : NORMAL_COLOR);
    }

    public void setMinuteAndSecond(int minute, int second) {
        mMinuteText.setText(String.format(Locale.US, "%02d", minute));
        mSecondText.setText(String.format(Locale.US, "%02d", second));
    }

    /**
     * The add-time button shows only while a listener is set.
     */
    public void setAddTimeOnClickListener(OnAddTimeClickListener listener) {
        mAddTimeClickListener = listener;
        mAddTimeButton.setVisibility(listener == null ? GONE : VISIBLE);
    }
}
