/*
 * Loads pages one at a time for a CommonRecyclerView. The scroll listener from getScrollListener
 * watches downward scrolls and, once the last item is visible, adds a progress footer and calls
 * onLoadNextPage with the next page index. The subclass must then call markCurrentPageLoaded,
 * which removes the footer and allows further loads while canLoadMore holds, or markAllPagesLoaded
 * to stop for good. isLoading blocks a new request while one is pending.
 */
package com.tencent.now.app.common.widget.recyclerview.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.afwrapper.R;
import com.tencent.now.app.common.widget.recyclerview.CommonRecyclerView;

/**
 * 与CommonRecyclerView的上拉加载结合
 */

@Deprecated
public abstract class LoadingHelper {

    /**
     * Index of the next page to request; it starts at 0 and is advanced only in loadNextPage or
     * set by setCurrentPage.
     */
    private int currentPage;
    private int totalPageCount;
    private boolean isLoading = false;
    private boolean canLoadMore = false;

    private View mProgressBar;
    private CommonRecyclerView mRecyclerView;

    private final InfiniteScrollListener infiniteScrollListener;

    public LoadingHelper(Context context, int totalPageCount, CommonRecyclerView mRecyclerView) {
        //用于显示加载进度的ProgressBar
        mProgressBar = LayoutInflater.from(context).inflate(R.layout.item_loading_footer, null);

        this.mRecyclerView = mRecyclerView;
        this.totalPageCount = totalPageCount;

        this.infiniteScrollListener = new InfiniteScrollListener(this);
        this.canLoadMore = true;
    }

    public LoadingHelper(Context context, CommonRecyclerView mRecyclerView) {
        // Integer.MAX_VALUE as the page count means the limit is practically never reached, so
        // loading normally stops only through markAllPagesLoaded.
        this(context, Integer.MAX_VALUE, mRecyclerView);
    }

    /**
     * 清除状态，调用此方法后，会再次使能加载下一页的功能
     */
    public void clearStatus() {
        // Also resets the page limit to Integer.MAX_VALUE rather than to the count given to the
        // constructor.
        currentPage = 0;
        totalPageCount = Integer.MAX_VALUE;
        isLoading = false;
        canLoadMore = true;
    }

    /**
     * 加载完成
     * 调用此方法后，会再次使能加载下一页的功能
     */
    public void markCurrentPageLoaded() {
        isLoading = false;
        mRecyclerView.removeFooterView(mProgressBar);

        if (!canLoadMore) {
            completeLoading();
        }
    }

    /**
     * 全部加载完成
     */
    public void markAllPagesLoaded() {
        mRecyclerView.removeFooterView(mProgressBar);

        completeLoading();
    }

    public InfiniteScrollListener getScrollListener() {
        return infiniteScrollListener;
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    //加载下一页的数据 会通过onLoadNextPage()回调到用户的手上
    private void loadNextPage() {
        isLoading = true;
        mRecyclerView.addFooterView(mProgressBar);

        // Passes the current index and then increments it; e.g. with totalPageCount 3 the calls
        // receive 0, 1 and 2, after which currentPage is 3 and canLoadMore turns false.
        onLoadNextPage(currentPage++);
        if (currentPage == totalPageCount) {
            canLoadMore = false;
        }
    }

    private void completeLoading() {
        canLoadMore = false;
    }

    public abstract void onLoadNextPage(int currentPage);

    private static class InfiniteScrollListener extends RecyclerView.OnScrollListener {

        private final LoadingHelper loadingHelper;

        InfiniteScrollListener(LoadingHelper loadingHelper) {
            this.loadingHelper = loadingHelper;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                if (!loadingHelper.isLoading && loadingHelper.canLoadMore) {
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    int lastVisibleItem = 0;

                    // A staggered grid reports one last-visible position per span, and the largest
                    // of them is taken.
                    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        int[] lastPositions = ((StaggeredGridLayoutManager) recyclerView
                            .getLayoutManager()).findLastVisibleItemPositions(null);
                        lastVisibleItem = lastPositions[lastPositions.length - 1];
                        for (int position : lastPositions) {
                            lastVisibleItem = Math.max(lastVisibleItem, position);
                        }
                    } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        lastVisibleItem =
                            ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                    }

                    // Adding one turns the last visible index into a count; e.g. with 20 items a
                    // load fires once index 19 is visible. With any other layout manager the value
                    // stays 0, so a load fires only when the list holds at most one item.
                    if (++lastVisibleItem >= totalItemCount) {
                        loadingHelper.loadNextPage();
                    }
                }
            }
        }
    }
}
