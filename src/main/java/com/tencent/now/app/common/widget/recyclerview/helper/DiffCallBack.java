package com.tencent.now.app.common.widget.recyclerview.helper;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * A DiffUtil callback over an old and a new data list; CommonRecyclerView.updateWithDiff takes the
 * new list into its adapter after the changes are dispatched. Subclasses say which items match.
 */
public abstract class DiffCallBack<T> extends DiffUtil.Callback {
    protected final List<T> oldList;
    protected final List<T> newList;

    public DiffCallBack(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    public List<T> getNewList() {
        return newList;
    }
}
