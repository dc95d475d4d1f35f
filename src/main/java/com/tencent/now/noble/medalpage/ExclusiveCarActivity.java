/*
 * Shows the exclusive car list and marks which cars the viewer can exchange, based on points and
 * noble level. Launch extras supply uin, level, price (points), self level and a from-medal flag.
 * When price equals PRICE_NOT_INITED, points are fetched first, with up to three attempts, before
 * views and data are set up. Data comes from a private DataHandler; every request bypasses its
 * cache, and onUpdate flags, sorts, filters and reorders the list before handing it to CarAdapter.
 * initView must run before initData so that the list and the error layout exist when onUpdate
 * arrives.
 */
package com.tencent.now.noble.medalpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.intervideo.nobe.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.HorizontalBallLoadingView;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.noble.datacenter.NobleDataMgr;
import com.tencent.now.noble.datacenter.data.CarInfo;
import com.tencent.now.noble.datacenter.data.PointInfo;
import com.tencent.now.noble.datacenter.listener.IPointInfoListener;
import com.tencent.now.noble.medalpage.data.DataHandler;
import com.tencent.now.noble.medalpage.data.ExclusiveCarData;
import com.tencent.now.noble.medalpage.data.IExclusiveCarDataUpdateNotify;
import com.tencent.now.noble.medalpage.ui.fragment.CarAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExclusiveCarActivity extends LiveCommonTitleActivity implements View.OnClickListener, IExclusiveCarDataUpdateNotify {

    private static final String TAG = "ExclusiveCarActivity";
    /**
     * Created directly, so this activity alone registers with it and ends it in onDestroy.
     */
    private DataHandler mDataHandler = new DataHandler();
    /**
     * mLevel is the level whose cars are shown, with 0 meaning no level filter; mSelfLevel is the
     * viewer's own level, which caps exchange; mPrice is the viewer's points.
     */
    private long mUin = 0;
    private int mLevel = 0;
    private int mSelfLevel = 0;
    private long mPrice = 0;
    public static final String EXTRA_FROM_MEDAL = "from_medal";
    private LiteLiveListView mListView;
    private CarAdapter mCarAdapter;
    private LinearLayout mNetworkErrorLayout;
    /**
     * Lets onResume skip the resume that follows onCreate, so the first request is not duplicated.
     */
    private boolean mIsFirstTime = true;
    /**
     * A price sentinel: passing it as price makes onCreate fetch the viewer's points instead of
     * trusting the extra.
     */
    public static long PRICE_NOT_INITED = Long.MIN_VALUE;
    private HorizontalBallLoadingView mLoadingView;
    /**
     * Caps attempts, counted by retryTimes, including the first one.
     */
    private static int MAX_RETRY_TIMES = 3;

    /**
     * Passes only uin, so level, price and selflevel read as 0 in onCreate: no level filter, and
     * any car with a positive price is not exchangeable. FLAG_ACTIVITY_NEW_TASK is required when
     * starting from a non-Activity context.
     */
    public static void startActivity(Context context, long uin) {
        Intent intent = new Intent(context, ExclusiveCarActivity.class);
        intent.putExtra("uin", uin);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Full launch; pass PRICE_NOT_INITED as price to have the points loaded on open.
     */
    public static void startActivity(Context context, long uin, int nobleLevel, long price, int selfLevel, boolean isFromMedal) {
        Intent intent = new Intent(context, ExclusiveCarActivity.class);
        intent.putExtra("uin", uin);
        intent.putExtra("level", nobleLevel);
        intent.putExtra("price", price);
        intent.putExtra("selflevel", selfLevel);
        intent.putExtra(EXTRA_FROM_MEDAL, isFromMedal);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_exclusive_car);
        Intent intent = getIntent();
        mUin = intent.getLongExtra("uin", 0);
        mLevel = intent.getIntExtra("level", 0);
        mPrice = intent.getLongExtra("price", 0);
        mSelfLevel = intent.getIntExtra("selflevel", 0);

        // Only this branch looks up mLoadingView; in the other branch it stays null, and the null
        // checks in doLoadingToGetWealth cover that.
        if (mPrice == PRICE_NOT_INITED) {
            mLoadingView = findViewById(R.id.loading);
            doLoadingToGetWealth();
        } else {
            initView();
            initData();
        }

        // report
        new ReportTask().setModule("vip_new_center_carshop").setAction("view").send();
    }

    /**
     * Counts points fetch attempts across recursive calls; never reset.
     */
    int retryTimes = 0;

    /**
     * Shows the spinner, then fetches the points. On success it stores them and builds the page;
     * on failure it calls itself again while under the cap. Trace: attempts raise retryTimes to 1,
     * 2, 3; after the third failure 3 < 3 is false, so no further request is made and initView is
     * never reached.
     */
    void doLoadingToGetWealth() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        retryTimes++;
        NobleDataMgr.getNobleInfoCenter().fetchPointInfo(new IPointInfoListener() {
            @Override
            public void onFetchCompleted(int resultCode, PointInfo pointInfo) {
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (resultCode == 0) {
                    // Must be set before initData, because onUpdate compares each car price
                    // against mPrice.
                    mPrice = pointInfo.totalPoint;
                    initView();
                    initData();
                } else {
                    if (retryTimes < MAX_RETRY_TIMES) {
                        doLoadingToGetWealth();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first, then uninit clears the remaining listeners, posted UI tasks and event
        // handlers of the handler.
        mDataHandler.removeExclusiveCarDataUpdateListner(this);
        mDataHandler.uninit();
    }

    private void initData() {
        // init registers the handler's car update event before the first request; the listener is
        // added before the fetch so that the callback reaches onUpdate.
        mDataHandler.init();
        mDataHandler.addExclusiveCarDataUpdateListner(this);
        mDataHandler.getExclusiveCarData(mUin, false);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes refetch without cache, so changes made on other screens show up.
        if (!mIsFirstTime) {
            mDataHandler.getExclusiveCarData(mUin, false);
        } else {
            mIsFirstTime = false;
        }
    }

    /**
     * 初始化底部列表listView
     */
    private void initView() {
        // Builds the list with pull-to-refresh and load-more turned off, a 10dp gap between rows,
        // and an adapter sharing mDataHandler so that rows can run car operations. It also wires
        // the error layout as a retry button.
        mListView = (LiteLiveListView) findViewById(R.id.car_list);
        mListView.disableHeader();
        mListView.disableLoadMore();
        mListView.setXListViewListener(mScrollListener);
        mListView.setDivider(null);
        mListView.setDividerHeight(DeviceManager.dip2px(this, 10));
        // The cast assumes the list's parent is a FrameLayout; another parent type would throw
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mListView.getLayoutParams();
        params.topMargin = DeviceManager.dip2px(this, 0);
        params.bottomMargin = DeviceManager.dip2px(this, 10);
        mListView.setLayoutParams(params);
        mCarAdapter = new CarAdapter(this);
        if (getIntent().getBooleanExtra(EXTRA_FROM_MEDAL, false)) {
            mCarAdapter.setFromMedal();
        }
        mCarAdapter.setUin(mUin);
        mCarAdapter.setDataHandler(mDataHandler);
        mListView.setAdapter(mCarAdapter);
        setTitle(getString(R.string.exclusive_car_title));
        disableDividerLine();

        mNetworkErrorLayout = (LinearLayout)findViewById(R.id.ll_network_error);
        mNetworkErrorLayout.setOnClickListener(this);
    }

    /**
     * 是否显示车辆列表界面
     */
    private void showCarListPage(boolean show) {
        if (mListView != null) {
            mListView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showErrorPage(boolean show) {
        // mNetworkErrorLayout is assigned in initView, which always runs before initData, so it is
        // set by the time onUpdate calls this.
        mNetworkErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Tapping the error page retries the fetch, bypassing the cache.
        if (view.getId() == R.id.ll_network_error) {
            mDataHandler.getExclusiveCarData(mUin, false);
        }
    }

    /**
     * Header and load-more are disabled in initView, but both callbacks still request fresh data.
     */
    private LiteLiveListView.IXListViewListener mScrollListener = new LiteLiveListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            mDataHandler.getExclusiveCarData(mUin, false);
        }

        @Override
        public void onLoadMore() {
            mDataHandler.getExclusiveCarData(mUin, false);
        }
    };

    /**
     * Level 0 returns the same list untouched, nulls included. Otherwise it keeps, in order,
     * non-null cars whose nobleLevel is non-zero and not above level. Example: level 3 with levels
     * [0, 2, 4, 3] keeps [2, 3].
     */
    private List<CarInfo> filterListByLevel(List<CarInfo> carInfoList, int level) {
        if (level == 0) {
            return carInfoList;
        }
        List<CarInfo> newlist = new ArrayList<>();
        for (CarInfo carInfo : carInfoList) {
            if (carInfo == null) {
                continue;
            }
            if (carInfo.nobleLevel == 0) {
                continue;
            }
            if (carInfo.nobleLevel > level) {
                continue;
            }
            newlist.add(carInfo);
        }
        return newlist;
    }

    /**
     * Stable partition that moves owned cars ahead of unowned ones and drops nulls; null or empty
     * input is returned as is. Example: [A, B owned, C, D owned] becomes [B, D, A, C].
     */
    private List<CarInfo> filterListByOwned(List<CarInfo> carInfoList) {
        if (carInfoList == null || carInfoList.isEmpty()) {
            return carInfoList;
        }
        List<CarInfo> newlist = new ArrayList<>();
        List<CarInfo> owndedlist = new ArrayList<>();
        List<CarInfo> unownedlist = new ArrayList<>();
        for (CarInfo carInfo : carInfoList) {
            if (carInfo == null) {
                continue;
            }
            if (carInfo.isOwned) {
                owndedlist.add(carInfo);
                continue;
            }
            unownedlist.add(carInfo);
        }
        if (!owndedlist.isEmpty()) {
            for (CarInfo carInfo : owndedlist) {
                newlist.add(carInfo);
            }
        }
        if (!unownedlist.isEmpty()) {
            for (CarInfo carInfo : unownedlist) {
                newlist.add(carInfo);
            }
        }
        return newlist;
    }

    /**
     * Moves the first car with isUse to the front and keeps the rest in order. If none is in use,
     * or it is already first, the same list is returned. Elements are read without null checks, so
     * nulls must already be gone, as filterListByOwned ensures for non-empty lists.
     */
    private List<CarInfo> filterListByUsed(List<CarInfo> carInfoList) {
        if (carInfoList == null) {
            return carInfoList;
        }
        int idx = 0;
        for (idx = 0; idx < carInfoList.size(); idx++) {
            CarInfo carInfo = carInfoList.get(idx);
            if (carInfo.isUse) {
                break;
            }
        }
        // 没有正在使用的车辆时保持原顺序
        if (idx >= carInfoList.size()) {
            idx = 0;
        }
        if (idx == 0) {
            return carInfoList;
        }

        // Works on a copy, so the input list is not modified.
        List<CarInfo> newlist = new ArrayList<>(carInfoList);
        CarInfo item = newlist.get(idx);
        newlist.remove(idx);
        newlist.add(0, item);

        return newlist;
    }

    /**
     * Receives the handler's result, or null when the fetch failed. On null it swaps the list for
     * the error page.
     */
    @Override
    public void onUpdate(ExclusiveCarData data) {
        if (data != null) {
            showErrorPage(false);
            showCarListPage(true);

            // Returning here also skips stopRefresh below.
            if (data.exclusiveCarList == null) {
                return;
            }
            for (CarInfo info : data.exclusiveCarList) {
                // A car is exchangeable only if the points cover its price and its level is not
                // above mSelfLevel. Example: mPrice 5000, price 3000, nobleLevel 3, mSelfLevel 2
                // gives false. The label marks cars whose level equals mLevel.
                info.isEnableExchangeCar = mPrice >= info.price;
                info.isShowExclusiveCarLabel = mLevel == info.nobleLevel;
                if (mSelfLevel < info.nobleLevel) {
                    info.isEnableExchangeCar = false;
                }
            }
            // 排序
            Collections.sort(data.exclusiveCarList);
            // 按等级过滤
            data.exclusiveCarList = filterListByLevel(data.exclusiveCarList, mLevel);
            // 我拥有的车辆前置
            data.exclusiveCarList = filterListByOwned(data.exclusiveCarList);
            // 正在使用的车辆最前
            data.exclusiveCarList = filterListByUsed(data.exclusiveCarList);
            mCarAdapter.setData(data.exclusiveCarList);
            mCarAdapter.notifyDataSetChanged();
        } else {
            // 错误页
            showErrorPage(true);
            showCarListPage(false);
        }
        // Ends any refresh indicator; mListView is null if the page was never built.
        if (mListView != null) {
            mListView.stopRefresh();
        }
    }
}
