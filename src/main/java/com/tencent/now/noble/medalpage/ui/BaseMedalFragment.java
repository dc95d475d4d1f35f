/*
 * Base fragment for the medal and car tabs: it inflates a shared list layout, configures the list
 * view, and later replaces its data handler with the activity-scoped one. Subclasses call
 * super.onCreateView before using mListView, and super.onActivityCreated before touching
 * mDataHandler. Network failures reach the user as a toast through netWorkError.
 */
package com.tencent.now.noble.medalpage.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.common.widget.listview.IScrollDirection;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.noble.medalpage.data.DataHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面的基类,所有fragment 的初始化放在此处.
 */
public abstract class BaseMedalFragment extends Fragment implements AbsListView.OnScrollListener {
  protected LiteLiveListView mListView;
  public List<BaseHomepageData> mListData = new ArrayList<>();
  protected DataHandler mDataHandler;

  protected IScrollDirection mScrollDirectionListener;

  public void setDataHandler(DataHandler dataHandler) {
    mDataHandler = dataHandler;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // ViewModelProviders scoped to the activity returns the same DataHandler instance to every
    // fragment in that activity, so a handler passed to setDataHandler earlier is replaced here.
    mDataHandler = ViewModelProviders.of(getActivity()).get(DataHandler.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = null;
    try {
      view = inflater.inflate(R.layout.fragment_lite_base_pager, null);
      initView(view);
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("BaseLiteHomePager", "inflate layout error");
      // Returns null so the fragment has no UI when either the inflation or initView throws.
      return null;
    }
    return view;
  }

  public View getScrollableView() {
    return mListView;
  }

  private void initView(View view) {
    mListView = (LiteLiveListView) view.findViewById(R.id.llnoblelist);
    mListView.disableLoadMore();
    // Takes whatever scroll direction listener is set at this point; a listener assigned after
    // onCreateView is not passed to the list.
    mListView.setUpDownListener(mScrollDirectionListener);
  }

  protected void netWorkError() {
    UIUtil.showToast("网络失败，请重试", false);
  }
}
