/*
 * Callbacks for a weak-frame period starting and ending.
 */
package com.tencent.mediasdk.common.avdatareporter.video;

interface IWeakFrameEvent {
    void onWeakFrameHappend();
    void onWeakFrameClose();
}
