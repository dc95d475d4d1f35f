package com.tencent.falco.test.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.falco.test.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the page container and the set of rows it shows, and init must run before any other call.
 * addItem builds a row and appends it, removeItem detaches a row, and update asks every row to
 * refresh its selector.
 */
public class SettingPageView {

    private Context mContext;

    private ViewGroup mPageView;

    /**
     * The HashSet uses identity equality, and iteration order is not the on-screen order.
     */
    private Set<SettingItemView> mItems = new HashSet<>();

    public void init(Context context, ViewGroup parent) {
        mContext = context;
        mPageView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.common_setting_page,
                parent, true).findViewById(R.id.common_setting_page);
    }

    public void addItem(SettingItemParam param) {
        SettingItemView item = new SettingItemView();
        item.initItem(mContext, mPageView, param);
        mItems.add(item);
        // Rows are appended in call order.
        mPageView.addView(item.getView());
    }

    public void removeItem(SettingItemView item) {
        mPageView.removeView(item.getView());
        mItems.remove(item);
    }

    public void update() {
        for (SettingItemView item : mItems) {
            if (item != null) {
                item.updateState();
            }
        }
    }
}
