/*
 * Activity car tab: it reuses the car fragment layout with its own empty-state text and requests
 * car data for the page's uin once the activity is created. On each update it shows the activity
 * car list, sorted, with the car in use moved to the front.
 */
package com.tencent.now.noble.medalpage.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.intervideo.nobe.R;
import com.tencent.now.noble.medalpage.data.CarData;

import java.util.Collections;

/**
 * 活动座驾
 */

public class ActivityCarFragment extends CarFragment {

  private static final String TAG = "ActivityCarFragment";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    TextView textView = (TextView) view.findViewById(R.id.no_item_desc);
    textView.setText(getResources().getString(R.string.car_no_activity_car));
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mDataHandler != null) {
      // The initial load passes true; the later refreshes in CarFragment pass false.
      mDataHandler.getCarData(mUin, true);
    }
  }

  @Override
  public void onUpdate(CarData carData) {
    super.onUpdate(carData);
    if (carData == null) {
      // 网络错误
      return;
    }
    // The empty state is set before the adapter check, so it still shows when no adapter exists.
    if (carData.activityCarList == null || carData.activityCarList.isEmpty()) {
      showNoItemLayout(true);
      return;
    } else {
      showNoItemLayout(false);
    }

    if (mCarAdapter == null) {
      return;
    }

    // Sorts in place by CarInfo's natural order; filterListByUsed may then return a reordered
    // copy, which is written back into carData.
    Collections.sort(carData.activityCarList);
    carData.activityCarList = filterListByUsed(carData.activityCarList);

    mCarAdapter.setData(carData.activityCarList);
    mCarAdapter.notifyDataSetChanged();
  }
}
