/*
 * Stand-in for the QAV SDK: the result callback of an asynchronous call (0 is success).
 */
package com.tencent.av.sdk;

public interface AVCallback {
    void onComplete(int result, String errInfo);
}
