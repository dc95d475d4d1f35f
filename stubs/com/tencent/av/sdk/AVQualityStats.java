/*
 * Stand-in for the QAV SDK: AVQualityStats, the room's send and receive figures. The stand-in
 * measures nothing: all zero unless a test or the start command fills them.
 */
package com.tencent.av.sdk;

import java.util.ArrayList;
import java.util.List;

public class AVQualityStats {
    public static class VideoEncodeParam {
        public int encWidth;
        public int encHeight;
        public int encFPS;
        public int encBR;
        public int hw;
    }

    public static class VideoDecodeParam {
        public int decWidth;
        public int decHeight;
    }

    public int captureFps;
    public int audioCaptureSampleRate;
    public int audioEncodeBR;
    public int audioSendBR;
    public int wExeCpuRate;
    public int wSysCpuRate;
    public int wLossRateSend;
    public String interfaceIp = "";
    public String clientIp = "";
    public int isTcp;
    public int unsendUdt;
    public final List<VideoEncodeParam> videoEncodeInfo = new ArrayList<>();
    public final List<VideoDecodeParam> videoDecodeInfo = new ArrayList<>();
}
