/*
 * Shows the noble levels as tabs over a pager of pages, with a bottom bar for the level on screen.
 * Data comes from the cache in NobleDataMgr's info center, or from a fetch whose listener calls
 * fillViewData. fillViewData copies the lists into the shared NobleCenterViewModel, which the
 * pager adapter, the pages and the bottom view all read. The page-change listener tracks the
 * selected index, which is saved with the uid and restored on recreation to pick the first page
 * again.
 */
package com.tencent.now.noble.noblecenter.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.falco.framework.Falco;
import com.tencent.intervideo.nobe.R;
import com.tencent.misc.Optional;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.HorizontalBallLoadingView;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.noble.datacenter.NobleDataMgr;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PrivilegesInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;
import com.tencent.now.noble.datacenter.listener.INobleInfoListener;
import com.tencent.now.noble.medalpage.ui.widget.CenterPagerSlidingTabStrip;
import com.tencent.now.noble.noblecenter.event.NobleInfoUpdateEvent;
import com.tencent.now.noble.noblecenter.page.NobleLevelPage;
import com.tencent.now.noble.noblecenter.viewmodel.NobleCenterViewModel;
import com.tencent.now.noble.noblecenter.widget.NobleExchangeView;
import com.tencent.now.noble.noblecenter.widget.NobleTitleBar;
import com.tencent.now.noble.util.NobleReportUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NobleCenterActivity extends AppActivity {
    private static final String TAG = "NobleCenterActivity";

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_LAST_PAGER_INDEX = "index";
    private static final String KEY_UIN = "uin";
    private NobleCenterViewModel mViewModel;
    private NobleTitleBar mTitleBar;
    private NobelPagerAdapter mPagerAdapter;
    private CenterPagerSlidingTabStrip mTabs;
    private ViewPager mViewPager;
    private NobleExchangeView mBottomView;
    private View mBottomShadowView;
    private HorizontalBallLoadingView mLoadingView;
    private View mNetErrorView;

    /**
     * Marks "no page index yet"; it is -1, which matches no fragment tag in getPageByIndex.
     */
    private static int DEFALUT_POS = -1;
    /**
     * Set only by mOnPageChangeListener.onPageSelected; it drives the visibility hints in
     * onStart/onStop and is saved in the bundle.
     */
    private int mLastPagerIndex = DEFALUT_POS; //0 is the first page of pager
    /**
     * Index restored from the bundle; when it is not -1 it wins over the level-based choice in
     * fillViewData.
     */
    private int mSavedIndex = DEFALUT_POS;

    /**
     * Level from the intent extra "level"; 0 means none was given, so getIndex falls back to the
     * user's own level.
     */
    int mFirstEnterLevel;
    /**
     * Intent extra "refresh"; the value 1 forces a fetch even when the cache holds data.
     */
    int mRefreshType;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Scoped to this activity, so it outlives configuration changes and the pages and bottom
        // view share the same instance.
        mViewModel = ViewModelProviders.of(this).get(NobleCenterViewModel.class);
        mFirstEnterLevel = getIntent().getIntExtra("level", 0);
        mRefreshType = getIntent().getIntExtra("refresh", 0);

        long uin = AppRuntime.getAccount().getUid();
        if (b != null) {
            mSavedIndex = b.getInt(KEY_LAST_PAGER_INDEX);
            // The saved uin is used only when the account reports 0, so a live account id takes
            // priority.
            if (uin == 0) {
                uin = b.getLong(KEY_UIN);
            }
            // Empties the fragment manager's lists so the pager cannot find restored pages by tag
            // and asks the adapter for new ones built from current view-model data.
            clearFragments();
        }
        mViewModel.setCurUin(uin);
        initView();
    }

    /**
     * Reaches the support FragmentManager's private mAdded list and mActive SparseArray by
     * reflection and clears them. Any failure, such as a missing field or a different type, is
     * caught and logged, and the restored fragments then stay in place.
     */
    private void clearFragments() {

        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Field field = fragmentManager.getClass().getDeclaredField("mAdded");
            Field field1 = fragmentManager.getClass().getDeclaredField("mActive");
            field.setAccessible(true);
            field1.setAccessible(true);
            ArrayList added = (ArrayList) field.get(fragmentManager);
            SparseArray active = (SparseArray) field1.get(fragmentManager);
            added.clear();
            active.clear();
        } catch (IllegalArgumentException e) {
            LogUtil.printStackTrace(e);
        } catch (Throwable throwable) {
            LogUtil.printStackTrace(throwable);
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i(TAG, "onStart: ");
        // While mLastPagerIndex is still -1 no tag matches, so nothing is marked visible.
        getPageByIndex(mLastPagerIndex).ifPresent(page -> page.setUserVisibleHint(true));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i(TAG, "onStop: ");
        getPageByIndex(mLastPagerIndex).ifPresent(page -> page.setUserVisibleHint(false));
    }

    @Override
    public void onDestroy() {


        // Unregisters the fetch listener in case a fetch is still pending when the activity goes
        // away.
        NobleDataMgr.getNobleInfoCenter().removeNobleInfoListener(mNobleInfoListener);
        mBottomView.unInit();
        mEventor.removeAll();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void initView() {
        setContentView(R.layout.activity_layout_noble_center);
        mTitleBar = findViewById(R.id.noble_title_bar);
        initTabAndPagers();
        mBottomView = findViewById(R.id.nobel_exchange_view);
        mBottomShadowView = findViewById(R.id.shadow_nobel_exchange_view);
        mBottomView.setViewModel(mViewModel);

        mNetErrorView = findViewById(R.id.noble_network_error);
        // Tapping the error view retries the fetch.
        mNetErrorView.setOnClickListener((v) -> refreshData());
        mLoadingView = findViewById(R.id.loading);
        initData();
        View view = findViewById(R.id.background);

        // Keeps the background square at its own width. Only a changed width asks for another
        // layout pass, so the listener does not relayout the screen on every pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp.height != view.getWidth()) {
                lp.height = view.getWidth();
                view.setLayoutParams(lp);
            }
        });
    }

    /*
     *初始化数据，如果CACHE中数据存在且未要求刷新，则填充界面
     *否则刷新界面
     */
    private void initData() {
        SelfNoble cachedSelfInfo = NobleDataMgr.getNobleInfoCenter().getCacheSelfNobleInfo();
        List<NobleInfo> cachedNobleList = NobleDataMgr.getNobleInfoCenter().getCacheNobleList();
        List<PrivilegesInfo> cachedPrivilegesList =
                NobleDataMgr.getNobleInfoCenter().getCachePrivilegesList();

        // The cache is used only when both lists are non-empty and mRefreshType is not 1; a null
        // cached self noble is still allowed, because fillViewData swaps in SelfNoble.nonLevel().
        // An empty privileges list, or refresh=1, leads to refreshData.
        if ((cachedNobleList.size() != 0) && (cachedPrivilegesList.size() != 0)
                && (mRefreshType != 1)) {
            fillViewData(cachedNobleList, cachedSelfInfo, cachedPrivilegesList);
        } else {
            refreshData();
        }
    }

    private void initTabAndPagers() {
        mViewPager = (ViewPager) findViewById(R.id.nobel_view_pager);
        mTabs = (CenterPagerSlidingTabStrip) findViewById(R.id.nobel_tab_strip);
        mPagerAdapter = new NobelPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        mTabs.setUnSelectedTextColor(Color.WHITE);
        mTabs.setIndicatorHeight(FalcoUtils.UI.dip2px(2));
        mTabs.setIndictorTopMargin(FalcoUtils.UI.dip2px(1));
        mTabs.setIndicatorWidth(FalcoUtils.UI.dip2px(20));
        mTabs.setIndicatorColor(0xfff2cf94);

        mTabs.setTabPaddingLeftRight(FalcoUtils.UI.dip2px(9));
        mTabs.setTextSize(FalcoUtils.UI.dip2px(12));
        mTabs.setTextColor(0xfff2cf94);
        mTabs.setTabBackground(0);
        // Normal style for unselected tabs, bold for the
        // selected one.
        mTabs.setTypeface(null, Typeface.NORMAL);
        mTabs.setSelectedTypeface(null, Typeface.BOLD);

        // Page changes reach mOnPageChangeListener through the tab strip, which is given the
        // listener after it is bound to the pager.
        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Shows loading, hides the error holder and clears the point info, then registers the listener
     * before starting the fetch, so a result delivered during fetchNobleList is not missed. The
     * listener removes itself once a result arrives.
     */
    private void refreshData() {
        LogUtil.i(TAG, "refreshData: start!");

        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mNetErrorView != null) {
            mNetErrorView.findViewById(R.id.network_error_holder).setVisibility(View.GONE);
        }
        mViewModel.updatePointInfo(null);
        NobleDataMgr.getNobleInfoCenter().addNobleInfoListener(mNobleInfoListener);
        NobleDataMgr.getNobleInfoCenter().fetchNobleList();
    }

    /**
     * Fills the screen with fetched or cached data. An empty or null noble list returns early and
     * leaves the views as they were. privilegesInfos must be non-null, since it is copied into a
     * new ArrayList.
     */
    void fillViewData(List<NobleInfo> nobleInfos, SelfNoble mSelfNoble,
                      List<PrivilegesInfo> privilegesInfos) {
        LogUtil.i(TAG, "fillTabAndPageData start!");
        if (nobleInfos == null || nobleInfos.size() < 1) {
            LogUtil.e(TAG, "fillTabAndPageData : nobleInfo not correct!");
            return;
        }
        mNetErrorView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.VISIBLE);
        mBottomShadowView.setVisibility(View.VISIBLE);

        if (mSelfNoble != null) {
            mBottomView.setSelfNoble(mSelfNoble);
        } else {
            mBottomView.setSelfNoble(SelfNoble.nonLevel());
        }

        // The view model gets copies, so later changes to the source lists do not reach what the
        // adapter reads.
        mViewModel.mNobleInfos = new ArrayList<>(nobleInfos);
        mViewModel.mPrivilegesInfos = new ArrayList<>(privilegesInfos);
        mViewModel.mSelfNoble = mSelfNoble;
        // The adapter count now follows the new list, and getItemPosition returns POSITION_NONE
        // for every page.
        mPagerAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(nobleInfos.get(0).name)) {
            // Indicator width is 10 dp per character of the first level name; for example, a
            // 2-character name gives dip2px(20).
            mTabs.setIndicatorWidth(FalcoUtils.UI.dip2px(nobleInfos.get(0).name.length() * 10));
        }
        mTabs.notifyDataSetChanged();

        // measure the tab layout view
        mTabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mTabs.setTabPaddingLeftRight(calcTabPading(nobleInfos));
                mTabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Restored index first, otherwise the page for the entry level or the user's own level,
        // through getIndex.
        int savedIndex =
                (this.mSavedIndex != DEFALUT_POS) ? this.mSavedIndex : getIndex(mFirstEnterLevel);
        // false jumps straight to the page without a smooth-scroll animation.
        mViewPager.setCurrentItem(savedIndex, false);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.i(TAG, "onPageSelected, position = " + position);
                // Reports the page as a 1-based number, position + 1.
                Falco.getService(IBeaconService.class)
                        .report("me", "vip", "view", Param.build(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // show the noble of the selected page in the bottom view
        mBottomView.setNobleInfo(mViewModel.mNobleInfos.get(savedIndex));
        mTitleBar.checkIfSettingVisible(mSelfNoble);
    }

    /**
     * Picks the start page: the entry level if one was given, else the user's own level. It
     * returns 0 when that level is 0 or the list is null. Otherwise it searches for the target
     * level, then for the own level, then gives 0. Example: levels [1,2,3], entry level 5, own
     * level 2 gives no match in the first loop, and the second returns index 1.
     */
    private int getIndex(int firstEnterLevel) {
        int myLevel = mViewModel.mSelfNoble == null ? 0 : mViewModel.mSelfNoble.level;
        int targetLevel = (firstEnterLevel == 0) ? myLevel : firstEnterLevel;
        //没有传进来一个等级或我没有贵族资格，默认为第一页
        if (targetLevel == 0 || mViewModel.mNobleInfos == null) {
            return 0;
        }
        for (int i = 0; i < mViewModel.mNobleInfos.size(); i++) {
            if (mViewModel.mNobleInfos.get(i).level == targetLevel) {
                return i;
            }
        }
        for (int i = 0; i < mViewModel.mNobleInfos.size(); i++) {
            if (mViewModel.mNobleInfos.get(i).level == myLevel) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Spreads the tabs over the background width. Text width is estimated as count × first-name
     * length × text size, and the space left is split into two paddings per tab. The result is
     * clamped between half the text size and textSize × nameLength. Example: width 1080, no
     * margins, 6 tabs, name length 2, text size 36: (1080 − 6×72)/12 = 54, inside 18..72, so 54 is
     * returned.
     */
    private int calcTabPading(List<NobleInfo> nobleInfos) {
        if (nobleInfos == null || nobleInfos.isEmpty()) {
            return mTabs.getTabPaddingLeftRight();
        }
        int screenWidth = findViewById(R.id.background).getWidth();

        int nobleSize = nobleInfos.size();
        int nobleNameLength = nobleInfos.get(0).name.length();

        int tabTextSize = mTabs.getTextSize();

        int tabSize = nobleInfos.size();

        int tabSizes = nobleNameLength * tabTextSize;

        // The tab strip's parent must be a FrameLayout, or this cast fails.
        FrameLayout.LayoutParams tablp = (FrameLayout.LayoutParams) mTabs.getLayoutParams();
        int tabMarginLeft = tablp.leftMargin;
        int tabMarginRight = tablp.rightMargin;
        int tabPading = (screenWidth - tabMarginLeft - tabMarginRight - tabSize * tabSizes) / (
                nobleSize * 2);

        if (tabPading < mTabs.getTextSize() / 2) {
            tabPading = mTabs.getTextSize() / 2;
        } else if (tabPading > mTabs.getTextSize() * nobleInfos.get(0).name.length()) {
            tabPading = mTabs.getTextSize() * nobleInfos.get(0).name.length();
        }

        return tabPading;
    }


    /**
     * Looks a page up by the tag FragmentPagerAdapter gives it, "android:switcher:" + pager id +
     * ":" + item id, where the item id defaults to the position. Any fragment found under that tag
     * is cast to NobleLevelPage.
     */
    public Optional<NobleLevelPage> getPageByIndex(int index) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.nobel_view_pager + ":" + index);
        return fragment == null ? Optional.empty() : Optional.of((NobleLevelPage) fragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        // Saves the selected index, which may be -1 if no page was selected, and the current uid
        // for restore in onCreate.
        b.putInt(KEY_LAST_PAGER_INDEX, mLastPagerIndex);
        b.putLong(KEY_UIN, AppRuntime.getAccount().getUid());
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener =
            new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only on a real page change is the page being left scrolled to the top and an
                    // exposure reported with the new page's level.
                    if (mLastPagerIndex != position) {
                        getPageByIndex(mLastPagerIndex).ifPresent(NobleLevelPage::scrollToTop);
                        //report exposed event
                        NobleReportUtils.report("vip_new_center", "exposure").obj1(
                                mViewModel.mNobleInfos.get(position).level).obj2(1).send();
                    }
                    mLastPagerIndex = position;
                    LogUtil.i(TAG, "onPageSelected: %d", position);
                    if (mViewModel.mNobleInfos != null && mViewModel.mNobleInfos.size() > 0) {
                        mBottomView.setNobleInfo(mViewModel.mNobleInfos.get(position));
                    }
                    if (mViewModel.mNobleInfos != null) {
                        mBottomView.setNobleInfo(mViewModel.mNobleInfos.get(position));
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // When the user starts dragging, the current page scrolls back to its top;
                    // this is skipped while no page has been selected yet.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING
                            && mLastPagerIndex != DEFALUT_POS) {
                        getPageByIndex(mLastPagerIndex).ifPresent(NobleLevelPage::scrollToTop);
                    }
                }
            };

    /**
     * Builds pages from the view-model lists; the count is 0 until fillViewData has stored a noble
     * list.
     */
    class NobelPagerAdapter extends FragmentPagerAdapter {

        NobelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mViewModel.mNobleInfos == null || mViewModel.mNobleInfos.isEmpty()) {
                return null;
            }
            return mViewModel.mNobleInfos.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {

            // With no data the count is 0, so the pager does not normally ask for an item here.
            if (mViewModel.mNobleInfos == null || mViewModel.mNobleInfos.isEmpty()) {
                return null;
            }
            // Each page receives its own level's info plus the shared self noble and privileges
            // list.
            NobleLevelPage fm = new NobleLevelPage();
            fm.setViewModel(mViewModel);
            fm.setNobelInfo(mViewModel.mNobleInfos.get(position), mViewModel.mSelfNoble,
                    mViewModel.mPrivilegesInfos);
            return fm;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {

            return mViewModel.mNobleInfos == null ? 0 : mViewModel.mNobleInfos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page reports as changed, so notifyDataSetChanged removes and re-adds each page
            // in the pager.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Refetches the whole screen when a NobleInfoUpdateEvent arrives; the handlers are removed in
     * onDestroy.
     */
    Eventor mEventor = new Eventor()
            .addOnEvent(new OnEvent<NobleInfoUpdateEvent>() {
                @Override
                public void onRecv(NobleInfoUpdateEvent event) {
                    LogUtil.i(TAG, "onRecv: NobleInfoUpdateEvent");
                    refreshData();
                }
            });

    /**
     * Handles one fetch result: it hides the loading view, fills the screen on success and shows
     * the retry error view otherwise. Both branches unregister the listener, so each refreshData
     * call registers it for a single result.
     */
    private INobleInfoListener mNobleInfoListener = new INobleInfoListener() {
        @Override
        public void onFetchCompleted(int result, List<NobleInfo> nobleInfoList,
                                     List<PrivilegesInfo> prvilegeList, SelfNoble selfNoble) {
            //UI 操作
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            // Success needs result 0 and a non-empty noble list. The screen is filled only if the
            // privileges list is non-null too, but the listener is removed either way.
            if (result == 0 && nobleInfoList != null && !nobleInfoList.isEmpty()) {
                LogUtil.i(TAG, "fetch nobleInfo success! ready to fillTabAndPageData!");
                if (nobleInfoList != null && prvilegeList != null) {
                    fillViewData(nobleInfoList, selfNoble, prvilegeList);
                }
                NobleDataMgr.getNobleInfoCenter().removeNobleInfoListener(mNobleInfoListener);
            } else {
                LogUtil.i(TAG, "fetch nobleinfo fail, result=" + result);
                mNetErrorView.setVisibility(View.VISIBLE);
                mNetErrorView.findViewById(R.id.network_error_holder).setVisibility(View.VISIBLE);
                NobleDataMgr.getNobleInfoCenter().removeNobleInfoListener(mNobleInfoListener);
            }

        }
    };
}
