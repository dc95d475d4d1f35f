/*
 * Shows a success card sized to the screen and sends one exposure report when created. A tap on
 * the background or the close button, or the back key, closes the screen without animation; taps
 * on the card itself are ignored.
 */
package com.tencent.now.app.userinfomation.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.huiyin.userpage.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.report.ReportTask;

public class SyncProfileSuccActivity extends AppActivity implements View.OnClickListener {
  protected static final String TAG = "SyncProfileSuccActivity";
  protected View mTopImg;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_sync_profile_succ_activity);
    initView();
    new ReportTask().setModule("syn_succ_page").setAction("expo").send();
  }

  protected void initView() {
    mTopImg = findViewById(R.id.card_img);
    // Width is the screen width less twice a 40dp margin, and height keeps a 298:190 ratio. For
    // example, a width of 894px gives 894 * 190 / 298 = 570px, with integer division.
    int width = DeviceManager.getScreenWidth(this) - DeviceManager.dip2px(this, 20 * 2) * 2;
    int height  = width * 190 / 298;
    ViewGroup.LayoutParams layoutParams = mTopImg.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    mTopImg.setLayoutParams(layoutParams);
    findViewById(R.id.content).setOnClickListener(this);
    findViewById(R.id.card_layout).setOnClickListener(this);
    findViewById(R.id.close_btn).setOnClickListener(this);
  }

  @Override
  public void onClick(final View v) {
    // Only content and close_btn clicks close the screen; card_layout has a listener but its
    // clicks do nothing.
    if (v.getId() != R.id.card_layout) {
      finish();
      overridePendingTransition(0, 0);
    }
  }

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    // Back is consumed here so the screen closes with no animation instead of the default
    // transition.
    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      overridePendingTransition(0, 0);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
