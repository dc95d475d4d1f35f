/*
 * Holds the state of one room: main and sub room info, voice and video server lists with their
 * signatures and keys, stream IDs, room mode and the local user's entry. Almost all of these are
 * public mutable fields filled in by other code. The constructor links the sub room to the main
 * room. dealloc releases the state profile and empties the voice lists, after which
 * getRoomInfoProfile returns null.
 */
package com.tencent.hy.module.room;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.roomaction.RoomStateInfo;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.hy.module.roomlist.RoomInfo;

import java.util.List;

public class Room {
    private static final String TAG = "Room";
    /**
     * mexplicit_uid is static and shared by every Room, while explicit_uid belongs to each
     * instance. Writing one does not change the other.
     */
    public static  long mexplicit_uid;
    public  long explicit_uid;
    /** 语音相关 */
    public List<Integer> mVoiceIPs;
    public List<Integer> mVoicePorts;
    public List<Integer> mReselectVoiceIPs;
    public List<Integer> mReselectVoicePorts;
    public byte[] mVoiceSig;
    public byte[] mVoiceKey;
    public String mVoiceUrl;
    public long mVoiceStreamId;

    /** 视频相关 */
    public List<Integer> mVideoIPs;
    public List<Integer> mVideoPorts;
    public List<Integer> mReselectVideoIPs;
    public List<Integer> mReselectVideoPorts;
    public byte[] mVideoSig;
    public byte[] mVideoKey;
    public String mVideoUrl;
    public long mVideoStreamId;

    /** 是否使用新的视频ip列表 */
    public boolean mUseNewVideoList = true;
    public boolean mIsAVSameIP = false;
    public boolean mIsSelfLive;
    public long mAVSameIP;
    public int mAVSamePort;

    public int mVideoID;
    public int video_mgr_ip;
    public int mGameID;
    public int mMode; // 房间模式
    public static final int SPEAK_MODE_MANAGER = 1; // 房管发言
    public static final int SPEAK_MODE_MIC = 2; // 普通麦序发言
    public int mStType;// 视频流编码类型

    public RoomUser mMineRoomeInfo; // 用户在房间里的信息


    public List<GiftInfo> mGiftInfos = null; // 房间礼物列表

    /**
     * Field initialisers run in declaration order before the constructor body. So when this
     * profile is built with this, mMainRoomInfo, mSubRoomInfo and mStateInfo are still null.
     */
    SimpleRoomStateProfile mRoomInfoProfile = new SimpleRoomStateProfile(this);
    public RoomInfo mMainRoomInfo = new RoomInfo(); // 大房间
    public RoomInfo mSubRoomInfo;  // 小房间
    public RoomStateInfo mStateInfo;
    public byte[] mBufStreamExtraInfo;

    public Room(long mainRoomId, long subRoomId) {
        mMainRoomInfo.roomId = mainRoomId;
        mSubRoomInfo = new RoomInfo();
        mSubRoomInfo.roomId = subRoomId;
        mSubRoomInfo.parentRoomId = mainRoomId;
        mStateInfo = new RoomStateInfo();
    }

    public void dealloc() {
        LogUtil.d(TAG, "dealloc:");

        if (mRoomInfoProfile != null) {
            mRoomInfoProfile.dealloc();
        }
        mRoomInfoProfile = null;

        if (mVoiceIPs != null) {
            mVoiceIPs.clear();
        }
        if (mVoicePorts != null) {
            mVoicePorts.clear();
        }
    }

    public SimpleRoomStateProfile getRoomInfoProfile() {
        return mRoomInfoProfile;
    }

}
