package com.tencent.ilivesdk.core;

/**
 * 底层AV SDK切换回调
 */
public interface IAVSdkChangeCallback {

    /**
     * 底层AV SDK切换后调用
     */
    void onAVSdkChange();
}
