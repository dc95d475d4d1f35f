/*
 * Two-int value (id, version) that can travel through an Android Parcel. writeToParcel writes id
 * then version, and the Parcel constructor reads them back in that same order, so the two must
 * change together. equals and hashCode use exactly these two ints.
 */
package com.tencent.hy.kernel.account;

import android.os.Parcel;
import android.os.Parcelable;

public class VipInfo implements Parcelable {
	public int id;
	public int version;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Getter for version, under this exact spelling.
	 */
	public int getVersionn() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public VipInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(version);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof VipInfo))
			return false;
		VipInfo vipinfo = (VipInfo) o;
		return id == vipinfo.id && version == vipinfo.version;
	}

	@Override
	public int hashCode() {
		// Example: id 1, version 2 gives 17*31+1 = 528, then 528*31+2 = 16370.
		int result = 17;
		result = 31 * result + id;
		result = 31 * result + version;
		return result;
	}

	public static final Creator<VipInfo> CREATOR = new Creator<VipInfo>() {
		@Override
		public VipInfo createFromParcel(Parcel source) {
			return new VipInfo(source);
		}

		@Override
		public VipInfo[] newArray(int size) {
			return new VipInfo[size];
		}
	};

	/**
	 * Reads id first, matching the order used by writeToParcel.
	 */
	public VipInfo(Parcel source) {
		this.id = source.readInt();
		this.version = source.readInt();
	}
}
