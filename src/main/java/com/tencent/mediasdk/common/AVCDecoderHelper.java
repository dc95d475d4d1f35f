package com.tencent.mediasdk.common;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** Decoder capability checks for H.264 (AVC) clips. */
public class AVCDecoderHelper {
    private static final String MIME_AVC = "video/avc";
    private static Boolean sSupportAVC;

    /** True when the device has a decoder for H.264 video; the answer is kept after the first look. */
    public static synchronized boolean isSupportAVCCodec() {
        if (sSupportAVC == null) {
            boolean found = false;
            try {
                for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                    if (info.isEncoder()) {
                        continue;
                    }
                    for (String type : info.getSupportedTypes()) {
                        if (MIME_AVC.equalsIgnoreCase(type)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            } catch (RuntimeException e) {
                Logger.e("AVCDecoderHelper", "codec list: " + e);
            }
            sSupportAVC = found;
        }
        return sSupportAVC;
    }
}
