package com.tencent.av_plugin_afwrapper.channel;

/** Answer to a CS request the AV plugin sends through ChannelCenter. */
public interface IChannelListener {
    void onRecv(byte[] data);

    void onError(int code, String msg);

    void onTimeout();
}
