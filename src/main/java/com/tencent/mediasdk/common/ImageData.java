package com.tencent.mediasdk.common;

import com.tencent.mediasdk.interfaces.IAVFrame;

/** A decoded picture handed to a GL view: type, pixels, size, and whether to mirror it. */
public class ImageData implements IAVFrame {
    public int mType;
    public byte[] mData;
    public int mWidth;
    public int mHeight;
    public boolean mHorizonalReverseRender;

    public ImageData(int type, byte[] data, int width, int height, boolean horizonalReverseRender) {
        mType = type;
        mData = data;
        mWidth = width;
        mHeight = height;
        mHorizonalReverseRender = horizonalReverseRender;
    }
}
