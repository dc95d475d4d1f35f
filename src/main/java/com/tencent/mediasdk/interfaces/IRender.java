/*
 * Declares a video render: created in a parent view and later movable to another, fed frames
 * through draw, started and stopped, and reporting the video size. A life listener hears create,
 * draw and destroy.
 */
package com.tencent.mediasdk.interfaces;

import android.view.View;

/** Shows video frames in a view. */
public interface IRender {
    interface IRenderLifeListener {
        void onCreate();

        void onDraw();

        void onDestroy();
    }

    boolean create(View parentView);

    boolean destroy();

    boolean draw(IAVFrame frame);

    void start();

    void stop();

    void setOnOutputListener(IStreamPacket listener);

    void setRotation(int rotation);

    boolean switchParentView(View parentView);

    void changeVideoSize(int width, int height);

    void startRecordRender();

    void stopRecordRender();

    int getVideoWidth();

    int getVideoHeight();

    void setRenderLifeListener(IRenderLifeListener listener);
}
