/*
 * Holds five strings and a room id, and can be written to and rebuilt from a Parcel.
 */
package com.tencent.now.app.common.widget.redpacket.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfo implements Parcelable {

    public String id;
    public String title;
    public String desc;
    public String shareUrl;
    public String coverUrl;
    public long roomId;

    public ShareInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in ShareInfo(Parcel), or the values land
        // in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.shareUrl);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.roomId);
    }

    protected ShareInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.shareUrl = in.readString();
        this.coverUrl = in.readString();
        this.roomId = in.readLong();
    }

    /**
     * Parcelable requires this for unmarshalling; each createFromParcel call delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
