/*
 * A pull-to-refresh header that wraps an inflated container whose height the caller drives, and
 * shows a hint text or a loading view according to one of four states. initView inflates the
 * layout into a container that starts at zero height, so the header is hidden until
 * setVisibleHeight grows it during a drag. setState switches the text and visibility for each
 * state and records the new state. setHint replaces the per-state texts and updateText reapplies
 * the text for the current state.
 */
package com.tencent.huiyin.common.widget.pullablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.huiyin.theme_interface.R;

public class LiteLiveListViewHeader extends FrameLayout {
    
    /**
     * Inflated header layout; its layout params height is what setVisibleHeight changes, so it is
     * the visible part of the header.
     */
    private FrameLayout               mContainer;
    private TextView                        mHintTextView;
    
    /**
     * Current state, starting at STATE_NORMAL; setState compares against it and returns early when
     * asked for the same state again.
     */
    private int                                mState = STATE_NORMAL;
    
    private CharSequence      mHintNormal;
    private CharSequence      mHintReady;
    private CharSequence      mHintLoading;
    
    private View mLoadingView;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    public static final int STATE_FINISH = 3;

    public LiteLiveListViewHeader(Context context) {
        super(context);
        initView(context);
    }
    
    public LiteLiveListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context pContext) {
        // 顶部 刷新容器
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer = (FrameLayout) LayoutInflater.from(pContext).inflate(
                R.layout.layout_litelive_listview_header, null);
        addView(mContainer, lp);

        // findViewById on this frame searches the container just added, so these lookups must come
        // after addView.
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);

        mLoadingView = findViewById(R.id.loading_ani);

        mHintNormal = getResources().getText(R.string.xlistview_header_hint_normal);
        mHintReady = getResources().getText(R.string.xlistview_header_hint_ready);
        mHintLoading = getResources().getText(R.string.xlistview_header_hint_loading);
    }

    /**
     * A null argument keeps the current text, e.g. setHint(null, "Release", null) changes only the
     * ready text, then the shown text is refreshed for the current state.
     */
    public void setHint(CharSequence pHintNormal, CharSequence pHintReady, CharSequence pHintLoading) {
        if (pHintNormal != null)
            mHintNormal = pHintNormal;
        if (pHintReady != null)
            mHintReady = pHintReady;
        if (pHintLoading != null)
            mHintLoading = pHintLoading;
        updateText();
    }

    /**
     * Picks the stored text for mState; STATE_FINISH always shows the fixed Chinese text, so
     * setHint has no effect on that state.
     */
    void updateText() {
        if (mState == STATE_NORMAL)
            mHintTextView.setText(mHintNormal);
        else if (mState == STATE_READY)
            mHintTextView.setText(mHintReady);
        else if (mState == STATE_REFRESHING) {
            mHintTextView.setVisibility(View.INVISIBLE);
            mHintTextView.setText(mHintLoading);
        }else if(mState == STATE_FINISH){
        	mHintTextView.setText("刷新完成");
        }
    }

    /**
     * Two steps: a general visibility pass, then a switch whose per-state settings decide the
     * final result, e.g. NORMAL ends with the text INVISIBLE and REFRESHING ends with it GONE and
     * the loading view VISIBLE.
     */
    public void setState(int pState) {
        if (pState == mState)
            return;

        if (pState == STATE_REFRESHING)
        {
            mHintTextView.setVisibility(View.INVISIBLE);
        } else {
        	mHintTextView.setVisibility(View.VISIBLE);
        }

        switch (pState) {
        case STATE_NORMAL:
            mHintTextView.setText(mHintNormal);
            mHintTextView.setVisibility(View.INVISIBLE);
            mLoadingView.setVisibility(View.GONE);
            break;
        case STATE_READY:
            if (mState != STATE_READY) {
            	mHintTextView.setText(mHintReady);
                 mHintTextView.setVisibility(View.VISIBLE);
                 mLoadingView.setVisibility(View.GONE);
            }
            break;
        case STATE_REFRESHING:
            mHintTextView.setVisibility(View.GONE);

            mLoadingView.setVisibility(View.VISIBLE);
            break;
        // Finish shows the fixed completion text and hides the loading view, like READY but with
        // text that setHint cannot change.
        case STATE_FINISH:
            mHintTextView.setText("刷新完成");
            mHintTextView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        default:
        }

        // Stored only after the views are updated, so the next call's early return compares
        // against the state now on screen.
        mState = pState;
    }

    /**
     * Negative heights clamp to 0, e.g. a drag of -15 collapses the header; the existing params
     * object from addView is reused and reapplied to request a new layout.
     */
    public void setVisibleHeight(int height) {
        if (height < 0)
            height = 0;
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /**
     * Returns the laid-out height, so right after setVisibleHeight it can still hold the old value
     * until the next layout pass.
     */
    public int getVisibleHeight() {
        return mContainer.getHeight();
    }

	public void setTimeContainerVisible(boolean b) {
	}
}
