/*
 * Abstract data source for a wheel: it supplies a view per index (told the selected index), a
 * filler view for empty slots, the item count and item text, plus a shared text styling helper.
 */
package com.tencent.misc.widget.wheelview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base wheel adapter.
 */
public abstract class BaseWheelAdapter {

    // Default text color 字体颜色
    public static final int DEFAULT_TEXT_COLOR = 0xFF000000;

    public static final int LABEL_COLOR = 0xFF700070;

    // Default text size 字体大小
    public static final int DEFAULT_TEXT_SIZE = 20;

    protected int textColor = DEFAULT_TEXT_COLOR;

    protected int textSize = DEFAULT_TEXT_SIZE;

    public abstract View getItem(int index, View cachedView, ViewGroup parent, int selectIndex);

    public abstract View getEmptyItem(View cachedView, ViewGroup parent);

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    /**
     * textSize goes to setTextSize, which reads it as scaled pixels, and long text is cut with an
     * ellipsis at the end of its single line.
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
    }
}
