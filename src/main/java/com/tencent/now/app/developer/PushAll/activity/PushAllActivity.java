/*
 * Hosts a two-page developer settings screen: a ViewPager whose adapter serves a default-settings
 * fragment and an advanced-features fragment, with a styled tab strip bound to the pager to show
 * the page titles. onCreate inflates the layout and then initView wires the pager, adapter and
 * strip. Page selections come back through onPageSelected, which records the index and mirrors it
 * into the shared static PushAllCommonCheckStatus.currentType.
 */
package com.tencent.now.app.developer.PushAll.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip;
import com.tencent.now.app.developer.PushAll.fragment.AutoHighConfigFragment;
import com.tencent.now.app.developer.PushAll.fragment.DefaultConfigFragment;
import com.tencent.now.app.developer.PushAllCommonCheckStatus;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now_biz_module.R;

public class PushAllActivity extends AppActivity implements ViewPager.OnPageChangeListener {
    private final static String TAG = "PushAllActivity";
    private ViewPager mViewPager;
    private PushAllViewPagerAdapter mAdapter;
    private NewPagerSlidingTabStrip mPagerTitle;
    /**
     * Index of the previously selected page; starts at 0 because a ViewPager opens on its first
     * page.
     */
    private int lastSelectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushall_layout);
        initView();
    }

    private void initView() {
        mViewPager = findViewById(R.id.pushall_vp);
        mAdapter = new PushAllViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mPagerTitle = findViewById(R.id.pushall_title_npsts);
        mPagerTitle.setViewPager(mViewPager);
        mPagerTitle.setTextColor(0xff05d380);
        mPagerTitle.setTextSize(DeviceManager.dip2px(this, 16));
        mPagerTitle.setUnSelectedTextColor(0xff000000);
        mPagerTitle.setIndicatorHeight(DeviceManager.dip2px(this, 3));
        mPagerTitle.setIndictorTopMargin(DeviceManager.dip2px(this, 1));
        mPagerTitle.setIndicatorColor(0xff05d380);
        mPagerTitle.setTextSize(DeviceManager.dip2px(this, 18));
        mPagerTitle.setTabBackground(0);
        mPagerTitle.setTypeface(null, Typeface.NORMAL);
        // Page events reach this activity through the tab strip's listener, not through a listener
        // set on the pager directly.
        mPagerTitle.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtil.d(TAG, "onpagescrolled position:" + position);
    }


    @Override
    public void onPageSelected(int position) {
        LogUtil.d(TAG, "onPageSelected position:" + position + "lastposition:" + lastSelectedPosition);
        if (position == lastSelectedPosition) {
            mAdapter.getItem(position);
        }
        lastSelectedPosition = position;
        // Only pages 0 and 1 map to a type; since getCount is 2, every selection updates
        // currentType, e.g. picking the second tab sets it to 1.
        if (position == 0) {
            PushAllCommonCheckStatus.currentType = 0;
        } else if (position == 1) {
            PushAllCommonCheckStatus.currentType = 1;
        }
        mAdapter.getItem(lastSelectedPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves one fragment per entry in mDescs, so the title array fixes the page count; each
     * fragment is created at most once per adapter and cached in mFragments.
     */
    public class PushAllViewPagerAdapter extends FragmentPagerAdapter {
        private String[] mDescs = {"默认设置", "高级功能"};
        /**
         * Lazily filled cache, index-aligned with mDescs; a slot stays null until getItem first
         * asks for it.
         */
        private Fragment[] mFragments = new Fragment[mDescs.length];

        public PushAllViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the last title yield no title instead of throwing.
            if (position >= mDescs.length) {
                return null;
            }
            return mDescs[position];
        }

        @Override
        public int getCount() {
            return mDescs.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions return null rather than a fragment.
            if (position >= mDescs.length) {
                return null;
            }
            Fragment fragment = mFragments[position];
            // The first request for a slot builds the matching fragment (0 gives
            // DefaultConfigFragment, 1 gives AutoHighConfigFragment); later calls return the same
            // instance.
            if (fragment == null) {
                if (position == 0) {
                    fragment = new DefaultConfigFragment();
                } else if (position == 1) {
                    fragment = new AutoHighConfigFragment();
                }
                mFragments[position] = fragment;
            }
            return fragment;
        }
    }
}
