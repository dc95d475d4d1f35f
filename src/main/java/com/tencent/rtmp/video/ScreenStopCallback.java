/*
 * Registered as a MediaProjection callback, onStop acts only while the manager still reports
 * itself running.
 */
package com.tencent.rtmp.video;

import android.media.projection.MediaProjection;
import android.os.Bundle;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

// Stops capture and reports an error event when the screen projection is stopped externally
final class ScreenStopCallback extends MediaProjection.Callback {
    final ScreenCaptureManager owner;

    ScreenStopCallback(ScreenCaptureManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onStop() {
        if (!this.owner.running) {
            return;
        }
        // Order: stop capture, log, mark video capture off in TXRtmpApi, then post push event
        // -1310 with its description.
        ScreenCaptureManager.stopCapture(this.owner);
        TXLog.e(ScreenCaptureManager.TAG, "MediaProjection.Callback - onStop");
        TXRtmpApi.setVideoCaptureState(false);
        Bundle bundle = new Bundle();
        bundle.putString("EVT_DESCRIPTION", "录屏停止，可能被其他应用抢断了。");
        TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, -1310, bundle);
    }
}
