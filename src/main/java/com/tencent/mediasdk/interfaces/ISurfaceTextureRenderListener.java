package com.tencent.mediasdk.interfaces;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** Life of the surface texture an OES render draws from. */
public interface ISurfaceTextureRenderListener {
    void onCreate(Surface surface, SurfaceTexture surfaceTexture);

    void onUpdate(long timestamp);

    void onDestroy();
}
