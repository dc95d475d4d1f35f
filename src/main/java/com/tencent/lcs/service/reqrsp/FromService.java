/*
 * Carries a reply across processes: command, uin, seq, version and a Bundle payload, sent through
 * ILcsResponse.sendToClient.
 */
package com.tencent.lcs.service.reqrsp;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FromService implements Parcelable {
	
	public int cmd;
	public long uin;
	public int seq;
	public int version;
	public Bundle rsp;
	
	public static final Parcelable.Creator<FromService> CREATOR = new Creator<FromService>() {
		
		@Override
		public FromService[] newArray(int size) {
			return new FromService[size];
		}
		
		@Override
		public FromService createFromParcel(Parcel p) {
			// Reads in the order writeToParcel writes: int, long, two ints, then the bundle, which
			// comes back null if null was written.
			FromService rs = new FromService();
			rs.cmd = p.readInt();
			rs.uin = p.readLong();
			rs.seq = p.readInt();
			rs.version = p.readInt();
			rs.rsp = p.readBundle();
			return rs;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cmd);
		dest.writeLong(uin);
		dest.writeInt(seq);
		dest.writeInt(version);
		dest.writeBundle(rsp);
	}

}
