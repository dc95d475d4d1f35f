/*
 * Builds a dimmed overlay that shows a bouncing white circle above a swipe hint and a countdown
 * tip. Five seconds after it becomes visible, it hides itself and asks its listener to exit the
 * room. init must be called once to create the child views before the view is shown, because
 * making it visible schedules work on the circle view. Each time the view becomes visible, the
 * countdown restarts at 5 and the bounce animation is posted; any other visibility cancels the
 * pending tick. The nested circle view drives its animation through a sprite engine that it
 * creates after its first layout pass, alternating upward and downward legs until ten round trips
 * end.
 */
package com.tencent.now.app.roommgr.switchroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.lightsurface.AniEngineFactory;
import com.tencent.lightsurface.IAniEngine;
import com.tencent.lightsurface.ani.Alpha;
import com.tencent.lightsurface.ani.Animator;
import com.tencent.lightsurface.ani.Translate;
import com.tencent.lightsurface.sprite.CircleSprite;
import com.tencent.lightsurface.sprite.Sprite;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出引导页
 */

public class ExitGuideView extends RelativeLayout implements ThreadCenter.HandlerKeyable {

    private static final String TAG = "ExitGuideView";
    private TextView guideCountDownText;
    /**
     * Seconds left. It is reset to 5 on every setVisibility call and decremented once per tick, so
     * the tip shows 4, 3, 2, 1 before the tick that reaches 0 closes the guide.
     */
    private int countDown = 5;
    /**
     * One countdown tick, reposted every 1000 ms while counting. At 0 it calls setVisibility(GONE)
     * first, which also cancels the pending tick and restores countDown to 5, and only then
     * notifies the listener.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDown --;
            if (countDown == 0) {
                setVisibility(GONE);

                if (onExitGuideListener != null) {
                    onExitGuideListener.onCountDownExitRoom();
                }
            } else {
                guideCountDownText.setVisibility(VISIBLE);
                guideCountDownText.setText(String.format("%d秒后直播间自动关闭", countDown));
                guideCountDownText.invalidate();
                // Reposts itself for the next second. The chain stops when countDown reaches 0 or
                // when setVisibility removes it.
                ThreadCenter.postDefaultUITask(this, 1000L);
            }
        }
    };
    private CircleIndicatorView mCircleIndicatorView;
    private OnExitGuideListener onExitGuideListener;

    public ExitGuideView(Context context) {
        super(context);
    }

    public ExitGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExitGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Creates the three children. Call it once before the view is made visible, since the
     * visibility handler uses the circle view; calling it again would add a second set of
     * children.
     */
    public void init() {

        setBackgroundColor(getResources().getColor(R.color.video_gallery_mask));

        mCircleIndicatorView = new CircleIndicatorView(getContext());
        mCircleIndicatorView.setId(R.id.circle_view);
        // The circle view is 95 by 250 dp and centered in this layout; its height is the distance
        // the circle travels.
        RelativeLayout.LayoutParams circleLayoutParams = new LayoutParams(DeviceManager.dip2px(getContext(), 95), DeviceManager.dip2px(getContext(), 250));
        circleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mCircleIndicatorView, circleLayoutParams);

        TextView guideTextView = new  TextView(getContext());
        guideTextView.setTextSize(14);
        guideTextView.setTextColor(getResources().getColor(R.color.white));
        guideTextView.setId(R.id.tv_guide_text);
        guideTextView.setText("上下滑动\n查看更多精彩直播");
        guideTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams guideTextParams = new  RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        guideTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Anchored below the circle through its id. The topMargin of 18 is in raw pixels, because
        // it is not converted with dip2px like the other sizes.
        guideTextParams.addRule(RelativeLayout.BELOW, R.id.circle_view);
        guideTextParams.topMargin = 18;
        addView(guideTextView, guideTextParams);


