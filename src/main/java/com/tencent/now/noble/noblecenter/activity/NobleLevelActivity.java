/*
 * Shows another user's noble level: the uin comes from the launch intent, or from saved state when
 * the page is recreated, and is kept in the NobleCenterViewModel. initView wires the layout first,
 * then refreshData shows the loading view, clears the view model's noble data and sends two
 * separate requests for the same uin. The noble-info callback fills the title, preview and
 * privilege list, or shows the network-error view on failure. The car callback loads the in-use
 * car image and, once it loads, shows the driving section and whitens two backgrounds. The two
 * callbacks may return in either order, so each one shows the scroll container itself.
 */
package com.tencent.now.noble.noblecenter.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.HorizontalBallLoadingView;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.noble.datacenter.NobleDataMgr;
import com.tencent.now.noble.datacenter.data.CarInfo;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PrivilegesInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;
import com.tencent.now.noble.datacenter.listener.ICarInfoListener;
import com.tencent.now.noble.datacenter.listener.INobleLevelListener;
import com.tencent.now.noble.noblecenter.viewmodel.NobleCenterViewModel;
import com.tencent.now.noble.noblecenter.widget.NoblePreviewView;
import com.tencent.now.noble.noblecenter.widget.NoblePrivilegeView;
import com.tencent.now.noble.noblecenter.widget.NobleSpecialDrivingView;
import com.tencent.now.noble.noblecenter.widget.NobleTitleBar;
import com.tencent.now.noble.util.NobleReportUtils;

import java.util.List;

/**
 * 查看某个贵族级别详情的页面
 */

public class NobleLevelActivity extends AppActivity {

    /**
     * Key shared by the intent extra read in onCreate and the bundle written in
     * onSaveInstanceState.
     */
    private static final String KEY_UIN = "uin";

    private static final String TAG = "NobleLevelActivity";
    /**
     * Activity-scoped holder of the viewed uin and of mCurNobleInfo, also handed to mPrivilegeView
     * in initView.
     */
    private NobleCenterViewModel mViewModel;

