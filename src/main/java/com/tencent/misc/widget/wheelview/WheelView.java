/*
 * Shows every adapter item as a child of a vertical LinearLayout and marks the current one
 * selected. setViewAdapter and setCurrentItem both call rebuild, which drops all children and asks
 * the adapter again for each item. A click on an item calls setCurrentItem with its index, so
 * listeners hear the old and new indexes before the views are rebuilt. cyclic only changes how
 * setCurrentItem treats out-of-range indexes, and label is only stored.
 */
package com.tencent.misc.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows the adapter's items, one of them current. Tapping an item makes it
 * current and tells the changing listeners.
 */
public class WheelView extends LinearLayout {

    private BaseWheelAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(BaseWheelAdapter adapter) {
        viewAdapter = adapter;
        rebuild();
    }

    public BaseWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes the item current; out of range indexes wrap when cyclic and are ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps in both directions: with 5 items, -1 gives ((-1 % 5) + 5) % 5 = 4, and 7 gives
            // 2.
            index = ((index % count) + count) % count;
        }
        int old = currentItem;
        currentItem = index;
        // currentItem is already set when listeners run, so getCurrentItem inside them returns the
        // new index; the same index skips them but still rebuilds.
        if (old != index) {
            // Iterates a copy, so a listener may add or remove listeners while it is being told.
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
            // No view is reused: null is passed as the old view, and items the adapter returns as
            // null are skipped, so a child's position can differ from its item index, while its
            // click still uses the item index.
            View item = viewAdapter.getItem(i, null, this, currentItem);
            if (item == null) {
                continue;
            }
            final int index = i;
            item.setSelected(i == currentItem);
            item.setOnClickListener(v -> setCurrentItem(index));
            addView(item);
        }
    }
}
