package com.tencent.litelive.module.videoroom;

/**
 * Asks the host screen whether the network allows playing, or downloading the room plugin.
 */
public interface CheckNetworkListener {
    void checkNetwork(CheckNetworkResultCallback callback);

    void checkBeforeDownLoadBizPlugin(CheckNetworkResultCallback callback);
}
