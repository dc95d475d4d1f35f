/*
 * Maps a melee level number to two icons: the hundreds part picks the major icon and the remainder
 * picks the minor one. Both tables begin with 0, so a zero part, or a part outside a table, yields
 * no image.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.now.od.ui.R;

/**
 * 乱斗的等级图标视图
 */

public class MeleeLevelIconView extends LevelIconView {


  /**
   * 乱斗的主等级图标
   * 0~11级对应下标0~11
   */
  private static final int[] sMajorLevelRes = new int[] {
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
      R.drawable.biz_od_ui_melee_major_level_11,
  };

  /**
   * 乱斗的次等级图标
   * 0~9级对应下标0~9
   */
  private static final int[] sMinorLevelRes = new int[] {
      0,
      R.drawable.biz_od_ui_melee_minor_level_1,
      R.drawable.biz_od_ui_melee_minor_level_2,
      R.drawable.biz_od_ui_melee_minor_level_3,
      R.drawable.biz_od_ui_melee_minor_level_4,
      R.drawable.biz_od_ui_melee_minor_level_5,
      R.drawable.biz_od_ui_melee_minor_level_6,
      R.drawable.biz_od_ui_melee_minor_level_7,
      R.drawable.biz_od_ui_melee_minor_level_8,
      R.drawable.biz_od_ui_melee_minor_level_9,
  };

  public MeleeLevelIconView(Context context) {
    super(context);
  }

  public MeleeLevelIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MeleeLevelIconView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * 根据等级取得大图标
   */
  @Override
  protected int getMajorIconResId(int level) {
    /**
     * 等级除以100的值是主等级，也是大图标
     * 等级对100取余的值是次等级，也是小图标
     */
    int index = level / 100;
    // Level 305 gives index 3 and the third major icon. Level 1200 gives 12 and returns 0. Java
    // division truncates toward zero, so -150 gives -1 and also returns 0.
    if (index<0 || index>11) {
      return 0;
    }
    // Levels 0 to 99 give index 0, whose entry 0 clears the major image.
    return sMajorLevelRes[index];
  }

  /**
   * 根据等级取得小图标
   */
  @Override
  protected int getMinorIconResId(int level) {
    /**
     * 等级除以100的值是主等级，也是大图标
     * 等级对100取余的值是次等级，也是小图标
     */
    int index = level % 100;
    // Level 305 gives remainder 5 and the fifth minor icon. Level 310 gives 10, beyond the nine
    // icons, so no minor image shows. A negative level gives a negative remainder and also returns
    // 0.
    if (index<0 || index>9) {
      return 0;
    }
    // Remainder 0, as in level 300, hits entry 0, so only the major icon is shown.
    return sMinorLevelRes[index];
  }
}
