package com.tencent.litelive.module.videoroom;

/**
 * Answer of a network check: true when the caller may go on.
 */
public interface CheckNetworkResultCallback {
    void onResult(boolean checked);
}
