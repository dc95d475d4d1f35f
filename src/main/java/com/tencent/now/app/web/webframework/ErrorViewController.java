/*
 * Shows a full-size error view inside the given container when a page fails or times out, and
 * hides it when a page begins or completes. The view is inflated and added on the first error,
 * then reused. Tapping the tips text calls the listener when the error allows leaving, and a long
 * press shows the error detail as a toast. onDestroy detaches the listeners and removes the view,
 * so a later error builds a new one.
 */
package com.tencent.now.app.web.webframework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.room.R;

/**
 * loading error 类
 */
public class ErrorViewController implements IComponent {

    private static final String TAG = "ErrorViewController";
    private ViewGroup mContainer;
    private Context mContext;
    private View mErrorView;
    private ErrorViewClickListener mListener;
    private TextView mErrorTips;

    /**
     * One shared click handler, installed or cleared on each error; it forwards to mListener only
     * when a listener was given.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onErrorViewClick();
            }
        }
    };

    /**
     * container must be non-null; its context is used for inflating the error layout.
     */
    public ErrorViewController(ViewGroup container, ErrorViewClickListener listener) {
        mContainer = container;
        mContext = container.getContext();
        mListener = listener;
    }

    /**
     * Installs the handler only for a non-empty msg; otherwise any earlier long-press handler
     * stays in place.
     */
    private void setTipsLongClick(final String msg) {
        if (mErrorTips != null && msg != null && !msg.equals("")) {
            mErrorTips.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    UIUtil.showToast(msg, false, 1);
                    return false;
                }
            });
        }
    }

    @Override
    public void onPageBegin(boolean isFull) {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageError(String msg, String tips, boolean isExitWebView) {
        // Lazy creation runs only when no view exists, that is, the first time and again after
        // onDestroy.
        if (mErrorView == null) {
            // Inflated without a parent; the MATCH_PARENT params set below take effect when it is
            // added to the container.
            mErrorView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_list, null);
            mErrorView.setBackgroundColor(0xFFF2F2F2);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mErrorView.setLayoutParams(params);
            mContainer.addView(mErrorView);
            mErrorTips = (TextView) mErrorView.findViewById(R.id.tips);
            mErrorTips.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.prompt_error, 0, 0);
        }

        mErrorTips.setText(tips);
        // When leaving is not allowed, the tap handler is removed, so tapping the tips does
        // nothing.
        if (isExitWebView) {
            mErrorTips.setOnClickListener(mOnClickListener);
        } else {
            mErrorTips.setOnClickListener(null);
        }

        // A timeout passes an empty msg, so the long-press toast from an earlier error, if any,
        // still applies.
        setTipsLongClick(msg);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageComplete(boolean isFull) {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleChange(String title) {

    }

    @Override
    public void onTimeout(String title) {
        // A timeout reuses the error path with an empty detail and the passed text as tips, and
        // taps are allowed.
        onPageError("", title, true);
    }

    @Override
    public void onBackPress() {

    }

    @Override
    public void onDestroy() {
        if (mErrorTips != null) {
            mErrorTips.setOnClickListener(null);
            mErrorTips.setOnLongClickListener(null);
        }

        if (mContainer != null && mErrorView != null) {
            mContainer.removeView(mErrorView);
        }

        // Dropping the reference makes the next onPageError inflate and add a new view.
        mErrorView = null;
    }

    public interface ErrorViewClickListener {
        void onErrorViewClick();
    }
}
