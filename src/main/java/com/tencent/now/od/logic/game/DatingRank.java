/*
 * Holds a user's dating rank as one packed integer, split into a major and a minor part, plus a
 * gender that picks which cap drawable to show. setRank must run before getMajor, getMinor or
 * hasDatingRank return anything but zero. getCapRes turns gender and major into a drawable
 * resource name and resolves it at runtime through the Context's Resources.
 */
package com.tencent.now.od.logic.game;

import android.content.Context;

/**
 * 约会排名
 */
public class DatingRank {
  private int gender; // 1男 2女
  private int mixedInfo; // 约会排名相关信息码
  private int major; // 大种类
  private int minor; // 小种类

  public int getMixedInfo() {
    return mixedInfo;
  }

  public int getMajor() {
    return major;
  }

  public int getMinor() {
    return minor;
  }

  public int getGender() {
    return gender;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public static int getCapRes(Context context, int gender, int major, int minor) {
    StringBuilder sb = new StringBuilder();
    sb.append("biz_od_ui_od_datingrank_");

    // Gender 1 with major 12 gives biz_od_ui_od_datingrank_boy_cap12. Any gender other than 1 or 2
    // appends nothing, so the name ends in the bare major number.
    switch (gender) {
      case 1:
        sb.append("boy_cap");
        break;
      case 2:
        sb.append("girl_cap");
        break;
    }
    sb.append(major);
    return getResIDSafely(context, sb.toString());
  }

  /**
   * For info 1203, major becomes 12 and minor becomes 3. A value below 100 leaves major at 0,
   * which hasDatingRank reads as no rank.
   */
  public void setRank(int info) {
    mixedInfo = info;

    // mixedInfo中个位和十位存储小种类，百位及以上存储大种类
    major = mixedInfo / 100;
    minor = mixedInfo % 100;
  }

  public int getCapRes(Context context) {
    return getCapRes(context, gender, major, minor);
  }

  public boolean hasDatingRank() {
    return major != 0;
  }

  /**
   * Returns 0 for a null context; getIdentifier also returns 0 when no drawable has that name, so
   * callers must treat 0 as no image.
   */
  private static int getResIDSafely(Context context, String key) {
    if (context == null) {
      return 0;
    }
    return context.getResources().getIdentifier(key, "drawable", context.getPackageName());
  }

  public static int getMajor(int nMixedInfo) {
    return nMixedInfo / 100;
  }

  public static int getMinor(int nMixedInfo) {
    return nMixedInfo % 100;
  }
}
