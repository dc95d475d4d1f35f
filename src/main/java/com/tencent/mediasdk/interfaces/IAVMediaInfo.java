package com.tencent.mediasdk.interfaces;

/** Media information reported by a receiver. */
public interface IAVMediaInfo {
    class IVideoInfo implements IAVMediaInfo {
        public int mWidth;
        public int mHeight;
        public int mRotate;
    }
}
