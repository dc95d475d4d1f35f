/*
 * Animates one gift line in a centred gold TextView: the line grows from half size while fading
 * in, holds, then fades out, over SHOW_DURATION_MS in three equal parts. showAnimation starts a
 * turn and tells the animation listener the view is ready. finish closes the turn once, telling
 * the play listener onEnd and the animation listener either animationEnd or animationCancel. After
 * destroy, showAnimation reports onError(-1) instead of playing.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.hy.module.roomlist.WebGiftInfo;

/**
 * Shows a luxury gift that has no H264 file: the sender's line grows in over the room, stays,
 * and fades out, then the listeners hear the end.
 */
public class RichGiftShowView extends FrameLayout {

    /**
     * Split in thirds: 1000 ms fade and grow in, 1000 ms hold (the start delay of the fade-out),
     * then 1000 ms fade out.
     */
    static final long SHOW_DURATION_MS = 3000;

    public interface IRichGiftShowPlayListener {
        void onError(int code);

        void onEnd();
    }

    private final TextView mGiftText;
    private IRichGiftShowPlayListener mRichGiftPlayListener;
    private IGiftAnimation mAnimationListener;
    private boolean mIsWorking = false;
    private boolean mDestroyed = false;

    public RichGiftShowView(Context context) {
        this(context, null);
    }

    public RichGiftShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGiftText = new TextView(context);
        mGiftText.setTextColor(0xFFFFD700);
        mGiftText.setTextSize(20);
        mGiftText.setGravity(Gravity.CENTER);
        addView(mGiftText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setmRichGiftPlayListener(IRichGiftShowPlayListener listener) {
        mRichGiftPlayListener = listener;
    }

    public void setAnimationListener(IGiftAnimation listener) {
        mAnimationListener = listener;
    }

    public boolean isAnimViewReady() {
        return !mDestroyed;
    }

    public boolean isWorking() {
        return mIsWorking;
    }

    public void showAnimation(WebGiftInfo info) {
        // Null info or a destroyed view fails at once with code -1 and leaves mIsWorking
        // unchanged.
        if (info == null || mDestroyed) {
            if (mRichGiftPlayListener != null) {
                mRichGiftPlayListener.onError(-1);
            }
            return;
        }
        mIsWorking = true;
        // The count suffix appears only above one, so three roses read "Amy Rose x3" and a single
        // one reads "Amy Rose".
        String text = info.senderName + " " + info.giftName;
        if (info.effectNum > 1) {
            text += " x" + info.effectNum;
        }
        mGiftText.setText(text);
        mGiftText.setVisibility(View.VISIBLE);
        // Starting state for the grow-in: invisible at half scale.
        mGiftText.setAlpha(0f);
        mGiftText.setScaleX(0.5f);
        mGiftText.setScaleY(0.5f);
        if (mAnimationListener != null) {
            mAnimationListener.animViewReady();
        }
        mGiftText.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(SHOW_DURATION_MS / 3)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Nested in the first end action, so the hold and fade-out run only if the
                        // grow-in ends normally; an end action does not run when its animation is
                        // cancelled.
                        mGiftText.animate().alpha(0f).setStartDelay(SHOW_DURATION_MS / 3)
                                .setDuration(SHOW_DURATION_MS / 3).withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish(false);
                                    }
                                }).start();
                    }
                }).start();
    }

    public void cancelAnimation() {
        if (!mIsWorking) {
            return;
        }
        // Cancelling the animator stops the pending end actions, so finish(true) is the only
        // close.
        mGiftText.animate().cancel();
        finish(true);
    }

    public void destroy() {
        mDestroyed = true;
        mGiftText.animate().cancel();
        mIsWorking = false;
        // The listeners are dropped without being told, so a turn in progress ends silently.
        mRichGiftPlayListener = null;
        mAnimationListener = null;
    }

    private void finish(boolean cancelled) {
        // Guards against a second close, for example cancelAnimation after the fade-out has
        // already finished.
        if (!mIsWorking) {
            return;
        }
        mIsWorking = false;
        mGiftText.setVisibility(View.GONE);
        if (mRichGiftPlayListener != null) {
            mRichGiftPlayListener.onEnd();
        }
        if (mAnimationListener != null) {
            if (cancelled) {
                mAnimationListener.animationCancel();
            } else {
                mAnimationListener.animationEnd();
            }
        }
    }
}
