/*
 * Hosts the "mine" screen. It builds a full-screen FrameLayout in code, gives it a fixed id, and
 * places a new MineFragment in it. MineFragment uses MINEACTIVITY_REQUEST_CODE as the request code
 * when it opens the profile page for a result.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.huiyin.userpage.R;
import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * 「我的」页面容器
 */

public class MineActivity extends AppActivity {
  public static final int MINEACTIVITY_REQUEST_CODE = 0x1;

  private static final String TAG = "MineActivity";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FrameLayout layout = new FrameLayout(this);
    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    layout.setLayoutParams(lp);
    // The fixed id lets the fragment transaction below find this container.
    layout.setId(R.id.mine_container_id);

    setContentView(layout);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.mine_container_id, new MineFragment())
        .commit();

    // Removes the window background drawable, so only the content views draw behind the screen.
    getWindow().setBackgroundDrawable(null);
  }
}
