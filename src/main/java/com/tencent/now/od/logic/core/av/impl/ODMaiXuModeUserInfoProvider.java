package com.tencent.now.od.logic.core.av.impl;

import android.graphics.Bitmap;

import com.tencent.ilivesdk.core.impl.AVRootViewILVBRoom;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Room-mode-3 provider built on ODUserInfoProvider that resolves nicknames through a one-element
 * batch request; uin, role icon and display updates do nothing, and role icons stay hidden.
 */
public class ODMaiXuModeUserInfoProvider extends ODUserInfoProvider {
  private final static Logger mLogger = LoggerFactory.getLogger(ODMaiXuModeUserInfoProvider.class);

  /**
   * 获取用户昵称
   *
   * @param uid
   * @param userName
   */
  @Override
  public void getUserName(final long uid, final AVRootViewILVBRoom.UserInfoProvider.OnGot<String> userName) {
    // A uid of 0 is skipped entirely, so the callback never fires for it.
    if (uid == 0) {
      return;
    }

    mLogger.debug("getUserName");
    List<Long> uids = new ArrayList<>();
    uids.add(uid);
    // The single uid is wrapped in a list for the batch API, and only the first returned user is
    // read; on a non-zero code or an empty result the callback is not called.
    ODKernel.getUserMgr().updateUsersBasicInfo(uids, new IODUserMgr.OnGotUsersListener() {
      @Override
      public void onGotUsers(int code, List<IODUser> users) {
        if (code == 0 && users.size() > 0) {
          mLogger.debug("getUserName onGotUser");
          IODUser user = users.get(0);
          userName.onGot(user.getName());
        }
      }
    }, true);
  }

  /**
   * 获取用户uin
   *
   * @param uin
   */
  @Override
  public void getUin(long uid, AVRootViewILVBRoom.UserInfoProvider.OnGot<String> uin) {

  }

  /**
   * 获取用户角色
   *
   * @param called
   */
  @Override
  public void getRoleIcon(long uid, AVRootViewILVBRoom.UserInfoProvider.OnGot<Bitmap> called) {
  }

  /**
   * 根据mode修改显示
   */
  @Override
  public int getRoomMode() {
    // This provider reports mode 3 to the root view, distinct from the free mode's 1.
    return 3;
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
    return true;
  }

  @Override
  public void updateNoAnchorCover() {

  }
}
