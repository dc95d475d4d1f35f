package com.tencent.misc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose top shows, pinned, the divider of the section the first visible row belongs to.
 * The adapter says which rows are dividers and fills the pinned view.
 */
public class PinnedDividerListView extends ListView implements AbsListView.OnScrollListener {

    public abstract static class DividerAdapter extends BaseAdapter {
        /** The layout of a divider row; the pinned view is inflated from it. */
        public abstract int getDividerLayout();

        public abstract boolean isDividerView(int position);

        /** Fills the pinned view for the row at position. */
        public abstract void configDividerView(View view, int position);
    }

    private DividerAdapter dividerAdapter;
    private View pinnedView;
    private int pinnedTop;

    public PinnedDividerListView(Context context) {
        this(context, null);
    }

    public PinnedDividerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof DividerAdapter) {
            dividerAdapter = (DividerAdapter) adapter;
            pinnedView = LayoutInflater.from(getContext()).inflate(dividerAdapter.getDividerLayout(), this, false);
        } else {
            dividerAdapter = null;
            pinnedView = null;
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedView != null) {
            measureChild(pinnedView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedView != null) {
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            updatePinned(getFirstVisiblePosition());
        }
    }

    /** The adapter position under the first visible row, or -1 while a header row is on top. */
    private int adapterPosition(int firstVisible) {
        int pos = firstVisible - getHeaderViewsCount();
        return dividerAdapter != null && pos >= 0 && pos < dividerAdapter.getCount() ? pos : -1;
    }

    private void updatePinned(int firstVisible) {
        int pos = adapterPosition(firstVisible);
        if (pos < 0) {
            pinnedTop = Integer.MIN_VALUE;
            return;
        }
        dividerAdapter.configDividerView(pinnedView, pos);
        pinnedTop = 0;
        // The next section's divider pushes the pinned one up.
        if (pos + 1 < dividerAdapter.getCount() && dividerAdapter.isDividerView(pos + 1) && getChildCount() > 1) {
            int nextTop = getChildAt(1).getTop();
            int h = pinnedView.getMeasuredHeight();
            if (nextTop < h) {
                pinnedTop = nextTop - h;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null && pinnedTop != Integer.MIN_VALUE) {
            canvas.save();
            canvas.translate(0, pinnedTop);
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pinnedView != null) {
            updatePinned(firstVisibleItem);
        }
    }
}
