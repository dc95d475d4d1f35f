package com.tencent.mediasdk.videoplayer.interfaces;

/** What a clip player view lets its owner do. */
public interface IVideoPlayController {
    void playAssetsFile(String filename);

    void stop();

    void setContentVisible(boolean visible);

    boolean getContentVisible();
}
