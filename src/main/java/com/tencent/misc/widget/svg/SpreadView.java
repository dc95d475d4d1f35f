/*
 * Draws a burst of 18 short white rays around a circle, then animates them outwards while they
 * shrink to nothing. Two linear 700 ms ObjectAnimators drive the view through custom Float
 * properties. One pushes the rays' inner end out from the base radius by 30 dp. The other grows a
 * value from 0 to 4 dp, which setLength turns into a ray length falling from 4 dp to 0. Each
 * setter stores its value and calls invalidate, so onDraw repaints on every frame, and when the
 * length animation ends the optional IFinishAnim callback is notified.
 */
package com.tencent.misc.widget.svg;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;

public class SpreadView extends View implements Animatable {

    public static final String TAG = "SpreadView";

    private Paint mPaint;

    private int mStartX;
    private float mCurrentStart;
    private float mCurrentLength;
    private int mLength;

    /**
     * Base ring radius of 80 dp, computed once from the application context when the class loads
     * and shared by every instance.
     */
    public static final int radius = DeviceManager.dip2px(AppRuntime.getContext(),80);

    Property<SpreadView, Float> mStartProperty = new Property<SpreadView, Float>(Float.class,
            "start") {

        @Override
        public Float get(SpreadView object) {
            return object.getCurrentStart();
        }

        @Override
        public void set(SpreadView object, Float value) {
            object.setStart(value);
        }
    };

    Property<SpreadView, Float> mLengthProperty = new Property<SpreadView, Float>(Float.class,
            "length") {

        @Override
        public Float get(SpreadView object) {
            return object.getCurrentLength();
        }

        @Override
        public void set(SpreadView object, Float value) {
            object.setLength(value);
        }
    };

    private ObjectAnimator mLengthAnimator;
    private ObjectAnimator mStartAnimator;

    private IFinishAnim mFinishAnim;

    public void setFinishAnim(IFinishAnim finishAnim) {
        mFinishAnim = finishAnim;
    }

    public SpreadView(Context context) {
        super(context);
        init();
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from each constructor; the two Property fields are already set by their field
     * initializers at that point, and setUpAnimation relies on them.
     */
    public void init() {
        mPaint = new Paint();
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(DeviceManager.dip2px(getContext(), 1));
        mPaint.setAntiAlias(true);

        setUpAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 18 rays at 20 degree steps around the center, pushed outwards by mStartX
        int centerX = getWidth() / 2;
        // Angle 0 points straight up: for i=0 sin is 0 and cos is 1, so that ray sits at x=centerX
        // and y=centerX minus the radius. The vertical center reuses half the width, so the burst
        // is centered at (width/2, width/2).
        for (int i = 0; i < 18; i++) {
            int stopX = (int) ((radius + mStartX) * Math.sin(i * 20 * Math.PI / 180)) + centerX;
            int stopY = (int) ((radius + mStartX) * Math.cos(i * 20 * Math.PI / 180));
            // The outer end lies mLength further out on the same angle, so an mLength of 0 draws a
            // zero-length line.
            int startX = (int) ((radius + mStartX + mLength) * Math.sin(i * 20 * Math.PI / 180))
                    + centerX;
            int startY = (int) ((radius + mStartX + mLength) * Math.cos(i * 20 * Math.PI / 180));
            canvas.drawLine(stopX, centerX - stopY, startX, centerX - startY, mPaint);
        }
    }

    public void setUpAnimation() {
        mStartAnimator =
                ObjectAnimator.ofFloat(this, mStartProperty,
                        DeviceManager.dip2px(AppRuntime.getContext(), 30));
        mStartAnimator.setDuration(700);
        mStartAnimator.setInterpolator(new LinearInterpolator());

        mLengthAnimator =
                ObjectAnimator.ofFloat(this, mLengthProperty,
                        DeviceManager.dip2px(AppRuntime.getContext(), 4));
        mLengthAnimator.setDuration(700);
        mLengthAnimator.setInterpolator(new LinearInterpolator());
        // The finish callback hangs off the length animator only; both animators share the 700 ms
        // duration and start together, so it marks the end of the whole burst.
        mLengthAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mFinishAnim != null) {
                    mFinishAnim.finishAnim();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    public void setStart(Float start) {
        mCurrentStart = start;
        mStartX = start.intValue();
        invalidate();
    }

    public void setLength(Float length) {
        mCurrentLength = length;
        // Inverts the animated value: at 2x density 4 dp is 8 px, so a value of 3.0 gives a ray
        // length of 8 - 3 = 5 px, and the length reaches 0 when the animation ends.
        mLength = DeviceManager.dip2px(AppRuntime.getContext(), 4) - length.intValue();
        invalidate();
    }

    public float getCurrentStart() {
        return mCurrentStart;
    }

    public float getCurrentLength() {
        return mCurrentLength;
    }

    @Override
    public void start() {
        mStartAnimator.start();
        mLengthAnimator.start();
    }

    @Override
    public void stop() {
        mStartAnimator.cancel();
        mLengthAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    public interface IFinishAnim {
        public void finishAnim();
    }

}
