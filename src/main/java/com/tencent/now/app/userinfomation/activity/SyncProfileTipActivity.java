/*
 * Prompts the user to sync their profile. The button opens SelectPersonalInfoActivity, and the
 * back key is swallowed, so this screen closes only when SyncQQUserInfoMgr notifies its observers.
 * As in the picture screen, onCreate closes at once when the manager's sync data is not ready.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.report.ReportTask;

import java.util.Observable;
import java.util.Observer;

public class SyncProfileTipActivity extends AppActivity implements View.OnClickListener, Observer {
  protected static final String TAG = "SyncProfileTipActivity";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_sync_profile_tip_activity);
    if (!SyncQQUserInfoMgr.getInstance().isSyncDataOk(toString())) {
      finish();
      return;
    }

    initView();
    new ReportTask().setModule("update_view").setAction("expo").send();
  }

  protected void initView() {
    findViewById(R.id.btn_sync).setOnClickListener(this);
    // Registered here and removed in onDestroy. A notification closes this screen even while
    // SelectPersonalInfoActivity is on top of it.
    SyncQQUserInfoMgr.getInstance().addObserver(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SyncQQUserInfoMgr.getInstance().deleteObserver(this);
  }

  @Override
  public void onClick(final View v) {
    if (v.getId() == R.id.btn_sync) {
      startActivity(new Intent(this, SelectPersonalInfoActivity.class));
      new ReportTask().setModule("syn_view").setAction("click").send();
    }
  }

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    // Returning true consumes the back key, so the prompt cannot be dismissed with back.
    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void update(final Observable observable, final Object data) {
    finish();
    overridePendingTransition(0, 0);
  }
}
