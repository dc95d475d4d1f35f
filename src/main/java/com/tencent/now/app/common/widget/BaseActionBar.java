package com.tencent.now.app.common.widget;

import android.content.Context;
import android.view.View;

/** A title bar that is not itself a view: it works on a content view it holds. */
public class BaseActionBar {
    protected Context mContext;
    protected View mContentView;

    public BaseActionBar(Context context) {
        mContext = context;
    }

    public View getContentView() {
        return mContentView;
    }
}
