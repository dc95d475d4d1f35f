/*
 * Holds one seat's state as public fields, filled from the nano protobuf SeatInfo or from a
 * space-separated name:value string, and compares seats in three ways. The protobuf constructor
 * folds type 105 seats into SEAT_TYPE[0], marks them with isMaiXuSeat and turns numeric protocol
 * flags into booleans. RoomStageInfo groups these objects by mSeatType and rewrites mSeatNo to
 * each seat's index within its group. equals and hashCode use every field, hasSameUserWith checks
 * only the seat's place and user, and isOnlySeatNoDifferentWith ignores only mSeatNo.
 */
package com.tencent.now.od.logic.waiting;

/**
 * 麦位信息
 */

public class SeatInfo implements Cloneable
{
    public int mSeatType; // 【1】麦序类型,可以拼出麦序的唯一标识 见 SEAT_TYPE
    /**
     * After RoomStageInfo groups the seats, this holds the index within the seat's type group
     * instead of the server value.
     */
    public int mSeatNo;   // 【2】麦位小标
    public long mUid;     // 【3】用户id
    public boolean mHasAudio; // 【4】如果有连接图,表示音频是否可用
    public boolean mHasVideo; // 【5】如果有连接图,表示视频是否可用
    public long mTimestamp;   // 【6】

    public boolean mMicOpened;        // 【7】麦是否实际打开
    public boolean mCameraOpened;     // 【8】摄像头是否实际打开
    public boolean mShowPre;        // 【9】连接图是否不可见
    public boolean mLandscape;        // 【10】连接图是否为横屏
    public int mListId;             // 【11】所在列表serial id
    public boolean mScreenOpened;   // 【12】屏幕是否被打开
    public boolean mMediaOpened;    // 【13】本地音乐是否被打开
    public boolean isMaiXuSeat;     //是否为麦序麦位,其类型归入 SEAT_TYPE[0]


    public SeatInfo()
    {

    }

    /**
     * Each space-separated token is split at ':' into a field name and a value. Absent names keep
     * their defaults, and an empty token, as from two spaces in a row, is skipped. An unknown name
     * throws RuntimeException, a known name without ':' throws ArrayIndexOutOfBoundsException, a
     * bad number throws NumberFormatException, and any boolean text other than true (case ignored)
     * gives false. Example: "mSeatType:102 mUid:7" sets only those two fields.
     */
    public SeatInfo(String s)
    {
        String[] fields = s.split(" ");
        for (String field : fields)
        {
            String[] keyvalue = field.split(":");
            switch (keyvalue[0])
            {
                case "mSeatType":
                    mSeatType = Integer.parseInt(keyvalue[1]);
                    break;
                case "isMaiXuSeat":
                    isMaiXuSeat = Boolean.parseBoolean(keyvalue[1]);
                    break;
                case "mSeatNo":
                    mSeatNo = Integer.parseInt(keyvalue[1]);
                    break;
                case "mUid":
                    mUid = Long.parseLong(keyvalue[1]);
                    break;
                case "mHasAudio":
                    mHasAudio = Boolean.parseBoolean(keyvalue[1]);
                    break;
                case "mHasVideo":
                    mHasVideo = Boolean.parseBoolean(keyvalue[1]);
                    break;
                case "mTimestamp":
                    mTimestamp = Long.parseLong(keyvalue[1]);
                    break;
                case "mMicOpened":
                    mMicOpened = Boolean.parseBoolean(keyvalue[1]);
                    break;
                case "mCameraOpened":
                    mCameraOpened = Boolean.parseBoolean(keyvalue[1]);
                    break;
                case "mShowPre":
                    mShowPre = Boolean.parseBoolean(keyvalue[1]);
                    break;
                case "mLandscape":
                    mLandscape = Boolean.parseBoolean(keyvalue[1]);
                    break;
                case "mListId":
                    mListId = Integer.parseInt(keyvalue[1]);
                    break;
                case "mScreenOpened":
                    mScreenOpened = Boolean.parseBoolean(keyvalue[1]);
                    break;
                case "mMediaOpened":
                    mMediaOpened = Boolean.parseBoolean(keyvalue[1]);
                    break;
                case "":
                    break;
                default:
                    throw new RuntimeException("解析错误,不认识:" + keyvalue[0]);
            }
        }
    }


