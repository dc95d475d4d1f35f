package com.tencent.mediasdk.common;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** What the device's video decoders can do. */
public class CodecHelper {
    /** Width and height of a 360-degree live picture. */
    private static final int SIZE_360_WIDTH = 3840;
    private static final int SIZE_360_HEIGHT = 1920;

    /** True when an H.264 decoder of the device takes 360-degree pictures. */
    public static boolean isAVCDecSupport360Size() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        MediaCodecInfo.VideoCapabilities caps =
                                info.getCapabilitiesForType(type).getVideoCapabilities();
                        if (caps != null && caps.isSizeSupported(SIZE_360_WIDTH, SIZE_360_HEIGHT)) {
                            return true;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
