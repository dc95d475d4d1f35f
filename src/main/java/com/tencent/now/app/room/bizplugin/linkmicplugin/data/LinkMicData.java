/*
 * Holds the remote party of the current link session. setUser overwrites its fields in place,
 * while reset swaps in a new default record, so any old reference keeps the old values.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.data;

public class LinkMicData {
  public StageInteractiveUser mUser = new StageInteractiveUser();

  public class StageInteractiveUser {
    public long mUid = 0;
    public int mRoomId = 0;// 连线对方roomid
    public String mLogoURL = "";// 连线对方的头像
    public int mCountDownTime = 0;   // 连线时间
    public String mNickName = "";
  }

  public void setUser(long uid, int roomid, int time, String logo, String nickName) {
    mUser.mUid = uid;
    mUser.mRoomId = roomid;
    mUser.mCountDownTime = time;
    mUser.mLogoURL = logo;
    mUser.mNickName = nickName;
  }

  public void reset() {
    mUser = new StageInteractiveUser();
  }
}
