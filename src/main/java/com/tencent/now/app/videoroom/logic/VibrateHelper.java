/*
 * Decides whether vibration is on by reading a boolean from a JSON config file once, when the
 * class loads, and forcing it off in plugin mode.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 马达震动开关
 */

public class VibrateHelper {

  private static final String TAG = "VibrateHelper";
  private static boolean sVibrate = true;

  static {
    // Runs once per class load, so later changes to the file are not picked up.
    sVibrate = getVibrateValue();
  }

  private static boolean getVibrateValue() {
    LogUtil.i(TAG, "VibrateHelper, isVibrate()");
    boolean vibrate = true; // NOTE：默认为true
    Object object = FileUtils.getJsonObject("3883", "vibrate20170904.json");
    LogUtil.i(TAG, "VibrateHelper, object=" + object);
    // A missing file, a result that is not an object, or a key that is absent or not a boolean all
    // leave the default true.
    if (object instanceof JSONObject) {
      try {
        vibrate = ((JSONObject) object).getBoolean("isVibrate");
        LogUtil.i(TAG, "VibrateHelper, isVibrate=" + vibrate);
      } catch (JSONException e) {
        LogUtil.e(TAG, "VibrateHelper, JSONException=" + e);
        LogUtil.printStackTrace(TAG, e);
      }
    }
    return vibrate;
  }

  public static boolean isVibrate() {
    if (AppConfig.isPluginMode()) {
      return false;
    }
    return sVibrate;
  }
}
