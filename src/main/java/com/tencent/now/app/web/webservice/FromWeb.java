/*
 * Parcelable message that carries a command code and a Bundle from the web process to the main
 * side over ISendFromWeb.
 */
package com.tencent.now.app.web.webservice;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FromWeb
  implements Parcelable
{
  public static final Parcelable.Creator<FromWeb> CREATOR = new Parcelable.Creator<FromWeb>()
  {
    // Fields are read in the order writeToParcel writes them, bundle first and then cmd; changing
    // only one side's order corrupts decoding.
    public FromWeb createFromParcel(Parcel parcel)
    {
      FromWeb fromWeb = new FromWeb();
      fromWeb.bundle = parcel.readBundle();
      fromWeb.cmd = parcel.readInt();
      return fromWeb;
    }
    
    public FromWeb[] newArray(int size)
    {
      return new FromWeb[size];
    }
  };
  public Bundle bundle;
  public int cmd;
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeBundle(this.bundle);
    parcel.writeInt(this.cmd);
  }
}
