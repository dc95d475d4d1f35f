/*
 * Turns an MVP level into drawable resource ids. The hundreds part selects the major level, used
 * for the cap icon and the major-level image, and the remainder modulo 100 selects the minor-level
 * image; for example, 305 gives major 3 and minor 5. Levels below 0 or above 1109 count as 0 in
 * both parts. Index 0 of every array holds 0, so those levels, and levels under 100, get 0 instead
 * of a major resource.
 */
package com.tencent.now.od.ui.utils;

import com.tencent.now.od.ui.R;

public class MeleeMvpLevelUtil {

  /**
   * 1109 is the largest level whose parts, 11 and 9, are the last entries of the major and minor
   * arrays.
   */
  private static final int MAX_MVP_LEVEL = 1109;

  private static final int[] sMvpIconRes = new int[]{
          0,
          R.drawable.biz_od_ui_melee_cap_1,
          R.drawable.biz_od_ui_melee_cap_2,
          R.drawable.biz_od_ui_melee_cap_3,
          R.drawable.biz_od_ui_melee_cap_4,
          R.drawable.biz_od_ui_melee_cap_5,
          R.drawable.biz_od_ui_melee_cap_6,
          R.drawable.biz_od_ui_melee_cap_7,
          R.drawable.biz_od_ui_melee_cap_8,
          R.drawable.biz_od_ui_melee_cap_9,
          R.drawable.biz_od_ui_melee_cap_10,
          R.drawable.biz_od_ui_melee_cap_11
  };

  private static final int[] sMajorLevelRes =  new int[]{
          0,
          R.drawable.biz_od_ui_melee_major_level_1,
          R.drawable.biz_od_ui_melee_major_level_2,
          R.drawable.biz_od_ui_melee_major_level_3,
          R.drawable.biz_od_ui_melee_major_level_4,
          R.drawable.biz_od_ui_melee_major_level_5,
          R.drawable.biz_od_ui_melee_major_level_6,
          R.drawable.biz_od_ui_melee_major_level_7,
          R.drawable.biz_od_ui_melee_major_level_8,
          R.drawable.biz_od_ui_melee_major_level_9,
          R.drawable.biz_od_ui_melee_major_level_10,
          R.drawable.biz_od_ui_melee_major_level_11
  };

  /**
   * Holds entries for minor levels 0 through 9 only.
   */
  private static final int[] sMinorLevelRes =  new int[]{
          0,
          R.drawable.biz_od_ui_melee_minor_level_1,
          R.drawable.biz_od_ui_melee_minor_level_2,
          R.drawable.biz_od_ui_melee_minor_level_3,
          R.drawable.biz_od_ui_melee_minor_level_4,
          R.drawable.biz_od_ui_melee_minor_level_5,
          R.drawable.biz_od_ui_melee_minor_level_6,
          R.drawable.biz_od_ui_melee_minor_level_7,
          R.drawable.biz_od_ui_melee_minor_level_8,
          R.drawable.biz_od_ui_melee_minor_level_9
  };

  public static int getMvpIconRes(int mvpLevel){
    int majorLevel = getMvpMajorLevel(mvpLevel);
    return sMvpIconRes[majorLevel];
  }

  public static int getMvpMajorRes(int mvpLevel){
    int majorLevel = getMvpMajorLevel(mvpLevel);
    return sMajorLevelRes[majorLevel];
  }

  public static int getMvpMinorRes(int mvpLevel){
    int minorLevel = getMvpMinorLevel(mvpLevel);
    return sMinorLevelRes[minorLevel];
  }

  public static int getMvpMajorLevel(int mvpLevel){
    if(mvpLevel < 0 || mvpLevel > MAX_MVP_LEVEL){
      return 0;
    }

    // Integer division drops the minor part, e.g. 1109 / 100 = 11.
    return mvpLevel / 100;
  }

  public static int getMvpMinorLevel(int mvpLevel){
    if(mvpLevel < 0 || mvpLevel > MAX_MVP_LEVEL){
      return 0;
    }

    return mvpLevel % 100;
  }
}
