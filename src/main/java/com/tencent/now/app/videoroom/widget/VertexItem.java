package com.tencent.now.app.videoroom.widget;

/**
 * One point of a sketch-pad path, in the pad's own pixels.
 */
public class VertexItem {
    private final float x;
    private final float y;

    public VertexItem(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
