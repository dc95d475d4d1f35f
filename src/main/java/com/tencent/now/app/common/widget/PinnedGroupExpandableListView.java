/*
 * Draws the header of the group that owns the first visible row over the top of the list. It uses
 * a separate view, inflated from the adapter's group layout, that is never added as a child. Each
 * scroll callback and each layout recompute which group is pinned and how far the next group's
 * header pushes it up. dispatchDraw paints it after the rows, and a touch that begins over it
 * turns the resulting item click into a click on the pinned group. The list registers itself as
 * its own scroll listener, so a listener set from outside is stored and forwarded every callback.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the group at the top of the list drawn over the
 * list while its children scroll by; the next group's header pushes it up.
 */
public class PinnedGroupExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /** Adapter whose group header layout is also used for the pinned header. */
    public abstract static class PinnedGroupAdapter extends BaseExpandableListAdapter {
        /**
         * Inflated in setAdapter into the pinned header, so the pinned copy uses the same layout
         * as the group rows.
         */
        public abstract int getGroupViewResId();

        /**
         * Called only when the pinned group changes, to bind that group's data into the pinned
         * view; the view is remeasured right after, so size changes made here take effect.
         */
        public abstract void refreshPinnedGroupView(View pinnedGroupView, int group);
    }

    private PinnedGroupAdapter mAdapter;
    private View mPinnedGroupView;
    /**
     * -1 means nothing is pinned; dispatchDraw and dispatchTouchEvent test it, and setAdapter and
     * onLayout reset it to force a rebind.
     */
    private int mPinnedGroup = -1;
    /**
     * Zero or negative vertical shift of the pinned header in pixels, used while the next group's
     * header pushes it up.
     */
    private int mPinnedOffset;
    /**
     * Set on ACTION_DOWN and cleared by the next redirected performItemClick.
     */
    private boolean mTouchOnPinnedGroup;
    private OnScrollListener mOnScrollListener;

    public PinnedGroupExpandableListView(Context context) {
        super(context);
        // The list listens to its own scrolling; the overridden setOnScrollListener would only
        // store the listener, so super is called directly.
        super.setOnScrollListener(this);
    }

    public PinnedGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Only a PinnedGroupAdapter gets a pinned view; other adapters leave mPinnedGroupView
        // null, which turns off pinning, drawing and the touch redirect.
        if (adapter instanceof PinnedGroupAdapter) {
            mAdapter = (PinnedGroupAdapter) adapter;
            // Inflated with this list as parent for its layout params but not attached, so it is
            // measured, laid out and drawn by hand.
            mPinnedGroupView = LayoutInflater.from(getContext())
                    .inflate(mAdapter.getGroupViewResId(), this, false);
        } else {
            mAdapter = null;
            mPinnedGroupView = null;
        }
        mPinnedGroup = -1;
        requestLayout();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Forgetting the pinned group makes updatePinnedGroup rebind and remeasure the header, so
        // a new width or new data reaches it after each layout.
        mPinnedGroup = -1;
        updatePinnedGroup();
    }

    private void updatePinnedGroup() {
        // mAdapter and mPinnedGroupView are set together in setAdapter, so this check also covers
        // the adapter call below.
        if (mPinnedGroupView == null || getChildCount() == 0) {
            mPinnedGroup = -1;
            return;
        }
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        // A flat position that is neither a group nor a child, such as a list header view, gives
        // the null type and nothing is pinned.
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            mPinnedGroup = -1;
            return;
        }
        int group = getPackedPositionGroup(packed);
        if (group != mPinnedGroup) {
            mAdapter.refreshPinnedGroupView(mPinnedGroupView, group);
            mPinnedGroup = group;
            // Width is forced to the list width and height left free; it is laid out at the
            // origin, and dispatchDraw moves it only by mPinnedOffset.
            mPinnedGroupView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPinnedGroupView.layout(0, 0, mPinnedGroupView.getMeasuredWidth(),
                    mPinnedGroupView.getMeasuredHeight());
        }
        // The next group's header, once it reaches the pinned one, pushes it up.
        mPinnedOffset = 0;
        // getChildAt(1) is the row at flat position first + 1, so both describe the second visible
        // row.
        long next = getExpandableListPosition(first + 1);
        View nextView = getChildAt(1);
        if (nextView != null && getPackedPositionType(next) == PACKED_POSITION_TYPE_GROUP
                && nextView.getTop() < mPinnedGroupView.getHeight()) {
            // Example: pinned height 40 and next header top 25 give an offset of -15, drawing the
            // pinned header 15 pixels higher so the two meet edge to edge.
            mPinnedOffset = nextView.getTop() - mPinnedGroupView.getHeight();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the pinned header paints over the row beneath it; save and
        // restore keep the translate from reaching later drawing.
        super.dispatchDraw(canvas);
        if (mPinnedGroup >= 0 && mPinnedGroupView != null) {
            canvas.save();
            canvas.translate(0, mPinnedOffset);
            mPinnedGroupView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts on the pinned header still scrolls the list, but its tap goes to the
        // pinned group, not to the row under it (see performItemClick).
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the visible part counts: with height 40 and offset -15, a touch with y below 25
            // hits the header.
            mTouchOnPinnedGroup = mPinnedGroup >= 0 && mPinnedGroupView != null
                    && ev.getY() < mPinnedGroupView.getHeight() + mPinnedOffset;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performItemClick(View v, int position, long id) {
        if (mTouchOnPinnedGroup) {
            mTouchOnPinnedGroup = false;
            // The touched row's position is replaced by the pinned group's flat position, so the
            // base class treats it as a click on that group, with the pinned view passed as the
            // clicked view; the flag is cleared first so one touch redirects one click.
            position = getFlatListPosition(getPackedPositionForGroup(mPinnedGroup));
            return super.performItemClick(mPinnedGroupView, position, getItemIdAtPosition(position));
        }
        return super.performItemClick(v, position, id);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recomputed on every scroll callback before the outside listener hears of it.
        updatePinnedGroup();
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
