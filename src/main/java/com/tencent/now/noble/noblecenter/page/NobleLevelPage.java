/*
 * Shows one level's preview and privilege views in a scrolling fragment, using data pushed in
 * before the view exists. A host calls setNobelInfo and setViewModel first; onCreateView then
 * inflates the layout, finds both child views and hands them that data through initData. The
 * preview view is refreshed in onStart and whenever a NobleInfoUpdateEvent arrives. It is also
 * told of each visibility change from setUserVisibleHint, and it can ask this fragment for the
 * current state through isVisibleToUser.
 */
package com.tencent.now.noble.noblecenter.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PrivilegesInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;
import com.tencent.now.noble.noblecenter.event.NobleInfoUpdateEvent;
import com.tencent.now.noble.noblecenter.viewmodel.NobleCenterViewModel;
import com.tencent.now.noble.noblecenter.widget.IPageVisibility;
import com.tencent.now.noble.noblecenter.widget.NoblePreviewView;
import com.tencent.now.noble.noblecenter.widget.NoblePrivilegeView;

import java.util.List;

public class NobleLevelPage extends Fragment implements IPageVisibility {

  private static final String TAG = "NobleLevelPage";

  private NobleCenterViewModel mViewModel;
  private ScrollView mScrollView;
  /**
   * Last value given to setUserVisibleHint, false until the first call; this is what
   * isVisibleToUser returns to the preview view.
   */
  boolean mIsVisible;
  protected NobleInfo mNobelInfo;
  protected SelfNoble mSelfNobleInfo;
  protected List<PrivilegesInfo> mPrivilegesInfos;

  protected NoblePreviewView mNoblePreviewView;
  protected NoblePrivilegeView mNoblePrivilegeView;

  /**
   * Subscribes when the fragment is constructed, so events can arrive before the view exists or
   * after it is gone; the null check covers those times. The subscription is removed in onDestroy.
   */
  Eventor mEventor = new Eventor().addOnEvent(new OnEvent<NobleInfoUpdateEvent>() {
    @Override
    public void onRecv(NobleInfoUpdateEvent event) {
      LogUtil.i(TAG, "onRecv: NobleInfoUpdateEvent");
      if (mNoblePreviewView != null) {
        mNoblePreviewView.forceUpdate();
      }
    }
  });

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with no parent, so any layout params on the root element are not applied; the
    // container argument is not used.
    View view = inflater.inflate(R.layout.layout_noble_level_page, null);
    mScrollView = view.findViewById(R.id.scroll);
    mScrollView.smoothScrollTo(0, 0);

    mNoblePreviewView = view.findViewById(R.id.preview_view);
    mNoblePrivilegeView = view.findViewById(R.id.privilege_view);

    initData();
    return view;
  }

  /**
   * Reads the fields set by setNobelInfo and setViewModel, so those must be called before
   * onCreateView or both views receive null. The preview view gets this fragment first so it can
   * query visibility.
   */
  public void initData () {
    mNoblePreviewView.setPageVisibility(this);
    mNoblePreviewView.setLevel(mNobelInfo, mSelfNobleInfo);
    mNoblePreviewView.setData(mViewModel);

    mNoblePrivilegeView.setViewModel(mViewModel);
    mNoblePrivilegeView.setLevel(mNobelInfo, mSelfNobleInfo, mPrivilegesInfos);
  }

  @Override
  public void onDestroyView () {
    super.onDestroyView();
  }

  @Override
  public void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onPause () {
    super.onPause();
  }

  @Override
  public void onResume () {
    super.onResume();
  }

  @Override
  public void onStart () {
    super.onStart();

    if (mNoblePreviewView != null) {
      mNoblePreviewView.forceUpdate();
    }
  }

  /**
   * Can run before onCreateView, while the preview view is still null; the flag is stored anyway
   * so a later isVisibleToUser call sees it.
   */
  @Override
  public void setUserVisibleHint (boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    mIsVisible = isVisibleToUser;
    LogUtil.i(TAG, "setUserVisibleHint: %s.visible:%s", this.toString(), String.valueOf(isVisibleToUser));

    if (mNoblePreviewView != null) {
      mNoblePreviewView.visibleChanged(isVisibleToUser);
    }
  }

  @Override
  public void onDestroy () {
    super.onDestroy();
    mEventor.removeAll();
  }

  public void setNobelInfo (NobleInfo info, SelfNoble selfNoble,
      List<PrivilegesInfo> privilegesInfos) {
    mNobelInfo = info;
    mSelfNobleInfo = selfNoble;
    mPrivilegesInfos = privilegesInfos;
  }

  public void setViewModel (NobleCenterViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  public boolean isVisibleToUser () {
    return mIsVisible;
  }

  /**
   * Needs the view: before onCreateView mScrollView is null and this throws a
   * NullPointerException.
   */
  public void scrollToTop(){
    mScrollView.smoothScrollTo(0, 0);
  }
}
