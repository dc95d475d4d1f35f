/*
 * A parcelable message whose four fields are written and read in one fixed order: cmd, subCmd,
 * seq, then the bundle. CREATOR rebuilds a message on the receiving side through the Parcel
 * constructor.
 */
package com.tencent.now.channel.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** One message between the plugin and its host app: command, sub command, sequence and a bundle. */
public class Data implements Parcelable {

    public int cmd;
    public int subCmd;
    public long seq;
    public Bundle bundle;

    public Data() {
    }

    protected Data(Parcel in) {
        cmd = in.readInt();
        subCmd = in.readInt();
        seq = in.readLong();
        // The bundle is unpacked with this class's loader. The four reads must keep the order of
        // writeToParcel, or each field would take another field's bytes.
        bundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmd);
        dest.writeInt(subCmd);
        dest.writeLong(seq);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out the bundle, so logs show only the message's routing fields.
        return "Data{cmd=" + cmd + ", subCmd=" + subCmd + ", seq=" + seq + "}";
    }
}
