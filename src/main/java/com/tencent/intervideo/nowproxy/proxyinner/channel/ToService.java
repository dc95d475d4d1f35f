/*
 * A Parcelable request that a client sends to the service through IChannelServer.sendMessage. It
 * holds a command, a sub-command, a sequence number, a timeout, a send time, a process name and a
 * request bundle. writeToParcel and CREATOR must keep the same order, with sendtime written as a
 * long between timeout and procname.
 */
package com.tencent.intervideo.nowproxy.proxyinner.channel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("RedundantIfStatement")
public class ToService implements Parcelable {

    public int cmd;
    public int subCmd;
    public int seq;
    public int timeout;
    public long sendtime;
    public String procname;
    public Bundle req;


    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(cmd);
        p.writeInt(this.subCmd);
        p.writeInt(seq);
        p.writeInt(this.timeout);
        p.writeLong(this.sendtime);
        // A null procname is written and read back as null.
        p.writeString(procname);
        // A null req is written as a null bundle and read back as null.
        p.writeBundle(req);
    }

    public static final Creator<ToService> CREATOR = new Creator<ToService>() {
        public ToService createFromParcel(Parcel p) {
            ToService tmp = new ToService();
            tmp.cmd = p.readInt();
            tmp.subCmd = p.readInt();
            tmp.seq = p.readInt();
            tmp.timeout = p.readInt();
            tmp.sendtime = p.readLong();
            tmp.procname = p.readString();
            tmp.req = p.readBundle();
            return tmp;
        }

        public ToService[] newArray(int t) {
            return new ToService[t];
        }
    };

    public int describeContents() {
        return 0;
    }
}
