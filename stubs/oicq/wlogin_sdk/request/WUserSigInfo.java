/* Stand-in for the QQ wtlogin SDK: the tickets of one signed-in QQ account, by ticket type. */
package oicq.wlogin_sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class WUserSigInfo implements Parcelable {
    public String uin = "";
    public long createTime;
    final Map<Integer, byte[]> sigs = new HashMap<>();
    final Map<Integer, byte[]> keys = new HashMap<>();

    public WUserSigInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uin);
        out.writeLong(createTime);
        write(out, sigs);
        write(out, keys);
    }

    private static void write(Parcel out, Map<Integer, byte[]> m) {
        out.writeInt(m.size());
        for (Map.Entry<Integer, byte[]> e : m.entrySet()) {
            out.writeInt(e.getKey());
            out.writeByteArray(e.getValue());
        }
    }

    private static void read(Parcel in, Map<Integer, byte[]> m) {
        for (int n = in.readInt(); n > 0; n--) {
            m.put(in.readInt(), in.createByteArray());
        }
    }

    public static final Creator<WUserSigInfo> CREATOR = new Creator<WUserSigInfo>() {
        @Override
        public WUserSigInfo createFromParcel(Parcel in) {
            WUserSigInfo info = new WUserSigInfo();
            info.uin = in.readString();
            info.createTime = in.readLong();
            read(in, info.sigs);
            read(in, info.keys);
            return info;
        }

        @Override
        public WUserSigInfo[] newArray(int size) {
            return new WUserSigInfo[size];
        }
    };
}
