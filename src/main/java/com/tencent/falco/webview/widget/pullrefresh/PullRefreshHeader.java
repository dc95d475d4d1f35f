/*
 * The default pull-to-refresh header. It inflates a layout holding a text view and a loading
 * indicator, and switches their visibility from the PtrFrameLayout UI callbacks that it receives
 * as a UI handler.
 */
package com.tencent.falco.webview.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.falco.base.IWebViewService;
import com.tencent.falco.webview.R;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PullRefreshHeader extends IWebViewService.CommonPTRHeader {

    private TextView mHeaderText;
    private View mHeaderProgress;
    private Logger logger = LoggerFactory.getLogger("PullRefreshHeader");

    public PullRefreshHeader(Context context) {
        super(context);
        initViews(context);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this view itself, so both ids must exist in that layout for the later
        // visibility calls to work.
        LayoutInflater.from(context).inflate(R.layout.x_pull_refresh_header_layout, this);
        mHeaderText = (TextView) findViewById(R.id.x_pull_refresh_text);
        mHeaderProgress = findViewById(R.id.x_pull_refresh_loading);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset hides only the indicator, and the text keeps whatever visibility it had.
        mHeaderProgress.setVisibility(GONE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // During a pull, prepare shows the text, begin swaps it for the indicator, complete hides
        // both, and reset hides the indicator again.
        mHeaderText.setVisibility(VISIBLE);
        mHeaderProgress.setVisibility(GONE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mHeaderText.setVisibility(GONE);
        mHeaderProgress.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mHeaderText.setVisibility(GONE);
        mHeaderProgress.setVisibility(GONE);
    }

    /**
     * Position changes during a pull leave the header unchanged.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
