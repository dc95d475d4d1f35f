package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The user centre's list, scrolling together with the header above it (nested scrolling). */
public class NestRecycleView extends RecyclerView {
    public NestRecycleView(Context context) {
        this(context, null);
    }

    public NestRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(true);
    }
}
