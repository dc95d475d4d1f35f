/*
 * Shows a full-size error overlay over the web content when a page fails or times out, and hides
 * it when a page starts or finishes loading. The overlay is inflated on the first error and reused
 * afterwards. Its tip text can retry the load through the BaseWebClient set by setWebClient.
 * onDestroy detaches the overlay and drops the client, so a later error inflates a fresh one.
 */
package com.tencent.okweb.framework.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.okweb.R;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.utils.OkWebNetUtil;

/**
 * 错误页面
 */
public class ErrorViewController implements IComponent {

    private static final String TAG = "ErrorViewController";

    private ViewGroup mRootView;
    private View mErrorView;
    private TextView mErrorTips;
    private Context mContext;
    private BaseWebClient mClient;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Retry calls refreshPage(true) only when the network is reachable; otherwise it shows
            // a short toast and the overlay stays.
            Context context = OkWebManager.getInstance().getApplication().getApplicationContext();
            if (OkWebNetUtil.isNetworkAvailable(context)) {
                if (mClient != null) {
                    mClient.refreshPage(true);
                }
            } else {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public ErrorViewController(ViewGroup rootView) {
        mRootView = rootView;
        if (mRootView != null) {
            // The context is read from the original root before that root may be swapped for its
            // parent below.
            mContext = rootView.getContext();
            // 根布局为下拉刷新容器时，mRootView改为其父ViewGroup
            if (mRootView instanceof IWebRefreshParent) {
                // A pull-to-refresh container is replaced by its parent, so the overlay is added
                // beside the container and covers it instead of becoming one of its children.
                mRootView = (ViewGroup) mRootView.getParent();
            }
        }
    }

    @Override
    public void setWebClient(BaseWebClient client) {
        mClient = client;
    }

    @Override
    public void onPageBegin(boolean isMainFrame) {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageError(String url, String errorDesc, boolean needRefresh) {
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mContext).inflate(R.layout.error_view_layout, null);
            mErrorView.setBackgroundColor(0xfff2f2f2);
            // This empty listener consumes taps so they do not reach the views beneath the
            // overlay.
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //do none,遮蔽错误页下面的东西
                }
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mErrorView.setLayoutParams(layoutParams);
            mRootView.addView(mErrorView);
            mErrorTips = (TextView) mErrorView.findViewById(R.id.tips);
            mErrorTips.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.prompt_error, 0, 0);
        }
        mErrorTips.setText(errorDesc);
        // Only errors reported with refresh enabled make the tip clickable; otherwise any listener
        // left from an earlier error is removed.
        if (needRefresh) {
            mErrorTips.setOnClickListener(mOnClickListener);
        } else {
            mErrorTips.setOnClickListener(null);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageComplete(boolean isMainFrame) {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimeout(String timeoutInfo) {
        // A timeout reuses the error overlay with an empty url and always allows a retry.
        onPageError("", timeoutInfo, true);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onDestroy() {
        mClient = null;
        if (mErrorTips != null) {
            mErrorTips.setOnClickListener(null);
            mErrorTips.setOnLongClickListener(null);
        }
        if (mRootView != null && mErrorView != null) {
            mRootView.removeView(mErrorView);
        }
        mErrorView = null;
    }

    @Override
    public void onBackPress() {
    }

    @Override
    public void onTitleChange(String title) {

    }
}
