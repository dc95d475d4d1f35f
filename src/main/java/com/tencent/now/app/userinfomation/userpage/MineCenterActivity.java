/*
 * Shows the signed-in user's own profile page, built on BaseUserCenterActivity. After the base
 * setup it shows the header's content and edit views, clears the title's right image and reports a
 * page view. ModifyUserInfoLimitLogic is initialised on every resume and released on destroy. Each
 * data refresh also passes the account user's name to notifyNickName.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.beacon.IBeaconService;
import com.tencent.falco.framework.Falco;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.now.app.userinfomation.logic.ModifyUserInfoLimitLogic;

/**
 * 我的用户信息页面
 */
public class MineCenterActivity extends BaseUserCenterActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the base onCreate did not complete its setup, the page closes before touching mHeaderView
    // or mTitle.
    if (!isInitEnd) {
      finish();
      return;
    }
    if (mHeaderView != null) {
      mHeaderView.setBtContentViewVisible(View.VISIBLE);
      mHeaderView.setEditViewVisible(View.VISIBLE, this);
    }
    mTitle.setRightImage(0);
    Falco.getService(IBeaconService.class).report("me", "personal", "view");
  }

  @Override
  protected void onResume() {
    super.onResume();
    ModifyUserInfoLimitLogic.init();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void setTitleRightFuc() {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ModifyUserInfoLimitLogic.unInit();
  }


  @Override
  public void onProgress(float progress) {
    super.onProgress(progress);
  }

  @Override
  protected void refreshData(boolean isRefresh) {
    super.refreshData(isRefresh);
    notifyNickName(UserManager.getInstance().getUser().name);
  }
}
