package com.tencent.now.framework.channel;

/** Receives the reply bytes of a CS request. */
public interface OnCsRecv {
    void onRecv(byte[] data);
}
