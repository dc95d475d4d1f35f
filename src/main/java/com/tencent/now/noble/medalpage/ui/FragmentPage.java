/*
 * Serves both as a tab page descriptor (title, id and fragment) and as a factory that builds the
 * medal tabs (noble, activity, fans) and the car tabs (noble, activity). Each factory list is
 * built once per FragmentPage instance and cached. Later calls return the same pages and ignore
 * their new arguments. Every fragment in a list receives the same Bundle.
 */
package com.tencent.now.noble.medalpage.ui;

import android.os.Bundle;

import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.noble.medalpage.ui.fragment.ActivityCarFragment;
import com.tencent.now.noble.medalpage.ui.fragment.ActivityMedalFragment;
import com.tencent.now.noble.medalpage.ui.fragment.FansMedalFragment;
import com.tencent.now.noble.medalpage.ui.fragment.NobleCarFragment;
import com.tencent.now.noble.medalpage.ui.fragment.NobleMedalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面初始化页面.
 */
public class FragmentPage {

  private BaseMedalFragment mBaseMedalFragment;

  private String mTitle;

  private static final String TAG = "Page";

  private int pageId;

  /**
   * Cached page lists; each stays null until its create method first runs.
   */
  private ArrayList<FragmentPage> mMedalArrayList, mCarFragmentPageArrayList;

  /**
   * 用户徽章列表
   */
  public List<FragmentPage> createMedalPage(Bundle arguments) {

    if (mMedalArrayList == null) {
      mMedalArrayList = new ArrayList<FragmentPage>();

      FragmentPage page = new FragmentPage();
      page.mTitle = AppRuntime.getContext().getResources().getString(R.string.medal_noble);
      // Page ids are positional within each list: 1 to 3 here, 1 and 2 for cars. The same id
      // therefore appears in both lists.
      page.pageId = 1;
      page.mBaseMedalFragment = new NobleMedalFragment();
      page.mBaseMedalFragment.setArguments(arguments);
      mMedalArrayList.add(page);

      page = new FragmentPage();
      page.mTitle = AppRuntime.getContext().getResources().getString(R.string.medal_activity);
      page.pageId = 2;
      page.mBaseMedalFragment = new ActivityMedalFragment();
      page.mBaseMedalFragment.setArguments(arguments);
      mMedalArrayList.add(page);

      page = new FragmentPage();
      page.mTitle = AppRuntime.getContext().getResources().getString(R.string.medal_fans);
      page.pageId = 3;
      page.mBaseMedalFragment = new FansMedalFragment();
      page.mBaseMedalFragment.setArguments(arguments);
      mMedalArrayList.add(page);
    }
    return mMedalArrayList;
  }

  public List<FragmentPage> createCarPage(Bundle arguments) {
    if (mCarFragmentPageArrayList == null) {
      mCarFragmentPageArrayList = new ArrayList<FragmentPage>();
      FragmentPage page = new FragmentPage();
      page.mTitle = AppRuntime.getContext().getResources().getString(R.string.car_noble);
      page.pageId = 1;
      page.mBaseMedalFragment = new NobleCarFragment();
      page.mBaseMedalFragment.setArguments(arguments);
      mCarFragmentPageArrayList.add(page);

      page = new FragmentPage();
      page.mTitle = AppRuntime.getContext().getResources().getString(R.string.car_activity);
      page.pageId = 2;
      page.mBaseMedalFragment = new ActivityCarFragment();
      page.mBaseMedalFragment.setArguments(arguments);
      mCarFragmentPageArrayList.add(page);
    }
    return mCarFragmentPageArrayList;
  }

  public BaseMedalFragment getFragment() {
    return this.mBaseMedalFragment;
  }

  /**
   * Pages from the create methods always get a title; the placeholder covers pages built any other
   * way, such as the factory instance itself.
   */
  public String getTitle() {
    if (mTitle != null) {
      return mTitle;
    } else {
      return Constants.PAGE_DEFAULT_TITLE;
    }
  }
}
