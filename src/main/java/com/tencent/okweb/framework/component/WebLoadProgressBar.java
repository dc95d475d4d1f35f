/*
 * Draws a left-to-right filled bar whose width is the visual fraction of the view's measured
 * width. Progress is stored as an integer out of mMax, default 10000. setProgress(int) jumps the
 * drawn fraction at once, while setProgress(int, int) animates it through the VISUAL_PROGRESS
 * property. When the drawn fraction reaches 1, the bar fades its alpha to 0 over 200 and then sets
 * itself GONE; isAnimEnd tracks that fade so finish() does not hide the bar early.
 */
package com.tencent.okweb.framework.component;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.tencent.okweb.utils.OkWebLog;

/**
 * 页面加载进度条
 */
public class WebLoadProgressBar extends View {

    private final static String TAG = "WebLoadProgressBar";
    private static final int MAX_LEVEL = 10000;

    //宽度
    private int mWidth;
    //高度
    private int mHeight;
    //最大值
    private int mMax = MAX_LEVEL;
    //当前进度
    private int mProgress;
    //绘制画笔
    private Paint mPaint;
    //显示进度
    private float mVisualProgress;
    //绘制范围
    private Rect mRect = new Rect();
    //是否动画已经执行完成
    private boolean isAnimEnd = true;

    public WebLoadProgressBar(Context context) {
        this(context, null);
    }

    public WebLoadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLoadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setColor(Color.rgb(5, 211, 128));
        mPaint.setStyle(Paint.Style.FILL);
        this.setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width comes from the fraction; for example, 0.94 on a 1080-pixel view fills 1015 pixels.
        mRect.set(0, 0, (int) (mVisualProgress * mWidth), mHeight);
        canvas.drawRect(mRect, mPaint);
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        if (max < 0) {
            max = 0;
        }
        if (max != mMax) {
            mMax = max;
        }
    }

    public void setProgress(int progress) {
        int target = constrain(progress, 0, mMax);
        // An unchanged target returns early, so no redraw or animation is started for it.
        if (target == mProgress) {
            return;
        }
        mProgress = target;
        // With max 500, progress 470 gives a drawn fraction of 0.94.
        mVisualProgress = (float) target / (float) mMax;
        invalidate();
    }

    public void setProgress(int progress, int duration) {
        int target = constrain(progress, 0, mMax);
        if (target == mProgress) {
            return;
        }
        mProgress = target;
        // mProgress changes at once while the drawn fraction catches up over the duration, so
        // getProgress may already read the target mid-animation.
        doRefreshProgress(mProgress, duration);
        invalidate();
    }

    /**
     * 结束绘制
     */
    public void finish() {
        // The bar is hidden here only when the drawn fraction already equals 1 within 0.000001 and
        // no fade is running; during a fade, the fade's end listener hides the bar instead.
        if (Math.abs(1.0f - mVisualProgress) < 0.000001f) {
            OkWebLog.i(TAG, "finish: end");
            //消失动画结束后才隐藏
            if (isAnimEnd) {
                this.setVisibility(GONE);
            }
        }
    }

    private void doRefreshProgress(int progress, int dur) {
        // The animator starts from the current mVisualProgress, read through the property getter;
        // a max of 0 targets 0 rather than dividing by zero.
        float target = mMax > 0 ? (float) progress / (float) mMax : 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, VISUAL_PROGRESS, target);
        animator.setDuration(dur);
        animator.start();
    }

    private void setVisualProgress(float progress) {
        mVisualProgress = progress;
        invalidate();
        // 进度到达100%时执行消失动画
        if (Math.abs(1.0f - progress) < 0.000001f) {
            OkWebLog.i(TAG, "setVisualProgress: end, start end anim");
            ObjectAnimator objectAnimator = createAlphaAnimation();
            objectAnimator.start();
        }
    }

    /**
     * 当加载完成后，消失动画
     *
     * @return 动画对象
     */
    private ObjectAnimator createAlphaAnimation() {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        alphaAnim.setDuration(200);
        alphaAnim.setInterpolator(new AccelerateInterpolator());
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // isAnimEnd stays false for the fade's duration, which holds finish() back.
                isAnimEnd = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimEnd = true;
                //动画结束后隐藏
                WebLoadProgressBar.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return alphaAnim;
    }

    /**
     * 设置进度条颜色
     */
    public void setProgressBarColor(int color) {
        if (mPaint == null) {
            return;
        }
        mPaint.setColor(color);
        this.invalidate();
    }


    /**
     * Binds the animator to setVisualProgress, so every animated frame redraws the bar and can
     * trigger the end fade.
     */
    private final FloatProperty<WebLoadProgressBar> VISUAL_PROGRESS =
            new FloatProperty<WebLoadProgressBar>("visual_progress") {
                @Override
                public void setValue(WebLoadProgressBar object, float value) {
                    object.setVisualProgress(value);
                    object.mVisualProgress = value;
                }

                @Override
                public Float get(WebLoadProgressBar object) {
                    return object.mVisualProgress;
                }
            };

    /**
     * 边界判断
     */
    private int constrain(int amount, int low, int high) {
        // Clamps to the inclusive range; for example, with range 0..500, 520 gives 500 and -3
        // gives 0.
        return amount < low ? low : (amount > high ? high : amount);
    }

    /**
     * Float类型属性抽象父类
     *
     * @param <T> 目标对象类型
     */
    public abstract class FloatProperty<T> extends Property<T, Float> {

        FloatProperty(String name) {
            super(Float.class, name);
        }

        /**
         * The boxed Float from the Property API is unboxed into setValue, so subclasses handle a
         * primitive.
         */
        @Override
        public final void set(T object, Float value) {
            setValue(object, value);
        }

        public abstract void setValue(T object, float value);
    }
}
