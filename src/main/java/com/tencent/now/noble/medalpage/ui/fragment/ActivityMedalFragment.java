/*
 * Activity medal tab: it sets its own empty-state text and icon. On each medal update it marks
 * every activity medal as one's own or not, then hands the list to the adapter as type 2.
 */
package com.tencent.now.noble.medalpage.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.noble.datacenter.data.MedalInfo;
import com.tencent.now.noble.medalpage.data.MedalData;

public class ActivityMedalFragment extends MedalFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    TextView textView = (TextView) view.findViewById(R.id.no_item_desc);
    textView.setText(getResources().getString(R.string.medal_no_activity));
    mNoItemIcon.setImageResource(R.drawable.no_medal_icon);
    return view;
  }

  @Override
  public void onUpdate(MedalData medalData) {
    super.onUpdate(medalData);
    if (medalData == null) {
      // 网络错误
      return;
    }
    // A null or empty list shows the empty state and leaves the adapter's previous data in place.
    if (medalData.activityMedalList == null || medalData.activityMedalList.isEmpty()) {
      showNoItemLayout(true);
      return;
    }

    if (mMedalAdapter == null) {
      return;
    }

    showNoItemLayout(false);

    for (MedalInfo info : medalData.activityMedalList) {
      if (info == null) {
        continue;
      }
      // isSelf is true for every entry when the page's uin equals the logged-in account's uid, and
      // false for every entry otherwise; null entries are skipped.
      if (mUin == AppRuntime.getAccount().getUid()) {
        info.isSelf = true;
      } else {
        info.isSelf = false;
      }
    }

    // 活动徽章类型
    mMedalAdapter.setType(2);
    mMedalAdapter.setData(medalData.activityMedalList);
    mMedalAdapter.notifyDataSetChanged();
  }
}
