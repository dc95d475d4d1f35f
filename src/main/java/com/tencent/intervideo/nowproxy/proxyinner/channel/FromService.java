/*
 * A Parcelable reply that a service sends to a client through IChannelClient.sendToClient. It
 * holds a command, a sub-command, a sequence number and a response bundle. writeToParcel and
 * CREATOR must keep the same field order, or every field after a mismatch is misread.
 */
package com.tencent.intervideo.nowproxy.proxyinner.channel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("RedundantIfStatement")
public class FromService implements Parcelable {

    public int cmd;
    public int subCmd;
    public int seq;
    public Bundle rsp;

    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(cmd);
        p.writeInt(this.subCmd);
        p.writeInt(seq);
        // A null rsp is written as a null bundle and read back as null.
        p.writeBundle(rsp);
    }

    public static final Creator<FromService> CREATOR = new Creator<FromService>() {
        public FromService createFromParcel(Parcel p) {
            FromService tmp = new FromService();
            tmp.cmd = p.readInt();
            tmp.subCmd = p.readInt();
            tmp.seq = p.readInt();
            tmp.rsp = p.readBundle();
            return tmp;
        }

        public FromService[] newArray(int t) {
            return new FromService[t];
        }
    };

    public int describeContents() {
        return 0;
    }
}
