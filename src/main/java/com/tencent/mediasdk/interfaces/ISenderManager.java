package com.tencent.mediasdk.interfaces;

/** The sending side of a media SDK. */
public interface ISenderManager {
    /** Capture and send rates of the running push. */
    class SenderQualityParam {
        public long audio_cap_fps;
        public long audio_send_fps;
        public long video_cap_fps;
        public long video_send_fps;
        public long video_enc_fps;
        public long send_bitrate;
        public long loss_rate;
    }

    IVideoSender getVideoSender();

    IAudioSender getAudioSender();

    SenderQualityParam getQualityParam();
}
