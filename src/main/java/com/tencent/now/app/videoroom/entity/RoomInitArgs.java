/*
 * Carries the arguments for opening a room across Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle all 33 instance fields in the same order, and
 * that order is the whole format: adding, removing or reordering a field in one without the other
 * shifts every later read. The getters replace empty strings or a zero referer with fallback
 * values.
 */
package com.tencent.now.app.videoroom.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RoomInitArgs
  implements Parcelable
{
  /**
   * Android uses this to rebuild instances and arrays from a Parcel; it delegates to the protected
   * constructor.
   */
  public static final Parcelable.Creator<RoomInitArgs> CREATOR = new Parcelable.Creator()
  {
    public RoomInitArgs createFromParcel(Parcel parcel)
    {
      return new RoomInitArgs(parcel);
    }

    public RoomInitArgs[] newArray(int size)
    {
      return new RoomInitArgs[size];
    }
  };
  public String anchorId;
  public String url;
  public String enterSource;
  public String listName;
  public int referer;
  public int liveType;
  public long roomId;
  public long subRoomId;
  public long timestamp;
  public int isSelf;
  public String bizFrom;
  public String from;
  public String anchorLabel;
  public String sourceUrl;
  public int mode;
  public String secretLiveKey;
  public byte[] freeflowLiveKey;
  public boolean isFreeFlow = false;
  public String storyId;
  public int index = 0;
  public int column = 0;
  public int fromSwitchRoom;
  public int roomBkgResId;
  /**
   * Defaults to Integer.MIN_VALUE widened to long, not 0.
   */
  public long presentId = -2147483648L;
  public String defaultBkgImageUrl;
  public boolean needToShowBeginnerGuide = false;
  public boolean isMusicEnable = false;
  public int mRoomType;
  public Bundle mExtentBundle;
  /**
   * These defaults apply only to new RoomInitArgs(); after a parcel round trip a string written as
   * null reads back as null.
   */
  public String shareFromUin = "";
  public int sharePlace = 0;
  public boolean isSupportBiu;
  public String roomSource = "unknown";

  public RoomInitArgs()
  {
  }

  /**
   * Each read takes the next value in the parcel, so every readInt, readLong or readString must
   * match the write at the same position.
   */
  protected RoomInitArgs(Parcel parcel)
  {
    this.sourceUrl = parcel.readString();
    this.listName = parcel.readString();
    this.referer = parcel.readInt();
    this.enterSource = parcel.readString();
    this.roomId = parcel.readLong();
    this.subRoomId = parcel.readLong();
    this.from = parcel.readString();
    this.anchorLabel = parcel.readString();
    this.bizFrom = parcel.readString();
    this.mode = parcel.readInt();
    this.secretLiveKey = parcel.readString();
    // A null array written by writeByteArray comes back as null here.
    this.freeflowLiveKey = parcel.createByteArray();
    // Booleans travel as one byte; nonzero means true.
    this.isFreeFlow = (parcel.readByte() != 0);
    this.liveType = parcel.readInt();
    this.storyId = parcel.readString();
    this.anchorId = parcel.readString();
    this.url = parcel.readString();
    this.isSelf = parcel.readInt();
    this.timestamp = parcel.readLong();
    this.index = parcel.readInt();
    this.column = parcel.readInt();
    this.fromSwitchRoom = parcel.readInt();
    this.roomBkgResId = parcel.readInt();
    this.presentId = parcel.readLong();
    this.defaultBkgImageUrl = parcel.readString();
    this.needToShowBeginnerGuide = (parcel.readByte() != 0);
    this.isMusicEnable = (parcel.readByte() != 0);
    this.mRoomType = parcel.readInt();
    this.mExtentBundle = parcel.readBundle();
    this.shareFromUin = parcel.readString();
    this.sharePlace = parcel.readInt();
    this.isSupportBiu = (parcel.readByte() != 0);
    this.roomSource = parcel.readString();
  }

  public String getFrom()
  {
    // Null or empty gives "", so callers never get null.
    if (TextUtils.isEmpty(this.from))
      return "";
    return this.from;
  }

  public String getAnchorLabel()
  {
    // Null or empty falls back to the string "0".
    if (TextUtils.isEmpty(this.anchorLabel))
      return "0";
    return this.anchorLabel;
  }

  public String toString()
  {
    // Covers only six fields, one per line.
    return "listname:" + this.listName + "\n referer:" + this.referer + "\n roomId:" + this.roomId + "\n subRoomId:" + this.subRoomId + "\n url:" + this.url + "\n isSelf:" + this.isSelf;
  }

  public String getEnterRoomReferer()
  {
    // A nonzero referer wins as its decimal string; with zero, a non-empty enterSource is
    // returned, else "0". Example: referer 0 and enterSource "feed" give "feed"; referer 5 gives
    // "5".
    if (this.referer == 0)
    {
      if (TextUtils.isEmpty(this.enterSource))
        return String.valueOf(this.referer);
      return this.enterSource;
    }
    return String.valueOf(this.referer);
  }

  public int describeContents()
  {
    // No file descriptors are written, so no content flags are set.
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.sourceUrl);
    parcel.writeString(this.listName);
    parcel.writeInt(this.referer);
    parcel.writeString(this.enterSource);
    parcel.writeLong(this.roomId);
    parcel.writeLong(this.subRoomId);
    parcel.writeString(this.from);
    parcel.writeString(this.anchorLabel);
    parcel.writeString(this.bizFrom);
    parcel.writeInt(this.mode);
    parcel.writeString(this.secretLiveKey);
    parcel.writeByteArray(this.freeflowLiveKey);
    // Written as 1 or 0 so the constructor's nonzero test restores it.
    parcel.writeByte(this.isFreeFlow ? (byte) 1 : (byte) 0);
    parcel.writeInt(this.liveType);
    parcel.writeString(this.storyId);
    parcel.writeString(this.anchorId);
    parcel.writeString(this.url);
    parcel.writeInt(this.isSelf);
    parcel.writeLong(this.timestamp);
    parcel.writeInt(this.index);
    parcel.writeInt(this.column);
    parcel.writeInt(this.fromSwitchRoom);
    parcel.writeInt(this.roomBkgResId);
    parcel.writeLong(this.presentId);
    parcel.writeString(this.defaultBkgImageUrl);
    parcel.writeByte(this.needToShowBeginnerGuide ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.isMusicEnable ? (byte) 1 : (byte) 0);
    parcel.writeInt(this.mRoomType);
    parcel.writeBundle(this.mExtentBundle);
    parcel.writeString(this.shareFromUin);
    parcel.writeInt(this.sharePlace);
    parcel.writeByte(this.isSupportBiu ? (byte) 1 : (byte) 0);
    parcel.writeString(this.roomSource);
  }
}
