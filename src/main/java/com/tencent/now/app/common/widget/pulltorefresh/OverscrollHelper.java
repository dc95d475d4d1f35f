/*
 * Maps a refreshable view's over-scroll arguments onto its container. A fling beyond the start or
 * end by more than fuzzyThreshold scrolls the header area by the scaled overshoot, and returning
 * within the threshold resets it to 0. Nothing happens while refreshing, and touch-driven
 * over-scroll only resets a shifted container.
 */
package com.tencent.now.app.common.widget.pulltorefresh;

/**
 * Lets a refreshable view's own over-scroll (a fling past its start or end) pull the container,
 * and puts the container back once the content returns within the threshold.
 */
public final class OverscrollHelper {
    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        boolean horizontal = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.HORIZONTAL;
        // Only the axis matching the pull direction is used.
        int delta = horizontal ? deltaX : deltaY;
        int scroll = horizontal ? scrollX : scrollY;
        int current = horizontal ? view.getScrollX() : view.getScrollY();
        // While refreshing, the header stays where it is.
        if (view.isRefreshing()) {
            return;
        }
        PullToRefreshBase.Mode mode = view.getMode();
        if (isTouchEvent) {
            // Touch over-scroll only clears a leftover offset.
            if (current != 0) {
                view.setHeaderScroll(0);
            }
            return;
        }
        if (delta == 0) {
            return;
        }
        int next = scroll + delta;
        // next is the position the content would reach; below -fuzzyThreshold it has passed the
        // start.
        if (next < -fuzzyThreshold && mode.permitsPullFromStart()) {
            view.setHeaderScroll((int) (scaleFactor * (current + next)));
        } else if (next > scrollRange + fuzzyThreshold && mode.permitsPullFromEnd()) {
            // Example: scrollRange 500, threshold 10, scale 1, scroll 495, delta 20: next is 515 >
            // 510, so the header scroll becomes current + 15.
            view.setHeaderScroll((int) (scaleFactor * (current + next - scrollRange)));
        } else if (Math.abs(next) <= fuzzyThreshold || Math.abs(next - scrollRange) <= fuzzyThreshold) {
            // Within the threshold of either end the container goes back to 0; an overshoot
            // permitted by neither mode leaves it unchanged.
            view.setHeaderScroll(0);
        }
    }
}
