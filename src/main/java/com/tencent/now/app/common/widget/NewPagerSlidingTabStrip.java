/*
 * A horizontally scrolling tab row kept in step with a ViewPager. notifyDataSetChanged builds one
 * TextView tab per adapter page title. The pager's page callbacks update currentPosition and
 * currentPositionOffset, scroll the row and, when a size range is set, resize the two tabs being
 * crossed. onDraw then draws the underline, the dividers, an indicator bar sliding between tabs,
 * an optional icon and per-tab red dots. Style setters restyle the tabs directly, and the layout
 * setters rebuild them, because tab layout params are fixed when each tab is created.
 */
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

    /**
     * The scroll view's single child. updateTabStyles and onPageScrolled cast its children to
     * TextView, so every tab added must be a TextView.
     */
    protected final LinearLayout tabsContainer;
    protected final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ViewPager pager;
    private ViewPager.OnPageChangeListener mDelegate;
    protected ChildTabClickListener mChildTabClickListener;
    /**
     * Together with currentPositionOffset (0 to 1 toward the next tab), this sets where onDraw
     * places the indicator.
     */
    protected int currentPosition;
    protected float currentPositionOffset;
    protected int indicatorColor = 0xff05d380;
    protected int indicatorHeight;
    protected int indicatorWidth;
    private int mIndicatorTopMargin;
    protected int mIndictorBottomMargin;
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
    /**
     * One flag per tab. notifyDataSetChanged resizes it to the tab count and keeps the existing
     * flags.
     */
    private boolean[] mRedPoints = new boolean[0];
    /**
     * mDotTop and mDotRight are shared by every dot, so the latest showRedPoint call sets the
     * inset for all tabs.
     */
    private int mDotTop;
    private int mDotRight;
    private int mDividerColor;
    private int mUnderlineColor;
    /**
     * Both sizes are in dp. A max of 0 leaves the scroll-time resizing off.
     */
    private float mScrollMinSize;
    private float mScrollMaxSize;
    private Drawable mIconIndicator;
    protected int tabCount;
    /**
     * The last x passed to scrollTo, kept so repeated scroll callbacks don't scroll to the same
     * place again.
     */
    protected int lastScrollX;

    public NewPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public NewPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport lets the tab container stretch to the strip's width when the tabs are
        // narrower, which the weighted tabs of setShouldExpand need. setWillNotDraw(false) is
        // needed for onDraw to run in this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float d = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * d);
        // Both sizes start equal, at 14sp converted to px; setTextSize relies on that equality to
        // keep them in step.
        mTextSize = mSelectedTextSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
        mTabPadding = (int) (12 * d);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDotPaint.setColor(Color.RED);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // Moves text size from the current tab to the next. With min 14, max 18 and offset
                // 0.25, the current tab gets 17dp and the next gets 15dp. When the page settles,
                // updateTabStyles restores the px sizes.
                if (mScrollMaxSize > 0 && positionOffset > 0 && position + 1 < tabsContainer.getChildCount()) {
                    ((TextView) tabsContainer.getChildAt(position)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            mScrollMaxSize - (mScrollMaxSize - mScrollMinSize) * positionOffset);
                    ((TextView) tabsContainer.getChildAt(position + 1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            mScrollMinSize + (mScrollMaxSize - mScrollMinSize) * positionOffset);
                }
                if (position < tabsContainer.getChildCount()) {
                    // Scrolls to the current tab's left edge plus the part of its width already
                    // passed, so the row follows the swipe.
                    scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
                }
                invalidate();
                // The outside listener is called after the strip has updated itself.
                if (mDelegate != null) {
                    mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The offset is cleared so onDraw puts the bar squarely under the selected tab.
                currentPositionOffset = 0;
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
        // Builds the tabs now. If the pager has no adapter yet, there are none until
        // notifyDataSetChanged is called again.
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
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        boolean[] dots = new boolean[count];
        // Keeps flags for indices that still exist. Going from 5 tabs to 3 keeps the first 3
        // flags; going to 7, the 2 new tabs start without a dot.
        System.arraycopy(mRedPoints, 0, dots, 0, Math.min(count, mRedPoints.length));
        mRedPoints = dots;
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // The adapter cannot be null here, because count is 0 whenever it is.
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            // When expanding, a width of 0 with weight 1 shares the container's width equally
            // among the tabs; otherwise each tab is only as wide as its text and padding.
            LinearLayout.LayoutParams lp = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(lp);
            addTab(position, tab);
        }
        tabCount = count;
        if (pager != null) {
            // The selected tab follows the pager's current page after a rebuild.
            currentPosition = pager.getCurrentItem();
        }
        updateTabStyles();
    }

    /** Adds the tab view at position; a tap moves the pager there. */
    protected void addTab(final int position, View tabView) {
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    // The pager moves first, and then the outside listener hears about the tap.
                    pager.setCurrentItem(position);
                }
                if (mChildTabClickListener != null) {
                    mChildTabClickListener.onChildTabClick(position);
                }
            }
        });
        tabsContainer.addView(tabView, position);
    }

    /** Scrolls the strip so the tab at position (plus offset px) is in view. */
    protected void scrollToChild(int position, int offset) {
        // Tolerates calls made before the tabs exist or with a position past the last tab.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int scrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (scrollX != lastScrollX) {
            lastScrollX = scrollX;
            scrollTo(scrollX, 0);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentPosition;
            // A tab background is applied only once one has been set; 0 leaves each tab's own
            // background.
            if (mTabBackground != 0) {
                tab.setBackgroundResource(mTabBackground);
            }
            tab.setTextColor(selected ? mTextColor : mUnSelectedTextColor);
            // Sizes here are in px, unlike the dp sizes set during a scroll.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mSelectedTextSize : mTextSize);
            tab.setTypeface(selected ? mSelectedTypeface : mTypeface, selected ? mSelectedTypefaceStyle : mTypefaceStyle);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        // The index is clamped so a position beyond the rebuilt tabs still lands on the last tab.
        View tab = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = tab.getLeft();
        float right = tab.getRight();
        // Slides the bar between tabs. Take a tab spanning 0–100, a next tab spanning 100–250 and
        // an offset of 0.5: the bar spans 50–175.
        if (currentPositionOffset > 0 && currentPosition + 1 < count) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        // A fixed width narrower than the span centres the bar: a 40 px width over 50–175 gives
        // 92.5–132.5.
        if (indicatorWidth > 0 && indicatorWidth < right - left) {
            float c = (left + right) / 2f;
            left = c - indicatorWidth / 2f;
            right = c + indicatorWidth / 2f;
        }
        float bottom = getHeight() - mIndictorBottomMargin;
        rectPaint.setColor(mUnderlineColor);
        // A 1 px underline along the strip's bottom edge, as wide as all the tabs together.
        canvas.drawRect(0, getHeight() - 1, tabsContainer.getWidth(), getHeight(), rectPaint);
        rectPaint.setColor(mDividerColor);
        // A 1 px divider at the right edge of every tab except the last.
        for (int i = 0; i < count - 1; i++) {
            View t = tabsContainer.getChildAt(i);
            canvas.drawRect(t.getRight() - 1, t.getTop(), t.getRight(), t.getBottom(), rectPaint);
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, rectPaint);
        if (mIconIndicator != null) {
            int c = (int) ((left + right) / 2f);
            int w = mIconIndicator.getBounds().width();
            int h = mIconIndicator.getBounds().height();
            // The icon is centred on the bar and its bottom rests on the bar's bottom. Its size
            // comes from the bounds given in setIconIndicator.
            mIconIndicator.setBounds(c - w / 2, (int) bottom - h, c + w / 2, (int) bottom);
            mIconIndicator.draw(canvas);
        }
        // Dots have a 3dp radius and sit inward from the tab's top-right corner by mDotTop and
        // mDotRight.
        float r = 3 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < count && i < mRedPoints.length; i++) {
            if (mRedPoints[i]) {
                View t = tabsContainer.getChildAt(i);
                canvas.drawCircle(t.getRight() - mDotRight - r, t.getTop() + mDotTop + r, r, mDotPaint);
            }
        }
    }

    public void showRedPoint(boolean show, int position, int topPadding, int rightPadding) {
        // Positions outside the current tabs are ignored, including every call made before the
        // tabs are built.
        if (position < 0 || position >= mRedPoints.length) {
            return;
        }
        mRedPoints[position] = show;
        mDotTop = topPadding;
        mDotRight = rightPadding;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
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
        // Resources.getDrawable(int, Theme) needs API 21 or higher.
        mIconIndicator = getResources().getDrawable(resId, null);
        mIconIndicator.setBounds(0, 0, width, height);
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setIndicatorWidth(int px) {
        indicatorWidth = px;
        invalidate();
    }

    public void setIndictorTopMargin(int px) {
        mIndicatorTopMargin = px;
        invalidate();
    }

    public void setIndictorBottomMargin(int px) {
        mIndictorBottomMargin = px;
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
        // The selected size follows this call only while the two sizes are still equal. After
        // setSelectedTextSize gives a different value, the selected size stays as set.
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
        // Tabs are rebuilt because their layout params are chosen when they are created.
        notifyDataSetChanged();
    }

    public void setTabPaddingLeftRight(int px) {
        mTabPadding = px;
        // Padding is applied only when tabs are created, so they are rebuilt.
        notifyDataSetChanged();
    }

    public int getTabPaddingLeftRight() {
        return mTabPadding;
    }
}
