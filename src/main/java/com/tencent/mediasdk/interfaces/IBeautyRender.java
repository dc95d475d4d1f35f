/*
 * Declares the beautifying step for captured camera frames: it is created for a video size and
 * initialised, exposes a surface texture, draws frames and hands output to a listener. Filters
 * change by id and value or by name. Beauty and clear-face levels are floats whose setters return
 * a boolean and whose getters read them back. Pause, resume, reset and destroy follow the owner's
 * life cycle.
 */
package com.tencent.mediasdk.interfaces;

import android.graphics.SurfaceTexture;

/** Beautifies captured camera frames before they are shown and sent. */
public interface IBeautyRender {
    boolean create(int videoWidth, int videoHeight);

    void init();

    void init(int width, int height);

    boolean isInitialed();

    void setOnOutputListener(IStreamPacket listener);

    void reset();

    void destroy();

    SurfaceTexture getSurfaceTexture();

    void UpdateSurfaceTexture();

    void onPause();

    void onResume();

    void setEnable(boolean enable);

    boolean draw(IAVFrame frame);

    void changeFilter(int id, int value);

    boolean changeVideoFilter(String name);

    void cut();

    void ChangeBeautyMode(int mode);

    float getBeautyFace();

    float getClearFace();

    boolean setBeautyFace(float value);

    boolean setClearFace(float value);

    void UpdateVideoSize(int frameWidth, int frameHeight, int rotation, int mirror);

    boolean IsSupportPtuBeautyRender();

    void setupCosmeticsLevel(int isUseEye, int level);

    boolean IsUsePtuBeautyRender();

    boolean IsHavePtuInstance();
}
