/*
 * Drives a thin WebLoadProgressBar across the top of the web container while a page loads. On the
 * first main-frame page start it shows the bar and runs a self-reposting task that advances a fake
 * progress value toward 470 of 500. Completion, error, timeout or reset then stop the task and
 * animate the bar to full, after which the bar fades and hides. All timing runs through
 * OkWebThread tasks keyed by this controller, which onDestroy and clear remove.
 */
package com.tencent.okweb.framework.component;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebDeviceUtil;
import com.tencent.okweb.utils.OkWebLog;

/**
 * 进度条
 */
public class ProgressBarController implements IComponent, OkWebThread.HandlerKey {

    private static final String TAG = "WebClient|ProgressBarController";
    /**
     * Scale of the fake progress; the bar normalizes by this max, so 470 is drawn as 94% of the
     * width.
     */
    private static final int MAX_PROGRESS = 500;
    private WebLoadProgressBar mProgressBar;
    private ViewGroup mRootView;

    //状态
    private boolean isLoadFinished = false;
    private boolean isHasTitle = true;
    private int mTopMargin;

    public ProgressBarController(ViewGroup rootView) {
        initProgressBar(rootView);
    }

    public WebLoadProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * ProgressBar初始化
     */
    private void initProgressBar(ViewGroup rootView) {
        if (rootView == null) {
            return;
        }
        mRootView = rootView;
        if (mProgressBar == null) {
            Context context = mRootView.getContext();
            mProgressBar = new WebLoadProgressBar(context);
            mProgressBar.setMax(MAX_PROGRESS);
            mProgressBar.setProgress(0);
            int height = OkWebDeviceUtil.dp2px(context, 2);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height);
            // At construction mTopMargin is still 0, so the bar starts 45dp from the top;
            // setTopMargin moves it afterwards.
            layoutParams.topMargin = (mTopMargin != 0 ? mTopMargin : OkWebDeviceUtil.dp2px(context, 45));
            mProgressBar.setLayoutParams(layoutParams);
            mRootView.addView(mProgressBar);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void setTopMargin(int margin) {
        mTopMargin = margin;
        if (mProgressBar == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mProgressBar.getLayoutParams();
        layoutParams.topMargin = margin;
        mProgressBar.setLayoutParams(layoutParams);
    }

    /**
     * 设置进度条的颜色
     */
    public void setProgressBarColor(String url) {
        if (TextUtils.isEmpty(url) || mProgressBar == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String queryParameter = uri.getQueryParameter("_pcr");

        // Only a non-empty _pcr value without a leading # is used. For example, ff0000 becomes
        // #ff0000 and is parsed; an unparsable value is logged and the color stays unchanged.
        if (!TextUtils.isEmpty(queryParameter) && !queryParameter.startsWith("#")) {
            queryParameter = "#" + queryParameter;
            try {
                int color = Color.parseColor(queryParameter);
                mProgressBar.setProgressBarColor(color);
            } catch (IllegalArgumentException e) {
                OkWebLog.printStackTrace(e);
            }
        }
    }

    public void setHasTitle(boolean hasTitle) {
        isHasTitle = hasTitle;
    }


    /**
     * 进度条100
     */
    private void progressBarEnd() {
        int currentProgress = mProgressBar.getProgress();
        // Below 500 the bar animates to full over a duration of 100, and reaching full starts its
        // fade. If it is already at 500 and still visible, finish() hides it once the fade has
        // ended.
        if (currentProgress < MAX_PROGRESS) {
            OkWebLog.i(TAG, "progressBarEnd: currentProgress is " + currentProgress);
            //WebView停止了，用动画适配到100%位置
            mProgressBar.setProgress(MAX_PROGRESS, 100);
        } else if (mProgressBar.getVisibility() == View.VISIBLE) {
            //WebView已经到100%位置，直接执行关闭动画
            mProgressBar.finish();
        }
    }

    /**
     * 隐藏进度条
     */
    private void hide() {
        // The advancing task is cancelled first so it cannot push progress again after the page is
        // done.
        OkWebThread.removeUITask(this, mRunnable);
        if (mProgressBar.getVisibility() == View.GONE) {
            return;
        }
        // Without a title the bar is hidden at once, with no end animation.
        if (!isHasTitle) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            progressBarEnd();
        }
    }

    //*********************component lifecycle*************************

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int progress = mProgressBar.getProgress();
            int nextDelta = getNextDelta(progress);
            // A delta of 0 at 470 or above ends the loop, leaving the bar waiting for hide() to
            // finish it.
            if (progress < MAX_PROGRESS && nextDelta > 0) {
                mProgressBar.setProgress(progress + nextDelta);
                OkWebThread.postDelayedUITask(ProgressBarController.this, this, 1);
            }
        }
    };

    @Override
    public void setWebClient(BaseWebClient client) {
    }

    @Override
    public void onPageBegin(boolean isMainFrame) {
        // isLoadFinished is set on the first qualifying start and cleared only in onDestroy, so
        // later page starts do not restart the bar.
        if (isHasTitle && isMainFrame && !isLoadFinished) {
            isLoadFinished = true;
            // Removing any pending copy before posting keeps only one advancing loop alive.
            OkWebThread.removeUITask(this, mRunnable);
            mProgressBar.setVisibility(View.VISIBLE);
            OkWebThread.postUITask(this, mRunnable);
        }
    }

    @Override
    public void onPageComplete(boolean isMainFrame) {
        hide();
    }

    @Override
    public void onTitleChange(String title) {

    }

    @Override
    public void onPageError(String url, String errorDesc, boolean isMainFrame) {
        hide();
    }

    @Override
    public void onTimeout(String timeoutInfo) {
        hide();
    }

    @Override
    public void onBackPress() {

    }

    @Override
    public void reset() {
        hide();
    }


    @Override
    public void onDestroy() {
        OkWebThread.clear(this);
        if (mRootView != null && mProgressBar != null) {
            mRootView.removeView(mProgressBar);
        }
        mProgressBar = null;
        isLoadFinished = false;
    }


    public void clear() {
        OkWebThread.clear(this);
    }

    /**
     * From 0, steps of 6 reach 336 after 56 ticks. Steps of 1 then take 134 more ticks to reach
     * 470, where the step drops to 0.
     */
    private int getNextDelta(int curProgress) {
        if (curProgress < 333) {
            return 6;
        } else if (curProgress >= 333 && curProgress  < 470) {
            return 1;
        } else if (curProgress >= 470) {
            return 0; //结束阶段，等待页面结束
        } else {
            return 6; //理论上不会走到这里
        }
    }
}
