/*
 * Holds two callback interfaces: a click callback taking an int index, and one taking a
 * SparseArray of TextViews.
 */
package com.tencent.misc.widget;

import android.util.SparseArray;
import android.widget.TextView;

public class BaseViewInterface {
    public interface ItemClick {
        void onItemClick(int index);
    }
    public interface ShowDialogFinish{
        void onFinishShow(SparseArray<TextView> showTexts);
    }
}
