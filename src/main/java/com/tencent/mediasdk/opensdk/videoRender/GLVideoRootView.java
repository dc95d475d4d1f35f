/*
 * Subclasses the GL root view so that both render-request methods go through the superclass's
 * forced render, and so that an exception thrown while drawing a frame is printed instead of
 * propagating.
 */
package com.tencent.mediasdk.opensdk.videoRender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.av.opengl.ui.GLRootView;

import javax.microedition.khronos.opengles.GL10;

public class GLVideoRootView extends GLRootView {

    private static final String TAG = "GLVideoRootView";

    public GLVideoRootView(Context mContext) {
        this(mContext, null);
    }

    public GLVideoRootView(Context mContext,
                           AttributeSet mAttrs) {
        super(mContext, mAttrs);
    }

    @SuppressLint("NewApi")
    public void requestRender() {
        // Plain render requests are turned into forced ones, so this and requestRenderForced
        // behave the same.
        super.requestRenderForced();
    }

    public void requestRenderForced() {
        super.requestRenderForced();
    }

    protected void onDrawFrameLocked(GL10 gl) {
        // A failing frame only prints its stack trace, and the exception does not leave this draw
        // call.
        try {
            super.onDrawFrameLocked(gl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
