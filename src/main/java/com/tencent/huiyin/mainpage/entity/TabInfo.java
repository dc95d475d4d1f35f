/*
 * Plain holder for one tab of the main page: its tag, icon, shade image and fragment, with fields
 * that MainTabSwitcher reads and changes while the app runs.
 */
package com.tencent.huiyin.mainpage.entity;

import android.support.v4.app.Fragment;

public class TabInfo {
  /**
   * 作为tab的唯一标识
   */
  public String tabTag;
  /**
   * Tab中图片的Id
   */
  public int drawableId;
  /**
   * tab的Fragment
   */
  public Fragment fragment;
  /**
   * tab切换时背景阴影drawablehId
   */
  public int shadeDrawable;
  /**
   * Read by MainTabSwitcher when this tab is chosen; it defaults to true, so a tab shows its shade
   * unless this flag is turned off.
   */
  public boolean showShade = true;

  public TabInfo(String tabTag, int drawableId, int shadeDrawable, Fragment fragment) {
    this.tabTag = tabTag;
    this.drawableId = drawableId;
    this.shadeDrawable = shadeDrawable;
    this.fragment = fragment;
  }
}
