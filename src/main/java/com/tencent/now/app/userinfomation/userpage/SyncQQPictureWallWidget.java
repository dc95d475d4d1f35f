package com.tencent.now.app.userinfomation.userpage;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The QQ album shown while syncing from the QQ profile: a tap checks or unchecks a picture (an
 * unchecked one is dimmed); at most setMaxSelectable pictures can be checked, the first ones are
 * checked at the start.
 */
public class SyncQQPictureWallWidget extends DefaultPictureWallWidget {
    private final ArrayList<String> mChecked = new ArrayList<String>();
    private int mMaxSelectable = Integer.MAX_VALUE;

    public SyncQQPictureWallWidget(FragmentActivity activity, HLNestRecycleView recyclerView, ArrayList<String> imgUrls) {
        super(activity, recyclerView, imgUrls, false);
        checkFirst();
    }

    private void checkFirst() {
        mChecked.clear();
        if (mImgUrls != null) {
            for (String url : mImgUrls) {
                if (mChecked.size() >= mMaxSelectable) {
                    break;
                }
                mChecked.add(url);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setMaxSelectable(int max) {
        mMaxSelectable = max;
        checkFirst();
    }

    /** The checked pictures, in the order they are shown. */
    public List<String> getCheckedUrls() {
        List<String> out = new ArrayList<String>();
        for (String url : mImgUrls) {
            if (mChecked.contains(url)) {
                out.add(url);
            }
        }
        return out;
    }

    @Override
    public void updateData(List<String> t, boolean modified) {
        super.updateData(t, modified);
        checkFirst();
    }

    @Override
    protected void onAdapterBindPicHolder(PicItemViewHolder holder, final int position) {
        final String url = mImgUrls.get(position);
        holder.picView.setAlpha(mChecked.contains(url) ? 1f : 0.4f);
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChecked.contains(url)) {
                    mChecked.remove(url);
                } else if (mChecked.size() < mMaxSelectable) {
                    mChecked.add(url);
                }
                mAdapter.notifyItemChanged(position);
            }
        });
    }
}
