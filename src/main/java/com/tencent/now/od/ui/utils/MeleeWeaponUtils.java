/*
 * Picks red or blue weapon art by level: a drawable for levels 0 to 4, and Lottie asset paths for
 * levels 1 to 4. Level 1 uses its own 0-1 folder and file. Levels 2 to 4 share one upgrade folder
 * per color, with one JSON per level and a common images folder; for example, red level 3 gives
 * lottie_anims/melee_pk_effect/upgrade_red/3.json with images in upgrade_red/images.
 */
package com.tencent.now.od.ui.utils;

import com.tencent.now.od.ui.R;

import java.util.HashMap;
import java.util.Map;

public class MeleeWeaponUtils {

  /**
   * Filled once in the static block with keys 0 to 4 for each color.
   */
  static Map<Integer, Integer> sRedLevelMapToWeapon = new HashMap<>();
  static Map<Integer, Integer> sBlueLevelMapToWeapon = new HashMap<>();
  static {
    sRedLevelMapToWeapon.put(0, R.drawable.biz_od_ui_melee_weapon_red_lv0);
    sRedLevelMapToWeapon.put(1, R.drawable.biz_od_ui_melee_weapon_red_lv1);
    sRedLevelMapToWeapon.put(2, R.drawable.biz_od_ui_melee_weapon_red_lv2);
    sRedLevelMapToWeapon.put(3, R.drawable.biz_od_ui_melee_weapon_red_lv3);
    sRedLevelMapToWeapon.put(4, R.drawable.biz_od_ui_melee_weapon_red_lv4);

    sBlueLevelMapToWeapon.put(0, R.drawable.biz_od_ui_melee_weapon_blue_lv0);
    sBlueLevelMapToWeapon.put(1, R.drawable.biz_od_ui_melee_weapon_blue_lv1);
    sBlueLevelMapToWeapon.put(2, R.drawable.biz_od_ui_melee_weapon_blue_lv2);
    sBlueLevelMapToWeapon.put(3, R.drawable.biz_od_ui_melee_weapon_blue_lv3);
    sBlueLevelMapToWeapon.put(4, R.drawable.biz_od_ui_melee_weapon_blue_lv4);
  }


  public static int getWeaponByLevel(boolean isRed, int level){
    if(isRed){
      if(sRedLevelMapToWeapon.containsKey(level)){
        return sRedLevelMapToWeapon.get(level);
      }
    }else{
      if(sBlueLevelMapToWeapon.containsKey(level)){
        return sBlueLevelMapToWeapon.get(level);
      }
    }

    // Levels without an entry give -1, not 0.
    return -1;
  }

  private static final String LOTTIE_WEAPON_PK_ROOT = "lottie_anims/melee_pk_effect/";
  private static final String JSON_0_1 = "0-1.json";
  public static String getLottieJsonByLevel(boolean isRed, int level) {

    // Outside 1 to 4 there is no animation and null is returned; getLottieImageFolderByLevel
    // checks the same range.
    if(level < 1 || level > 4){
      return null;
    }

    if(isRed){
      if(level == 1){
        return LOTTIE_WEAPON_PK_ROOT + "0-1_red/" + JSON_0_1;
      }else{
        return LOTTIE_WEAPON_PK_ROOT + "upgrade_red/" + level + ".json";
      }

    }else{
      if(level == 1){
        return LOTTIE_WEAPON_PK_ROOT + "0-1_blue/" + JSON_0_1;
      }else {
        return LOTTIE_WEAPON_PK_ROOT + "upgrade_blue/" + level + ".json";
      }
    }
  }

  public static String getLottieImageFolderByLevel(boolean isRed, int level){
    if(level < 1 || level > 4){
      return null;
    }

    if(isRed){
      if(level == 1){
        return LOTTIE_WEAPON_PK_ROOT + "0-1_red/images";
      }else{
        return LOTTIE_WEAPON_PK_ROOT + "upgrade_red/images";
      }

    }else{
      if(level == 1){
        return LOTTIE_WEAPON_PK_ROOT + "0-1_blue/images";
      }else {
        return LOTTIE_WEAPON_PK_ROOT + "upgrade_blue/images";
      }
    }
  }
}
