/*
 * Fans medal tab: it follows the same flow as the activity medal tab, but over the fans medal
 * list, with its own empty-state text and icon and adapter type 4.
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

public class FansMedalFragment extends MedalFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    TextView textView = (TextView) view.findViewById(R.id.no_item_desc);
    textView.setText(getResources().getString(R.string.medal_no_fans));
    mNoItemIcon.setImageResource(R.drawable.no_medal_fans);
    return view;
  }

  @Override
  public void onUpdate(MedalData medalData) {
    super.onUpdate(medalData);
    if (medalData == null) {
      // 网络错误
      return;
    }
    // A null or empty fans list shows the empty state and leaves the adapter's previous data in
    // place.
    if (medalData.fansMedalList == null || medalData.fansMedalList.isEmpty()) {
      showNoItemLayout(true);
      return;
    }

    if (mMedalAdapter == null) {
      return;
    }

    showNoItemLayout(false);

    for (MedalInfo info : medalData.fansMedalList) {
      if (info == null) {
        continue;
      }
      // Marks every entry as one's own when the page's uin equals the logged-in uid; null entries
      // are skipped.
      if (mUin == AppRuntime.getAccount().getUid()) {
        info.isSelf = true;
      } else {
        info.isSelf = false;
      }
    }

    // 粉丝徽章类型
    mMedalAdapter.setType(4);
    mMedalAdapter.setData(medalData.fansMedalList);
    mMedalAdapter.notifyDataSetChanged();
  }
}