    public SeatInfo(com.tencent.jungle.videohub.proto.nano.SeatInfo seatInfo)
    {
        // A null message leaves every field at its default, zero or false.
        if (null != seatInfo)
        {
            // Type 105 is not kept: such seats take SEAT_TYPE[0] as their type and are told apart
            // only by isMaiXuSeat, so they group and count with that first type in RoomStageInfo.
            isMaiXuSeat = seatInfo.seatType == 105;
            mSeatType = isMaiXuSeat ? RoomStageInfo.SEAT_TYPE[0] : seatInfo.seatType;
            mSeatNo = seatInfo.seatNo;
            mUid = seatInfo.uid;
            // audioRight, videoRight and openMic count as true for any non-zero value, while
            // openCamera, landscapeType, openScreen and openMedia must equal exactly 1.
            mHasAudio = seatInfo.audioRight != 0;
            mHasVideo = seatInfo.videoRight != 0;
            mTimestamp = seatInfo.timestamp;

            mMicOpened = seatInfo.openMic != 0;
            mCameraOpened = seatInfo.openCamera == 1;
            // Inverted: mShowPre is true when the protocol value is 0.
            mShowPre = seatInfo.showPre == 0;
            mLandscape = seatInfo.landscapeType == 1;
            mListId = seatInfo.listId;
            mScreenOpened = seatInfo.openScreen == 1;
            mMediaOpened = seatInfo.openMedia == 1;
        }
    }

    /**
     * Starts with a newline and joins name:value pairs with single spaces, so a printed list of
     * seats shows one seat per line.
     */
    @Override
    public String toString()
    {
        String strSeatType = "mSeatType:" + mSeatType;
        String strIsMaixuSeat = " isMaiXuSeat:" + isMaiXuSeat;
        String strSeatNo = " mSeatNo:" + mSeatNo;
        String strUid = " mUid:" + mUid;
        String strHasAudio = " mHasAudio:" + mHasAudio;
        String strHasVideo = " mHasVideo:" + mHasVideo;
        String strTimestamp = " mTimestamp:" + mTimestamp;
        String strMicOpened = " mMicOpened:" + mMicOpened;
        String strCameraOpened = " mCameraOpened:" + mCameraOpened;
        String strShowPre = " mShowPre:" + mShowPre;
        String strLandscape = " mLandscape:" + mLandscape;
        String strListId = " mListId:" + mListId;
        String strScreenOpened = " mScreenOpened:" + mScreenOpened;
        String strMediaOpened = " mMediaOpened:" + mMediaOpened;

        return "\n" +
                strSeatType +
                strIsMaixuSeat +
                strSeatNo +
                strUid +
                strHasAudio +
                strHasVideo +
                strTimestamp +
                strMicOpened +
                strCameraOpened +
                strShowPre +
                strLandscape +
                strListId +
                strScreenOpened +
                strMediaOpened;
    }

    /**
     * Compares only type, seat number, uid and the type-105 flag, ignoring audio, video and device
     * state; a null argument throws NullPointerException.
     */
    public boolean hasSameUserWith(SeatInfo anotherSeatInfo)
    {
        return mSeatType == anotherSeatInfo.mSeatType &&
                mSeatNo == anotherSeatInfo.mSeatNo &&
                mUid == anotherSeatInfo.mUid &&
                isMaiXuSeat == anotherSeatInfo.isMaiXuSeat;
    }

