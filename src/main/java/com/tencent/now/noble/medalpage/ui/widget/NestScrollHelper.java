/*
 * Lets NestScrollLayout inspect and drive the list in the currently selected page. Callers set the
 * ViewPager and the page position. Each query then takes the adapter's fragment at that position
 * and asks a BaseMedalFragment for its scrollable view. It acts only when that view is a ListView.
 * isTop answers true whenever no list is found, so the outer layout treats a missing list as
 * already at its top.
 */
package com.tencent.now.noble.medalpage.ui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.noble.medalpage.CarAndMedalActivity;
import com.tencent.now.noble.medalpage.ui.BaseMedalFragment;

/**
 * Fragment 列表滚动辅助类
 */
public class NestScrollHelper {
  private static final String TAG = "NestScrollHelper";
  private int mPos;
  private ViewPager mViewPager;

  public void setPosition(int pos) {
    mPos = pos;
  }

  public void setViewPager(ViewPager viewPager) {
    mViewPager = viewPager;
  }

  /**
   * Returns null when there is no adapter, when the adapter is not a PageAdaptor, or when the
   * fragment is null or not a BaseMedalFragment. mViewPager is dereferenced directly, so
   * setViewPager must be called first.
   */
  private View getScrollableView() {
    PagerAdapter pa = mViewPager.getAdapter();
    if (pa == null) {
      return null;
    }
    if (pa instanceof CarAndMedalActivity.PageAdaptor) {
      Fragment f = ((CarAndMedalActivity.PageAdaptor) pa).getItem(mPos);
      if (f == null) {
        LogUtil.e(TAG, "getScrollableView: fragment is null");
        return null;
      } else {
        if (f instanceof BaseMedalFragment) {
          return ((BaseMedalFragment) f).getScrollableView();
        }
      }
    }
    return null;
  }

  public boolean isTop() {
    View scrollableView = getScrollableView();
    if (scrollableView == null) {
      Log.e(TAG, "isTop: scrollableView is null");
      return true;
    }
    // Scrollable views other than ListView always count as being at the top.
    if (scrollableView instanceof ListView) {
      return isAdapterViewTop((ListView) scrollableView);
    }
    return true;
  }

  private boolean isAdapterViewTop(ListView lv) {
    if (lv != null) {
      // The list is at its top only when the first item is showing and its top edge is at 0.
      // Example: a first child with top -12 has been scrolled 12px, so the result is false. A list
      // with no children counts as at the top.
      if (lv.getFirstVisiblePosition() == 0) {
        View firstVisibleChild = lv.getChildAt(0);
        if (firstVisibleChild != null) {
          return firstVisibleChild.getTop() == 0;
        }
        return true;
      }
    }
    return false;
  }

  public void smoothScrollBy(int velocity, int distance, int duration) {
    View scrollableView = getScrollableView();
    if (scrollableView == null) {
      Log.e(TAG, "smoothScrollBy: scrollableView is null");
      return;
    }
    if (scrollableView instanceof ListView) {
      ListView lv = (ListView) scrollableView;
      // Scrolls the list by distance pixels over duration milliseconds; other view types are left
      // alone.
      lv.smoothScrollBy(distance, duration);
    }
  }
}
