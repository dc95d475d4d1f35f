/*
 * Carries what MediaGroup needs to join a room: the fast-switch flag chooses between full entry
 * and switchRoom, which reads only the room id and authentication bytes. The setters return this
 * so calls can be chained.
 */
package com.valbetec.mediagroup;

public class MediaRoomEnterInfo
{
  /**
   * Protected with no getter, so only setmRoomID and same-package code such as MediaGroup use it;
   * it stays 0 until set.
   */
  protected int mRoomID;
  public boolean mIsFastSwitch;
  public Object mObjectParam;
  public byte[] mAuthenticationBuffer;

  public MediaRoomEnterInfo()
  {
    this.mIsFastSwitch = false;
    this.mObjectParam = null;
  }

  public MediaRoomEnterInfo(boolean bIsFastSwitch, Object param) {
    this.mIsFastSwitch = bIsFastSwitch;
    this.mObjectParam = param;
  }

  /**
   * Has the same effect as setmObjectParam.
   */
  public MediaRoomEnterInfo setObjectParma(Object objParam) {
    this.mObjectParam = objParam;

    return this;
  }

  public MediaRoomEnterInfo setmIsFastSwitch(boolean isFastSwitch)
  {
    this.mIsFastSwitch = isFastSwitch;
    return this;
  }

  public MediaRoomEnterInfo setmObjectParam(Object objParam) {
    this.mObjectParam = objParam;
    return this;
  }

  public MediaRoomEnterInfo setmRoomID(int roomId) {
    this.mRoomID = roomId;
    return this;
  }

  public MediaRoomEnterInfo setmAuthenticationBuffer(byte[] AuthenticationBuffer) {
    this.mAuthenticationBuffer = AuthenticationBuffer;
    return this;
  }
}
