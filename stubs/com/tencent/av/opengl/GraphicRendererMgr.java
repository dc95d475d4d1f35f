/*
 * Stand-in for the QAV SDK: GraphicRendererMgr, which hands each member's video frames to the
 * texture registered for that member.
 */
package com.tencent.av.opengl;

import com.tencent.av.opengl.texture.YUVTexture;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class GraphicRendererMgr {
    private static final GraphicRendererMgr sInstance = new GraphicRendererMgr();
    private final Map<String, YUVTexture> mRenders = new HashMap<>();
    private String mSelfId;

    public static GraphicRendererMgr getInstance() {
        return sInstance;
    }

    public synchronized void setSelfId(String id) {
        mSelfId = id;
    }

    public synchronized String getSelfId() {
        return mSelfId;
    }

    /** Frames for key go to texture from now on; null stops them. */
    public synchronized void setGlRender(String key, YUVTexture texture) {
        if (texture == null) {
            mRenders.remove(key);
        } else {
            mRenders.put(key, texture);
        }
    }

    public void flushGlRender(String key) {
        YUVTexture t;
        synchronized (this) {
            t = mRenders.get(key);
        }
        if (t != null) {
            t.flush(true);
        }
    }

    public void sendFrame2GLRender(String key, byte[] data, int width, int height, int angle) {
        YUVTexture t;
        synchronized (this) {
            t = mRenders.get(key);
        }
        if (t != null) {
            t.onFrame(data, width, height, angle);
        }
    }

    public void sendFrameByteBuffer2GLRender(String key, ByteBuffer data, int width, int height, int angle) {
        byte[] bytes = new byte[data.remaining()];
        data.duplicate().get(bytes);
        sendFrame2GLRender(key, bytes, width, height, angle);
    }
}
