/*
 * A ViewPager that gives touches inside regions registered with WebPagerScrollPagerMgr to its
 * children and, when enabled, takes clearly horizontal drags away from them. Both constructors use
 * reflection to replace the pager's private scroller with MyScroller. MyScroller uses a fixed
 * duration and the ease-out curve below, and clears Scroller's mPerf field when it holds an
 * org.codeaurora.Performance object. The early horizontal intercept only happens after
 * setShouldInterceptHorizontalSliding(true); otherwise ViewPager decides.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.tencent.component.core.log.LogUtil;

import java.lang.reflect.Field;

public class WebPager extends ViewPager {
    /**
     * Computes 0.5·(input−1)^5 + 1, so input 1 gives 1.0 and input 0.5 gives 1 − 0.5·0.03125 ≈
     * 0.984.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            float t = input - 1.0f;
            return 0.5f * t * t * t * t * t + 1.0f;
        }
    };
    private boolean mShouldInterceptHorizontalSliding = false;

    public WebPager(Context context) {
        super(context);
        removePerfForScroll();
    }

    public WebPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        removePerfForScroll();
    }

    private float mBeginX;
    private float mBeginY;
    private float mTouchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are passed because the regions are stored in screen pixels. On a
        // hit this returns false, so the touch stays with the child and the pager does not page.
        if (WebPagerScrollPagerMgr.getInstance().isIntercept((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mBeginX = ev.getX();
                mBeginY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float absX = Math.abs(ev.getX() - mBeginX);
                float absY = Math.abs(ev.getY() - mBeginY);
                // Example with a slop of 16 px: a move of 40 px sideways and 15 px vertically
                // intercepts, since 40 > 16 and 40·0.5 = 20 > 15. A 40/25 move does not, and falls
                // through to ViewPager. Distances are measured from ACTION_DOWN, not between
                // successive events.
                mTouchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
                if (absX > mTouchSlop && absX * 0.5f > absY && mShouldInterceptHorizontalSliding) {
                    return true;
                }
                break;
        }
        // Exceptions thrown by ViewPager's own intercept logic are printed and treated as not
        // intercepting.
        try{
        return super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Swaps ViewPager's private mScroller and then restores the field's original accessibility. If
     * the field cannot be found or set, the exception is printed and the default scroller stays.
     */
    private void removePerfForScroll() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            boolean isAccessible = field.isAccessible();
            if (!isAccessible) {
                field.setAccessible(true);
            }
            field.set(this, new MyScroller(getContext(), sInterpolator));
            if (!isAccessible) {
                field.setAccessible(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class MyScroller extends Scroller {
        private int mDuration = 300;

        public MyScroller(Context context) {
            this(context, null, context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB);
        }

        public MyScroller(Context context, Interpolator interpolator) {
            this(context, interpolator, context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB);
        }

        /**
         * Runs after super so that mPerf already holds what Scroller set up. A missing field or a
         * null value ends in the catch, and the scroller stays usable.
         */
        public MyScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
            try{
                Field field = Scroller.class.getDeclaredField("mPerf");
                boolean isAccessible = field.isAccessible();
                if (!isAccessible) {
                    field.setAccessible(true);
                }
                Object js = field.get(this);
                String className = js.getClass().getName();
                if("org.codeaurora.Performance".compareToIgnoreCase(className) == 0){
                    LogUtil.i("MyScroller" , "mPerf  = "+js+", name is "+className);
                    field.set(this, null);
                }
                if (!isAccessible) {
                    field.setAccessible(false);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        /**
         * Both overloads ignore the requested duration and use mDuration, so page animations take
         * 300 ms unless setDuration changed it.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setDuration(int t) {
            mDuration = t;
        }
    }

    /**
     * Turns on the ACTION_MOVE shortcut in onInterceptTouchEvent; regions registered with the
     * manager are still checked first.
     */
    public void setShouldInterceptHorizontalSliding(boolean should){
        mShouldInterceptHorizontalSliding = should;
    }

}
