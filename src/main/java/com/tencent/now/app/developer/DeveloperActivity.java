/*
 * Developer settings screen built on data binding. onCreate inflates the binding, sets it as
 * content, finds the test-time label and then calls initData. initData creates one view model per
 * settings section and binds each to its own variable on the binding. Most constructors take the
 * binding, OtherViewModel and MediaPerformanceModel take the activity, and PushAllModel takes
 * both. On destroy, OtherViewModel is the only view model uninitialised here.
 */
package com.tencent.now.app.developer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.developer.viewmodel.AvsdkEnvViewModel;
import com.tencent.now.app.developer.viewmodel.FPSViewModel;
import com.tencent.now.app.developer.viewmodel.ForbiddenWebViewModel;
import com.tencent.now.app.developer.viewmodel.HttpSwitchViewModel;
import com.tencent.now.app.developer.viewmodel.MediaPerformanceModel;
import com.tencent.now.app.developer.viewmodel.OtherViewModel;
import com.tencent.now.app.developer.viewmodel.PayEnvViewModel;
import com.tencent.now.app.developer.viewmodel.PerformanceViewModel;
import com.tencent.now.app.developer.viewmodel.PushAllModel;
import com.tencent.now_biz_module.R;
import com.tencent.now_biz_module.databinding.ActivityDeveloperBinding;

/**
 * 开发者设置
 */

public class DeveloperActivity extends LiveCommonTitleActivity {

    AvsdkEnvViewModel mAvsdkEnvViewModel;
    PayEnvViewModel mPayEnvViewModel;
    HttpSwitchViewModel mHttpSwitchViewModel;
    PerformanceViewModel mPerformanceViewModel;
    OtherViewModel mOtherViewModel;
    ForbiddenWebViewModel mForbiddenWebViewModel;
    MediaPerformanceModel mMediaPerformanceModel;
    FPSViewModel mFPSViewModel;
    PushAllModel mPushAllModel;

    ActivityDeveloperBinding mBinding;
    TextView mTestTimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = (ActivityDeveloperBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_developer, null, false);
        setContentView(mBinding.getRoot());
        // The label is looked up through the binding's root because it is hidden at the end of
        // initData.
        mTestTimeTv = (TextView) mBinding.getRoot().findViewById(R.id.test_time);
        setTitle(getString(R.string.developer_app));
        // initData must run after mBinding is assigned, since most view model constructors receive
        // the binding.
        initData();
    }

    private void initData(){
        // Each view model is built before its binding setter, so the layout sees a fully
        // constructed object.
        mAvsdkEnvViewModel = new AvsdkEnvViewModel(mBinding);
        mBinding.setOpenSDkEnv(mAvsdkEnvViewModel);

        mPayEnvViewModel = new PayEnvViewModel(mBinding);
        mBinding.setPayEnv(mPayEnvViewModel);

        mHttpSwitchViewModel = new HttpSwitchViewModel(mBinding);
        mBinding.setForceHttp(mHttpSwitchViewModel);

        mForbiddenWebViewModel = new ForbiddenWebViewModel(mBinding);
        mBinding.setForbiddenWebView(mForbiddenWebViewModel);

        mPerformanceViewModel = new PerformanceViewModel(mBinding);
        mBinding.setPerformance(mPerformanceViewModel);

        mFPSViewModel = new FPSViewModel(mBinding);
        mBinding.setFps(mFPSViewModel);

        mOtherViewModel = new OtherViewModel(this);
        mBinding.setOther(mOtherViewModel);

        mMediaPerformanceModel = new MediaPerformanceModel(this);
        mBinding.setMediaParam(mMediaPerformanceModel);

        mPushAllModel = new PushAllModel(mBinding,this);
        mBinding.setPushAll(mPushAllModel);

        NowBizPluginProxyManager.getInstance().getNowAVProxy().getNowAVPluginStatProxy();
        // The test-time label stays hidden on this screen.
        mTestTimeTv.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mOtherViewModel is assigned in initData during onCreate, so it is set by the time
        // onDestroy runs.
        mOtherViewModel.uninit();
    }
}
