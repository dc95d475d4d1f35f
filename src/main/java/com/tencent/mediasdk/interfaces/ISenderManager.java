package com.tencent.mediasdk.interfaces;

/** The sending side of a media SDK. */
public interface ISenderManager {
    /** Capture and send rates of the running push. */
    class SenderQualityParam {
        public int audio_cap_fps;
        public int audio_send_fps;
        public int video_cap_fps;
        public int video_send_fps;
        public String interface_ip = "";
        public int lost_rate;
        public int wExeCpuRate;
        public int wSysCpuRate;
    }

    IVideoSender getVideoSender();

    IAudioSender getAudioSender();

    SenderQualityParam getQualityParam();

    String getQualityTips();
}
