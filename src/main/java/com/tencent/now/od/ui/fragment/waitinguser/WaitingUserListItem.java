/*
 * One row of the waiting list, holding a user's uid, display fields, medal, button flags and a
 * user setter. Identity is the uid alone, so equality and hashing ignore all display fields, and
 * set-based deduplication of rows relies on that.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.od.ui.user.ODUserSetter;

import java.util.Objects;

public class WaitingUserListItem {

  public long uid;
  public String avatarUrl;
  public String nickName;
  public boolean showOptBtn = false;//false是等待上麦，true是加速上麦
  public MedalInfo medalInfo; //勋章信息
  public boolean optBtnEnable = true; //opt按钮是否支持点击
  public ODUserSetter userSetter;

  public WaitingUserListItem() {
    // Each row gets its own setter instance, so rows never share one.
    this.userSetter = new ODUserSetter();
  }

  @Override
  public String toString() {
    return "WaitingUserListItem{" +
        "uid=" + uid +
        ", avatarUrl='" + avatarUrl +
        ", nickName='" + nickName +
        ", showOptBtn=" + showOptBtn +
        ", optBtnEnable=" + optBtnEnable +
        '}';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof WaitingUserListItem)) return false;

    WaitingUserListItem that = (WaitingUserListItem) o;

    // Two rows with the same uid but different names or flags count as equal.
    return uid == that.uid;

  }

  @Override
  public int hashCode() {
    return Objects.hashCode(uid);
  }
}
