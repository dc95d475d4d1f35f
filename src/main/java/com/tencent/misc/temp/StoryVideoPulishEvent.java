/*
 * Event object carrying a command code, an error code and a PulishInfo that describes a story
 * video: hash, account numbers, timing, size, file paths, decoration settings and location.
 * PulishInfo is Parcelable, so it can cross Android Parcels. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order; otherwise each later value lands in
 * the wrong field.
 */
package com.tencent.misc.temp;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.huiyin.now_interface.LocationInfo;

public class StoryVideoPulishEvent
{

    public static final int COMPOSITE_START = 1;

    public static final int COMPOSITE_FINISH = 2;

    public int cmd = 0;

    public int errorCode = 0;

    public PulishInfo pulishInfo;

    /**
     * Allocates an empty PulishInfo so pulishInfo is non-null, while cmd and errorCode stay 0.
     */
    public StoryVideoPulishEvent()
    {
        pulishInfo = new PulishInfo();
    }

    /**
     * Stores info as given, so pulishInfo is null if null is passed; cmd stays 0.
     */
    public StoryVideoPulishEvent(int code, PulishInfo info)
    {
        this.errorCode = code;
        this.pulishInfo = info;
    }

    public static class PulishInfo implements Parcelable
    {
        public String md5 ;

        public long mineUin ;

        public long anchorUin ;

        public long videoPlayTime ;

        public long videoCreatedSeq ;

        public long videoWidth ;

        public long videoHeight ;

        public String anchorName ;

        public String videoPath ;

        public String logoPath ;

        public String doodlePicPath;
        public int isHavePendant = 2;

        public String mask;

        public String topic;

        public int filterMode = 0;

        public int feedType = 3;

        public int tempId;

        public int facesCount;

        public LocationInfo locationInfo;

        /**
         * isLocalVideo is neither written nor read by the Parcel code, so a copy rebuilt from a
         * Parcel always holds 0 here.
         */
        public int isLocalVideo = 0;



        public PulishInfo()
        {
        }

        /**
         * Reads values in exactly the order writeToParcel writes them. That order differs from
         * declaration order: isHavePendant comes after topic. Any added or moved field must change
         * in both methods at once.
         */
        protected PulishInfo(Parcel in)
        {
            md5 = in.readString();
            mineUin = in.readLong();
            anchorUin = in.readLong();
            videoPlayTime = in.readLong();
            videoCreatedSeq = in.readLong();
            videoWidth = in.readLong();
            videoHeight = in.readLong();
            anchorName = in.readString();
            videoPath = in.readString();
            logoPath = in.readString();
            doodlePicPath = in.readString();
            mask = in.readString();
            topic = in.readString();
            isHavePendant = in.readInt();
            filterMode = in.readInt();
            feedType = in.readInt();
            tempId = in.readInt();
            facesCount = in.readInt();
            // Passes LocationInfo's class loader so the nested Parcelable can be built; a null
            // written by writeParcelable reads back as null.
            locationInfo = in.readParcelable(LocationInfo.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(md5);
            dest.writeLong(mineUin);
            dest.writeLong(anchorUin);
            dest.writeLong(videoPlayTime);
            dest.writeLong(videoCreatedSeq);
            dest.writeLong(videoWidth);
            dest.writeLong(videoHeight);
            dest.writeString(anchorName);
            dest.writeString(videoPath);
            dest.writeString(logoPath);
            dest.writeString(doodlePicPath);
            dest.writeString(mask);
            dest.writeString(topic);
            dest.writeInt(isHavePendant);
            dest.writeInt(filterMode);
            dest.writeInt(feedType);
            dest.writeInt(tempId);
            dest.writeInt(facesCount);
            dest.writeParcelable(locationInfo,flags);
        }

        /**
         * Returning 0 declares no special objects, such as file descriptors, in the flattened
         * data.
         */
        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Android's Parcelable mechanism looks up this static CREATOR to rebuild single instances
         * and arrays.
         */
        public static final Creator<PulishInfo> CREATOR = new Creator<PulishInfo>()
        {
            @Override
            public PulishInfo createFromParcel(Parcel in)
            {
                return new PulishInfo(in);
            }

            @Override
            public PulishInfo[] newArray(int size)
            {
                return new PulishInfo[size];
            }
        };
    }
}
