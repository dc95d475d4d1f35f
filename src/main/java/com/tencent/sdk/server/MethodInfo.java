/*
 * Adds Parcelable support to SCFMethodInfo so a call description can travel through a Parcel; the
 * same object is turned into JSON by both proxies. writeToParcel writes the five fields in a fixed
 * order, and the Parcel constructor reads them back in that same order, so the two must change
 * together.
 */
package com.tencent.sdk.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.sdk.scf.SCFMethodInfo;

/**
 * 反射调用方法封装类
 */
public class MethodInfo extends SCFMethodInfo implements Parcelable {
    public final static Creator<MethodInfo> CREATOR = new Creator<MethodInfo>() {
        @Override
        public MethodInfo createFromParcel(Parcel source) {
            return new MethodInfo(source);
        }

        @Override
        public MethodInfo[] newArray(int size) {
            return new MethodInfo[size];
        }
    };

    protected MethodInfo(Parcel in) {
        this.className = in.readString();
        this.methodName = in.readString();
        this.methodDesc = in.readString();
        this.paramJsonStr = in.readString();
        // isStatic travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        this.isStatic = in.readByte() != (byte) 0;
    }

    public MethodInfo(String className, String methodName, String methodDesc, String paramJsonStr, boolean isStatic) {
        this.className = className;
        this.methodName = methodName;
        this.methodDesc = methodDesc;
        this.paramJsonStr = paramJsonStr;
        this.isStatic = isStatic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.className);
        dest.writeString(this.methodName);
        dest.writeString(this.methodDesc);
        dest.writeString(this.paramJsonStr);
        dest.writeByte(this.isStatic ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
