/*
 * Describes a client process as it registers with the service: its name, pid, three receive flags
 * and an IBinder, carried across processes as a Parcelable.
 */
package com.tencent.lcs.service.reqrsp;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class ClientInfo implements Parcelable{
	public String procName;
	public boolean recvAccount;		//是否接收帐号下发及kick消息
	public boolean recvPush;		
	public boolean recvNetwork;
	public int pid;
	/**
	 * Written as a strong binder, so the receiving process gets a live reference it can call.
	 */
	public IBinder rsp;

	public static final Parcelable.Creator<ClientInfo> CREATOR = new Creator<ClientInfo>() {
		
		@Override
		public ClientInfo[] newArray(int size) {
			return new ClientInfo[size];
		}
		
		@Override
		public ClientInfo createFromParcel(Parcel p) {
			// Fields must be read in exactly the order writeToParcel writes them; a flag written
			// as 1 reads as true, and any other int reads as false.
			ClientInfo rc = new ClientInfo();
			rc.procName = p.readString();
			rc.recvAccount = p.readInt() == 1;
			rc.recvPush = p.readInt() == 1;
			rc.recvNetwork = p.readInt() == 1;
			rc.pid = p.readInt();
			rc.rsp = p.readStrongBinder();
			return rc;
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(procName);
		dest.writeInt(recvAccount ? 1 : 0);
		dest.writeInt(recvPush ? 1 : 0);
		dest.writeInt(recvNetwork ? 1 : 0);
		dest.writeInt(pid);
		dest.writeStrongBinder(rsp);
	}
	
}
