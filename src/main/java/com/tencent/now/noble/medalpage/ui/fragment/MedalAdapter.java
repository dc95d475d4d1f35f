/*
 * Shows a flat list of medals as rows of two in a list view, and sends a report when a medal in a
 * row is tapped. ItemTransferHelper turns the list into a row count and left/right pairs, getView
 * builds one item view per row from its pair, and the click listener maps the tapped side back to
 * a medal. The owner sets the data, type, uin and level through the setters. The type selects the
 * item view and the report category, while uin and level are read only when a tap happens.
 */
package com.tencent.now.noble.medalpage.ui.fragment;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.noble.datacenter.data.MedalInfo;
import com.tencent.now.noble.medalpage.ui.item.FansMedalItem;
import com.tencent.now.noble.medalpage.ui.item.MedalItem;

import java.util.List;

class MedalAdapter extends BaseAdapter {

    /**
     * Both getCount and getItem go through this helper, so the row count and the pairing always
     * agree.
     */
    private ItemTransferHelper mTransferHelper = new ItemTransferHelper();
    private List<MedalInfo> mDataList;
    private Context mContext;
    /**
     * Only 2 and 4 get an item view and a report category: 2 reports category 2, 4 reports
     * category 3, and anything else reports 0.
     */
    private int mType = 0;
    /**
     * Compared with the logged-in account's uid at tap time: equal gives obj2 = 1, anything else
     * gives 2.
     */
    private long mUin = 0;
    /**
     * Sent as obj1 and read when a tap happens, so a level set after the rows are bound still
     * reaches the report.
     */
    private int mLevel = 0;


    public MedalAdapter(Context context) {
        mContext = context;
    }

    public void setUin(long uin){
        this.mUin = uin;
    }

    public void setLevel(int level){
        mLevel = level;
    }

    /**
     * The list reference is stored as given; after changing it, the caller must notify the adapter
     * so the row count follows.
     */
    public void setData(List<MedalInfo> data) {
        this.mDataList = data;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // Counts rows, not medals: 5 medals give 3 rows.
        return mTransferHelper.getCount(mDataList);
    }

    @Override
    public Pair<MedalInfo, MedalInfo> getItem(int position) {
        // Returns a left/right pair for the row, or null when no list has been set.
        return mTransferHelper.getItem(position, mDataList);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mDataList == null) {
            return convertView;
        }

        // A new item view is built on every call for type 2 or 4, so the convertView passed in is
        // replaced rather than reused; any other type keeps convertView as passed.
        if (mType == 2) {
            convertView = new MedalItem(mContext);
        } else if (mType == 4) {
            convertView = new FansMedalItem(mContext);
        }
        final Pair<MedalInfo, MedalInfo> medalInfoPair = getItem(position);
        // The type is fixed when the row is bound, whereas mLevel and mUin are read from the
        // fields only when the tap happens.
        final int finalType = mType;
        ((MedalItem) convertView).setPosition(position);
        ((MedalItem) convertView).setPairParams(medalInfoPair);
        ((MedalItem) convertView).setMedalItemClickListener(new MedalItem.OnMedalItemClickListener() {
            @Override
            public void onItemClick(int position, int leftOrRightPosition) {
                if (medalInfoPair == null) {
                    return;
                }
                MedalInfo medalInfo = null;
                // 0 is the left medal and 1 the right; any other value, or the empty right slot in
                // the last row of an odd-sized list, ends without a report.
                if (leftOrRightPosition == 0) {
                    medalInfo = medalInfoPair.first;
                } else if (leftOrRightPosition == 1) {
                    medalInfo = medalInfoPair.second;
                } else {
                    medalInfo = null;
                }

                if (medalInfo == null) {
                    return;
                }

                int category = 0;
                if (finalType == 2) {
                    category = 2;

                } else if (finalType == 4) {
                    category = 3;
                }

                new ReportTask()
                        .setModule("medals_and_car")
                        .setAction("detail")
                        .addKeyValue("obj1",mLevel)
                        .addKeyValue("obj2",((mUin!=AppRuntime.getAccount().getUid())?2:1))
                        .addKeyValue("obj3",category)
                        .send();
            }
        });
        return convertView;
    }

    // Groups the medal list into rows of two items each.
    private class ItemTransferHelper {

        public int getCount(List<MedalInfo> list) {
            if (list != null) {
                int size = list.size();
                // Rounds up: 5 medals give 5/2 + 5%2 = 2 + 1 = 3 rows, 4 give 2, and an empty list
                // gives 0.
                return size / 2 + size % 2;
            } else {
                return 0;
            }
        }

        public Pair<MedalInfo, MedalInfo> getItem(int position, List<MedalInfo> list) {
            if (list != null) {
                int size = list.size();
                // Row 2 maps to indices 4 and 5; with 5 medals, index 5 is past the end, so the
                // pair is (list[4], null).
                int first = position * 2;
                int second = first + 1;
                MedalInfo firstValue = null;
                MedalInfo secondValue = null;
                if (first < size) {
                    firstValue = list.get(first);
                }
                if (second < size) {
                    secondValue = list.get(second);
                }

                return new Pair<>(firstValue, secondValue);
            } else {
                return null;
            }
        }

    }
}
