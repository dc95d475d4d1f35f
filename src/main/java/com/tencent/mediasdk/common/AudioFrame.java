package com.tencent.mediasdk.common;

import com.tencent.mediasdk.interfaces.IAVFrame;

import java.nio.ByteBuffer;

/** One block of audio, as bytes or a buffer. */
public class AudioFrame implements IAVFrame {
    public byte[] frameBytes;
    public ByteBuffer frameByteBuffer;
    public int nFrameSize;
    public byte[] data;
    public int dataLen;
}
