/*
 * Parcelable command sent into the web process: an int code, matched against WebServiceConst
 * values, plus a Bundle of arguments.
 */
package com.tencent.now.app.web.webservice;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ToWeb
  implements Parcelable
{
  public static final Parcelable.Creator<ToWeb> CREATOR = new Parcelable.Creator<ToWeb>()
  {
    public ToWeb createFromParcel(Parcel parcel)
    {
      ToWeb toWeb = new ToWeb();
      // The order is cmd then data, the reverse of FromWeb; it must mirror writeToParcel exactly.
      toWeb.cmd = parcel.readInt();
      toWeb.data = parcel.readBundle();
      return toWeb;
    }
    
    public ToWeb[] newArray(int size)
    {
      return new ToWeb[size];
    }
  };
  public int cmd;
  public Bundle data;
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.cmd);
    parcel.writeBundle(this.data);
  }
}
