/*
 * Reserves and paints a divider below each list row except the last. getItemOffsets adds bottom
 * space equal to the dividerHeight of the attribute for the row's view type, and onDraw paints
 * that attribute's divider into the same strip. Header rows (type 2) use firstPlaceDecoration,
 * normal rows (type 3) use normalPlaceDecoration, and the empty placeholder (type 1) gets nothing.
 * A null attribute turns off dividers for its type.
 */
package com.tencent.now.od.ui.billboard;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MeleeScoreListItemDecoration extends RecyclerView.ItemDecoration {

    private MeleeDecorationAttribute firstPlaceDecoration;

    private MeleeDecorationAttribute normalPlaceDecoration;

    public MeleeScoreListItemDecoration(MeleeDecorationAttribute firstPlaceDecoration,
                                        MeleeDecorationAttribute normalPlaceDecoration) {
        this.firstPlaceDecoration = firstPlaceDecoration;
        this.normalPlaceDecoration = normalPlaceDecoration;
    }

    @Override
    public void onDrawOver(
            Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(
            Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that is not bound to an adapter position reports NO_POSITION and is skipped
        // before the adapter is asked for its type.
        int position = parent.getChildAdapterPosition(view);
        if (!isNeedDrawDecorator(parent, position)) {
            return;
        }

        int type = parent.getAdapter().getItemViewType(position);
        switch (type) {
            case 1:
                break;
            case 2:
                if (firstPlaceDecoration != null) {
                    outRect.set(0, 0, 0, firstPlaceDecoration.dividerHeight);
                }
                break;
            case 3:
                if (normalPlaceDecoration != null) {
                    outRect.set(0, 0, 0, normalPlaceDecoration.dividerHeight);
                }
                break;
        }

    }

    private boolean isLastITem(RecyclerView parent, int position) {
        // True only for the final adapter position; for example, with 5 items, position 4 gives 5
        // >= 5.
        return (position + 1) >= parent.getAdapter().getItemCount();
    }

    @Override
    public void onDraw(
            Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        // Dividers span the parent's width inside its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            if (!isNeedDrawDecorator(parent, position)) {
                //如果不需要回制就 跳过当前处理
                continue;
            }

            int type = parent.getAdapter().getItemViewType(position);

            switch (type) {
                case 1:
                    break;
                case 2:
                    if (firstPlaceDecoration != null) {
                        // The bounds start at the child's bottom and are dividerHeight tall, which
                        // is exactly the strip getItemOffsets reserved.
                        firstPlaceDecoration.divider.setBounds(
                                left,
                                child.getBottom(),
                                right,
                                child.getBottom() + firstPlaceDecoration.dividerHeight);

                        firstPlaceDecoration.divider.draw(c);
                    }
                    break;
                case 3:
                    if (normalPlaceDecoration != null) {
                        normalPlaceDecoration.divider.setBounds(
                                left,
                                child.getBottom(),
                                right,
                                child.getBottom() + normalPlaceDecoration.dividerHeight);
                        normalPlaceDecoration.divider.draw(c);
                    }
                    break;
            }
        }
    }

    /**
     * Offsets and drawing both use this check, so they skip the same rows: an unpositioned view or
     * the last row gets neither space nor a divider.
     */
    private boolean isNeedDrawDecorator(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        //最后一个节点不需要绘制
        if (isLastITem(parent, position)) {
            return false;
        }

        return true;

    }
}