        FrameLayout countDownTextContainer = new FrameLayout(getContext());
        guideCountDownText = new  TextView(getContext());
        guideCountDownText.setTextSize(14);
        guideCountDownText.setTextColor(getResources().getColor(R.color.white));
        guideCountDownText.setId(R.id.tv_guide_count_down_text);
        // The initial text matches the starting count; later ticks overwrite it with the remaining
        // seconds.
        guideCountDownText.setText("5秒后直播间自动关闭");
        guideCountDownText.setGravity(Gravity.CENTER);
        final int tipPadding = DeviceManager.dip2px(9);
        countDownTextContainer.setPadding(tipPadding, tipPadding, tipPadding, tipPadding);
        countDownTextContainer.setBackgroundResource(R.drawable.bg_exit_guide_tip);
        countDownTextContainer.addView(guideCountDownText);
        RelativeLayout.LayoutParams countDownTextParams = new  RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countDownTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Placed 103 dp from the top, independent of where the centered circle ends up.
        countDownTextParams.topMargin = DeviceManager.dip2px(103);
        addView(countDownTextContainer, countDownTextParams);
    }

    public void setOnExitGuideListener(OnExitGuideListener listener){
        onExitGuideListener = listener;
    }

    /**
     * Clears the listener before hiding, so once the pending tick is removed no exit callback can
     * follow.
     */
    public void unInit() {
        LogUtil.i(TAG, "unInit");
        onExitGuideListener = null;
        ThreadCenter.removeDefaultUITask(countDownRunnable);
        setVisibility(GONE);
    }

    /**
     * Every visibility change cancels the countdown tick and resets the count. Only VISIBLE starts
     * it again: it posts the bounce to run later on the UI thread under this view as key, and
     * schedules the first tick one second later.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ThreadCenter.removeDefaultUITask(countDownRunnable);
        countDown = 5;
        if (visibility == VISIBLE) {
            ThreadCenter.postUITask(this, new Runnable() {
                @Override
                public void run() {
                    mCircleIndicatorView.bounce(new CircleIndicatorView.BounceListener() {
                        @Override
                        public void playEnd() {

                        }
                    });
                }
            });
            ThreadCenter.postDefaultUITask(countDownRunnable, 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the UI tasks posted under this view's key when the view leaves the window.
        ThreadCenter.clear(this);
    }


    /**
     * Receives the callback when the countdown finishes while the guide is showing.
     */
    public interface OnExitGuideListener{
        void onCountDownExitRoom();
    }


    /**
     * Draws a fading circle that travels from the bottom center to the top center and back, using
     * a sprite engine bound to this view.
     */
    private static class CircleIndicatorView extends FrameLayout{

        /**
         * Circle radius: 25 dp, converted once through the application context when the class
         * loads.
         */
        static final private int CIRCLE_RADIS = DeviceManager
                .dip2px(AppRuntime.getContext(), 25);

        private static final int DURATION = 2000;
        private static final int BOUNCE_TIMES_TOTAL = 10; //反弹次数

        private IAniEngine engine;
        private Interpolator mInterpolator = new DecelerateInterpolator(1.0f);
        private Interpolator mAlphaInterpolator = new LinearInterpolator();

        private int times = 0;//当前已经反弹的次数
        int screenW, screenH;//视图的宽度和高度
        int startPointX, startPointY;//底部中间起始位置
        int endPointX, endPointY;//顶部中间终点位置


        public CircleIndicatorView(Context context) {
            super(context);
            initPaint();
        }

        public CircleIndicatorView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initPaint();
        }

        public CircleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initPaint();
        }

        private void initPaint() {
            // The engine is created on the first global layout, once the view has been laid out.
            // The listener then removes itself, so this setup runs only once. Until it runs,
            // engine is null and bounce draws nothing.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(DeviceManager.dip2px(getContext(),15));
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    engine = AniEngineFactory.getUIEngine(CircleIndicatorView.this);
                    engine.initView();
                    engine.setPaint(paint);
                    engine.setClearColor(Color.WHITE);
                    engine.resume();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            removeAllViews();
        }

        /**
         * Recomputes the path from the current size, so it must run after layout. x is half the
         * width (integer division), and y runs from the bottom edge to 0.
         */
        public void bounce(BounceListener listener) {
            screenW = getWidth();
            screenH = getHeight();
            startPointX = screenW / 2;//底部中间位置
            startPointY = screenH;
            endPointX = startPointX;
            endPointY = 0;
            up(listener);
        }

        private void up(final BounceListener bounceListener){
            if (engine != null) {
                // The circle's center starts one radius above the bottom edge, so the whole circle
                // stays inside the view. With a 250 dp height and a 25 dp radius, it travels from
                // y = 225 dp to y = 25 dp.
                Sprite sprite = new CircleSprite(startPointX, startPointY - CIRCLE_RADIS, CIRCLE_RADIS, CIRCLE_RADIS, getResources().getColor(R.color.white), CIRCLE_RADIS);
                List<Animator> animators = new ArrayList<Animator>();
                sprite.setAnimators(animators);
                // Fades from full opacity to transparent over the same 1000 ms as the move, so
                // each leg starts bright and vanishes as it arrives.
                Alpha alpha = new Alpha(255, 0, 1000L, 30L, mAlphaInterpolator);
                animators.add(alpha);
                Translate translate = new Translate(startPointX, startPointY - CIRCLE_RADIS,
                        endPointX, endPointY + CIRCLE_RADIS, 1000L, 30L, mInterpolator);
                animators.add(translate);
                translate.animatorListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimatorStart(Sprite sprite, Animator animator) {

                    }

                    @Override
                    public void onAnimatorEnd(Sprite sprite, Animator animator) {
                        if (engine != null) {
                            engine.cancelSprite(sprite);
                        }
                        down(bounceListener);
                    }
                };

                engine.startSprite(sprite);
            }
        }

        private void down(final BounceListener bounceListener){
            if (engine != null) {
                // Mirror of up: the circle starts one radius below the top and ends one radius
                // above the bottom.
                Sprite sprite = new CircleSprite(endPointX, endPointY + CIRCLE_RADIS, CIRCLE_RADIS, CIRCLE_RADIS, getResources().getColor(R.color.white), CIRCLE_RADIS);
                List<Animator> animators = new ArrayList<Animator>();
                sprite.setAnimators(animators);
                Alpha alpha = new Alpha(255, 0, 1000L, 30L, mAlphaInterpolator);
                animators.add(alpha);
                Translate translate = new Translate(endPointX, endPointY + CIRCLE_RADIS,
                        startPointX, startPointY - CIRCLE_RADIS, 1000L, 30L, mInterpolator);
                animators.add(translate);
                translate.animatorListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimatorStart(Sprite sprite, Animator animator) {

                    }

                    @Override
                    public void onAnimatorEnd(Sprite sprite, Animator animator) {
                        if (engine != null) {
                            engine.cancelSprite(sprite);
                        }
                        // A bounce is counted after each downward leg. A BOUNCE_TIMES_TOTAL of 10
                        // therefore means ten up-and-down trips, about 20 s of animation with 1000
                        // ms legs, before playEnd is called.
                        times++;
                        if (times >= BOUNCE_TIMES_TOTAL) {
                            bounceListener.playEnd();
                        }else {
                            up(bounceListener);
                        }
                    }
                };
                engine.startSprite(sprite);
            }

        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            // Clears any children on every visibility change. When the view becomes visible again,
            // the engine's view is set up and the engine resumed, but only if the engine already
            // exists.
            removeAllViews();
            if (visibility == VISIBLE) {
                if (engine != null) {
                    engine.initView();
                    engine.resume();
                }
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (engine != null) {
                // Stops the engine when the view leaves the window.
                engine.stopEngine();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }


        interface BounceListener{
            void playEnd();
        }


    }


}
