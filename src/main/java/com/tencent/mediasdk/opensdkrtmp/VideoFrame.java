package com.tencent.mediasdk.opensdkrtmp;

import com.tencent.mediasdk.interfaces.IAVFrame;

import java.nio.ByteBuffer;

/** A decoded YUV420P video frame from the RTMP player, as bytes or a buffer. */
public class VideoFrame implements IAVFrame {
    public byte[] frameBytes;
    public ByteBuffer frameByteBuffer;
    public int width;
    public int height;
    public int rotate;
}
