/*
 * Builds the two-tab pager of waiting guests that sits inside the waiting-list dialog. Page 0 is a
 * child list of type 2 for female guests and page 1 is type 1 for male guests. init must run
 * first: it binds the views, sets up the sort toggle and the tabs, then registers an observer for
 * EVENT_COUNT_CHANGE that rewrites a tab title with a count and re-binds the tab strip. The sort
 * flag lives here and is pushed to both child fragments through the adapter on each toggle click,
 * and onDestroy unregisters the observer.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.BaseViewPager;
import com.tencent.now.app.common.widget.FragmentPagerAdapter;
import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.common.eventcenter.ODEventObserver;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由来玩游戏，候场嘉宾列表的页面
 */
public class FreePlayWaitingListLogic implements ViewPager.OnPageChangeListener {

    /**
     * Event name for guest-count updates; init registers mObserver under it and onDestroy removes
     * it, so the two calls must stay paired.
     */
    public static final String EVENT_COUNT_CHANGE = "event_count_change";


    private Activity mActivity;
    private FragmentManager mFm;
    private NewPagerSlidingTabStrip mTabs;
    private BaseViewPager mViewPager;
    private TextView mSortView;
    private String[] mTitles;
    private RoomContext mRoomContext;
    /**
     * Current sort mode, shared by the toggle label and both child fragments; it starts as
     * by-contribution and each click flips it.
     */
    private boolean mSortByContribution = true;
    private MPageAdapter mAdapter;

    /**
     * An event of type 2 writes title 0 (female tab) and any other type writes title 1. For
     * example, type 2 with count 3 sets title 0 to "候场女嘉宾 3". getPageTitle reads mTitles directly,
     * and the strip is re-bound to the pager after each change; the null check skips that step if
     * no adapter exists yet.
     */
    private ODEventObserver<WaitingUserEvent> mObserver = new ODEventObserver<WaitingUserEvent>() {
        @Override
        public void onEvent(String event0, WaitingUserEvent event) {
            if(event.type == 2) {//女嘉宾
                mTitles[0] = "候场女嘉宾 " + event.count;
            }else {//男嘉宾
                mTitles[1] = "候场男嘉宾 " + event.count;
            }
            if(mAdapter != null) {
                mTabs.setViewPager(mViewPager);
            }
        }
    };

    /**
     * The view must contain the tab, pager and sort view ids. Visibility is set before
     * updateSortView, which only touches the label when the view is visible, so users for whom
     * IdentityHelper.hasNoneIdentity() is true never get a label. mTitles and mRoomContext are
     * assigned before initTab because the adapter and fragments read them.
     */
    public void init(Activity activity, FragmentManager fm, RoomContext context, View view) {
        mActivity = activity;
        mFm = fm;
        mTabs = view.findViewById(R.id.waiting_list_tab);
        mViewPager = view.findViewById(R.id.waiting_list_pager);
        mSortView = view.findViewById(R.id.sortView);
        mSortView.setVisibility(IdentityHelper.hasNoneIdentity() ? View.GONE : View.VISIBLE);
        updateSortView();
        mSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAdapter is created by initTab later in this same method, before any click can
                // be delivered.
                mSortByContribution = !mSortByContribution;
                updateSortView();
                mAdapter.setSortByContribution(mSortByContribution);
            }
        });
        // Default titles without counts; the count observer later replaces individual entries in
        // place.
        mTitles = new String[]{"候场女嘉宾", "候场男嘉宾"};
        mRoomContext = context;
        initTab();

        // Registered last, after the adapter exists, so an incoming count can immediately re-bind
        // the tab strip.
        ODCommon.registerODEvent(EVENT_COUNT_CHANGE, 1, mObserver);
    }

    /**
     * Picks label text and a right-hand icon to match mSortByContribution; setBounds is required
     * because setCompoundDrawables draws with the bounds already set on the drawable.
     */
    private void updateSortView() {
        if(mSortView.getVisibility() == View.VISIBLE) {
            if(mSortByContribution) {
                mSortView.setText("按贡献");
                Drawable drawable = mSortView.getResources().getDrawable(R.drawable.biz_od_ui_icon_sort_by_contribution);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mSortView.setCompoundDrawables(null, null, drawable, null);
            } else {
                mSortView.setText("按时间");
                Drawable drawable = mSortView.getResources().getDrawable(R.drawable.biz_od_ui_icon_sort_by_time);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mSortView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    public void onDestroy() {
        ODCommon.unRegisterODEvent(EVENT_COUNT_CHANGE, mObserver);
    }

    /**
     * Sizes are given in dp and converted to pixels for this activity. Fragment order fixes page
     * positions: type 2 at index 0 matches mTitles[0] and type 1 at index 1 matches mTitles[1].
     * The sort flag is applied before the adapter is attached, so both lists start in the current
     * mode.
     */
    private void initTab() {
        mTabs.setIndicatorHeight(DeviceManager.dip2px(mActivity, 2));
        mTabs.setIndictorTopMargin(DeviceManager.dip2px(mActivity, 1));
        mTabs.setIndictorBottomMargin(0);
        mTabs.setIndicatorColor(0xFF05D380);
        mTabs.setTextSize(DeviceManager.dip2px(mActivity, 15));
        mTabs.setSelectedTextSize(DeviceManager.dip2px(mActivity, 16));
        mTabs.setTypeface(null, Typeface.NORMAL);
        mTabs.setSelectedTypeface(null, 0);
        mTabs.setTabBackground(0);
        mTabs.setTextColor(Color.BLACK);
        mTabs.setUnSelectedTextColor(Color.BLACK);
        mTabs.setShouldExpand(true);
        mTabs.setIndicatorWidth(DeviceManager.dip2px(mActivity, 94));
        mTabs.setOnPageChangeListener(this);
        List<FreePlayChildWaitingListFragment> fragments = new ArrayList<>();
        FreePlayChildWaitingListFragment fragment = new FreePlayChildWaitingListFragment();
        fragment.setType(2);
        fragment.setRoomContext(mRoomContext);
        fragments.add(fragment);
        fragment = new FreePlayChildWaitingListFragment();
        fragment.setType(1);
        fragment.setRoomContext(mRoomContext);
        fragments.add(fragment);
        mAdapter = new MPageAdapter(mFm, fragments);
        mAdapter.setSortByContribution(mSortByContribution);
        mViewPager.setAdapter(mAdapter);
        mTabs.setViewPager(mViewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Pager over a fixed fragment list; titles are read live from the outer mTitles, so count
     * changes appear whenever the strip asks for titles again.
     */
    private class MPageAdapter extends FragmentPagerAdapter {

        private List<FreePlayChildWaitingListFragment> mFragmentPagers = null;

        MPageAdapter(FragmentManager fm, List<FreePlayChildWaitingListFragment> fragments) {
            super(fm);
            mFragmentPagers = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mFragmentPagers.size();
        }

        public Fragment getItem(int position) {
            return mFragmentPagers.get(position);
        }

        /**
         * Broadcasts the mode to every page, including the one not currently visible.
         */
        public void setSortByContribution(boolean sortByContribution) {
            for(FreePlayChildWaitingListFragment fragment : mFragmentPagers) {
                fragment.setSortByContribution( sortByContribution);
            }
        }
    }

    public void onWaitingListUpdate() {

    }
}
