/*
 * Parcelable request from a client process to the service. It carries command codes, account,
 * sequence and timing fields, a Bundle payload, and the caller's process name, which Responser
 * uses to route the reply. writeToParcel and CREATOR must handle the fields in exactly the same
 * order, so a new field has to be added to both at the same position.
 */
package com.tencent.lcs.service.reqrsp;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ToService
  implements Parcelable
{
  public static final Parcelable.Creator<ToService> CREATOR = new Parcelable.Creator<ToService>()
  {
    public ToService createFromParcel(Parcel parcel)
    {
      // Fields are read in the order writeToParcel writes them; any mismatch would shift every
      // later value.
      ToService service = new ToService();
      service.cmd = parcel.readInt();
      service.subcmd = parcel.readInt();
      service.uin = parcel.readLong();
      service.seq = parcel.readInt();
      service.version = parcel.readInt();
      service.timeout = parcel.readInt();
      service.sendtime = parcel.readLong();
      service.procname = parcel.readString();
      service.req = parcel.readBundle();
      return service;
    }
    
    public ToService[] newArray(int size)
    {
      return new ToService[size];
    }
  };
  public int cmd;
  public String procname;
  public Bundle req;
  public long sendtime;
  public int seq;
  /**
   * Overwritten by the parcel value when a request is unparcelled.
   */
  public int subcmd = 0;
  public int timeout;
  public long uin;
  public int version;
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.cmd);
    parcel.writeInt(this.subcmd);
    parcel.writeLong(this.uin);
    parcel.writeInt(this.seq);
    parcel.writeInt(this.version);
    parcel.writeInt(this.timeout);
    parcel.writeLong(this.sendtime);
    parcel.writeString(this.procname);
    parcel.writeBundle(this.req);
  }
}
