/*
 * An interface for a view component that can be shown or hidden, with visibility limited by
 * annotation to VISIBLE, INVISIBLE or GONE.
 */
package com.tencent.now.od.ui.billboard;

import android.support.annotation.IntDef;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 直播间 View 的接口，提供 View 显示、隐藏
 */
public interface ViewPart {

  @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
  @Retention(RetentionPolicy.SOURCE)
  @interface Visibility {

  }

  void setVisibility(@Visibility int vis);

  void setVisibility(@Visibility int vis, boolean attachToParent);
}
