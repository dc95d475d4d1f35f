package com.tencent.mediasdk.interfaces;

import java.util.List;

/** The room a sender pushes to: its servers, keys and signatures for audio and video. */
public class Room {
    public long mSelfUin;
    public boolean mIsSecretLive;
    public byte[] mBufStreamExtraInfo;

    public List<Integer> mAudioIPs;
    public List<Integer> mAudioPorts;
    public byte[] mAudioSig;
    public byte[] mAudioKey;
    public long mAudioStreamId;

    public List<Integer> mVideoIPs;
    public List<Integer> mVideoPorts;
    public byte[] mVideoSig;
    public byte[] mVideoKey;
    public long mVideoStreamId;
}
