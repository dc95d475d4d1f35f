/*
 * Adds a pull header at the top of the list and a status footer at its foot, and turns touch and
 * scroll events into refresh and load-more requests for an IXListViewListener. The header is a
 * text row kept at height 1 when idle. A downward drag at the first row grows it, and a release
 * past the threshold holds it open until stopRefresh. Scroll callbacks, which the list routes to
 * itself, report direction and start a load when the last row shows. mLoading and mNoMore hold
 * back further loads until stopLoadMore or enableLoadMore, and any outside scroll listener is
 * forwarded.
 */
package com.tencent.now.app.common.widget.pullablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.now.app.common.widget.listview.IScrollDirection;

/**
 * A list with pull-to-refresh at its top and load-more at its foot. Pulling the first row down by
 * more than the header's height and letting go calls onRefresh; reaching the last row calls
 * onLoadMore once until stopLoadMore. disableLoadMore shows the "no more" foot and loads nothing
 * more until enableLoadMore.
 */
public class LiteLiveListView extends ListView implements AbsListView.OnScrollListener {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Release threshold and height of the open header, in dp; headerHeight converts it with the
     * screen density.
     */
    private static final int HEADER_HEIGHT_DP = 60;

    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;
    private IScrollDirection mUpDownListener;
    private TextView mHeader;
    private LiteLiveListViewFooter mFooter;
    private boolean mRefreshEnabled = true;
    /**
     * Set for good by disableHeader; setPullRefreshEnable(true) does not clear it.
     */
    private boolean mHeaderDisabled;
    private boolean mRefreshing;
    /**
     * False until setPullLoadEnable(true) or enableLoadMore, so no load is requested before then.
     */
    private boolean mLoadEnabled;
    private boolean mLoading;
    private boolean mNoMore;
    private boolean mFooterViewEnabled = true;
    /**
     * Raw Y of the previous touch event; -1 between gestures.
     */
    private float mLastY = -1;
    /**
     * First visible position at the previous onScroll, used to tell scroll direction.
     */
    private int mLastFirst;

    public LiteLiveListView(Context context) {
        super(context);
        init(context);
    }

    public LiteLiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiteLiveListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText("下拉刷新");
        // Height 1 is the collapsed state, and setHeaderHeight never goes lower; the header is
        // added as not selectable.
        mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addHeaderView(mHeader, null, false);
        mFooter = new LiteLiveListViewFooter(context);
        super.setOnScrollListener(this);
    }

    private int headerHeight() {
        // Example: density 2 gives 120 px.
        return (int) (HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once and only while the footer view is enabled, so later setAdapter
        // calls do not add a second one.
        if (mFooterViewEnabled && getFooterViewsCount() == 0) {
            addFooterView(mFooter, null, false);
        }
        super.setAdapter(adapter);
    }

    /** The pull header of this list shows no refresh time, so there is nothing to hide. */
    public void hideHeaderTime() {
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setUpDownListener(IScrollDirection listener) {
        mUpDownListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mRefreshEnabled = enable;
        if (!enable) {
            // Disabling also collapses a partly pulled header.
            setHeaderHeight(1);
        }
    }

    public void disableHeader() {
        mHeaderDisabled = true;
        setPullRefreshEnable(false);
    }

    public void setPullLoadEnable(boolean enable) {
        mLoadEnabled = enable;
        if (enable) {
            mNoMore = false;
            // Enabling clears the no-more state and resets the footer text; disabling leaves the
            // footer as it is.
            mFooter.setState(LiteLiveListViewFooter.STATE_NORMAL);
        }
    }

    public void setFooterViewEnable(boolean enable) {
        mFooterViewEnabled = enable;
        if (!enable) {
            // Turning off removes the footer; turning on re-adds it only if an adapter is already
            // set, since setAdapter adds it otherwise.
            removeFooterView(mFooter);
        } else if (getFooterViewsCount() == 0 && getAdapter() != null) {
            addFooterView(mFooter, null, false);
        }
    }

    public LiteLiveListViewFooter getFooterView() {
        return mFooter;
    }

    public void setFooterTextColor(int color) {
        mFooter.setTextColor(color);
    }

    public void stopRefresh() {
        mRefreshing = false;
        // Back to collapsed height; the header text is reset on the next pull.
        setHeaderHeight(1);
    }

    public void stopLoadMore() {
        mLoading = false;
        // A no-more footer set by disableLoadMore is kept.
        if (!mNoMore) {
            mFooter.setState(LiteLiveListViewFooter.STATE_NORMAL);
        }
    }

    public void disableLoadMore() {
        mNoMore = true;
        mLoading = false;
        mFooter.setState(LiteLiveListViewFooter.STATE_NO_MORE);
    }

    public void enableLoadMore() {
        mNoMore = false;
        mLoadEnabled = true;
        mFooter.setState(LiteLiveListViewFooter.STATE_NORMAL);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // Clamped to at least 1, the collapsed height that onTouchEvent tests for.
        lp.height = Math.max(1, height);
        mHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no recorded DOWN starts measuring from itself, so its first delta is
                // 0.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Resizing happens only at the first row, and only when pulling down or while the
                // header is already open, so an upward drag also shrinks an open header.
                if (mRefreshEnabled && !mHeaderDisabled && !mRefreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 || mHeader.getHeight() > 1)) {
                    // The header grows by half the finger travel: from height 1, a 100 px drag
                    // gives 51.
                    setHeaderHeight((int) (mHeader.getHeight() + dy / 2));
                    // The hint switches once the header is taller than headerHeight.
                    mHeader.setText(mHeader.getHeight() > headerHeight() ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past the threshold starts a refresh and holds the header at exactly
                // headerHeight until stopRefresh. A shorter pull collapses it, and a release
                // during a refresh leaves it as it is.
                if (mRefreshEnabled && !mRefreshing && mHeader.getHeight() > headerHeight()) {
                    mRefreshing = true;
                    mHeader.setText("正在刷新...");
                    setHeaderHeight(headerHeight());
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mRefreshing) {
                    setHeaderHeight(1);
                }
                mLastY = -1;
                break;
            default:
                break;
        }
        // Every event is also passed to ListView, so normal scrolling goes on alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A larger first position means the content moved up; only changes of the first visible
        // row count, not pixel scrolls within it.
        if (mUpDownListener != null && firstVisibleItem != mLastFirst) {
            if (firstVisibleItem > mLastFirst) {
                mUpDownListener.onScrollUp();
            } else {
                mUpDownListener.onScrollDown();
            }
        }
        mLastFirst = firstVisibleItem;
        // Needs at least one row beyond the header and footer views and the last row on screen;
        // mLoading is set before calling out, so repeated scroll callbacks ask only once.
        if (mLoadEnabled && !mNoMore && !mLoading && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mFooter.setState(LiteLiveListViewFooter.STATE_LOADING);
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
        // The outside listener hears every scroll after the load check.
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
