/*
 * Adds edge and drag checks to a RecyclerView so an enclosing layout can decide which view handles
 * a swipe. isLeftEnd and isRightEnd query the layout manager, which must be a LinearLayoutManager.
 * isDragging defers to a callback set from outside.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class HLNestRecycleView extends RecyclerView {
    private DraggingCallback mCallback;

    public HLNestRecycleView(Context context) {
        this(context, null);
    }

    public HLNestRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HLNestRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True when item 0 is the first visible item and the first child view starts at left 0, or
     * when there is no first child but position 0 is reported.
     */
    public boolean isLeftEnd() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = this.getChildAt(0);
        if ((firstView == null || firstView.getLeft() == 0) && firstPosition == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the last fully visible index is the final adapter index; for example, with 5
     * items, index 4 fully shown gives true. An empty list gives -1 on both sides, so it also
     * counts as being at the end.
     */
    public boolean isRightEnd() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        RecyclerView.Adapter adapter = this.getAdapter();
        if (lastPosition == (adapter.getItemCount() - 1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports false until setDragCallback supplies a callback.
     */
    public boolean isDragging() {
        if (mCallback != null) {
            return mCallback.isDragging();
        }

        return false;
    }

    public void setDragCallback(DraggingCallback callback) {
        mCallback = callback;
    }

    public interface DraggingCallback {
        boolean isDragging();
    }
}
