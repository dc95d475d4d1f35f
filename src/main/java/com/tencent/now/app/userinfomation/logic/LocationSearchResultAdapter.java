/*
 * Shows a flat list of location search results, reusing the city row layout and the ChildHolder
 * from LocationListAdapter. clear and applyData change the backing list only on the main thread. A
 * call from any other thread logs an error with a stack trace and leaves the list as it was. Item
 * ids are the row positions.
 */
package com.tencent.now.app.userinfomation.logic;

import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.huiyin.userpage.R;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchResultAdapter extends BaseAdapter {
    static final String TAG = "LocationSearchResultAdapter";

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public LocationListAdapter.LocationItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationListAdapter.ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_location_city, parent, false);
            holder = new LocationListAdapter.ChildHolder();
            holder.text = (TextView) convertView.findViewById(R.id.addr);
            convertView.setTag(holder);
        } else {
            holder = (LocationListAdapter.ChildHolder) convertView.getTag();
        }

        // The bound item is kept in the holder, so code holding the row view can reach the item
        // through its tag.
        LocationListAdapter.LocationItem location = holder.item = getItem(position);
        holder.text.setText(location.name);

        return convertView;
    }

    /**
     * Owned by the adapter. applyData copies the caller's items into this list, so later changes
     * to the caller's list do not change the rows shown.
     */
    List<LocationListAdapter.LocationItem> mData
            = new ArrayList<LocationListAdapter.LocationItem>();

    public void clear() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The Throwable records the calling stack, so the log shows where the off-thread call
            // came from.
            Log.e(TAG, "must call on ui thread", new Throwable());
            return;
        }
        mData.clear();
        notifyDataSetChanged();
    }

    public void applyData(List<LocationListAdapter.LocationItem> data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.e(TAG, "must call on ui thread", new Throwable());
            return;
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
