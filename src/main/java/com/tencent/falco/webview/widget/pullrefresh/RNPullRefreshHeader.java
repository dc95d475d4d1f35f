/*
 * A header of the RNPTRHeader kind that reuses PullRefreshHeader's layout. Both children start
 * INVISIBLE, so they keep their space. The callbacks show the text when pulling is enabled, show
 * the indicator during a refresh, and hide the indicator on a short pull.
 */
package com.tencent.falco.webview.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.webview.R;

public class RNPullRefreshHeader extends IWebViewService.RNPTRHeader{

    private TextView mText;
    private View mProgress;

    public RNPullRefreshHeader(Context context) {
        super(context);
        initViews(context);
    }

    public RNPullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RNPullRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.x_pull_refresh_header_layout,this);
        mText = (TextView)view.findViewById(R.id.x_pull_refresh_text);
        mText.setVisibility(INVISIBLE);
        mProgress = view.findViewById(R.id.x_pull_refresh_loading);
        mProgress.setVisibility(INVISIBLE);
    }

    @Override
    public void onRefresh() {
        mText.setVisibility(GONE);
        mProgress.setVisibility(VISIBLE);
    }

    @Override
    public void onPullDistance(int distance) {
        // A distance under 10 only hides the indicator. Larger distances leave visibility
        // unchanged.
        if(distance<10){
            mProgress.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onPullEnable(boolean refreshEnabled) {
        // false leaves the text as it was instead of hiding it.
        if(refreshEnabled){
            mText.setVisibility(VISIBLE);
        }
    }
}
