/*
 * Picks placeholder thumbnail drawables by user or by gender, and maps dating-stage codes to
 * string resources. Each of the three default drawables is loaded from resources on its first
 * request and kept in a static field, so later calls return the same instance whatever context
 * they pass. A null context returns null and loads nothing.
 */
package com.tencent.now.od.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.R;

public class ODAppUtil
{
  /**
   * Filled lazily by the getters below and never reset in this class, so the first context that
   * loads each drawable decides its resources.
   */
  private static Drawable DEFAULT_FEMALE_DRAWABLE;
  private static Drawable DEFAULT_MALE_DRAWABLE;
  private static Drawable DEFAULT_EMPTY_DRAWABLE;
  
  public static Drawable getDefaultFemaleDrawable(Context context)
  {
    if (context == null) {
      return null;
    }
    if (DEFAULT_FEMALE_DRAWABLE == null) {
      DEFAULT_FEMALE_DRAWABLE = context.getResources().getDrawable(R.drawable.biz_od_ui_od_default_thumb_female);
    }
    return DEFAULT_FEMALE_DRAWABLE;
  }
  
  public static Drawable getDefaultMaleDrawable(Context context)
  {
    if (context == null) {
      return null;
    }
    if (DEFAULT_MALE_DRAWABLE == null) {
      DEFAULT_MALE_DRAWABLE = context.getResources().getDrawable(R.drawable.biz_od_ui_od_default_thumb_male);
    }
    return DEFAULT_MALE_DRAWABLE;
  }
  
  public static Drawable getDefaultEmptyDrawable(Context context)
  {
    if (context == null) {
      return null;
    }
    if (DEFAULT_EMPTY_DRAWABLE == null) {
      DEFAULT_EMPTY_DRAWABLE = context.getResources().getDrawable(R.drawable.biz_od_ui_od_default_thumb_empty);
    }
    return DEFAULT_EMPTY_DRAWABLE;
  }
  
  public static Drawable findThumbResourceByUser(Context context, IODUser user)
  {
    if (context == null) {
      return null;
    }
    if (user == null) {
      return getDefaultEmptyDrawable(context);
    }
    // Gender 2 gives the female thumbnail, while 1 and every other value, including 0, give the
    // male one. This differs from findThumbResourceByGender, where an unknown gender gets the
    // empty thumbnail.
    switch (user.getGender())
    {
    case 1: 
    default: 
      return getDefaultMaleDrawable(context);
    case 2: 
      return getDefaultFemaleDrawable(context);
    }
  }
  
  public static Drawable findThumbResourceByGender(Context context, int gender)
  {
    if (context == null) {
      return null;
    }
    // Only 1 and 2 are matched here, so for example gender 0 or 3 falls through to the empty
    // drawable.
    switch (gender)
    {
    case 1: 
      return getDefaultMaleDrawable(context);
    case 2: 
      return getDefaultFemaleDrawable(context);
    }
    return getDefaultEmptyDrawable(context);
  }
  
  /**
   * Stages 0 to 3 map to not-started, introduction, choose-lover and show-result names. Any other
   * value, such as -1 or 4, gets the unknown-stage string.
   */
  public static int getDatingStageNameRes(int stage)
  {
    switch (stage)
    {
    case 0: 
      return R.string.biz_od_ui_od_game_stage_unstart;
    case 1: 
      return R.string.biz_od_ui_od_game_stage_introduction;
    case 2: 
      return R.string.biz_od_ui_od_game_stage_choose_lover;
    case 3: 
      return R.string.biz_od_ui_od_game_stage_show_result;
    }
    return R.string.biz_od_ui_od_game_stage_unknown;
  }
}
