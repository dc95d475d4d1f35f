/*
 * Returns true only for an Activity whose exact runtime class name is the video room activity, on
 * a device that NotchUtil reports as having a notch.
 */
package com.tencent.now.app.room.helper;

import android.app.Activity;
import android.content.Context;

import com.tencent.misc.utils.NotchUtil;

public class RoomNotchHelper {
  public static boolean needHandleNotch(Context context) {
    if (context instanceof Activity && ((Activity)context).getClass().getName()
        .equals("com.tencent.litelive.module.videoroom.RoomActivity")
        && NotchUtil.hasNotch()) {
      return true;
    }
    return false;
  }
}
