/*
 * Runs when a frame-available listener sees a frame and reaches the view through the listener's
 * own owner field.
 */
package com.tencent.rtmp.video;

import android.os.Bundle;

import com.tencent.rtmp.TXRtmpApi;

// Reports the first captured frame, then notifies the view
final class FirstFrameTask implements Runnable {
    final FrameAvailableListener owner;

    FirstFrameTask(final FrameAvailableListener owner) {

        this.owner = owner;
    }

    @Override
    public final void run() {
        // Push event 1007 is posted only while previewReady is still false, but onFirstFrame runs
        // in either case.
        if(!this.owner.owner.previewReady) {
            Bundle bundle = new Bundle();
            bundle.putString("EVT_DESCRIPTION", "首帧画面采集完成");
            TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, 1007, bundle);
        }

        BeautySurfaceView.onFirstFrame(this.owner.owner);
    }
}
