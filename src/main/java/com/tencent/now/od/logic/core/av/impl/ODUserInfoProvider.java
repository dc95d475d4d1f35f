/*
 * Answers the AV root view's questions about a user, such as name, mic status, room mode and
 * whether role icons may show. Names arrive asynchronously from the kernel user manager through
 * the OnGot callback. Mic status is read synchronously from the current room's stage seats.
 * Several queries return fixed values or do nothing. The only mutable state is the role-icon flag,
 * which callers set and the view reads back.
 */
package com.tencent.now.od.logic.core.av.impl;

import android.graphics.Bitmap;
import android.util.Pair;

import com.tencent.ilivesdk.core.impl.AVRootViewILVBRoom;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.roommgr.IODDatingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.logic.waiting.SeatInfo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p> 这个类提供一些UI操作需要用到的东西，包括用户信息，语音兜底等
 */
public class ODUserInfoProvider implements AVRootViewILVBRoom.UserInfoProvider {

  private static final Logger mLogger = LoggerFactory.getLogger(ODUserInfoProvider.class.getSimpleName());

  private static final float mDefaultVoiceCoverOffsetY = 0.19161677f;

  /**
   * Starts false and changes only through setWontAllowShowUserRoleIcon.
   */
  private boolean wontAllowShowUserRoleIcon = false;

  /**
   * A uid of 0 returns without calling the callback. Otherwise a one-element uid list goes to the
   * user manager. The first returned user's name is passed on only when resultCode is 0 and the
   * list is non-empty; any other result leaves the callback uncalled.
   */
  @Override
  public void getUserName(final long uid, final OnGot<String> userName) {
    if (uid == 0) {
      return;
    }

    mLogger.debug("getUserName");
    List<Long> uids = new ArrayList<>();
    uids.add(uid);
    ODKernel.getUserMgr().updateUsersBasicInfo(uids, new IODUserMgr.OnGotUsersListener() {
      @Override
      public void onGotUsers(int resultCode, List<IODUser> users) {
        if (resultCode == 0 && users.size() > 0) {
          mLogger.debug("getUserName onGotUser");
          userName.onGot(users.get(0).getName());
        }
      }
    }, true);
  }

  @Override
  public void updateUserName(long uid, String userName) {
    if (uid == 0) {
      return;
    }
  }

  @Override
  public void getUin(long uid, OnGot<String> uin) {
    // Always answers with a fixed message string in place of a uin.
    uin.onGot("已不支持查询uin");
  }

  @Override
  public void getRoleIcon(long uid, OnGot<Bitmap> roleIcon) {

  }

  @Override
  public void updateUserRoleIcon(long uid, Bitmap roleIcon) {

  }

  /**
   * Scans every stage seat and calls the callback once per seat whose uid matches, passing that
   * seat's mMicOpened. With no room, no dating list or no match, the callback is never called. A
   * uid of 0 is skipped.
   */
  @Override
  public void getMicStatus(final long uid, final OnGot<Boolean> isOpen) {
    if (uid == 0) {
      return;
    }

    boolean isMicOpen = false;
    IODRoom iodRoom = ODRoom.getIODRoom();
    if (iodRoom != null) {
      IODDatingList datingList = iodRoom.getDatingList();
      if (datingList != null) {
        ArrayList<SeatInfo> streamerList = datingList.getRoomStageInfo().getData();
        for (SeatInfo p : streamerList) {
          if (p.mUid == uid) {
            isMicOpen = p.mMicOpened;
            isOpen.onGot(isMicOpen);
          }
        }
      }
    }
  }

  @Override
  public void updateMicStatus(long uid, boolean isOpen) {
    // Only logs the change; no seat or cached state is updated.
    if (uid == 0) {
      return;
    }
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("{} updateMicStatus, status {}", uid, isOpen);
    }
  }

  /**
   * Always reports room mode 2, whatever mode the current room is in.
   */
  @Override
  public int getRoomMode() {
    return 2;
  }

  @Override
  public void getVoiceCover(long uid, OnGot<Pair<Bitmap, Float>> bitmap) {
    mLogger.debug("getVoiceCover, uid : " + uid);
  }

  @Override
  public void updateVoiceCover(long uid, String s, float offsetY) {

  }

  @Override
  public void updateNoAnchorCover() {

  }

  @Override
  public boolean wontAllowShowUserRoleIcon() {
    return wontAllowShowUserRoleIcon;
  }

  public void setWontAllowShowUserRoleIcon(boolean wontAllowShowUserRoleIcon) {
    this.wontAllowShowUserRoleIcon = wontAllowShowUserRoleIcon;
  }
}
