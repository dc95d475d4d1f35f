/*
 * Each page is a view from the subclass's getView, tagged with its item. Here the view is added to
 * and removed from the container, then the subclass's destroyItem(position, view) is called.
 * getItemPosition reads the tag back, so that on notifyDataSetChanged the pager keeps or
 * re-creates each page.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.huiyin.userpage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a photo wall: one view per data item, made by getView. Each page carries its item under
 * VIEW_HOLDER_TAG_ID, so after setData a page whose item is still there keeps its place
 * (dataEquals decides) and the others are dropped.
 */
public abstract class AvatarWallPagerAdapter<T> extends PagerAdapter {
    public static final int VIEW_HOLDER_TAG_ID = R.id.avatar_wall_view_holder_tag;

    protected final AvatarWallViewPager mPager;
    /**
     * The adapter's own copy: setData replaces its contents, and the caller's list is not kept.
     */
    protected final List<T> mData = new ArrayList<T>();

    public AvatarWallPagerAdapter(AvatarWallViewPager pager) {
        mPager = pager;
    }

    public abstract View getView(int position, T data);

    public abstract View getDotView(boolean selected, int position);

    public abstract boolean dataEquals(T data1, T data2);

    public abstract void destroyItem(int position, View convertView);

    public void setData(List<T> data) {
        mData.clear();
        // A null list clears every page.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T item = mData.get(position);
        View view = getView(position, item);
        // getItemPosition reads this tag to find the page's item again.
        view.setTag(VIEW_HOLDER_TAG_ID, item);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The view is already out of the container when the subclass hook sees it.
        destroyItem(position, (View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself.
        return view == object;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemPosition(Object object) {
        // Returns the index of the first item dataEquals matches; an item moved from 0 to 2 gives
        // 2, so its page moves. An untagged view or an item no longer present gives POSITION_NONE,
        // and the pager then destroys that page.
        T item = (T) ((View) object).getTag(VIEW_HOLDER_TAG_ID);
        for (int i = 0; i < mData.size(); i++) {
            if (item != null && dataEquals(item, mData.get(i))) {
                return i;
            }
        }
        return POSITION_NONE;
    }
}
