package com.tencent.now.app.common.widget.HListView;

import android.content.Context;
import android.util.AttributeSet;

/** A horizontal list with a gap (which may be negative, to overlap items) between its items. */
public class HListView extends AbsHListView {
    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDividerWidth(int width) {
        mDividerWidth = width;
        requestLayout();
    }

    public int getDividerWidth() {
        return mDividerWidth;
    }
}