    /**
     * Compares every field except mSeatNo, so it also returns true for two fully equal seats.
     * Example: the same uid and flags at seat 0 and at seat 2 give true, while a different
     * mMicOpened gives false. A null argument throws NullPointerException.
     */
    public boolean isOnlySeatNoDifferentWith(SeatInfo anotherSeatInfo)
    {
        if (mSeatType != anotherSeatInfo.mSeatType)
        {
            return false;
        }
        if (mUid != anotherSeatInfo.mUid)
        {
            return false;
        }
        if (mHasAudio != anotherSeatInfo.mHasAudio)
        {
            return false;
        }
        if (mHasVideo != anotherSeatInfo.mHasVideo)
        {
            return false;
        }
        if (mTimestamp != anotherSeatInfo.mTimestamp)
        {
            return false;
        }
        if (mCameraOpened != anotherSeatInfo.mCameraOpened)
        {
            return false;
        }
        if (mShowPre != anotherSeatInfo.mShowPre)
        {
            return false;
        }
        if (mLandscape != anotherSeatInfo.mLandscape)
        {
            return false;
        }
        if (mListId != anotherSeatInfo.mListId)
        {
            return false;
        }
        if (mScreenOpened != anotherSeatInfo.mScreenOpened)
        {
            return false;
        }
        if (mMediaOpened != anotherSeatInfo.mMediaOpened)
        {
            return false;
        }
        if (isMaiXuSeat != anotherSeatInfo.isMaiXuSeat)
        {
            return false;
        }
        return mMicOpened == anotherSeatInfo.mMicOpened;
    }

    /**
     * Requires exactly the same class, so an instance of a subclass never equals a SeatInfo, and
     * compares all fourteen fields.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        SeatInfo seatInfo = (SeatInfo)o;

        if (mSeatType != seatInfo.mSeatType)
        {
            return false;
        }
        if (mSeatNo != seatInfo.mSeatNo)
        {
            return false;
        }
        if (mUid != seatInfo.mUid)
        {
            return false;
        }
        if (mHasAudio != seatInfo.mHasAudio)
        {
            return false;
        }
        if (mHasVideo != seatInfo.mHasVideo)
        {
            return false;
        }
        if (mTimestamp != seatInfo.mTimestamp)
        {
            return false;
        }
        if (mMicOpened != seatInfo.mMicOpened)
        {
            return false;
        }
        if (mCameraOpened != seatInfo.mCameraOpened)
        {
            return false;
        }
        if (mLandscape != seatInfo.mLandscape)
        {
            return false;
        }
        if (mListId != seatInfo.mListId)
        {
            return false;
        }
        if (mScreenOpened != seatInfo.mScreenOpened)
        {
            return false;
        }
        if (mMediaOpened != seatInfo.mMediaOpened)
        {
            return false;
        }
        if (isMaiXuSeat != seatInfo.isMaiXuSeat)
        {
            return false;
        }
        return mShowPre == seatInfo.mShowPre;

    }

    /**
     * Mixes the same fourteen fields as equals, folding each long into an int by XOR of its high
     * and low halves, so equal objects hash alike. The fields are public and mutable, and
     * RoomStageInfo rewrites mSeatNo when grouping, so a seat's hash changes if it is altered
     * while stored in a hash-based collection.
     */
    @Override
    public int hashCode()
    {
        int result = mSeatType;
        result = 31 * result + mSeatNo;
        result = 31 * result + mListId;
        result = 31 * result + (int)(mUid ^ (mUid >>> 32));
        result = 31 * result + (mHasAudio ? 1 : 0);
        result = 31 * result + (mHasVideo ? 1 : 0);
        result = 31 * result + (int)(mTimestamp ^ (mTimestamp >>> 32));
        result = 31 * result + (mMicOpened ? 1 : 0);
        result = 31 * result + (mCameraOpened ? 1 : 0);
        result = 31 * result + (mShowPre ? 1 : 0);
        result = 31 * result + (mLandscape ? 1 : 0);
        result = 31 * result + (mScreenOpened ? 1 : 0);
        result = 31 * result + (mMediaOpened ? 1 : 0);
        result = 31 * result + (isMaiXuSeat ? 1 : 0);
        return result;
    }
}
