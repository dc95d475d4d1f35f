/*
 * An activity base that wraps every content view in a shared layout with an action bar on top.
 * Each setContentView overload first calls init, which inflates the frame, tints the status bar
 * with the theme colour and builds a CommonActionBar whose left button triggers back navigation.
 * The caller's content then goes into the frame with id root. The title and bar setters forward to
 * that bar once it exists.
 */
package com.tencent.now.app.common.widget;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.falco.sofia.Sofia;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.room.R;

public class LiveCommonTitleActivity extends AppActivity {
  private final static String TAG = "LiveCommonTitleActivity";
  protected CommonActionBar mTitle;
  private FrameLayout mRootView;
  
  
  @Override
  public void setContentView(int layoutResID) {
    FrameLayout root = init();
    LayoutInflater.from(this).inflate(layoutResID, root, true);
  }

  @Override
  public void setContentView(View view) {
    FrameLayout root = init();
    root.addView(view);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    // Only this overload stores the frame in mRootView, so the root background setters below have
    // an effect only after it has run.
    mRootView = init();
    mRootView.addView(view, params);
  }
  
  protected FrameLayout init() {
    // Replaces the whole content view, so a second setContentView rebuilds the bar and drops the
    // earlier content.
    super.setContentView(R.layout.layout_live_common_title_activity);
    Sofia.with(this).statusBarBackground(getResources().getColor(R.color.theme_color));
    View bar = findViewById(R.id.action_bar);
    mTitle = new CommonActionBar(this, bar);
    mTitle.setLeftListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // An IllegalStateException from back handling is logged here instead of being thrown out
          // of the click handler.
          onBackPressed();
        } catch (IllegalStateException e) {
          LogUtil.i(TAG, "IllegalStateException occurred");
          e.printStackTrace();
        }
      }
    });
    return (FrameLayout) findViewById(R.id.root);
  }

  @Override
  public void setTitle(CharSequence title) {
    super.setTitle(title);
    // mTitle stays null until a setContentView call runs init, so a title set before that reaches
    // only the activity.
    if (mTitle != null) {
      mTitle.setTitle(title);
    }
  }

  public CommonActionBar getTitleBar() {
    return mTitle;
  }

  public void setActionBarBackground(int color){
      if(mTitle!=null){
          mTitle.setActionBarBackground(color);
      }
  }

  public void disableDividerLine() {
    if (mTitle != null) {
      mTitle.disableDividerLine();
    }
  }
  
  
  public void setRootViewBackground(Drawable drawable) {
    if (mRootView != null) {
      mRootView.setBackground(drawable);
    }
  }
  
  public void setRootViewBackgroundColor(int color) {
    if (mRootView != null) {
      mRootView.setBackgroundColor(color);
    }
  }

}
