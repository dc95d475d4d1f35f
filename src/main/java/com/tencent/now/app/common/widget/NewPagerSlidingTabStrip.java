package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab row over a ViewPager: one tab per page title; the current tab gets the selected text
 * colour, size and typeface and a bar under it. A tab tap moves the pager there. Tabs can carry a
 * red dot (showRedPoint).
 */
public class NewPagerSlidingTabStrip extends HorizontalScrollView {
    public interface ChildTabClickListener {
        void onChildTabClick(int position);
    }

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegate;
    private ChildTabClickListener mChildTabClickListener;
    private int mCurrent;
    private float mOffset;
    private int mIndicatorColor = 0xff05d380;
    private int mIndicatorHeight;
    private int mIndicatorWidth;
    private int mIndicatorTopMargin;
    private int mIndicatorBottomMargin;
    private int mTextColor = Color.BLACK;
    private int mUnSelectedTextColor = Color.GRAY;
    private int mTextSize;
    private int mSelectedTextSize;
    private Typeface mTypeface;
    private int mTypefaceStyle = Typeface.NORMAL;
    private Typeface mSelectedTypeface;
    private int mSelectedTypefaceStyle = Typeface.NORMAL;
    private int mTabBackground;
    private int mTabPadding;
    private boolean mShouldExpand;
    private boolean[] mRedPoints = new boolean[0];
    private int mDotTop;
    private int mDotRight;
    private int mDividerColor;
    private int mUnderlineColor;
    private float mScrollMinSize;
    private float mScrollMaxSize;
    private Drawable mIconIndicator;

    public NewPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public NewPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float d = getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (2 * d);
        mTextSize = mSelectedTextSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
        mTabPadding = (int) (12 * d);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDotPaint.setColor(Color.RED);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrent = position;
                mOffset = positionOffset;
                if (mScrollMaxSize > 0 && positionOffset > 0 && position + 1 < mTabsContainer.getChildCount()) {
                    ((TextView) mTabsContainer.getChildAt(position)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            mScrollMaxSize - (mScrollMaxSize - mScrollMinSize) * positionOffset);
                    ((TextView) mTabsContainer.getChildAt(position + 1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            mScrollMinSize + (mScrollMaxSize - mScrollMinSize) * positionOffset);
                }
                invalidate();
                if (mDelegate != null) {
                    mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                mOffset = 0;
                updateTabStyles();
                if (mDelegate != null) {
                    mDelegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegate != null) {
                    mDelegate.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegate = listener;
    }

    public void setChildTabClickListener(ChildTabClickListener listener) {
        mChildTabClickListener = listener;
    }

    /** Rebuilds the tabs from the pager adapter's page titles. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        boolean[] dots = new boolean[count];
        System.arraycopy(mRedPoints, 0, dots, 0, Math.min(count, mRedPoints.length));
        mRedPoints = dots;
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPager != null) {
                        mPager.setCurrentItem(position);
                    }
                    if (mChildTabClickListener != null) {
                        mChildTabClickListener.onChildTabClick(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, lp);
        }
        if (mPager != null) {
            mCurrent = mPager.getCurrentItem();
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrent;
            if (mTabBackground != 0) {
                tab.setBackgroundResource(mTabBackground);
            }
            tab.setTextColor(selected ? mTextColor : mUnSelectedTextColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mSelectedTextSize : mTextSize);
            tab.setTypeface(selected ? mSelectedTypeface : mTypeface, selected ? mSelectedTypefaceStyle : mTypefaceStyle);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        View tab = mTabsContainer.getChildAt(Math.min(mCurrent, count - 1));
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mOffset > 0 && mCurrent + 1 < count) {
            View next = mTabsContainer.getChildAt(mCurrent + 1);
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        if (mIndicatorWidth > 0 && mIndicatorWidth < right - left) {
            float c = (left + right) / 2f;
            left = c - mIndicatorWidth / 2f;
            right = c + mIndicatorWidth / 2f;
        }
        float bottom = getHeight() - mIndicatorBottomMargin;
        mIndicatorPaint.setColor(mUnderlineColor);
        canvas.drawRect(0, getHeight() - 1, mTabsContainer.getWidth(), getHeight(), mIndicatorPaint);
        mIndicatorPaint.setColor(mDividerColor);
        for (int i = 0; i < count - 1; i++) {
            View t = mTabsContainer.getChildAt(i);
            canvas.drawRect(t.getRight() - 1, t.getTop(), t.getRight(), t.getBottom(), mIndicatorPaint);
        }
        mIndicatorPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mIndicatorPaint);
        if (mIconIndicator != null) {
            int c = (int) ((left + right) / 2f);
            int w = mIconIndicator.getBounds().width();
            int h = mIconIndicator.getBounds().height();
            mIconIndicator.setBounds(c - w / 2, (int) bottom - h, c + w / 2, (int) bottom);
            mIconIndicator.draw(canvas);
        }
        float r = 3 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < count && i < mRedPoints.length; i++) {
            if (mRedPoints[i]) {
                View t = mTabsContainer.getChildAt(i);
                canvas.drawCircle(t.getRight() - mDotRight - r, t.getTop() + mDotTop + r, r, mDotPaint);
            }
        }
    }

    public void showRedPoint(boolean show, int position, int topPadding, int rightPadding) {
        if (position < 0 || position >= mRedPoints.length) {
            return;
        }
        mRedPoints[position] = show;
        mDotTop = topPadding;
        mDotRight = rightPadding;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    /** Text sizes in dp the current and the next tab pass between while the pager scrolls. */
    public void setScrollAnimSize(float minSize, float maxSize) {
        mScrollMinSize = minSize;
        mScrollMaxSize = maxSize;
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    /** Draws the drawable (width x height px) centred under the current tab, over the indicator bar. */
    public void setIconIndicator(int resId, int width, int height) {
        mIconIndicator = getResources().getDrawable(resId, null);
        mIconIndicator.setBounds(0, 0, width, height);
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        mIndicatorHeight = px;
        invalidate();
    }

    public void setIndicatorWidth(int px) {
        mIndicatorWidth = px;
        invalidate();
    }

    public void setIndictorTopMargin(int px) {
        mIndicatorTopMargin = px;
        invalidate();
    }

    public void setIndictorBottomMargin(int px) {
        mIndicatorBottomMargin = px;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        updateTabStyles();
    }

    public void setUnSelectedTextColor(int color) {
        mUnSelectedTextColor = color;
        updateTabStyles();
    }

    /** Text size in pixels of the tabs; the selected tab too unless setSelectedTextSize is called. */
    public void setTextSize(int px) {
        if (mSelectedTextSize == mTextSize) {
            mSelectedTextSize = px;
        }
        mTextSize = px;
        updateTabStyles();
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setSelectedTextSize(int px) {
        mSelectedTextSize = px;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        mTypeface = typeface;
        mTypefaceStyle = style;
        updateTabStyles();
    }

    public void setSelectedTypeface(Typeface typeface, int style) {
        mSelectedTypeface = typeface;
        mSelectedTypefaceStyle = style;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        mTabBackground = resId;
        updateTabStyles();
    }

    public void setShouldExpand(boolean expand) {
        mShouldExpand = expand;
        notifyDataSetChanged();
    }

    public void setTabPaddingLeftRight(int px) {
        mTabPadding = px;
        notifyDataSetChanged();
    }

    public int getTabPaddingLeftRight() {
        return mTabPadding;
    }
}
