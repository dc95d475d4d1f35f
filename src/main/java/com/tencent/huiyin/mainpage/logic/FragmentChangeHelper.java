/*
 * Keeps a fixed list of fragments in one container and switches between them by index. The
 * constructor adds every fragment hidden and then shows index 0. Each later setFragments call
 * shows the fragment at the given index, hides the rest and records that index as the current tab.
 */
package com.tencent.huiyin.mainpage.logic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentChangeHelper {
  private FragmentManager mFragmentManager;
  private int mContainerViewId;
  private int mCurrentTab;

  private List<Fragment> mFragments;

  public FragmentChangeHelper(FragmentManager fragmentManager, int containerViewId,
      List<Fragment> fragments) {
    this.mFragmentManager = fragmentManager;
    this.mContainerViewId = containerViewId;
    this.mFragments = fragments;
    initFragments();
  }

  private void initFragments() {
    for (Fragment fragment : mFragments) {
      try {
        // Each fragment is added only once, hidden, so a later switch just toggles visibility and
        // does not rebuild views; an IllegalStateException from commit, as thrown after state is
        // saved, is printed and that fragment is skipped.
        mFragmentManager.beginTransaction().add(mContainerViewId, fragment).hide(fragment).commit();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
    setFragments(0);
  }

  public void setFragments(int tabIndex) {
    for (int i = 0; i < mFragments.size(); i++) {
      // One transaction per fragment. An index outside 0..size-1 hides every fragment but is still
      // stored, and getCurrentFragment then throws IndexOutOfBoundsException.
      FragmentTransaction ft = mFragmentManager.beginTransaction();
      Fragment frag = mFragments.get(i);
      if (i == tabIndex) {
        ft.show(frag);
      } else {
        ft.hide(frag);
      }
      try {
        ft.commit();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
    mCurrentTab = tabIndex;
  }

  public int getCurrentTab() {
    return mCurrentTab;
  }

  public Fragment getCurrentFragment() {
    return mFragments.get(mCurrentTab);
  }
}
