/*
 * Shows one of three hint texts, chosen by the load state its list sets, centred with 12 dp
 * padding on every side; replaced hints show at once.
 */
package com.tencent.now.app.common.widget.pullablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The foot line of a LiteLiveListView: its text follows the load-more state. */
public class LiteLiveListViewFooter extends TextView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;

    private CharSequence mHintNormal = "上拉加载更多";
    private CharSequence mHintLoading = "正在加载...";
    private CharSequence mHintNoMore = "没有更多了";
    /**
     * Any value other than loading or no-more shows the normal hint.
     */
    private int mState = STATE_NORMAL;

    public LiteLiveListViewFooter(Context context) {
        this(context, null);
    }

    public LiteLiveListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, for example 24 at density 2.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        updateText();
    }

    /** A null argument keeps that hint. */
    public void setHint(CharSequence normal, CharSequence loading, CharSequence noMore) {
        if (normal != null) {
            mHintNormal = normal;
        }
        if (loading != null) {
            mHintLoading = loading;
        }
        if (noMore != null) {
            mHintNoMore = noMore;
        }
        updateText();
    }

    public void setState(int state) {
        mState = state;
        updateText();
    }

    public int getState() {
        return mState;
    }

    private void updateText() {
        setText(mState == STATE_LOADING ? mHintLoading : mState == STATE_NO_MORE ? mHintNoMore : mHintNormal);
    }
}
