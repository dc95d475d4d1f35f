/*
 * Parcelable that carries one IBinder across processes, so the receiver can link to the sender's
 * death.
 */
package com.tencent.now.app.web.webservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class ToWebRegister
  implements Parcelable
{
  public static final Parcelable.Creator<ToWebRegister> CREATOR = new Parcelable.Creator<ToWebRegister>()
  {
    public ToWebRegister createFromParcel(Parcel parcel)
    {
      ToWebRegister toWebRegister = new ToWebRegister();
      // readStrongBinder returns a proxy to the sender's object, or the object itself when both
      // ends share a process; it must stay paired with writeStrongBinder.
      toWebRegister.binder = parcel.readStrongBinder();
      return toWebRegister;
    }
    
    public ToWebRegister[] newArray(int size)
    {
      return new ToWebRegister[size];
    }
  };
  public IBinder binder;
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeStrongBinder(this.binder);
  }
}
