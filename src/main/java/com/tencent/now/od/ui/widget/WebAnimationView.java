/*
 * Plays web-page animations one at a time in a full-size embedded OfflineWebView. While the view
 * is attached to a window, each incoming WebAnimationEvent is queued; playNextAnimation shows the
 * view, loads the event's url and arms a 20 s timeout on a main-looper Handler. An animation ends
 * when the page calls the JS bridge with odRoom/onAniFinshed or when the timeout fires. Both
 * routes go through onAnimFinish, which hides the view, posts a finish event if the animation
 * asked for one, and then starts the next queued animation or blanks the page.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.now.app.common.widget.offlineweb.IJsBridgeListener;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.od.logic.app.event.WebAnimationEvent;
import com.tencent.now.od.logic.app.event.WebAnimationEventObserver;
import com.tencent.now.od.logic.app.event.WebAnimationFinishEvent;
import com.tencent.now.od.logic.common.ODCommon;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 内嵌 web动画 view
 */
public class WebAnimationView extends FrameLayout {

    private static final Logger mLogger = LoggerFactory.getLogger(WebAnimationView.class);

    private OfflineWebView mAnimWebView;
    /**
     * Carries only the timeout runnable, so onDestroy can clear all of its callbacks at once.
     */
    private Handler mHandler;

    private Queue<WebAnimationEvent> mPendingAnimations;	// 动画队列，一次只能播放一个
    private WebAnimationEvent mCurWebAnim;	// 正在播放的动画
    private boolean mPayingAnimation; // 正在播放动画

    private static final long ANIMATION_TIMEOUT = 20000;    // 动画超时（20s）

    public WebAnimationView(Context context) {
        super(context);
        init(context);
    }

    public WebAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mLogger.isDebugEnabled()) {
            mLogger.debug("onAttachedToWindow()....");
        }
        // Events are received only between attach and detach.
        ODCommon.registerODEvent(WebAnimationEvent.EVENT_NAME, 1, mAnimationEventObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mLogger.isDebugEnabled()) {
            mLogger.debug("onDetachedFromWindow()....");
        }
        // The queue and any animation already playing are left as they are when the view detaches.
        ODCommon.unRegisterODEvent(WebAnimationEvent.EVENT_NAME, mAnimationEventObserver);
    }

    private void init(Context context) {
        // Starts hidden and is shown only while an animation plays.
        setVisibility(GONE);
        mAnimWebView = new OfflineWebView(context);
        mAnimWebView.setClickable(false);
        // An alpha of 1 out of 255 makes the page background almost fully transparent.
        mAnimWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        mAnimWebView.getSettings().setDatabaseEnabled(false);
        mAnimWebView.setHorizontalScrollBarEnabled(false);
        mAnimWebView.setVerticalScrollBarEnabled(false);
        mAnimWebView.setJsBridgeListener(new IJsBridgeListener() {
            @Override
            public void onJsBridge(String cmd, String subCmd, Map<String, String> param) {
                if (mLogger.isInfoEnabled()) {
                    mLogger.info("jsbridge: cmd={}, subCmd={}", cmd, subCmd);
                }
                // The page reports its own end through this command; any other command is only
                // logged.
                if (cmd.equals("odRoom") && subCmd.equals("onAniFinshed")) {
                    onAnimFinish();
                }
            }
        });
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                               ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mAnimWebView, params);

        mPendingAnimations = new LinkedList<>();
        // Bound to the main looper, so the timeout runs on the UI thread whichever thread built
        // the view.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private final WebAnimationEventObserver mAnimationEventObserver = new WebAnimationEventObserver() {
        @Override
        public void onEvent(String eventName, WebAnimationEvent event) {
            super.onEvent(eventName, event);

            if (mLogger.isInfoEnabled()) {
                mLogger.info("received animation event:  = " +
                        (event == null ? "null" : event.toString()));
            }
            // Null events are dropped; any other event is queued, and the playback attempt does
            // nothing while another animation is playing.
            if (event == null) {
                return;
            }
            mPendingAnimations.add(event);
            playNextAnimation();
        }
    };

    private void playNextAnimation() {
        // Keeps playback serial: while one animation plays, new events only wait in the queue
        // until onAnimFinish starts the next one.
        if(mPayingAnimation || mPendingAnimations.size() == 0) {
            return;
        }
        mPayingAnimation = true;
        mCurWebAnim = mPendingAnimations.poll();
        setVisibility(VISIBLE);
        mAnimWebView.loadUrl(mCurWebAnim.url);
        // Removing the callback before posting keeps exactly one timeout pending, so an earlier
        // timer cannot end the new animation early.
        mHandler.removeCallbacks(mAnimTimeoutRunnable);
        mHandler.postDelayed(mAnimTimeoutRunnable, ANIMATION_TIMEOUT);
    }

    private Runnable mAnimTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLogger.isInfoEnabled()) {
                mLogger.info("animation timeout! web animation = " +
                        (mCurWebAnim == null ? "null" : mCurWebAnim.toString()));
            }
            onAnimFinish();
        }
    };

    /**
     * When nothing is current, no event is posted and only the flags are reset.
     */
    private void onAnimFinish() {
        setVisibility(GONE);
        if (mCurWebAnim != null) {
            notifyAnimationFinished(mCurWebAnim);
        }
        mHandler.removeCallbacks(mAnimTimeoutRunnable);
        mCurWebAnim = null;
        // The flag must be cleared before playNextAnimation runs, or its guard would return at
        // once.
        mPayingAnimation = false;
        if (mPendingAnimations.size() > 0) {
            playNextAnimation();
        } else {
            mAnimWebView.loadUrl("about:blank");
        }
    }

    // 动画播放完成通知
    private void notifyAnimationFinished(WebAnimationEvent animationEvent) {
        // Only events that ask for it produce a finish event, which wraps the original event.
        if (animationEvent.needFinishEvent) {
            WebAnimationFinishEvent finishEvent = new WebAnimationFinishEvent(animationEvent);
            ODCommon.postODEvent(WebAnimationFinishEvent.EVENT_NAME, finishEvent);
        }
    }

    /**
     * Clearing every handler callback cancels any pending timeout; the web view reference is null
     * afterwards, so this must be the last call made on the view.
     */
    public void onDestroy() {
        removeAllViews();
        mHandler.removeCallbacksAndMessages(null);
        mAnimWebView.clearHistory();
        mAnimWebView.clearCache(true);
        mAnimWebView.loadUrl("about:blank");
        mAnimWebView.onPause();
        mAnimWebView.removeAllViews();
        mAnimWebView.destroyDrawingCache();
        mAnimWebView.setJsBridgeListener(null);
        mAnimWebView.destroy();
        mAnimWebView = null;
    }

    // 拦截所有的触摸事件，不交给内部的 web 页面
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
