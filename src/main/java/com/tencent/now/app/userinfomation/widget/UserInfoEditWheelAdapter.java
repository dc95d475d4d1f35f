/*
 * Feeds a list of strings to the wheel and colours the row at the current position green, other
 * rows keeping the base adapter's textColor. setCurrentPosition only stores the index; the colour
 * shows when the wheel next asks for rows through getItem.
 */
package com.tencent.now.app.userinfomation.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.misc.widget.wheelview.WheelAdapter;

import java.util.List;

/** The wheel of a profile picker (constellation, married state): its texts, the current one marked. */
public class UserInfoEditWheelAdapter extends WheelAdapter {
    private static final int CURRENT_TEXT_COLOR = 0xFF05D380;
    private final List<String> mItems;
    /**
     * -1 matches no index, so no row is marked until setCurrentPosition is called.
     */
    private int mCurrentPosition = -1;

    public UserInfoEditWheelAdapter(Context context, List<String> items) {
        // The range is 0 to size minus 1, so an empty list gives 0 to -1.
        super(context, 0, items.size() - 1);
        mItems = items;
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes give null instead of throwing.
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent, int selectIndex) {
        View view = super.getItem(index, cachedView, parent, selectIndex);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(index == mCurrentPosition ? CURRENT_TEXT_COLOR : textColor);
        }
        return view;
    }
}
