/*
 * A horizontal tab bar built on HListView that keeps one TabBarItem per non-null title, with at
 * most one item selected. setTitle rebuilds the item views and selects the first one.
 * selectedTitle selects an item by index from code. A tap on a row selects that row and reports
 * its position to the registered listener. Each change first clears every item's selected look,
 * then sets one, then asks the adapter to refresh. The adapter hands out the prebuilt item views
 * themselves instead of creating or recycling rows.
 */
package com.tencent.now.noble.medalpage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.common.widget.HListView.AdapterView;
import com.tencent.now.app.common.widget.HListView.HListView;

import java.util.ArrayList;
import java.util.List;

public class TabBarLayout extends FrameLayout
{
    private HListView mTabBarList;
    private Context mContext;
    /**
     * Replaced by the list passed to setTitle and only read during that call.
     */
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Owns the item views shown by the list, in display order. Adapter and click positions index
     * this list, not mTitleList.
     */
    private List<TabBarItem> mItemList = new ArrayList<>();
    private IItemClickSelectedListener mItemClickSelectedListener;

    private BaseAdapter mListAdapter = new BaseAdapter()
    {
        @Override
        public int getCount()
        {
            if(mItemList == null)
            {
                return 0;
            }

            return mItemList.size();
        }

        @Override
        public Object getItem(int position)
        {
            if(mItemList.isEmpty())
            {
                return null;
            }

            if(position < mItemList.size() && position >= 0)
            {
                return mItemList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        // Returns the prebuilt TabBarItem for the position and ignores convertView, so each row is
        // always the same view object and its selected look survives a refresh. An empty list or
        // an out-of-range position falls back to whatever convertView was passed.
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if(mItemList == null || mItemList.isEmpty())
            {
                return convertView;
            }

            if(position < mItemList.size() && position >= 0)
            {
                return mItemList.get(position);
            }

            return convertView;
        }
    };


    public TabBarLayout(Context context) {
        super(context);
        initView(context);
    }

    public TabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setItemClickSelectedListener(IItemClickSelectedListener listener)
    {
        mItemClickSelectedListener = listener;
    }

    /**
     * A null list returns early and leaves the previous items in place. Null titles are skipped,
     * so titles [A, null, B] give the items A and B, and position 1 then refers to B.
     */
    public void setTitle(List<String> data)
    {
        mTitleList = data;
        if(mTitleList == null)
        {
            return;
        }

        mItemList.clear();
        for (String title:mTitleList)
        {
            if(title == null)
            {
                continue;
            }

            TabBarItem item = new TabBarItem(mContext);
            item.setText(title);
            item.setSelectStatus(false);
            mItemList.add(item);
        }

        // The first item starts selected, and the listener is not called for this default.
        if(!mItemList.isEmpty())
        {
            mItemList.get(0).setSelectStatus(true);
        }

        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored and keep the current selection. Unlike a tap, this path
     * does not notify the listener.
     */
    public void selectedTitle(int position)
    {
        if(mItemList == null)
        {
            return;
        }

        if(position >= 0 && position < mItemList.size())
        {
            clearSelectStatus();
            mItemList.get(position).setSelectStatus(true);
            notifyDataSetChanged();
        }
    }

    private void notifyDataSetChanged()
    {
        mListAdapter.notifyDataSetChanged();
    }

    private void initView(Context context)
    {
        mContext = context;
        View rooView = LayoutInflater.from(context).inflate(R.layout.tab_bar_layout, this);
        mTabBarList = rooView.findViewById(R.id.tab_bar_list_view);
        mTabBarList.setAdapter(mListAdapter);
        mTabBarList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The clicked view is the TabBarItem that getView returned for this row, which is
                // what makes the cast hold.
                TabBarItem item = (TabBarItem) view;
                if(item == null)
                {
                    return;
                }

                // Clearing every item first leaves a single selection. The listener is told after
                // the visual state changes and before the refresh.
                clearSelectStatus();
                item.setSelectStatus(true);

                if(mItemClickSelectedListener != null)
                {
                    mItemClickSelectedListener.onItemClickSelected(position);
                }

                notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets all items to the unselected look, skipping null entries. Callers then select one
     * item.
     */
    private void clearSelectStatus()
    {
        for (TabBarItem item : mItemList)
        {
            if(item == null)
            {
                continue;
            }

            item.setSelectStatus(false);
        }
    }

    public interface IItemClickSelectedListener
    {
        void onItemClickSelected(int position);
    }
}
