/*
 * Holds the IParam and event callback that OpensdkAudioSender passes to its sender's start or
 * resume.
 */
package com.cyvalix.terminator;

import com.tencent.mediasdk.interfaces.IAVCoreEventCallback;
import com.tencent.mediasdk.interfaces.IParam;

public class SenderParams {
    public IParam paramValue;
    public IAVCoreEventCallback avCoreEventCallback;
}
