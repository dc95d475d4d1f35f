/*
 * Adds a 2dp progress bar to a parent and fakes load progress with a UI-thread task that advances
 * it every 16 ms. The task slows down as the bar fills and stops at 98%. onPageBegin starts the
 * animation, and error, completion or timeout cancel it and then either finish the bar or hide it.
 * Tasks are posted with this controller as their key, so clear and onDestroy drop them. When
 * isHasTitle is false, the bar is never shown.
 */
package com.tencent.now.app.web.webframework;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.okweb.framework.component.WebLoadProgressBar;

public class ProgressBarController implements ThreadCenter.HandlerKeyable, IComponent {

    private WebLoadProgressBar mProgressBar;
    // 最大进度
    private static final int MAX_PROGRESS = 1000;
    /**
     * This is set to true when the animation starts and is not reset here, so later onPageBegin
     * calls do not restart it.
     */
    private boolean isLoadFinished = false;
    private boolean isHasTitle = true;

    /**
     * Each tick adds getNextDelta to the progress and posts itself again 16 ms later, until the
     * delta is 0. From 0 it takes 134 steps of 5 to reach 670, 65 steps of 2 to reach 800, and 180
     * steps of 1 to reach 980. That is 379 ticks, or about 6 seconds, before it stalls.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int currentProgress = mProgressBar.getProgress();
            int delta = getNextDelta(currentProgress);
            if (currentProgress < MAX_PROGRESS && delta > 0) {
                mProgressBar.setProgress(currentProgress + delta);
                ThreadCenter.postDelayedUITask(ProgressBarController.this, this, 16);
            }
        }
    };

    public ProgressBarController(ViewGroup parent, int topParadding) {
        initProgressBar(parent, topParadding);
    }

    public WebLoadProgressBar getProgressBar() {
        return mProgressBar;
    }

    private void initProgressBar(ViewGroup parent, int topParadding) {
        // The guard keeps init idempotent. A null parent leaves mProgressBar null.
        if (mProgressBar != null) {
            return;
        }
        if (parent == null) {
            return;
        }
        Context context = parent.getContext();
        mProgressBar = new WebLoadProgressBar(context);
        mProgressBar.setMax(MAX_PROGRESS);
        mProgressBar.setProgress(0);
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, DeviceManager.dip2px(context, 2f));
        lParams.topMargin = topParadding;
        mProgressBar.setLayoutParams(lParams);
        parent.addView(mProgressBar);
        // The bar starts hidden until onPageBegin makes it visible.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The colour comes from the url's _pcr query parameter with a '#' put in front, so
     * ?_pcr=ff0000 gives "#ff0000". A value that already starts with '#' is skipped completely,
     * and an unparseable one is logged while the colour stays unchanged.
     */
    public void setProgressBarColor(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mProgressBar == null) {
            return;
        }
        Uri uri;
        String _pcr = "";
        uri = Uri.parse(url);
        _pcr = uri.getQueryParameter("_pcr");

        if (!TextUtils.isEmpty(_pcr) && !_pcr.startsWith("#")) {
            _pcr = "#" + _pcr;
            try {
                int color = Color.parseColor(_pcr);
                mProgressBar.setProgressBarColor(color);
            } catch (IllegalArgumentException e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    public void setHasTitle(boolean value) {
        isHasTitle = value;
    }

    private void progressBarEnd() {
        // The bar is pushed to MAX_PROGRESS through the two-argument setProgress with 500. This is
        // skipped when the bar is already full.
        if (mProgressBar.getProgress() < MAX_PROGRESS) {
            mProgressBar.setProgress(MAX_PROGRESS, 500);
        }
    }

    private void hide() {
        // Removing the pending tick first stops the runnable from moving the bar after it has been
        // finished or hidden.
        ThreadCenter.removeUITask(this, mRunnable);
        if (!isHasTitle) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            progressBarEnd();
        }
    }

    @Override
    public void onPageBegin(boolean needLoading) {
        // Without a title bar, page starts are ignored and the bar stays hidden.
        if (!isHasTitle) {
            return;
        }
        if (needLoading && !isLoadFinished) {
            isLoadFinished = true;
            // Removing the task before posting it keeps only one chain of ticks running.
            ThreadCenter.removeUITask(this, mRunnable);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(0);
            ThreadCenter.postUITask(this, mRunnable);
        }
    }

    @Override
    public void onPageError(String url, String description, boolean isForMainFrame) {
        hide();
    }

    @Override
    public void onPageComplete(boolean success) {
        hide();
    }

    @Override
    public void onTimeout(String url) {
        hide();
    }

    @Override
    public void onTitleChange(String title) {
    }

    @Override
    public void onDestroy() {
        ThreadCenter.clear(this);
    }

    @Override
    public void onBackPress() {
    }

    public void clear() {
        ThreadCenter.clear(this);
    }

    /**
     * There are three bands: 5 up to 666, 2 above 666 and below 800, and 1 from 800 to below 980.
     * From 980 on the delta is 0, which ends the runnable's loop.
     */
    private int getNextDelta(int currentProgress) {
        int delta = 5;
        if (currentProgress > MAX_PROGRESS * 0.666 && currentProgress < MAX_PROGRESS * 0.8) {
            delta = 2;
        }

        if (currentProgress >= MAX_PROGRESS * 0.8 && currentProgress < MAX_PROGRESS * 0.98) {
            delta = 1;
        }
        if (currentProgress >= MAX_PROGRESS * 0.98) {
            delta = 0;
        }
        return delta;
    }
}
