/*
 * Custom view that holds the tab bar and a shade image and links the tabs to fragment switching.
 * After construction, initTabLayout must be called once with the tab list: it makes one TabView
 * per TabInfo, gives them equal width and passes the index-aligned fragments and views to a
 * MainTabSwitcher. Badge and shade calls find tabs by tag, and badge calls ignore tags that have
 * no view.
 */
package com.tencent.huiyin.mainpage.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.huiyin.mainpage.R;
import com.tencent.huiyin.mainpage.entity.TabInfo;
import com.tencent.huiyin.mainpage.logic.MainTabSwitcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTabLayout extends FrameLayout {
  private Context mContext;
  private ImageView mShadeImageVIew;
  private LinearLayout mTabContainer;

  /**
   * Maps each tab tag to its view for the badge calls; with a duplicate tag only the last view is
   * kept.
   */
  private Map<String, TabView> mTabViewArray;

  private MainTabSwitcher mMainTabSwitcher;


  public MainTabLayout(Context context) {
    super(context);
    init(context);
  }

  public MainTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    mContext = context;
    mTabViewArray = new HashMap<>();
    // Inflated with attachToRoot false and then added; the two lookups below need this layout to
    // contain tab_shade and tab_container.
    View tabContainerView = LayoutInflater.from(mContext)
        .inflate(R.layout.mainpage_layout_tab_container, this, false);
    addView(tabContainerView);

    mShadeImageVIew = (ImageView) findViewById(R.id.tab_shade);
    mTabContainer = (LinearLayout) findViewById(R.id.tab_container);
  }

  /**
   * 初始化tab视图
   *
   * @param containerViewId fragment容器的id
   * @param fragmentManager
   * @param tabInfos tab的相关信息
   */
  public void initTabLayout(int containerViewId, FragmentManager fragmentManager,
      List<TabInfo> tabInfos) {
    List<Fragment> fragments = new ArrayList<>();
    List<TabView> views = new ArrayList<>();

    for (int i = 0; i < tabInfos.size(); i++) {
      //创建初始化tab加入到container
      TabInfo tabInfo = tabInfos.get(i);
      TabView tabView = new TabView(mContext, tabInfo);
      // Width 0 with weight 1 splits the container evenly, so three tabs each get a third of the
      // width.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
      lp.weight = 1;
      lp.gravity = Gravity.CENTER_VERTICAL;
      tabView.setLayoutParams(lp);
      mTabContainer.addView(tabView);
      mTabViewArray.put(tabInfo.tabTag, tabView);
      fragments.add(tabInfo.fragment);
      views.add(tabView);

      // Copied into a final local so each click listener keeps its own tab's index.
      final int index = i;
      tabView.setOnTabClickListener(new TabView.OnTabClickListener() {
        @Override
        public void onTabClick(TabInfo tabInfo) {
          // mMainTabSwitcher is set right after the loop, so it exists before any click can
          // arrive.
          mMainTabSwitcher.setCurrentIndex(index);
        }
      });
    }

    //初始化对应的fragments
    mMainTabSwitcher = new MainTabSwitcher(fragmentManager, tabInfos,
        mShadeImageVIew, containerViewId, fragments, views);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Removes the switcher's page listener; this needs initTabLayout to have run, because until
    // then mMainTabSwitcher is null.
    mMainTabSwitcher.onDestroy();
  }

  public void showDot(String tag) {
    TabView tabView = mTabViewArray.get(tag);
    if (null != tabView) {
      tabView.showDot();
    }
  }

  public void hideDot(String tag) {
    TabView tabView = mTabViewArray.get(tag);
    if (null != tabView) {
      tabView.hideDot();
    }
  }

  public void showNum(String tag, int num) {
    TabView tabView = mTabViewArray.get(tag);
    if (null != tabView) {
      tabView.showNum(num);
    }
  }

  public void hideNum(String tag) {
    TabView tabView = mTabViewArray.get(tag);
    if (null != tabView) {
      tabView.hideNum();
    }
  }

  /**
   * Only changes the tab's flag; the image updates on the next tab switch. Needs initTabLayout
   * first.
   */
  public void showShade(String tabTag) {
    mMainTabSwitcher.showShade(tabTag);
  }

  public void hideShade(String tabTag) {
    mMainTabSwitcher.hideShade(tabTag);
  }
}
