/*
 * Carries one queued user's profile, medal and request time, and can pass between Android
 * components as a Parcelable.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.linklist;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkUserInfo implements Parcelable {
  public long mUin;// uin
  public String mNickName;// 昵称
  public String mMedalUrl;// 勋章地址
  public String mUserHeadUrl;// 用户头像地址
  public int mRequestLinkTime;// 排队时间戳
  public int mNobilityLevel;// 贵族等级
  public long mMedalId;//勋章id
  public int mMedalVersion;//勋章版本号

  public LinkUserInfo() {

  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(mUin);
    dest.writeString(mNickName);
    dest.writeString(mMedalUrl);
    dest.writeString(mUserHeadUrl);
    dest.writeInt(mRequestLinkTime);
    dest.writeInt(mNobilityLevel);
    dest.writeLong(mMedalId);
    dest.writeInt(mMedalVersion);
  }

  /**
   * Required by Parcelable to rebuild single instances and arrays from a Parcel.
   */
  public static final Creator<LinkUserInfo> CREATOR = new Creator<LinkUserInfo>() {
    @Override
    public LinkUserInfo createFromParcel(Parcel source) {
      return new LinkUserInfo(source);
    }

    @Override
    public LinkUserInfo[] newArray(int size) {
      return new LinkUserInfo[size];
    }
  };

  private LinkUserInfo(Parcel source) {
    this.mUin = source.readLong();
    this.mNickName = source.readString();
    this.mMedalUrl = source.readString();
    this.mUserHeadUrl = source.readString();
    this.mRequestLinkTime = source.readInt();
    this.mNobilityLevel = source.readInt();
    this.mMedalId = source.readLong();
    this.mMedalVersion = source.readInt();
  }

  @Override
  public int describeContents() {
    // Zero because no field holds a file descriptor.
    return 0;
  }
}
