package com.tencent.mediasdk.opensdk;

import com.tencent.mediasdk.interfaces.IAVFrame;

/** A video frame of the OpenSDK path: pixels, size, rotation, mirror, format and whose it is. */
public class VFrame implements IAVFrame {
    public byte[] data;
    public int width;
    public int height;
    public int dstWidth;
    public int dstHeight;
    public int rotate;
    public boolean flip;
    public int format;
    public String identifier;
    public int mVideoSourceType;
    public int cameraId;
    public boolean bPtu;
}
