/*
 * Draws one video frame per call as a full-view quad, with the colour taken from the left half of
 * each frame and the alpha from the right half, over a view cleared to transparent. setup builds
 * the program and texture, draw brings in the frame through the subclass's updateTexture, and
 * destroy frees both. Subclasses choose the texture kind and shader header through textureTarget
 * and fragmentShader. All GL calls need the same current context, so setup, draw and destroy must
 * run on one GL thread in that order.
 */
package com.tencent.mediasdk.videoplayer.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a clip whose frames carry the picture in their left half and its alpha in the right half,
 * blended over what is behind the view. A positive crop value cuts that share off the top and the
 * bottom of the picture, a negative one off its left and right. Runs on the GL thread.
 */
public abstract class BaseRender {
    protected static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\nattribute vec2 aTexCoord;\nvarying vec2 vTexCoord;\n"
                    + "void main() { gl_Position = aPosition; vTexCoord = aTexCoord; }\n";
    /**
     * For a quad coordinate x from 0 to 1, the colour is sampled at x*0.5 (0 to 0.5) and the alpha
     * at 0.5+x*0.5 (0.5 to 1). Only the red channel of the right half is read as alpha.
     */
    protected static final String BLEND_BODY =
            "void main() {\n"
                    + "  vec2 c = vec2(vTexCoord.x * 0.5, vTexCoord.y);\n"
                    + "  vec2 a = vec2(0.5 + vTexCoord.x * 0.5, vTexCoord.y);\n"
                    + "  gl_FragColor = vec4(texture2D(sTexture, c).rgb, texture2D(sTexture, a).r);\n"
                    + "}\n";

    /**
     * A full-viewport quad in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right. draw builds its texture coordinates in the same order.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    protected int mProgram;
    protected int mTextureId;
    private float mCropValue;
    private final FloatBuffer mVertexBuffer = floatBuffer(VERTICES);

    /** 0: frames come as RGBA bytes; 1: frames come through a SurfaceTexture. */
    public abstract int getRenderType();

    protected abstract String fragmentShader();

    protected abstract int textureTarget();

    /** Brings the frame into the texture; false when there is nothing to draw. */
    protected abstract boolean updateTexture(byte[] data, int width, int height);

    /**
     * Both filters are LINEAR without mipmaps and both wraps are CLAMP_TO_EDGE. OpenGL ES 2.0
     * needs this for non-power-of-two 2D textures and for external OES textures.
     */
    public void setup() {
        mProgram = createProgram(VERTEX_SHADER, fragmentShader());
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        mTextureId = tex[0];
        GLES20.glBindTexture(textureTarget(), mTextureId);
        GLES20.glTexParameteri(textureTarget(), GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget(), GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget(), GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget(), GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public void setCropValue(float cropValue) {
        mCropValue = cropValue;
    }

    public void draw(byte[] data, int width, int height, boolean flip) {
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Before setup or after destroy the program is 0, so draw only clears. A frame the
        // subclass cannot supply also leaves the view transparent.
        if (mProgram == 0 || !updateTexture(data, width, height)) {
            return;
        }
        // Example with crop 0.1 and no flip: cx=0, cy=0.1, top=0.1, bottom=0.9. The screen bottom
        // samples t=0.9 and the top samples t=0.1, dropping a tenth at each end. A crop of -0.1
        // instead gives cx=0.1, which trims a tenth of each half's width on both sides.
        float cx = mCropValue < 0 ? -mCropValue : 0;
        float cy = mCropValue > 0 ? mCropValue : 0;
        float top = flip ? 1f - cy : cy;
        float bottom = flip ? cy : 1f - cy;
        FloatBuffer tex = floatBuffer(new float[]{cx, bottom, 1f - cx, bottom, cx, top, 1f - cx, top});
        GLES20.glUseProgram(mProgram);
        // Source-over blending against the transparent clear lets the content behind the view show
        // wherever the alpha half is dark.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget(), mTextureId);
        // Points the sampler at unit 0, matching the glActiveTexture call above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "sTexture"), 0);
        int pos = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int coord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the arrays again keeps this state from leaking into other drawing in the same
        // context.
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(coord);
    }

    /**
     * Zeroing the ids makes a second call a no-op and makes later draw calls return after
     * clearing.
     */
    public void destroy() {
        if (mTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = 0;
        }
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    private static FloatBuffer floatBuffer(float[] v) {
        // GL reads the buffer from native code, so it must be direct and in native byte order. The
        // position is reset to 0 so the pointer starts at the first float.
        FloatBuffer b = ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(v).position(0);
        return b;
    }

    private static int createProgram(String vertex, String fragment) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertex));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
