/*
 * Drives tab selection on the main page. It owns a FragmentChangeHelper over the tab fragments,
 * marks the chosen TabView selected and sets the shared shade ImageView from the chosen tab's
 * TabInfo. The tabInfos, fragments and views lists are read as index-aligned, so index i means the
 * same tab in each. It also listens for the party service's page changes, which set tab 0's shade,
 * and onDestroy must be called to remove that listener.
 */
package com.tencent.huiyin.mainpage.logic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.mainpage.entity.TabInfo;
import com.tencent.huiyin.mainpage.ui.TabView;
import com.tencent.party.IPartyService;
import com.tencent.party.OnPageChanged;
import com.tencent.party.PageState;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainTabSwitcher implements OnPageChanged {
  private Logger mLogger = LoggerFactory.getLogger(MainTabSwitcher.class);

  private FragmentChangeHelper mFragmentChangeHelper;
  private ImageView mShadeImageVIew;
  private List<TabView> mTabViews;

  private List<TabInfo> mTabInfos;

  public MainTabSwitcher(FragmentManager fragmentManager,
      List<TabInfo> tabInfos, ImageView shadeImageVIew, int containerViewId,
      List<Fragment> fragments, List<TabView> views) {
    mFragmentChangeHelper = new FragmentChangeHelper(fragmentManager,
        containerViewId, fragments);

    mTabInfos = tabInfos;
    mTabViews = views;
    mShadeImageVIew = shadeImageVIew;
    // Matches the helper, which shows fragment 0 when it is built; an empty views list throws
    // here.
    mTabViews.get(0).setSelected(true);

    Falco.getService(IPartyService.class).addPageChangedListener(this);
  }

  public void setCurrentIndex(int index) {
    mFragmentChangeHelper.setFragments(index);
    mTabViews.get(index).setSelected(true);

    // The shade follows the chosen tab's showShade flag; resource 0 clears the image.
    if (mTabInfos.get(index).showShade) {
      mShadeImageVIew.setImageResource(mTabInfos.get(index).shadeDrawable);
    } else {
      mShadeImageVIew.setImageResource(0);
    }

    // Other tabs are cleared after the chosen one is selected, so clicking the current tab again
    // leaves it selected.
    for (int i = 0; i < mTabViews.size(); i++) {
      if (i != index) {
        mTabViews.get(i).setSelected(false);
      }
    }
  }

  /**
   * Changes only the flag of tabs whose tag matches; the image is not redrawn until the next
   * setCurrentIndex or page change. A TabInfo with a null tabTag makes equals throw
   * NullPointerException.
   */
  public void showShade(String tabTag) {
    for (int i = 0; i < mTabInfos.size(); i++) {
      if (mTabInfos.get(i).tabTag.equals(tabTag)) {
        mTabInfos.get(i).showShade = true;
      }
    }
  }

  public void hideShade(String tabTag) {
    for (int i = 0; i < mTabInfos.size(); i++) {
      if (mTabInfos.get(i).tabTag.equals(tabTag)) {
        mTabInfos.get(i).showShade = false;
      }
    }
  }

  public void onDestroy() {
    Falco.getService(IPartyService.class).removePageChangeListener(this);
  }

  @Override
  public void onPageChanged(PageState pageState) {
    if (mLogger.isInfoEnabled()) {
      mLogger.info("onPageChanged, state {}", pageState.getNeedShade());
    }
    // Always updates tab 0 and redraws the shade from it, whichever tab is selected at the time.
    mTabInfos.get(0).showShade = pageState.getNeedShade();
    if (mTabInfos.get(0).showShade) {
      mShadeImageVIew.setImageResource(mTabInfos.get(0).shadeDrawable);
    } else {
      mShadeImageVIew.setImageResource(0);
    }
  }
}
