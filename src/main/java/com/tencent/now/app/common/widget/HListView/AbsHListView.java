/*
 * Lays adapter items out in a row from left to right and scrolls them sideways by a pixel offset
 * instead of scrolling the view itself. Each item is measured once to build a width table, which
 * sets every item's left edge, the total content width and the largest offset; the table is
 * rebuilt when the item count changes or the adapter reports a change. Each layout pass scraps all
 * children by view type, then adds, measures and places only the items that overlap the padded
 * area, reusing scrapped views through getView. Drags, flings and smooth scrolls all go through
 * scrollContentBy, which clamps the offset and refills the children.
 */
package com.tencent.now.app.common.widget.HListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * A list that lays its items out left to right and scrolls sideways. Only the items in view are
 * children (getChildAt(0) is the item at getFirstVisiblePosition()); views that leave are reused.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private ListAdapter mAdapter;
    private OnScrollListener mOnScrollListener;
    private Drawable mSelector;
    protected int mDividerWidth;
    /**
     * How far the content is scrolled left, in pixels; fillViews and scrollContentBy keep it
     * between 0 and maxOffset.
     */
    private int mScrollOffset;
    /**
     * Measured width of each adapter item; an empty array means nothing is measured, and a length
     * that differs from getCount triggers remeasuring.
     */
    private int[] mWidths = new int[0];
    /**
     * Views taken out of the row, kept by adapter view type and handed back to getView as
     * convertView.
     */
    private final SparseArray<ArrayList<View>> mScrap = new SparseArray<ArrayList<View>>();
    /**
     * View type of each current child by child index, recorded when it was added so it is scrapped
     * under the type it was built with even if the adapter has changed since.
     */
    private final ArrayList<Integer> mChildTypes = new ArrayList<Integer>();
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private VelocityTracker mVelocity;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clearing the width table makes the next measure or layout measure every item again.
            mWidths = new int[0];
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public AbsHListView(Context context) {
        this(context, null);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter stops notifying this list before the new one is registered.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // Old children and scrap are dropped rather than pooled, since their view types belong to
        // the old adapter.
        removeAllViewsInLayout();
        mScrap.clear();
        mWidths = new int[0];
        mScrollOffset = 0;
        mFirstPosition = 0;
        requestLayout();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setSelector(Drawable selector) {
        mSelector = selector;
    }

    public Drawable getSelector() {
        return mSelector;
    }

    private View obtainView(int position) {
        int type = mAdapter.getItemViewType(position);
        // Negative view types are never pooled, so such items always get a null convertView.
        ArrayList<View> scrap = type >= 0 ? mScrap.get(type) : null;
        View convert = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
        View v = mAdapter.getView(position, convert, this);
        // Items without layout params are treated as wrap-content wide and as high as the parent.
        if (v.getLayoutParams() == null) {
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return v;
    }

    private void measureItem(View v, int heightSpec) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // A positive fixed width is used exactly; any other width is measured unconstrained, so
        // the item reports its natural width.
        int ws = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.getSize(heightSpec);
        // Height: a positive fixed height is exact; an unspecified parent spec passes through;
        // otherwise the spec size is EXACTLY for a match-parent item under an exact parent, and
        // AT_MOST in every other case.
        int hs = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? heightSpec
                : MeasureSpec.makeMeasureSpec(h, lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                && MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        v.measure(ws, hs);
    }

    private void scrapView(View v, int position) {
        addScrap(v, mAdapter.getItemViewType(position));
    }

    private void addScrap(View v, int type) {
        if (type < 0) {
            return;
        }
        ArrayList<View> list = mScrap.get(type);
        if (list == null) {
            list = new ArrayList<View>();
            mScrap.put(type, list);
        }
        list.add(v);
    }

    /** Measures every item once (the widths place the items), then keeps the widths. */
    private void ensureWidths(int heightSpec) {
        int count = getCount();
        // The table is kept while the count is unchanged; a content change at the same count is
        // remeasured only after the data observer has cleared it.
        if (mWidths.length == count) {
            return;
        }
        mWidths = new int[count];
        for (int i = 0; i < count; i++) {
            View v = obtainView(i);
            measureItem(v, heightSpec);
            mWidths[i] = v.getMeasuredWidth();
            // Each view goes back to the pool right after measuring, so the next item of the same
            // type reuses it instead of creating a new view.
            scrapView(v, i);
        }
    }

    private int contentWidth() {
        int w = 0;
        for (int i = 0; i < mWidths.length; i++) {
            // Example: widths 100, 80 and 120 with divider 10 give 100 + 90 + 130 = 320.
            w += mWidths[i] + (i > 0 ? mDividerWidth : 0);
        }
        return w;
    }

    private int maxOffset() {
        // Example: content 320 in a view 200 wide with padding 10 on each side gives 320 - 180 =
        // 140; content narrower than the padded width gives 0.
        return Math.max(0, contentWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mAdapter != null) {
            ensureWidths(heightMeasureSpec);
        }
        // Without an exact height, the first item's measured height plus padding sets it, capped
        // by the spec size under AT_MOST.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && getCount() > 0) {
            View v = obtainView(0);
            measureItem(v, heightMeasureSpec);
            int h = v.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            scrapView(v, 0);
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(h, height) : h;
        }
        // An unspecified width wraps all items; otherwise the spec size is used whatever the mode.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? contentWidth() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fillViews();
    }

    private void fillViews() {
        // Children are scrapped from last to first; a child with no recorded type is dropped
        // instead of pooled.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (mAdapter != null && i < mChildTypes.size()) {
                addScrap(getChildAt(i), mChildTypes.get(i));
            }
        }
        removeAllViewsInLayout();
        mChildTypes.clear();
        if (mAdapter == null) {
            return;
        }
        // Items get the padded height as an exact spec, which measureItem turns into an exact or
        // at-most height for each item.
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        ensureWidths(heightSpec);
        // The offset is clamped again here, so a shorter list or a wider view never leaves empty
        // space after the last item.
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxOffset()));
        int visibleRight = getWidth() - getPaddingRight();
        // x tracks the left edge of each item in content order, shifted left by the scroll offset.
        int x = getPaddingLeft() - mScrollOffset;
        mFirstPosition = 0;
        boolean started = false;
        for (int i = 0; i < mWidths.length; i++) {
            int right = x + mWidths[i];
            // Example: padding 0, width 200, widths 100, 80 and 120, divider 10, offset 100 (the
            // maximum is 120): item 0 spans -100 to 0 and is skipped, item 1 spans 10 to 90 and
            // becomes the first child, and item 2 spans 100 to 220 and is added because its left
            // edge is still inside.
            if (right > getPaddingLeft() && x < visibleRight) {
                if (!started) {
                    mFirstPosition = i;
                    started = true;
                }
                View v = obtainView(i);
                mChildTypes.add(mAdapter.getItemViewType(i));
                addViewInLayout(v, -1, v.getLayoutParams(), true);
                measureItem(v, heightSpec);
                // The view is placed at its measured width, while the next item's start comes from
                // the width table, so an item that now measures differently from its table entry
                // overlaps or leaves a gap.
                v.layout(x, getPaddingTop(), x + v.getMeasuredWidth(), getPaddingTop() + v.getMeasuredHeight());
            } else if (started) {
                break;
            }
            x = right + mDividerWidth;
        }
        if (mOnScrollListener != null) {
            // The scroll callback runs after every fill, plain layouts included, not only when the
            // offset moves.
            mOnScrollListener.onScroll(this, mFirstPosition, getChildCount(), getCount());
        }
    }

    private void scrollContentBy(int dx) {
        // The offset is clamped to 0..maxOffset, and nothing is refilled when clamping leaves it
        // where it was.
        int target = Math.max(0, Math.min(mScrollOffset + dx, maxOffset()));
        if (target != mScrollOffset) {
            mScrollOffset = target;
            fillViews();
            invalidate();
        }
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    public void smoothScrollBy(int distance, int duration) {
        mScroller.forceFinished(true);
        // The scroll starts from the current offset; computeScroll then passes each step's
        // position through scrollContentBy, so the target is clamped as it is reached.
        mScroller.startScroll(mScrollOffset, 0, distance, 0, duration);
        setScrollState(OnScrollListener.SCROLL_STATE_FLING);
        postInvalidateOnAnimation();
    }

    /** Scrolls so that the item at position starts offset pixels from the left edge. */
    public void smoothScrollToPositionFromLeft(int position, int offset, int duration) {
        int left = 0;
        // An item's left edge in content is the sum of all earlier widths plus one divider each;
        // positions past the table stop at its end.
        for (int i = 0; i < position && i < mWidths.length; i++) {
            left += mWidths[i] + mDividerWidth;
        }
        // Example: widths 100 and 80, divider 10, position 2, offset 20, current offset 50: left
        // is 200, so the distance is 200 - 20 - 50 = 130.
        int distance = left - offset - mScrollOffset;
        // A zero or negative duration jumps at once and reports the idle state.
        if (duration <= 0) {
            scrollContentBy(distance);
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        } else {
            smoothScrollBy(distance, duration);
        }
    }

    public void smoothScrollToPositionFromLeft(int position, int offset) {
        smoothScrollToPositionFromLeft(position, offset, 250);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, the offset follows its x and another frame is requested; the
        // first frame after it finishes turns a fling back to idle.
        if (mScroller.computeScrollOffset()) {
            scrollContentBy(mScroller.getCurrX() - mScrollOffset);
            postInvalidateOnAnimation();
        } else if (mScrollState == OnScrollListener.SCROLL_STATE_FLING) {
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                // A touch down stops a running fling or smooth scroll, so the finger catches the
                // content where it is.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel past the slop takes the gesture from the children; the
                // parent is then told not to intercept, so an enclosing scroller cannot take it
                // back.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // One tracker serves a whole gesture and is recycled on up or cancel.
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                if (mDragging) {
                    // A finger moving left (x falling) raises the offset and moves the content
                    // left.
                    scrollContentBy((int) (mLastX - ev.getX()));
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity is in pixels per second, capped at the system maximum; the fling
                    // uses the negated x velocity, because the offset grows opposite to the
                    // finger's motion, and it is bounded by 0 and maxOffset.
                    mVelocity.computeCurrentVelocity(1000, mMaxFling);
                    int v = (int) mVelocity.getXVelocity();
                    if (Math.abs(v) > mMinFling) {
                        mScroller.fling(mScrollOffset, 0, -v, 0, 0, maxOffset(), 0, 0);
                        setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                        postInvalidateOnAnimation();
                    } else {
                        setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else {
                    // A touch that never passed the slop counts as a tap on whichever child lies
                    // under it.
                    clickAt(ev.getX(), ev.getY());
                }
                recycleVelocity();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                recycleVelocity();
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void recycleVelocity() {
        if (mVelocity != null) {
            mVelocity.recycle();
            mVelocity = null;
        }
    }

    private void clickAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
                // The child index plus the first visible position gives the adapter position,
                // because the children are exactly the visible items in order.
                int position = mFirstPosition + i;
                playSoundEffect(android.view.SoundEffectConstants.CLICK);
                performItemClick(c, position, mAdapter.getItemId(position));
                return;
            }
        }
    }
}
