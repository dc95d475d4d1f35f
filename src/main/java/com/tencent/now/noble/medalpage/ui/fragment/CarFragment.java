/*
 * Shared base for the car tabs: it shows one user's cars in a list with three mutually exclusive
 * states (list, network error, empty). While its view exists, it stays registered with the
 * activity's DataHandler for car updates. Subclasses make the first load in onActivityCreated;
 * this class refreshes on each resume after the first and on taps of the error layout. onUpdate
 * only switches state on a null or non-null result, and subclasses fill the adapter after calling
 * it.
 */
package com.tencent.now.noble.medalpage.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.intervideo.nobe.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.noble.datacenter.data.CarInfo;
import com.tencent.now.noble.medalpage.data.CarData;
import com.tencent.now.noble.medalpage.data.ICarDataUpdateNotify;
import com.tencent.now.noble.medalpage.ui.BaseMedalFragment;

import java.util.ArrayList;
import java.util.List;

public class CarFragment extends BaseMedalFragment implements View.OnClickListener,
    ICarDataUpdateNotify {

  protected static final String TAG = "CarFragment";

  protected CarAdapter mCarAdapter;
  protected LinearLayout mNetworkErrorLayout;
  protected RelativeLayout mNoItemLayout;

  /**
   * Uin of the user whose cars are shown; read from the fragment's arguments in onCreateView, and
   * 0 when absent.
   */
  protected long mUin = 0;

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Skips the first onResume, since subclasses already request data in onActivityCreated; later
   * resumes refresh with the flag false.
   */
  private boolean mIsFirstTime = true;

  @Override
  public void onResume() {
    super.onResume();
    if (!mIsFirstTime) {
      if (mDataHandler != null) {
        mDataHandler.getCarData(mUin, false);
      }
    } else {
      mIsFirstTime = false;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mDataHandler != null) {
      // Pairs with the registration in onActivityCreated, so a destroyed view no longer receives
      // car updates.
      mDataHandler.removeCarDataUpdateListner(this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // getArguments must be non-null here; FragmentPage sets arguments for every car tab.
    mUin = getArguments().getLong("uin", 0);
    // Must follow super.onCreateView, which assigns mListView, and the uin read, since the adapter
    // is given mUin.
    initView(view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // super.onActivityCreated has already swapped in the activity's DataHandler, so the listener
    // and the adapter both use that shared instance.
    if (mDataHandler != null) {
      mDataHandler.addCarDataUpdateListner(this);
    }
    if (mCarAdapter != null) {
      mCarAdapter.setDataHandler(mDataHandler);
    }
  }

  private void initView(View view) {
    mNetworkErrorLayout = (LinearLayout) view.findViewById(R.id.ll_network_error);

    mCarAdapter = new CarAdapter(getActivity());
    mCarAdapter.setUin(mUin);

    mListView.setAdapter(mCarAdapter);

    mListView.setPullRefreshEnable(false);
    mListView.setPullLoadEnable(false);
    mListView.disableHeader();
    mListView.disableLoadMore();
    mListView.setDivider(null);
    mListView.setDividerHeight(DeviceManager.dip2px(getContext(), 15));

    // The cast assumes the list view's parent in the shared layout is a FrameLayout.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mListView.getLayoutParams();
    params.topMargin = DeviceManager.dip2px(getContext(), 10);
    params.bottomMargin = DeviceManager.dip2px(getContext(), 10);
    mListView.setLayoutParams(params);

    showErrorPage(false);

    mNoItemLayout = (RelativeLayout) view.findViewById(R.id.no_item_layout);
    ImageView noItemIcon = (ImageView) mNoItemLayout.findViewById(R.id.no_item_icon);
    noItemIcon.setImageResource(R.drawable.car_gray_icon);
    mNoItemLayout.setVisibility(View.GONE);
  }

  protected void showCarListPage(boolean show) {
    mListView.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  protected void showErrorPage(boolean show) {
    mNetworkErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  protected void showNoItemLayout(boolean show) {
    mNoItemLayout.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onUpdate(CarData carData) {
    if (carData == null) {
      netWorkError();
      // A failed load keeps any rows already shown and switches to the error page only when the
      // list is empty; the toast shows in both cases.
      if (mListView.getCount() == 0) {
        showErrorPage(true);
        showCarListPage(false);
        showNoItemLayout(false);
      }
      return;
    }
    showErrorPage(false);
    showCarListPage(true);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // A retry from the error layout reloads with the flag false, as onResume does.
    if (id == R.id.ll_network_error) {
      if (mDataHandler != null) {
        mDataHandler.getCarData(mUin, false);
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {

  }

  /**
   * 把使用的放在第一个
   */
  protected List<CarInfo> filterListByUsed(List<CarInfo> data) {
    // Null passes through unchanged.
    if (data == null) {
      return data;
    }
    // 首先取出使用的
    int useIndex = 0;
    // Finds the first entry marked in use; when none is, useIndex stays 0.
    for (int i = 0; i < data.size(); i++) {
      if (data.get(i).isUse) {
        useIndex = i;
        break;
      }
    }

    // Index 0 covers both the case with no car in use and the case where the used car is already
    // first, so the same list instance is returned.
    if (useIndex == 0) {
      return data;
    }

    // Works on a copy so the input list keeps its order; for example, [A, B(used), C] yields [B,
    // A, C].
    List<CarInfo> copyList = new ArrayList<>(data);
    CarInfo useCar = copyList.get(useIndex);
    copyList.remove(useIndex); //remove掉移到第一个
    copyList.add(0, useCar);

    return copyList;
  }
}
