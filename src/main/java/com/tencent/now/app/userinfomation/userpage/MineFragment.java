/*
 * Builds the "mine" tab. It inflates the layout, binds UserSelfLayout to the current account's uin
 * and starts the loads it needs: recharge info, personal data and the self feed preload. Clicks
 * open the profile page, common settings, about, feedback, message settings, account history and a
 * logout dialog. A developer page is also offered, but only when a marker file exists on external
 * storage. Data is refreshed on each resume while logged in, and again whenever the tab becomes
 * visible after such a resume. The layout is released in onDestroy.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.beacon.IBeaconService;
import com.tencent.component.core.log.LogUtil;
import com.tencent.developer.IDeveloperService;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ILoginService;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.sofia.SofiaUtils;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.login.IHuiyinLoginService;
import com.tencent.misc.widget.slidingdialog.SlidingAppDialog;
import com.tencent.misc.widget.slidingdialog.SlidingAppDialogHelper;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.mainpage.widget.homepage.FeedDataCacheMgr;
import com.tencent.now.app.privatemessage.activity.PMSettingActivity;
import com.tencent.now.app.pushsetting.activity.CommonSettingActivity;
import com.tencent.now.app.redpoint.UserRedPointMgr;
import com.tencent.now.app.settings.AboutActivity;
import com.tencent.now.app.settings.AccountHistoryActivity;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.report.ReportTask;

import java.io.File;

public class MineFragment extends Fragment {

  private static final String TAG = "MineActivity";
  /**
   * Uin whose profile is shown. It is set from the logged-in account in onCreateView, so the
   * detail click normally opens MineCenterActivity.
   */
  protected long mUin;
  private View mRootView;
  private UserSelfLayout mUserSelfLayout;
  private RechargeHelper mRechargeHelper = new RechargeHelper();
  /**
   * Becomes true after the first resume while logged in. Until then onHiddenChanged does not
   * refresh.
   */
  private boolean mInited = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.activity_user_self_layout, container, false);
    // Pads the top bar by the status bar height so its content starts below the status bar.
    mRootView.findViewById(R.id.top_layout)
        .setPadding(0, SofiaUtils.getStatusBarHeight(mRootView.getContext()), 0, 0);
    long uin = AppRuntime.getAccount().getUid();
    // Stores the account uid on the shared UserManager user before the layout is initialised with
    // it.
    UserManager.getInstance().getUser().setUin(AppRuntime.getAccount().getUid());
    mUin = uin;
    mUserSelfLayout = (UserSelfLayout) mRootView.findViewById(R.id.user_self_content);
    mUserSelfLayout.initUserProfile(mUin, getActivity());

    // Registered before fetchRechargeInfo is called. A null payInfo leaves the layout's jump URL
    // unchanged.
    mRechargeHelper.setPayInfoChangeListener(payInfo -> {
      if (payInfo != null) {
        mUserSelfLayout.setPayJumpUrl(payInfo.jumpUrl);
      }
    });
    // 获取充值链接
    mRechargeHelper.fetchRechargeInfo(0L, 0L);
    // 统一请求个人数据
    PersonalDataManager.getInstance().requestData(511, 1, AppRuntime.getAccount().getUid(), 1, null);
    // 预拉feed流首页数据
    AppRuntime.getComponent(FeedDataCacheMgr.class).preloadSelfFeedData();

    mRootView.findViewById(R.id.mine_detail).setOnClickListener(v -> {
      long uid = AppRuntime.getAccount().getUid();
      // uid and mUin come from the same account unless mUin is changed elsewhere, so this normally
      // picks MineCenterActivity. Any other uin opens ClientCenterActivity.
      Intent intent = new Intent(getActivity(), uid == mUin ? MineCenterActivity.class : ClientCenterActivity.class);
      intent.putExtra("uin", mUin);
      // Started through the host activity, so the result with MINEACTIVITY_REQUEST_CODE arrives at
      // that activity's onActivityResult, not at this fragment.
      getActivity().startActivityForResult(intent, MineActivity.MINEACTIVITY_REQUEST_CODE);
      ReportTask reportTask = new ReportTask();
      reportTask.setModule("edit").setAction("click").send();
    });

    initSetting();
    return mRootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // When not logged in, nothing is refreshed and mInited stays false.
    if (!AppRuntime.getLoginMgr().isLogined()) {
      LogUtil.i(TAG, "no Logined!");
      return;
    }
    refresh();
    mInited = true;
    new ReportTask().setModule("own").setAction("mRootView").send();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // A refresh happens only after a logged-in resume has occurred. The view report below fires on
    // every show regardless.
    if (!hidden && mInited) {
      refresh();
    }
    if (!hidden) {
      Falco.getService(IBeaconService.class).report("me", "me", "view");
    }
  }

  /**
   * Applies the red points that UserRedPointMgr currently holds as valid, then reloads the profile
   * data. Does nothing before onCreateView has set mUserSelfLayout.
   */
  private void refresh() {
    if (mUserSelfLayout != null) {
      mUserSelfLayout.handleRedPoint(AppRuntime.getComponent(UserRedPointMgr.class).sValidRedPoints);
      mUserSelfLayout.refreshMineData();
    }
  }

  @Override
  public void onDestroy() {
    if (mUserSelfLayout != null) {
      mUserSelfLayout.release();
    }
    super.onDestroy();
  }

  /**
   * 设置点击事件
   */
  private void initSetting() {
    mRootView.findViewById(R.id.common_setting).setOnClickListener(v -> {
      startActivity(new Intent(getActivity(), CommonSettingActivity.class));
      ReportTask reportTask = new ReportTask();
      reportTask.setModule("push").setAction("click").send();
    });
    mRootView.findViewById(R.id.about).setOnClickListener(view -> {
          Intent intent = new Intent(getActivity(), AboutActivity.class);
          startActivity(intent);
        }
    );
    mRootView.findViewById(R.id.feedback).setOnClickListener(view -> AppRuntime.getTNowHandler()
        .handle(Uri.parse("tnow://openpage/feedback"), new Bundle()));

    mRootView.findViewById(R.id.message_setting).setOnClickListener(view -> {
      Intent intent = new Intent(getActivity(), PMSettingActivity.class);
      startActivity(intent);
    });

    mRootView.findViewById(R.id.zhuXiaoBtn).setOnClickListener(view -> {
      SlidingAppDialogHelper helper = new SlidingAppDialogHelper();
      // The dialog has a single item, so index 0 is the only choice that logs out; any other value
      // does nothing.
      helper.createAndShowDialog(getFragmentManager(), new String[]{
              getString(R.string.strZhuXiao)
          }, getString(R.string.titleWording),
          (SlidingAppDialog.ItemClick) which -> {
            if (which == 0) {
              logout();
            }
          }, (SlidingAppDialog.ShowDialogFinish) holders -> {
            // Colours the one item's text with the opaque ARGB value 0xFFFF554C.
            TextView tv = holders.get(0);
            if (tv != null) {
              tv.setTextColor(0xFFFF554C);
            }
          });
    });

    mRootView.findViewById(R.id.changeAccountBtn).setOnClickListener(view -> {
      Intent intent = new Intent(getActivity(), AccountHistoryActivity.class);
      startActivity(intent);
    });

    // The debug entry is shown only when developer.test exists under external storage at
    // /tencent/<package name>/. Otherwise the view is GONE and gets no click listener.
    String developertestFilePath =
        Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/"
            + mRootView.getContext().getPackageName() + "/developer.test";
    File developertestFile = new File(developertestFilePath);
    View debugBtn = mRootView.findViewById(R.id.debug);
    if (developertestFile.exists()) {
      debugBtn.setVisibility(View.VISIBLE);
      debugBtn.setOnClickListener(view -> Falco.getService(IDeveloperService.class).startDeveloperActivity(getActivity()));
    } else {
      debugBtn.setVisibility(View.GONE);
    }
  }

  /**
   * On logout success it closes the channel and ignores that outcome. It then broadcasts
   * "finish.main" to close the main page and opens the login page. A logout failure does nothing.
   */
  private void logout() {
    // 退出登录
    Falco.getService(ILoginService.class).logout(new ILoginService.OnLogout() {
      @Override public void onSucceed() {
        Falco.getService(IChannelService.class).closeChannel(new IChannelService.OnDestroyChannel() {
          @Override public void onSucceed() {}

          @Override public void onFail(int i, String s) {}
        });
        // 关闭主页
        Intent intent = new Intent("finish.main");
        Falco.getContext().sendBroadcast(intent);
        Falco.getService(IHuiyinLoginService.class).startLoginPage(false);
      }

      @Override public void onFail(int i, String s) {}
    });
  }
}
