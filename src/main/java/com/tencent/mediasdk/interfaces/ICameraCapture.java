/*
 * Declares camera capture: created on a view with optional parameters, then started, stopped and
 * switched with a callback that receives the camera id and a result, and delivering frames to a
 * capture listener.
 */
package com.tencent.mediasdk.interfaces;

import android.graphics.Rect;
import android.view.View;

/** Captures video from a camera. */
public interface ICameraCapture {
    interface CaptureCallback {
        void onComplete(int cameraId, int result);
    }

    void create(IParam param, View view);

    void create(View view);

    void setCaptureParameter(IParam param);

    void destroy();

    boolean start(CaptureCallback callback);

    void stop(CaptureCallback callback);

    void switchCamera(CaptureCallback callback);

    void setFocus(Rect rect);

    void setOnCaptureListener(IStreamPacket listener);

    void setCameraMirror(boolean mirror);

    void cut();
}
