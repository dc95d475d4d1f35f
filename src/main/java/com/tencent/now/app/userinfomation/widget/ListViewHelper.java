package com.tencent.now.app.userinfomation.widget;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

/** Finds the row (the child of an AdapterView) that holds a view and returns the row's tag. */
public class ListViewHelper {
    public static Object getHolder(View view) {
        View v = view;
        while (v != null) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                return v.getTag();
            }
            v = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
