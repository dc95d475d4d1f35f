package com.tencent.now.framework.channel;

/** Called when a CS request gets no answer in time. */
public interface OnCsTimeout {
    void onTimeout();
}
