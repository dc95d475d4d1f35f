/*
 * Supplies user info to the AV root view for room mode 1. Only getUserName does any work: it
 * fetches basic info through the kernel's user manager and passes the nickname to the callback.
 * Every other getter and update is a no-op, and role icons are always disallowed.
 */
package com.tencent.now.od.logic.core.av.impl;

import android.graphics.Bitmap;
import android.util.Pair;

import com.tencent.ilivesdk.core.impl.AVRootViewILVBRoom;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODFreeModeUserInfoProvider implements AVRootViewILVBRoom.UserInfoProvider {
  private final static Logger mLogger = LoggerFactory.getLogger(ODFreeModeUserInfoProvider.class);

  /**
   * 获取用户昵称
   *
   * @param called
   */
  @Override
  public void getUserName(long uid, final OnGot<String> called) {
    // The callback is invoked only for code 0 with a non-null user; otherwise the error is logged
    // and the callback is never called, so callers cannot rely on a reply. The trailing true is
    // passed straight to updateUserBasicInfo.
    IODUserMgr userMgr = ODKernel.getUserMgr();
    userMgr.updateUserBasicInfo(uid, new IODUserMgr.OnGotUserListener() {
      @Override
      public void onGotUser(int code, IODUser user) {
        if (code != 0 || user == null) {
          mLogger.error("get User error  code:" + code + " user:" + user);
          return;
        }
        called.onGot(user.getName());
      }
    }, true);
  }

  /**
   * 获取用户uin
   *
   * @param called
   */
  @Override
  public void getUin(long uid, final OnGot<String> called) {

  }

  /**
   * 获取用户角色
   *
   * @param called
   */
  @Override
  public void getRoleIcon(long uid, OnGot<Bitmap> called) {
  }

  /**
   * 获取声音大小
   *
   * @param uid
   * @param called
   */
  @Override
  public void getVoiceCover(long uid, OnGot<Pair<Bitmap, Float>> called) {
  }

  /**
   * 获取麦状态
   *
   * @param uid
   * @param called
   */
  @Override
  public void getMicStatus(long uid, OnGot<Boolean> called) {
  }

  /**
   * 控制音量显示
   *
   * @param uid
   * @param volume
   */
  @Override
  public void updateVoiceCover(long uid, String logo, float volume) {
  }

  @Override
  public void updateNoAnchorCover() {

  }

  /**
   * 控制麦状态
   *
   * @param uid
   * @param on
   */
  @Override
  public void updateMicStatus(long uid, boolean on) {
  }

  /**
   * 控制昵称显示
   *
   * @param uid
   * @param userName
   */
  @Override
  public void updateUserName(long uid, String userName) {
  }

  /**
   * 是否不允许展示角色
   */
  @Override
  public boolean wontAllowShowUserRoleIcon() {
    // Returning true means role icons are never shown for this mode.
    return true;
  }

  /**
   * 根据mode修改显示
   */
  @Override
  public int getRoomMode() {
    // Mode value 1 is what the root view receives from this provider, while
    // ODMaiXuModeUserInfoProvider returns 3.
    return 1;
  }

  /**
   * 控制用户角色图标
   *
   * @param uid
   * @param logo
   */
  @Override
  public void updateUserRoleIcon(long uid, Bitmap logo) {
  }

}
