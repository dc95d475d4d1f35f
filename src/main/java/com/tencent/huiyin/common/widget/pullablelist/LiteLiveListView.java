/*
 * Adds two behaviours to a list: pull-to-refresh driven by touch, and load-more driven by scroll.
 * Touch moves at the top of the list grow the header view, and a release past the bar height calls
 * onRefresh. The header always collapses on release. Scrolling to the last row calls onLoadMore
 * once, then sets mLoading so no second request starts until enableLoadMore or disableLoadMore
 * resets it.
 */
package com.tencent.huiyin.common.widget.pullablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView with a pull-down header that asks for a refresh and a footer that asks for more when
 * the list is scrolled to its end.
 */
public class LiteLiveListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The header grows by half the finger's travel.
     */
    private static final float DRAG_RATE = 0.5f;
    private final LiteLiveListViewHeader mHeaderView;
    private final LiteLiveListViewHeader mFooterView;
    /**
     * A 48 dp threshold in pixels, also used as the footer's shown height; at density 3.0 it is
     * 144 px.
     */
    private final int mBarHeight;
    private IXListViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mLoadMoreEnable = true;
    /**
     * Set when onLoadMore fires, and cleared only by enableLoadMore or disableLoadMore.
     */
    private boolean mLoading;
    /**
     * -1 marks that no touch position has been recorded since the last release.
     */
    private float mLastY = -1;

    public LiteLiveListView(Context context) {
        this(context, null);
    }

    public LiteLiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        mHeaderView = new LiteLiveListViewHeader(context);
        addHeaderView(mHeaderView);
        mFooterView = new LiteLiveListViewHeader(context);
        addFooterView(mFooterView);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public LiteLiveListViewHeader getFooterView() {
        return mFooterView;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        if (!enable) {
            // Turning pull-refresh off also hides any header that is partly pulled out.
            mHeaderView.setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setFooterViewEnable(boolean enable) {
        mFooterView.setVisibleHeight(enable ? mBarHeight : 0);
        // The footer is set to READY whether it is being shown or hidden.
        mFooterView.setState(LiteLiveListViewHeader.STATE_READY);
    }

    public void enableLoadMore() {
        mLoadMoreEnable = true;
        mLoading = false;
        mFooterView.setState(LiteLiveListViewHeader.STATE_READY);
    }

    public void disableLoadMore() {
        mLoadMoreEnable = false;
        mLoading = false;
        mFooterView.setState(LiteLiveListViewHeader.STATE_NORMAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullRefreshEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If no ACTION_DOWN position was recorded, the first move starts from here, so
                    // its dy is 0.
                    if (mLastY == -1) {
                        mLastY = ev.getRawY();
                    }
                    // Positive dy means the finger moved down, measured in raw screen coordinates.
                    float dy = ev.getRawY() - mLastY;
                    mLastY = ev.getRawY();
                    // The header changes only while the first row is at the top, and it also
                    // shrinks when the finger moves back up while the header is visible.
                    if (getFirstVisiblePosition() == 0 && (dy > 0 || mHeaderView.getVisibleHeight() > 0)) {
                        // A header of 40 px with a 30 px move down becomes 40 + 15 = 55 px.
                        int height = mHeaderView.getVisibleHeight() + (int) (dy * DRAG_RATE);
                        mHeaderView.setVisibleHeight(height);
                        mHeaderView.setState(height > mBarHeight ? LiteLiveListViewHeader.STATE_READY : LiteLiveListViewHeader.STATE_NORMAL);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Refresh fires only when the release happens past the bar height. The header
                    // then collapses with no refreshing state held, even if the caller is still
                    // refreshing.
                    if (mHeaderView.getVisibleHeight() > mBarHeight && mListener != null) {
                        mListener.onRefresh();
                    }
                    mHeaderView.setVisibleHeight(0);
                    mHeaderView.setState(LiteLiveListViewHeader.STATE_NORMAL);
                    mLastY = -1;
                    break;
                default:
                    break;
            }
        }
        // The list still gets every event, so normal scrolling goes on while the header is pulled.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and the footer, so at least one data row is needed.
        // With 10 rows the total is 12; when the first visible item is 5 and 7 items are visible,
        // 5 + 7 >= 12 fires the load.
        if (mPullLoadEnable && mLoadMoreEnable && !mLoading && mListener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mFooterView.setState(LiteLiveListViewHeader.STATE_REFRESHING);
            mListener.onLoadMore();
        }
    }
}
