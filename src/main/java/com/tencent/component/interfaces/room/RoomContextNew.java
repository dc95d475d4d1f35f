/*
 * Carries, in public mutable fields with no methods, the object that OnEnterRoomListener.OnSuccess
 * receives: an error code and message, room ids and display data, nested AV, anchor, room and
 * state objects, server and CDN lists, opaque byte blobs, link-mic flags and timing marks. Only
 * the link-mic connect flag is an AtomicBoolean; every other field is plain and has no
 * synchronization.
 */
package com.tencent.component.interfaces.room;

import com.tencent.component.interfaces.room.inner.AVInfo;
import com.tencent.component.interfaces.room.inner.AnchorInfoNew;
import com.tencent.component.interfaces.room.inner.CdnUrlInfoNew;
import com.tencent.component.interfaces.room.inner.RoomInfoNew;
import com.tencent.component.interfaces.room.inner.RoomNew;
import com.tencent.component.interfaces.room.inner.RoomStateInfoNew;
import com.tencent.component.interfaces.room.inner.VideoSvrInfoNew;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** What entering a room returned, plus the room's live state kept while the user is in it. */
public class RoomContextNew {
    public int errCode;
    public String mErrMsg;

    public int mRoomId;
    public int mSubRoomId;
    public int mEnterRoomType;
    public int mRoomType;
    public int mLiveType;
    public int mUserIdentity;
    public int mAdminOrOwnerIsOnline;
    public String mName;
    public String mKCoverUrl;
    public int mRoomLogo;
    public String mRoomNotice;
    /**
     * The only list built up front, so labels can be added without a null check; mCdnUrlInfos,
     * mVideoList and mPortList start null.
     */
    public List<String> mAnchorLables = new ArrayList<>();

    public boolean mIsSelfLive;
    public boolean mIsSecretLive;
    public boolean mIsSwitchRoom;
    public boolean mIsHasVideo;
    public boolean mIsShowMedia;

    /**
     * Nested objects start null, so code reading a context that has not been filled must check
     * them first.
     */
    public AVInfo mAVInfo;
    public AnchorInfoNew mAnchorInfo;
    public RoomNew mRoomNew;
    public RoomInfoNew mMainRoomInfo;
    public RoomInfoNew mSubRoomInfo;
    public RoomStateInfoNew mStateInfo;
    public List<CdnUrlInfoNew> mCdnUrlInfos;
    public List<VideoSvrInfoNew> mVideoList;
    public List<Integer> mPortList;
    public int video_mgr_ip;
    public int mVideoID;
    public int mStType;
    public byte[] mStSig;
    public byte[] mTptm;
    public byte[] mBufKey;
    public byte[] mToken;
    public byte[] mBuz_data;
    public byte[] media_data;

    public String mShareUrl;
    public String mShareTitle;
    public String mShareDesc;
    public String mActionUrl;
    public int isShowRankList;
    public int getAnswerRankListDelaytime;
    public int record_status;
    public long mSecondCameraUid;

    // link mic
    public AtomicBoolean mIsLinkMicConnect = new AtomicBoolean(false);
    /**
     * These are plain booleans, unlike mIsLinkMicConnect, so a read followed by a write from
     * different threads is not atomic for them.
     */
    public boolean mIsLinkMicSwitchOn;
    public boolean mIsSelfLinkMic;
    public boolean mIsSelfRequestLinkMic;
    public boolean mIsAudienceLinkMicEnable;
    public boolean mAcrossIsLinkMicSwitchOn;
    public boolean mAcrossFromPK;
    public long mLinMicAudienceUin;

    // timings of the way in (ms), for reports
    public long mT1;
    /**
     * The marks are raw millisecond longs that start at 0, so a mark that was never set reads as
     * 0.
     */
    public long mT2;
    public long mT3;
}
