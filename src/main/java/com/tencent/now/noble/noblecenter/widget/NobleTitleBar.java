/*
 * Provides the noble center title bar: back finishes the hosting Activity, and a settings button
 * opens NobleSettingActivity. checkIfSettingVisible decides whether the button is shown and stores
 * the noble info that the click handler reads.
 */
package com.tencent.now.noble.noblecenter.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.intervideo.nobe.R;
import com.tencent.now.noble.NobleSettingActivity;
import com.tencent.now.noble.datacenter.data.SelfNoble;

public class NobleTitleBar extends FrameLayout {
  private static final String TAG = "NobleTitleBar";

  View mSetting;

  SelfNoble selfNoble;

  public NobleTitleBar(Context context) {
    super(context);
    initView(context);
  }

  public NobleTitleBar(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    initView(context);
  }

  public NobleTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_noble_title_bar, this, true);
    // Assumes the context is an Activity; any other context type fails the cast when back is
    // tapped.
    findViewById(R.id.back).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        ((Activity) getContext()).finish();
      }
    });
    mSetting = findViewById(R.id.setting);
    // The flag passed is whether the stored level is below 50, or true when no noble info has been
    // stored.
    mSetting.setOnClickListener(v -> {
      if (selfNoble != null) {
        NobleSettingActivity.startActivity(context, selfNoble.level < 50);
      } else {
        NobleSettingActivity.startActivity(context, true);
      }
    });
  }

  public void checkIfSettingVisible(SelfNoble selfNoble) {
    // INVISIBLE keeps the button's space, so the bar's layout doesn't shift. selfNoble is only
    // stored in the visible branch, so a later call that hides the button keeps the earlier value.
    if (selfNoble == null || selfNoble.level < 40) {
      mSetting.setVisibility(View.INVISIBLE);
    } else { // 可以看到40贵族的自定义入口
      mSetting.setVisibility(View.VISIBLE);
      this.selfNoble = selfNoble;
    }
  }
}
