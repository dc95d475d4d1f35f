/*
 * Builds the two-tab pager of waiting users inside the manage dialog. Page 0 holds the female list
 * fragment (type 2) and page 1 the male one (type 1). init stores the host references, styles the
 * tab strip, creates the fragments and adapter, then registers for the count-change event. Each
 * event rewrites the matching tab title with its count and stores the count, which tab clicks then
 * report. onDestroy must follow init to unregister that observer. The page-change callbacks do
 * nothing.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.BaseViewPager;
import com.tencent.now.app.common.widget.FragmentPagerAdapter;
import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.common.eventcenter.ODEventObserver;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;

import java.util.ArrayList;
import java.util.List;

public class WaitingListLogic implements ViewPager.OnPageChangeListener {

    private Activity mActivity;
    /**
     * Indexed by pager position and read live by the adapter; set in init and rewritten by the
     * event observer.
     */
    private String[] mTitles;

    /**
     * Latest counts from count-change events, zero until the first event. They are used only in
     * the click report.
     */
    private int mMaleCount;
    private int mFemaleCount;

    private RoomContext mRoomContext;

    /**
     * Event name whose payload is a WaitingUserEvent; registered in init and unregistered in
     * onDestroy.
     */
    public static final String EVENT_COUNT_CHANGE= "event_count_change";

    private NewPagerSlidingTabStrip mTabs;
    private BaseViewPager mViewPager;
    private MPageAdapter mAdapter;
    private FragmentManager mFm;


    /**
     * Assigns the fields before initTab, because initTab reads the activity, the fragment manager
     * and the room context.
     */
    public void init(Activity hostFragmentActivity, FragmentManager fm, RoomContext roomContext, View parent) {
        this.mActivity = hostFragmentActivity;
        this.mFm = fm;
        mTabs = (NewPagerSlidingTabStrip) parent.findViewById(R.id.waiting_list_tab);
        mViewPager = (BaseViewPager) parent.findViewById(R.id.waiting_list_pager);
        mTitles = new String[]{"候场女嘉宾", "候场男嘉宾"};
        mRoomContext = roomContext;
        initTab();

        // Registered after initTab, so mAdapter is already set when the first event arrives.
        ODCommon.registerODEvent(EVENT_COUNT_CHANGE, 1, mObserver);
    }

    public void onDestroy() {
        ODCommon.unRegisterODEvent(EVENT_COUNT_CHANGE, mObserver);
    }

    /**
     * Called by the dialog on every waiting-list update; it currently does nothing.
     */
    public void onWaitingListUpdate() {}

    private void initTab() {
        // Sizes are given in dp and converted to pixels with the host activity's display metrics.
        mTabs.setIndicatorHeight(DeviceManager.dip2px(mActivity, 2));
        mTabs.setIndictorTopMargin(DeviceManager.dip2px(mActivity, 1));
        mTabs.setIndictorBottomMargin(0);
        mTabs.setIndicatorColor(0xff05d380);
        mTabs.setTextSize(DeviceManager.dip2px(mActivity, 15));
        mTabs.setSelectedTextSize(DeviceManager.dip2px(mActivity, 16));
        mTabs.setTypeface(null, Typeface.NORMAL);
        mTabs.setSelectedTypeface(null, Typeface.NORMAL);
        mTabs.setTabBackground(0);
        mTabs.setTextColor(0xff000000);
        mTabs.setUnSelectedTextColor(0xff000000);
        mTabs.setShouldExpand(true);
        mTabs.setIndicatorWidth(DeviceManager.dip2px(mActivity, 94));
        // Receives page-change callbacks, but all three are empty.
        mTabs.setOnPageChangeListener(this);
        mTabs.setChildTabClickListener(new NewPagerSlidingTabStrip.ChildTabClickListener() {
            @Override
            public void onChildTabClick(int position) {
                // Position 0 (the female tab) is reported as 1 and any other position as 2. This
                // is the reverse of the fragment type values, where 2 is female and 1 is male.
                int sex = position == 0 ? 1 : 2;
                // For example, position 1 gives sex 2 and reports mMaleCount.
                int count = sex == 1 ? mFemaleCount : mMaleCount;

                Param param = new Param();
                param.namedParam.anchorId(StageHelper.getHostId());
                param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
                param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
                param.intParam.int1(sex);
                param.intParam.int2(count);
                // Sends the room and host ids, the sex code and the current count as a click event
                // through the beacon service.
                Falco.getService(IBeaconService.class).report("room", "room_list", "click", param);
            }
        });

        List<Fragment> fragments = new ArrayList<Fragment>();

        // The order the fragments are added fixes page positions: female first, male second,
        // matching mTitles.
        WaitingUserListFragment femaleUserListFragment = new WaitingUserListFragment();
        femaleUserListFragment.setType(2);
        femaleUserListFragment.setRoomContext(mRoomContext);
        fragments.add(femaleUserListFragment);

        WaitingUserListFragment maleUserListFragment = new WaitingUserListFragment();
        maleUserListFragment.setType(1);
        maleUserListFragment.setRoomContext(mRoomContext);
        fragments.add(maleUserListFragment);

        mAdapter = new MPageAdapter(mFm, fragments);
        mViewPager.setAdapter(mAdapter);
        // Binding the tab strip to the pager makes it read the titles from the adapter.
        mTabs.setViewPager(mViewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    private class MPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragmentPagers;

        MPageAdapter(FragmentManager fm, List<Fragment> fragmentPagers) {
            super(fm);
            this.mFragmentPagers = fragmentPagers;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads mTitles live, so edits from the observer show once the strip re-reads them.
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

    private ODEventObserver<WaitingUserEvent> mObserver = new ODEventObserver<WaitingUserEvent>() {
        @Override
        public void onEvent(String eventName, WaitingUserEvent obj) {
            // Type 2 updates the female title at index 0; any other type updates the male title at
            // index 1. For example, type 2 with count 5 appends a space and 5 to the female title.
            if (obj.type == 2) {
                mTitles[0] = "候场女嘉宾 " + obj.count;
                mFemaleCount = obj.count;
            } else {
                mTitles[1] = "候场男嘉宾 " + obj.count;
                mMaleCount = obj.count;
            }

            // Rebinding the pager makes the strip re-read the titles; it is skipped until initTab
            // has created the adapter.
            if (null != mAdapter) {
                mTabs.setViewPager(mViewPager);
            }
        }
    };
}
