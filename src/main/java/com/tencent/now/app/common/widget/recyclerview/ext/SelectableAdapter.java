/*
 * Wraps the caller's item click listener. Each tap on a new row first calls hideLastView on the
 * previously tapped view, then notifies the caller, records the position, item and view, and
 * finally calls showClickView on the new view. Subclasses supply those two hooks and may override
 * convert, which does nothing here.
 */
package com.tencent.now.app.common.widget.recyclerview.ext;

import android.content.Context;
import android.view.View;

import com.tencent.now.app.common.widget.recyclerview.CommonAdapter;
import com.tencent.now.app.common.widget.recyclerview.widget.CommonViewHolder;

import java.util.List;

/**
 * 可选中的类型
 */
public abstract class SelectableAdapter<T> extends CommonAdapter<T> {


    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;

    private int selectionMode = SELECTION_MODE_SINGLE;
    /**
     * Starts at -1, so the first tap on any real position counts as a new selection.
     */
    protected int mLastSelectPos = -1;
    protected View mLastSelectView = null;
    protected T mLastSelectItem = null;

    public SelectableAdapter(Context context, int itemLayoutID,
                             List<T> datas) throws IllegalArgumentException {
        super(context, itemLayoutID, datas);
    }

    @Override
    public void setClickListener(final CommonViewHolder.ItemClickListener itemClickListener) {

        mItemClickListener = new CommonViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A repeat tap on the recorded position returns early, so the caller is not
                // notified again and neither hook runs.
                if (mLastSelectPos == position) {
                    return;
                }
                if (mLastSelectView != null) {
                    hideLastView(mLastSelectView);
                }
                // A position past the end is pulled back to the last index before mDatas.get is
                // called; e.g. position 7 with 5 items becomes 4.
                if (position >= mDatas.size()) {
                    position = mDatas.size() - 1;
                }

                itemClickListener.onItemClick(position, view);
                mLastSelectPos = position;
                mLastSelectItem = mDatas.get(mLastSelectPos);
                mLastSelectView = view;
                showClickView(view);
            }

            @Override
            public void onItemLongClick(int position, View view) {
                itemClickListener.onItemLongClick(position, view);
            }
        };
    }

    //获取最后选中的下标
    public int getLastSelectPos() {
        return mLastSelectPos;
    }

    /**
     * Only the remembered item changes here; the position and view stay as they were, so a tap on
     * the old position is still ignored.
     */
    public void setLastSelectItem(T item) {
        mLastSelectItem = item;
    }

    public T getLastSelectItem() {
        return mLastSelectItem;
    }

    //隐藏上一个选中的View
    protected abstract void hideLastView(View view);

    //点击之后显示点中的View
    protected abstract void showClickView(View view);

    @Override
    public void convert(CommonViewHolder holder, T s) {

    }
}
