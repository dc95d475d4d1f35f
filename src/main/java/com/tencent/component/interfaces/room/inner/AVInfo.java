/*
 * Holds, in public fields with no logic, what is needed to reach one room's audio and video: the
 * SDK type, the room signature and its period, jump settings, RTMP and H5 addresses at four tiers,
 * one HLS address, and separate voice and video endpoints. Each endpoint has a stream id, key,
 * signature, and IP and port lists. All object fields start null.
 */
package com.tencent.component.interfaces.room.inner;

import java.util.List;

/** How to reach a room's audio/video: SDK type and signature, stream addresses and keys. */
public class AVInfo {
    public int mSdkType;
    public byte[] mRoomSig;
    public int mSigPeriod;
    public int mContentType;
    public String mSecretLiveKey;
    public byte[] mFreeFlowSig;
    public boolean mIsFreeFlow;
    public String record_url;
    public int mJumpType;
    public String mJumpUrl;
    public String mCloseJumpUrl;
    public int mRtmpType;
    public long mDefaultResolutionLevel;
    public String mRtmp_url;
    public String mRtmp_url_high;
    public String mRtmp_url_low;
    public String mRtmp_url_lowest;
    public String mHLS_url;
    public String mH5_url;
    public String mH5_url_high;
    public String mH5_url_low;
    public String mH5_url_lowest;

    public String mVoiceUrl;
    public long mVoiceStreamId;
    public byte[] mVoiceKey;
    public byte[] mVoiceSig;
    public List<Integer> mVoiceIPs;
    public List<Integer> mVoicePorts;

    public String mVideoUrl;
    public long mVideoStreamId;
    public byte[] mVideoKey;
    public byte[] mVideoSig;
    public List<Integer> mVideoIPs;
    public List<Integer> mVideoPorts;
    public boolean mUseNewVideoList;
}
