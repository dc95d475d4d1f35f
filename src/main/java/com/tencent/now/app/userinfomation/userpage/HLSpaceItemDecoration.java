/*
 * Adds a gap of mPadding pixels to the right of every item except the last. With three items, the
 * first two get the gap and the third gets none.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HLSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mPadding;

    public HLSpaceItemDecoration(int x, int y, int padding) {
        this.mPadding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // 最后一个item, 不需要偏移
        if (parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount() - 1)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, mPadding, 0);
        }
    }
}
