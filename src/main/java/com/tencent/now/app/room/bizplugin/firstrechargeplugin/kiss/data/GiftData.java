/*
 * Parcelable pair of a gift id and a gift name, used as a list element inside DialogData;
 * createFromParcel reads the int and then the string, matching the order in which writeToParcel
 * writes them.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.kiss.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftData implements Parcelable
{
  public static final Parcelable.Creator<GiftData> CREATOR = new Parcelable.Creator<GiftData>() {
    public GiftData createFromParcel(Parcel parcel) {
      GiftData data = new GiftData();
      data.giftId = parcel.readInt();
      data.giftName = parcel.readString();
      return data;
    }

    public GiftData[] newArray(int size) {
      return new GiftData[size];
    }
  };
  public int giftId;
  public String giftName;

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.giftId);
    parcel.writeString(this.giftName);
  }

  public int describeContents()
  {
    return 0;
  }
}
