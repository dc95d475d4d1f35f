/*
 * Declares the backend that MediaGroup forwards SDK setup, room entry, switching, exit, volume
 * queries and user-list updates to. MediaGroup holds one instance, set through setAVMediaManager.
 */
package com.valbetec.mediagroup;

import android.content.ContentValues;
import android.content.Context;

import com.valbetec.mediauser.MediaUser;

import java.util.Vector;

public abstract interface IAVMediaManager
{
  public abstract void initSDK(Context context, ContentValues values);

  public abstract int getAppID();

  public abstract void updateRoomConfig(Vector<MediaUser> users);

  public abstract boolean enterRoom(MediaRoomEnterInfo info);

  /**
   * Takes the room id and authentication bytes directly instead of a MediaRoomEnterInfo.
   */
  public abstract boolean switchRoom(int roomId, byte[] authBuffer);

  public abstract boolean exitRoom();

  public abstract long getDynamicVolume(long uin);

  public abstract void setFlowControl(Object flowControl);
}
