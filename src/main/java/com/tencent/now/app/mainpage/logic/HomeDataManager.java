/*
 * Runtime component holding home-page state: a preloaded data string with getter and setter, a
 * click counter, and a follow red-dot flag. Its lifecycle callbacks do nothing.
 */
package com.tencent.now.app.mainpage.logic;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

public class HomeDataManager implements RuntimeComponent {

  private String mPreloadData = null;
  public int mClickCount;
  public boolean mIsFollowReddot = false;

  public String getPreloadData() {
    return mPreloadData;
  }

  public void setPreloadData(String preloadData) {
    this.mPreloadData = preloadData;
  }

  @Override
  public void onCreate(Context appContext) {

  }

  @Override
  public void onDestroy() {

  }
}
