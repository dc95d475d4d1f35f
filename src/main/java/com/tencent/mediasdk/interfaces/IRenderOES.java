package com.tencent.mediasdk.interfaces;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** A render fed through a surface texture (hardware decoding). */
public interface IRenderOES extends IRender {
    void setRenderOESListener(ISurfaceTextureRenderListener listener);

    Surface getVideoSurface();

    SurfaceTexture getVideoSurfaceTexture();
}
