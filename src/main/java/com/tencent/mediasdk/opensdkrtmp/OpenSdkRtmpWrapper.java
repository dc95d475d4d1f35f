package com.tencent.mediasdk.opensdkrtmp;

import com.j.rtmp.RtmpPlayerWrapper;

/** The process's RTMP media SDK: receivers and devices over the RTMP player. */
public class OpenSdkRtmpWrapper extends RtmpPlayerWrapper {
    private static OpenSdkRtmpWrapper sInstance;

    private OpenSdkRtmpWrapper() {
        super(true);
    }

    public static synchronized OpenSdkRtmpWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new OpenSdkRtmpWrapper();
        }
        return sInstance;
    }
}
