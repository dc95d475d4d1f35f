/*
 * Builds the two-tab waiting list for the red and blue teams: a tab strip over a ViewPager whose
 * adapter serves one MeleeWaitingUserListFragment per team. Tab titles live in the shared mTitles
 * array. The adapter reads that array as page titles, and the count observer rewrites it on each
 * EVENT_COUNT_CHANGE event and then rebinds the strip. The constructor wires the views, builds the
 * pager and registers the observer; onDestroy must be called later to unregister it.
 */
package com.tencent.now.od.ui.fragment.melee.admin;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.BaseViewPager;
import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.common.eventcenter.ODEventObserver;
import com.tencent.now.od.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 红蓝嘉宾候场列表逻辑
 *
 */
public class MeleeWaitingListLogic implements ViewPager.OnPageChangeListener {

  /**
   * Event name used both to register and to unregister the count observer.
   */
  public static final String EVENT_COUNT_CHANGE = "event_count_change";

  private static final String TEAM_RED = "红队候场";
  private static final String TEAM_BLUTE = "蓝队候场";

  private FragmentManager mFm;
  private FragmentActivity mActivity;
  private RoomContext mRoomContext;
  private MPageAdapter mAdapter;

  private String[] mTitles;

  private NewPagerSlidingTabStrip mTabs;
  private BaseViewPager mViewPager;

  /**
   * Index 0 holds the red title and index 1 the blue one, matching the pager order set in initTab.
   * A zero count leaves only the label and a trailing space: count 0 gives "红队候场 " and count 3
   * gives "红队候场 3". Calling setViewPager again is how the tab texts are refreshed after a title
   * changes.
   */
  private ODEventObserver<MeleeWaitingUserEvent> mObserver = new ODEventObserver<MeleeWaitingUserEvent>() {
    @Override
    public void onEvent(String serial, MeleeWaitingUserEvent event) {
      String count = event.count == 0 ? "" : String.valueOf(event.count);
      // 1 红队，其余为蓝队
      if (event.type == 1) {
        mTitles[0] = TEAM_RED + " " + count;
      } else {
        mTitles[1] = TEAM_BLUTE + " " + count;
      }
      if (mAdapter != null) {
        mTabs.setViewPager(mViewPager);
      }
    }
  };

  public MeleeWaitingListLogic(FragmentActivity activity, FragmentManager fm, RoomContext roomContext, View rootView) {
    mActivity = activity;
    mFm = fm;
    mTabs = (NewPagerSlidingTabStrip) rootView.findViewById(R.id.melee_waiting_list_tab);
    mViewPager = (BaseViewPager) rootView.findViewById(R.id.melee_waiting_list_pager);

    // Both tabs show a count of 0 until the first event replaces it.
    mTitles = new String[]{TEAM_RED + " 0", TEAM_BLUTE + " 0"};
    mRoomContext = roomContext;

    // 初始化tab
    initTab();
    ODCommon.registerODEvent(EVENT_COUNT_CHANGE, 1, mObserver);
  }

  /**
   * Counterpart of the registration in the constructor; until it runs, events keep rewriting the
   * titles and rebinding this strip.
   */
  public void onDestroy() {
    ODCommon.unRegisterODEvent(EVENT_COUNT_CHANGE, mObserver);
  }

  private void initTab() {
    mTabs.setIndicatorHeight(DeviceManager.dip2px(mActivity, 2));
    mTabs.setIndictorTopMargin(DeviceManager.dip2px(mActivity, 1));
    mTabs.setIndictorBottomMargin(0);

    mTabs.setIndicatorColor(0xFF05D380);
    mTabs.setTextSize(DeviceManager.dip2px(mActivity, 16));
    mTabs.setSelectedTextSize(DeviceManager.dip2px(mActivity, 16));
    mTabs.setTypeface(null, Typeface.NORMAL);
    mTabs.setSelectedTypeface(null, Typeface.BOLD);
    mTabs.setTabBackground(0);
    mTabs.setTextColor(0xFF000000);
    mTabs.setUnSelectedTextColor(0xFF777777);
    mTabs.setShouldExpand(true);
    mTabs.setIndicatorWidth(DeviceManager.dip2px(mActivity, 125));

    mTabs.setOnPageChangeListener(this);

    // Page order fixes the team mapping: position 0 is the red fragment (type 1) and position 1
    // the blue one (type 2), the same indices the observer writes into mTitles.
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    MeleeWaitingUserListFragment redTeamFragment = new MeleeWaitingUserListFragment();
    redTeamFragment.setType(1);
    redTeamFragment.setRoomContext(mRoomContext);
    fragmentList.add(redTeamFragment);

    MeleeWaitingUserListFragment blueTeamFragment = new MeleeWaitingUserListFragment();
    blueTeamFragment.setType(2);
    blueTeamFragment.setRoomContext(mRoomContext);
    fragmentList.add(blueTeamFragment);
    mAdapter = new MPageAdapter(mFm, fragmentList);
    mViewPager.setAdapter(mAdapter);
    // Bound after the adapter is set so the strip has pages and titles to show.
    mTabs.setViewPager(mViewPager);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Serves prebuilt fragments from a fixed list, so the page count equals the list size, two here;
   * titles come from the outer mTitles array and so follow the observer's updates.
   */
  private class MPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentPagers = null;

    MPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
      super(fm);
      this.mFragmentPagers = fragmentList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mTitles[position];
    }

    @Override
    public int getCount() {
      return mFragmentPagers.size();
    }

    @Override
    public Fragment getItem(int position) {
      return mFragmentPagers.get(position);
    }
  }
}