    private NobleTitleBar mTitleBar;
    private NoblePreviewView mPreviewView;
    private NobleSpecialDrivingView mSpecialDrvingView;
    private NoblePrivilegeView mPrivilegeView;
    private HorizontalBallLoadingView mLoadingView;
    private View mNetErrorView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) keeps the same instance across configuration changes of this
        // activity.
        mViewModel = ViewModelProviders.of(this).get(NobleCenterViewModel.class);
        if (getIntent() != null){
            // Falls back to uin 0 when the intent carries no extra.
            mViewModel.setCurUin(getIntent().getLongExtra(KEY_UIN,0L));
            LogUtil.i(TAG, "curUin=" + mViewModel.getCurUin());
        }

        // Runs after the intent read, so on recreation the saved uin replaces the intent's value.
        if (savedInstanceState != null) {
            mViewModel.setCurUin(savedInstanceState.getLong(KEY_UIN));
            LogUtil.i(TAG, "onSaveInstance,curUin=" + mViewModel.getCurUin());
        }

        // initView must run before refreshData, because refreshData and its callbacks write into
        // the views found here.
        initView();
        refreshData();
    }

    @Override
    public void onDestroy() {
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

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        setContentView(R.layout.activity_layout_noble_level);
        mTitleBar = findViewById(R.id.noble_title_bar);
        mPreviewView = findViewById(R.id.preview_view);
        mSpecialDrvingView = findViewById(R.id.special_driving_view);
        mPrivilegeView = findViewById(R.id.privilege_view);
        mLoadingView = findViewById(R.id.loading);
        mNetErrorView = findViewById(R.id.noble_network_error);
        // Tapping the error view retries both requests from scratch.
        mNetErrorView.setOnClickListener(v -> refreshData());
        findViewById(R.id.more_btn).setOnClickListener(v -> {
            // Deep-links to the noble center at the shown level. mCurNobleInfo is null before the
            // first success and after a failed fetch, so the link then carries level=0.
            AppRuntime.getTNowHandler().handle("tnow://openpage/noble?level="+(mViewModel.mCurNobleInfo==null?0:mViewModel.mCurNobleInfo.level), null);
        });
        // Press feedback: alpha is 0.5 while the finger is down or moving and 1.0 on up or cancel.
        // Returning false lets the click listener above still fire.
        findViewById(R.id.more_btn).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                v.setAlpha(0.5f);
            } else {
                v.setAlpha(1.0f);
            }
            return false;
        });
        TextView titleView = mTitleBar.findViewById(R.id.title);
        // The title stays blank until a successful fetch sets it to the level name.
        titleView.setText("");
        mPreviewView.findViewById(R.id.title).setVisibility(View.GONE);
        mPreviewView.findViewById(R.id.coin_container).setVisibility(View.GONE);

        View backgroundView = findViewById(R.id.background);
        // Keeps the background square by copying its width into its height on each global layout
        // pass; for example, a 1080 px width gives a 1080 px height.
        backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
                layoutParams.height = backgroundView.getWidth();
                backgroundView.setLayoutParams(layoutParams);
                backgroundView.requestLayout();
            }
        });
        // The privilege view reads the same view model, including the uin and the current noble
        // info.
        mPrivilegeView.setViewModel(mViewModel);
        TextView tvTitle = mPrivilegeView.findViewById(R.id.privilege_num);
        tvTitle.setText("TA的特权");
    }

    /**
     * Called from onCreate and from the error view's click handler. Each call resets the state and
     * re-requests everything.
     */
    private void refreshData() {
        LogUtil.i(TAG, "refreshData: start!");
        // 1.先清空相关数据
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mNetErrorView != null) {
            mNetErrorView.findViewById(R.id.network_error_holder).setVisibility(View.GONE);
        }
        // Clearing the noble info makes the more button fall back to level 0 until the new result
        // arrives.
        mViewModel.updatePointInfo(null);
        mViewModel.mCurNobleInfo = null;

        // 2.开始网络请求数据
        NobleDataMgr.getNobleInfoCenter().fetchOthersNoble(mViewModel.getCurUin(), new INobleLevelListener() {
            @Override
            public void onFetchCompleted(int result, SelfNoble selfNoble, NobleInfo nobleInfo, List<PrivilegesInfo> privilegesInfoList) {
                // Skips the update when the views were never found.
                if ((mSpecialDrvingView == null) || (mPrivilegeView == null)) {
                    return;
                }
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                // A non-zero result and a null nobleInfo are treated the same way: the error view
                // and its holder both become visible.
                if (result != 0 || nobleInfo == null) {
                    LogUtil.i(TAG, "fetch nobleinfo fail, result=" + result);
                    // 网络异常
                    mNetErrorView.setVisibility(View.VISIBLE);
                    mNetErrorView.findViewById(R.id.network_error_holder).setVisibility(View.VISIBLE);
                } else {
                    // Stored so the more button links to this level.
                    mViewModel.mCurNobleInfo = nobleInfo;

                    // Exposure report with the level as obj1 and a fixed 2 as obj2.
                    NobleReportUtils.report("vip_new_center","exposure").obj1(nobleInfo.level).obj2(2).send();

                    // Also done by the car callback, so the content appears whichever response
                    // comes back first.
                    findViewById(R.id.scroll).setVisibility(View.VISIBLE);
                    mNetErrorView.setVisibility(View.GONE);
                    TextView titleView = mTitleBar.findViewById(R.id.title);
                    titleView.setText(nobleInfo.name+"贵族");
                    mPreviewView.setLevel(nobleInfo, null);
                    mPreviewView.playAnimiation();

                    // When the list is null, the privilege view is not updated and keeps its
                    // previous content.
                    if (privilegesInfoList != null) {
                        mPrivilegeView.setLevel(nobleInfo, null, privilegesInfoList);
                    }
                }
            }
        });

        // 请求坐骑
        NobleDataMgr.getNobleCarCenter().fetchBeInUseCar(mViewModel.getCurUin(), new ICarInfoListener() {
            @Override
            public void onFetchCompleted(int result, long uin, CarInfo carInfo) {
                // Logs an empty string in place of the car when carInfo is null.
                LogUtil.i(TAG, "result=" + result + ", uin=" + uin + ", car=" + (carInfo != null ? carInfo.toString() : ""));
                if ((mSpecialDrvingView == null) || (mPrivilegeView == null)) {
                    return;
                }
                // Shown even when the car request fails, so a failed car fetch does not hide the
                // page.
                findViewById(R.id.scroll).setVisibility(View.VISIBLE);

                // The image is requested only on result 0, with a non-blank URL and an existing
                // image view.
                if (result == 0 && carInfo != null && !TextUtils.isEmpty(carInfo.picUrl)
                        && mSpecialDrvingView.getDrivingImageView() != null) {
                    // Surrounding whitespace is removed before the URL is handed to ImageLoader.
                    String picUrl = carInfo.picUrl.trim();
                    ImageLoader.getInstance().displayImage(picUrl, mSpecialDrvingView.getDrivingImageView(),
                            NobleSpecialDrivingView.getImageOptions(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                                    // The load finishes asynchronously and may arrive after the
                                    // page is closing, so views are left untouched in that case.
                                    if (isFinishing() || isActivityDestroyed()) {
                                        return;
                                    }
                                    // The driving section appears only after a successful load;
                                    // the start, failure and cancel callbacks do nothing.
                                    mSpecialDrvingView.setVisibility(View.VISIBLE);
                                    // 新增坐骑时, 修改背景
                                    mPrivilegeView.findViewById(R.id.privilege_list_root).setBackgroundColor(Color.WHITE);
                                    // With a car shown, this divider background and the privilege
                                    // list root both turn white.
                                    findViewById(R.id.split_bkg).setBackgroundColor(Color.WHITE);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                }
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate restore the same uin after the process or activity is recreated.
        outState.putLong(KEY_UIN, mViewModel.getCurUin());
    }
}
