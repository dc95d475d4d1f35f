/*
 * Supplies data for a pinned-header expandable list of cities. Group 0 holds the located city,
 * starting as a single "locating" placeholder that updateLocatingState replaces. Group 1 is a
 * fixed list of hot cities. The remaining groups come from applyData, which buckets items by the
 * first character of their py field. These letter groups live in a SparseArray keyed by that
 * character, so they follow the two fixed groups in ascending character-code order.
 */
package com.tencent.now.app.userinfomation.logic;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.PinnedGroupExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends PinnedGroupExpandableListView.PinnedGroupAdapter {
    @Override
    public int getGroupViewResId() {
        return R.layout.layout_location_header;
    }

    @Override
    public void refreshPinnedGroupView(View mPinnedGroupView, int group) {
        // The pinned header view is reused for every group, so its holder is built once and cached
        // in the view tag.
        GroupHolder holder = (GroupHolder) mPinnedGroupView.getTag();
        if (holder == null) {
            holder = new GroupHolder();
            holder.text = (TextView) mPinnedGroupView.findViewById(R.id.header);
            mPinnedGroupView.setTag(holder);
        }
        GroupItem groupItem = getGroup(group);
        holder.text.setText(groupItem.name);
    }

    /**
     * One selectable place. In the hot list, level 1 entries set country and state, and level 2
     * entries also set city. The py field supplies the grouping character.
     */
    public static class LocationItem {
        public static final int COUNTRY = 0;
        public static final int STATE = 0;
        public static final int CITY = 0;

        public String name;
        public String py;
        public int country;
        public int state;
        public int city;
        public int level;
    }

    public static class GroupItem {
        public String name;
        public ArrayList<LocationItem> data = new ArrayList<LocationItem>();
    }

    public static class ChildHolder {
        public LocationItem item;
        TextView text;
    }

    public static class GroupHolder {
        TextView text;
    }

    /**
     * Keyed by the first py character. SparseArray keeps its keys sorted, so valueAt walks the
     * groups in ascending key order.
     */
    SparseArray<GroupItem> mGroups = new SparseArray<GroupItem>();
    GroupItem mHotGroup; // 热门
    GroupItem mLocationGroup;

    public LocationListAdapter() {
        GroupItem locGroup = new GroupItem();
        locGroup.name = AppRuntime.getContext().getString(R.string.lbs_city);
        LocationItem item = new LocationItem();
        item.name = AppRuntime.getContext().getString(R.string.locating);
        locGroup.data.add(item);
        mLocationGroup = locGroup;

        GroupItem hotGroup = new GroupItem(); // 热门
        hotGroup.name = "热门城市";

        // Hot cities carry fixed region codes. Level 1 entries leave city at its default of 0.
        item = new LocationItem();
        item.name = "北京";
        item.level = 1;
        item.country = 49;
        item.state = 12593;
        hotGroup.data.add(item);

        item = new LocationItem();
        item.name = "上海";
        item.level = 1;
        item.country = 49;
        item.state = 13105;
        hotGroup.data.add(item);

        item = new LocationItem();
        item.name = "广州";
        item.level = 2;
        item.country = 49;
        item.state = 13364;
        item.city = 49;
        hotGroup.data.add(item);

        item = new LocationItem();
        item.name = "深圳";
        item.level = 2;
        item.country = 49;
        item.state = 13364;
        item.city = 51;
        hotGroup.data.add(item);

        item = new LocationItem();
        item.name = "杭州";
        item.level = 2;
        item.country = 49;
        item.state = 13107;
        item.city = 49;
        hotGroup.data.add(item);

        mHotGroup = hotGroup;
    }

    @Override
    public int getGroupCount() {
        // The two fixed groups come before the letter groups, so group position p from 2 upward
        // maps to mGroups index p minus 2.
        return mGroups.size() + 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).data.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        if (groupPosition == 0) {
            return mLocationGroup;
        }
        if (groupPosition == 1) {
            return mHotGroup;
        }
        return mGroups.valueAt(groupPosition - 2);
    }

    @Override
    public LocationItem getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).data.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group into the upper 32 bits and the child into the lower 32. For example,
        // group 3, child 5 gives 3 * 2^32 + 5 = 12884901893.
        return ((long) groupPosition << 32) + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_location_header, parent, false);
            holder = new GroupHolder();
            holder.text = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        GroupItem item = getGroup(groupPosition);
        holder.text.setText(item.name);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_location_city, parent, false);
            holder = new ChildHolder();
            holder.text = (TextView) convertView.findViewById(R.id.addr);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        LocationItem location = holder.item = getChild(groupPosition, childPosition);
        holder.text.setText(location.name);
        // Passing 0 clears the icon. Without this, a recycled row that came from group 0 would
        // keep the icon.
        holder.text
                .setCompoundDrawablesWithIntrinsicBounds(groupPosition == 0 ?
                        R.drawable.icon_location_green :
                        0, 0, 0, 0); // 定位到的城市前加定位icon

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void applyData(List<LocationItem> data) {
        // Each call rebuilds the letter groups from scratch and leaves the two fixed groups
        // untouched.
        mGroups.clear();
        for (LocationItem item : data) {
            // Every item needs a non-empty py, or charAt(0) throws.
            char c = item.py.charAt(0);
            GroupItem group = mGroups.get(c);
            if (group == null) {
                group = new GroupItem();
                group.name = item.py.substring(0, 1).toUpperCase();
                mGroups.put(c, group);
            }
            group.data.add(item);
        }
        notifyDataSetChanged();
    }

    public List<String> getGroupLabels() {
        List<String> labels = new ArrayList<String>(getGroupCount());
        // Starts at 1, which leaves out the located-city group. For example, items with py beijing
        // and shanghai give the labels [热, B, S].
        for (int i = 1, count = getGroupCount(); i < count; i++) {
            String str = getGroup(i).name;
            if (str != null && str.length() > 0) {
                labels.add(str.substring(0, 1));
            }
        }
        return labels;
    }

    public void updateLocatingState(LocationListAdapter.LocationItem item) {
        // Overwrites the single placeholder that the constructor put at index 0.
        mLocationGroup.data.set(0, item);
        notifyDataSetChanged();
    }
}
