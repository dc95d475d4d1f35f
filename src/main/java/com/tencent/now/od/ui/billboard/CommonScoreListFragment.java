/*
 * Hosts tabbed ranking lists. Each (title, adapter) pair becomes a tab title plus a ViewPager page
 * holding a vertical RecyclerView backed by that adapter. Tab clicks and page swipes both go
 * through setTabState so the highlight matches the page, and selecting a page makes its adapter
 * reload. When the arguments allow it, an adapter reporting isWealthScoreList gets a data observer
 * and a bottom bar with the user's rank and contribution. Adapters and decoration are set on the
 * instance before onCreateView; the root view is built once and reused, while adapters are
 * destroyed only in onDestroy.
 */
package com.tencent.now.od.ui.billboard;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.SlowRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonScoreListFragment extends Fragment implements ViewPager.OnPageChangeListener{

    // 根布局view
    private View mRootView;
    private int mRoomId;
    // 初始选中的tab索引
    private int mInitialIndex;
    private ViewPager mScoreView;
    // 用户可配置的富豪榜分类tab数组<tab名称，pageradapter>
    private List<Pair<String, CommonScoreListAdapter>> mTabPagerAdapters = new ArrayList<>();
    // 用户自定义的列表间隔。可以设置为null
    private RecyclerView.ItemDecoration mItemDecoration;
    private static final Logger mLogger = LoggerFactory.getLogger(CommonScoreListFragment.class);
    /**
     * Filled in initTab in the same order as mTabPagerAdapters, so position equals tab index.
     */
    private List<TabTitleView> mTabViews = new ArrayList<>();
    // OnTabSelected被调用的回调
    private OnTabSelected mOnTabSelected = new OnTabSelected() {
        @Override
        public void onTabSelected(int index) {
            setTabState(index);
            mScoreView.setCurrentItem(index);
        }
    };

    private static final String ARG_INT_ROOM_ID = "arg_room_id";
    private static final String ARG_INT_INDEX = "arg_initial_index";
    private static final String ARG_BOOL_SHOW_MY_WEALTH_RANK = "arg_show_my_wealth_rank";
    /**
     * Written in onSaveInstanceState; when it appears in a restored state, onCreateView returns no
     * view.
     */
    private static final String DELETE_FLAG = "delete_flag";

    private boolean mShowMyWealthRankView = false;
    private CommonScoreListAdapter mWealthAdapter;
    private View mMyRankLayout;
    private TextView mMyRankView;
    private TextView mMyContributionView;

    /**
     * Redraws the self-rank bar whenever the wealth adapter reports a full data change; it is
     * registered in initScoreViews or on view reuse and unregistered in onDestroyView.
     */
    private RecyclerView.AdapterDataObserver mWealthAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateMyWealthRandView();
        }
    };

    private static class ScorePageAdapter extends PagerAdapter {
        private List<View> mPagers;

        public ScorePageAdapter(List<View> pagers) {
            mPagers = pagers;
        }

        @Override
        public int getCount() {
            return mPagers.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if(mLogger.isDebugEnabled()) {
                mLogger.debug("instantiateItem : " + position);
            }
            // Pages are prebuilt and reused, so the same View objects are added and removed; with
            // getCount equal to the list size, the modulo leaves position unchanged.
            View v = mPagers.get(position % mPagers.size());
            container.addView(v,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView( (View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Pages are the View objects themselves, so an identity comparison is enough.
            return v == o;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        setTabState(position);
        // Every page selection reloads that tab's adapter, including a return to a tab already
        // shown.
        mTabPagerAdapters.get(position).second.updateData();
    }

    interface OnTabSelected {
        void onTabSelected(int index);
    }

    public class TabTitleView implements View.OnClickListener{
        View mRootView;
        // tab标题
        TextView mTitleTv;
        int mTabIndex;

        OnTabSelected mOnTabSelected;

        public void setSelected(boolean selected) {
            setTabTextSelectStyle(selected);;
        }

        private void setTabTextSelectStyle(boolean selected) {
            // Selected tab: 16dp bold; others: 15dp normal. The root's selected state lets its
            // background react.
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? 16 : 15);
            mTitleTv.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mRootView.setSelected(selected);
        }

        public TabTitleView(View root, String title, int index, OnTabSelected onTabSelected) {
            mRootView = root;
            mTitleTv = (TextView) mRootView.findViewById(R.id.tab_text);
            mTitleTv.setText(title);
            mTabIndex = index;
            mOnTabSelected = onTabSelected;
            mRootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mOnTabSelected.onTabSelected(mTabIndex);
        }
    }

    public void setTabPagerAdapters(List<Pair<String, CommonScoreListAdapter>> tabPagerAdapters) {
        mTabPagerAdapters = tabPagerAdapters;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mItemDecoration = itemDecoration;
    }

    /**
     * Room id, initial index and the self-rank flag go into the arguments Bundle; adapters and
     * decoration are set directly on the instance and are not saved in the Bundle.
     */
    public static CommonScoreListFragment makeInstance(CommonScoreListFragmentInitParam param) {
        CommonScoreListFragment self = new CommonScoreListFragment();
        Bundle bundle = new Bundle();
        // room id
        bundle.putInt(ARG_INT_ROOM_ID, param.roomId);
        bundle.putInt(ARG_INT_INDEX, param.index);
        bundle.putBoolean(ARG_BOOL_SHOW_MY_WEALTH_RANK, param.showMyWealthRank);
        self.setArguments(bundle);
        self.setItemDecoration(param.itemDecoration);
        self.setTabPagerAdapters(param.tabPagerAdapters);

        return self;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(DELETE_FLAG, true);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (null != args) {
            // room id
            mRoomId = args.getInt(ARG_INT_ROOM_ID, mRoomId);
            mInitialIndex = args.getInt(ARG_INT_INDEX, 0);
            mShowMyWealthRankView = args.getBoolean(ARG_BOOL_SHOW_MY_WEALTH_RANK, false);
        } else {
            if(mLogger.isErrorEnabled()) {
                mLogger.error("can not find arguments");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A state saved by this fragment carries DELETE_FLAG, so a restored fragment shows no
        // content view.
        if (null != savedInstanceState && savedInstanceState.getBoolean(DELETE_FLAG, false)) {
            return null;
        }

        // On view recreation the cached root is returned as is, and the observer removed in
        // onDestroyView is registered again before the rank bar is refreshed.
        if (mRootView != null) {
            if (mWealthAdapter != null) {
                mWealthAdapter.registerAdapterDataObserver(mWealthAdapterDataObserver);
                updateMyWealthRandView();
            }
            return mRootView;
        }

        Activity activity = getActivity();

        // The layouts use the application context from AppRuntime, while the page containers built
        // in initScoreViews use the activity.
        LayoutInflater li = LayoutInflater.from(AppRuntime.getContext());
        mRootView = li.inflate(R.layout.biz_od_ui_score_common_list, container, false);
        // 标题tab
        initTab(li);
        // 内容view
        initScoreViews(activity);
        return mRootView;
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mWealthAdapter != null && mWealthAdapterDataObserver != null) {
            // Unregistering an observer that was never registered throws IllegalStateException
            // from the adapter's observable; it is logged here instead of crashing.
            try {
                mWealthAdapter.unregisterAdapterDataObserver(mWealthAdapterDataObserver);
            }catch (IllegalStateException e) {
                mLogger.warn("移除土豪榜Adapter监听器时出错", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mItemDecoration = null;
        // Adapters outlive onDestroyView because the cached root view, which still references
        // them, can be shown again.
        destroyAdapters();
    }

    // 在destroyView之后再销毁
    private void destroyAdapters() {
        for (Pair<String, CommonScoreListAdapter> entry : mTabPagerAdapters) {
            CommonScoreListAdapter adapter = entry.second;
            adapter.destroy();
        }
    }
    /**
     * 初始化标题tab view
     */
    private void initTab(LayoutInflater li) {
        ViewGroup titleTab = (ViewGroup) mRootView.findViewById(R.id.title_tab);
        for (int i = 0; i < mTabPagerAdapters.size(); i++) {
            View tabItemView = li.inflate(R.layout.biz_od_ui_score_common_tab, titleTab, false);
            titleTab.addView(tabItemView);
            TabTitleView view = new TabTitleView(tabItemView, mTabPagerAdapters.get(i).first, i, mOnTabSelected);

            // Only mInitialIndex is highlighted; an index outside 0..size-1 leaves every tab
            // unselected.
            boolean isSelected = i == mInitialIndex;
            view.setSelected(isSelected);
            mTabViews.add(view);
        }

    }

    /**
     * Needs mWealthAdapter and the rank views to be set. For example, Point(3, 1200) shows "3" and
     * "1200", a null point shows "-" in both fields, and an empty list hides the bar.
     */
    private void updateMyWealthRandView() {
        if(!mWealthAdapter.isEmpty()) {
            final Point selfPoint = mWealthAdapter.getMyWealthRank();

            String rank = "-";
            String wealth = "-";
            if(selfPoint == null) {
                rank = "-";
                wealth = "-";
            }else{
                rank = String.valueOf(selfPoint.x);
                wealth = String.valueOf(selfPoint.y);
            }
            mMyRankLayout.setVisibility(View.VISIBLE);
            mMyRankView.setText(rank);
            mMyContributionView.setText(wealth);
        }else{
            mMyRankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化内容view
     */
    private void initScoreViews(Context context) {

        mScoreView = (ViewPager) mRootView.findViewById(R.id.pager);
        mScoreView.addOnPageChangeListener(this);

        List<View> pagers = new ArrayList<>();
        for (int i=0; i<mTabPagerAdapters.size(); i++) {
            RelativeLayout rl = new RelativeLayout(context);
            rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // 列表adapter
            SlowRecyclerView recyclerView = new SlowRecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            if(mItemDecoration != null) {
                recyclerView.addItemDecoration(mItemDecoration);
            }
            recyclerView.setAdapter(mTabPagerAdapters.get(i).second);
            recyclerView.setNestedScrollingEnabled(false);

            // If several adapters qualify, each pass builds its own bar and registers the
            // observer, and mWealthAdapter and the rank views end up pointing at the last one.
            if(mShowMyWealthRankView && mTabPagerAdapters.get(i).second.isWealthScoreList()) {
                mWealthAdapter = mTabPagerAdapters.get(i).second;
                mWealthAdapter.registerAdapterDataObserver(mWealthAdapterDataObserver);

                // Inflated without a parent, then pinned to the bottom of this page's container.
                View selfWealth = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.biz_od_ui_score_my_rank_item_view_layout, null);
                mMyRankLayout = selfWealth;
                mMyRankView = (TextView) selfWealth.findViewById(R.id.rank);
                mMyContributionView = (TextView) selfWealth.findViewById(R.id.contribution);

                RelativeLayout.LayoutParams rankParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rankParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl.addView(selfWealth, rankParams);

                updateMyWealthRandView();
            }


            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Lays the list out above the rank bar; alignWithParent makes the rule fall back to
            // the parent's edge when no such sibling exists, as on pages without the bar.
            rlp.addRule(RelativeLayout.ABOVE, R.id.myRankLayout);
            rlp.alignWithParent = true;
            rl.addView(recyclerView, rlp);

            pagers.add(rl);
        }

        mScoreView.setAdapter(new ScorePageAdapter(pagers));
        mScoreView.setCurrentItem(mInitialIndex);
        // Keeps up to two pages on each side attached, so with three tabs every page stays
        // instantiated from any position.
        mScoreView.setOffscreenPageLimit(2);
    }

    /**
     * 设置哪个tab被选中
     * @param index tab中选中的索引
     */
    private void setTabState(int index) {
        // An index at or past the tab count is ignored and the current highlight stays.
        if (index < mTabViews.size()) {
            for (int i = 0; i < mTabViews.size(); i++) {
                TabTitleView tabView = mTabViews.get(i);
                boolean isSelected = i == index;
                tabView.setSelected(isSelected);
            }
        }
    }

}
