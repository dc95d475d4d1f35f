/*
 * Stand-in for the QAV SDK: AVBeautyEngine, skin smoothing and whitening of captured frames. It
 * keeps the levels it is given and passes frames through unchanged.
 */
package com.tencent.av.sdk;

public class AVBeautyEngine {
    private int mBeauty;
    private int mWhitening;

    public void inputBeautyParam(int level) {
        mBeauty = level;
    }

    public int getBeautyParam() {
        return mBeauty;
    }

    public void inputWhiteningParam(int level) {
        mWhitening = level;
    }

    public int getWhiteningParam() {
        return mWhitening;
    }

    /** Works on the frame in place; the stand-in leaves it as it is. 0 is success. */
    public int processExternalFrame(byte[] data, int dataLen, int width, int height, int format) {
        return data == null || dataLen > data.length ? 1 : 0;
    }
}
