package com.tencent.mediasdk.interfaces;

/** Parameters handed to a receiver, capture or sender. */
public class IParam {
    public int mWidth;
    public int mHeight;
    public int mFps;
}
