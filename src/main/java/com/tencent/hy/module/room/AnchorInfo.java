/*
 * Holds an anchor's profile, room ids, live state and the variants of the video stream, and
 * travels between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order, and CREATOR links that constructor to the
 * framework. getFittingVideoInfo and getLowQualityVideoInfo pick one stream from liveVideoInfos,
 * and getHeadLogoUrl and getName return display values that are never null.
 */
package com.tencent.hy.module.room;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.qt.framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorInfo implements Parcelable {
    public long uin;
    public int sex;
    public int userType;
    public long headTimestamp;
    public String name = "";
    public String headLogoUrl = "";
    public long currentTime;
    public int gameId;
    public int fansCount;
    public boolean subscribed;
    public int flowerCount;
    public int heartCount;
    /**
     * Starts non-null because readTypedList in the Parcel constructor fills an existing list.
     */
    public List<LiveVideoInfo> liveVideoInfos = new ArrayList<LiveVideoInfo>();
    public boolean online = false;
    public int onlineNums;

    /**
     * This field is not written to the parcel, so every unparceled copy starts at VIDEO_PLAY.
     */
    public int mVideoStatus = VIDEO_PLAY;
    public static final int VIDEO_PLAY = 0;         //连网正常，正在播放
    public static final int VIDEO_LOADING = 1;      //未连网
    public static final int VIDEO_CLOSING = 2;      //连网, 关闭SDK未结束
    public static final int VIDEO_CLOSED = 3;       //连网, SDK断开 ,但未播放
    public static final int VIDEO_PASUE = 4;        //SDK暂停状态,需要刷新整个
    public static final int VIDEO_CATON = 5;        //卡顿，画面未更新

    public long mainRoomId;
    public long subRoomId;

    public VipInfo vipInfo = new VipInfo();

    public AnchorInfo() {

    }

    /**
     * Reads must follow writeToParcel's order exactly; a boolean is one byte, and any non-zero
     * byte means true. A null name or headLogoUrl that was written comes back null and replaces
     * the "" defaults.
     */
    private AnchorInfo(Parcel src) {
        this.uin = src.readLong();
        this.sex = src.readInt();
        this.userType = src.readInt();
        this.headTimestamp = src.readLong();
        this.name = src.readString();
        this.headLogoUrl = src.readString();
        this.currentTime = src.readLong();
        this.gameId = src.readInt();
        this.fansCount = src.readInt();
        this.subscribed = src.readByte() != 0;
        this.flowerCount = src.readInt();
        this.heartCount = src.readInt();
        src.readTypedList(this.liveVideoInfos, LiveVideoInfo.CREATOR);
        this.online = src.readByte() != 0;
        this.onlineNums = src.readInt();
        this.mainRoomId = src.readLong();
        this.subRoomId = src.readLong();
        this.vipInfo = src.readParcelable(VipInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uin);
        dest.writeInt(this.sex);
        dest.writeInt(this.userType);
        dest.writeLong(headTimestamp);
        dest.writeString(this.name);
        dest.writeString(this.headLogoUrl);
        dest.writeLong(this.currentTime);
        dest.writeInt(this.gameId);
        dest.writeInt(this.fansCount);
        dest.writeByte((byte) (this.subscribed ? 1 : 0));
        dest.writeInt(this.flowerCount);
        dest.writeInt(this.heartCount);
        dest.writeTypedList(this.liveVideoInfos);
        dest.writeByte((byte) (this.online ? 1 : 0));
        dest.writeInt(this.onlineNums);
        dest.writeLong(this.mainRoomId);
        dest.writeLong(this.subRoomId);
        dest.writeParcelable(this.vipInfo, flags);
    }

    public static final Parcelable.Creator<AnchorInfo> CREATOR = new Parcelable.Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel source) {
            return new AnchorInfo(source);
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            // Math.max turns a negative size into an empty array.
            return new AnchorInfo[Math.max(size, 0)];
        }
    };

    public void addVideoInfo(LiveVideoInfo videoInfo) {
        // Recreates the list if it was set to null.
        if (liveVideoInfos == null) {
            liveVideoInfos = new ArrayList<LiveVideoInfo>();
        }
        liveVideoInfos.add(videoInfo);
    }

    /**
     * Keeps the last enabled entry whose width, height and bitrate are all at least those of the
     * current pick; among equal entries the later one wins. Example: [640x360@800, 1280x720@1500,
     * 960x540@2000] gives 1280x720, because 960 < 1280. Returns null if the list is empty or null,
     * or if every entry is disabled.
     */
    public LiveVideoInfo getFittingVideoInfo() {
        if (CollectionUtils.isEmpty(this.liveVideoInfos)) {
            return null;
        }
        LiveVideoInfo theBestFitInfo = null;
        int maxWidth = 0;
        int maxHeight = 0;
        int maxBitrate = 0;
        for (int i = 0; i < liveVideoInfos.size(); ++i) {
            LiveVideoInfo videoInfo = liveVideoInfos.get(i);
            if (!videoInfo.disabled &&
                    maxWidth <= videoInfo.width &&
                    maxHeight <= videoInfo.height &&
                    maxBitrate <= videoInfo.bitrate) {
                theBestFitInfo = videoInfo;
                maxWidth = theBestFitInfo.width;
                maxHeight = theBestFitInfo.height;
                maxBitrate = theBestFitInfo.bitrate;
            }

        }
        return theBestFitInfo;
    }

    /**
     * Mirror of getFittingVideoInfo that keeps the last enabled entry no larger in any of the
     * three values. The 999999999 start lets the first enabled entry qualify if all its values are
     * at most that. With the same example list it returns 640x360@800.
     */
    public LiveVideoInfo getLowQualityVideoInfo() {
        if (CollectionUtils.isEmpty(this.liveVideoInfos)) {
            return null;
        }
        LiveVideoInfo theBestFitInfo = null;
        int minWidth = 999999999;
        int minHeight = 999999999;
        int minBitrate = 999999999;
        for (int i = 0; i < liveVideoInfos.size(); ++i) {
            LiveVideoInfo videoInfo = liveVideoInfos.get(i);
            if (!videoInfo.disabled &&
                    minWidth >= videoInfo.width &&
                    minHeight >= videoInfo.height &&
                    minBitrate >= videoInfo.bitrate) {
                theBestFitInfo = videoInfo;
                minWidth = theBestFitInfo.width;
                minHeight = theBestFitInfo.height;
                minBitrate = theBestFitInfo.bitrate;
            }
        }
        return theBestFitInfo;
    }

    /**
     * 直接使用该接口获取头像url
     */
    public String getHeadLogoUrl(int size) {
        // An empty or null stored URL yields ""; only a non-empty value reaches UrlConfig.
        if (TextUtils.isEmpty(headLogoUrl)) {
            return "";
        }
        return UrlConfig.getUserLogoURL(headLogoUrl, size);
    }

    /**
     * 直接使用该接口获取用户名
     */
    public String getName() {
        // Covers a null name, such as one restored from a parcel.
        if (name == null) {
            return "";
        }
        return name;
    }
}
