/*
 * Allows audio/video upload only when the logged-in user is not a guest.
 */
package com.tencent.now.od.logic.utils;

import com.tencent.now.app.AppRuntime;

public class ODAVUploadConfig
{
  public static boolean isSupportAVUp()
  {
    return AppRuntime.getLoginMgr().isGuestStatus() ^ true;
  }
}
