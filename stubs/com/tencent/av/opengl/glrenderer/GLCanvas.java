/*
 * Stand-in for the QAV SDK: GLCanvas, what a GL view draws on. The stand-in draws no pixels: a
 * canvas records the operations it is given (see GLRootView.drawnOperations()).
 */
package com.tencent.av.opengl.glrenderer;

public interface GLCanvas {
    int SAVE_FLAG_ALL = 0xFFFFFFFF;
    int SAVE_FLAG_MATRIX = 0x02;

    void translate(float x, float y);

    void scale(float sx, float sy, float sz);

    void rotate(float angle, float x, float y, float z);

    int save(int saveFlags);

    void restore();

    void fillRect(float x, float y, float width, float height, int color);

    /** A texture drawn at x, y in width by height. */
    void drawTexture(Object texture, int x, int y, int width, int height);
}
