/*
 * Keeps a "beat code" in a static field mirrored into multi-process storage under
 * "user_beat_code". lock writes it, and getCode re-reads storage so every process sees the latest
 * value. unlock clears it only after certain command / subcommand pairs. For the follow command,
 * it also requires the request payload to show action 1.
 */
package com.tencent.now.app.userverify;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.ilive_new_anchor_follow_interface;

/**
 * userbeat返回码拦截
 */
public class UserBeatFilter {

  private static int sBeatCode = 0;

  public static void lock(int lockCode) {
    lock(lockCode, 0, 0);
  }

  public static void lock(int lockCode, int uploadCmdId, int uploadSubCmdId) {
    sBeatCode = lockCode;
    MultiProcessStorageCenter.putInt("user_beat_code", sBeatCode);
    // Logs only when both ids are non-zero. The one-argument overload passes zeros, so it never
    // logs.
    if (uploadCmdId != 0 && uploadSubCmdId != 0) {
      LogUtil.i("UserBeatFilter", "beat code is locked, cmd:" + uploadCmdId + " subcmd:" + uploadSubCmdId);
    }
  }

  public static void unlock(int cmd, int subCmd, byte[] rsp) {
    // For 0x218/0x40 the bytes are parsed as a FollowActionReq. A null payload, a parse failure or
    // an action other than 1 returns early and keeps the code locked.
    if ((cmd == 0x218 && subCmd == 0x40)) {//关注
      if (rsp == null) {
        return;
      }
      try {
        ilive_new_anchor_follow_interface.FollowActionReq req = new ilive_new_anchor_follow_interface.FollowActionReq();
        req.mergeFrom(rsp);
        if (req.action.get() != 1) {
          LogUtil.i("UserBeatFilter", "0x218 0x40 is not follow");
          return;
        }
      } catch (Exception e) {
        LogUtil.printStackTrace(e);
        return;
      }
    } else if ((cmd == 0x318 && subCmd == 0x1)
            || (cmd == 0x359 && subCmd == 0x2)
            || (cmd == 0x7501 && subCmd == 0x1)) {//弹幕消息

    } else {
      // Any other command pair leaves the code untouched.
      return;
    }
    LogUtil.i("UserBeatFilter", "beat code is unlocked, cmd:" + cmd + " subcmd:" + subCmd);
    clear();
  }

  public static int getCode() {
    sBeatCode = MultiProcessStorageCenter.getInt("user_beat_code", 0);
    return sBeatCode;
  }

  public static void clear() {
    // The storage write is skipped when the cached copy is 0. The cache holds whatever the last
    // lock, getCode or clear in this process set.
    if (sBeatCode != 0) {
      MultiProcessStorageCenter.putInt("user_beat_code", 0);
    }
    sBeatCode = 0;
  }
}
