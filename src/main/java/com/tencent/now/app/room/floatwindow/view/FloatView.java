/*
 * Abstract host for a floating view. Setup and add/remove are required; position updates default
 * to doing nothing and the getters to 0.
 */
package com.tencent.now.app.room.floatwindow.view;

import android.view.View;

public abstract class FloatView {

    abstract void setSize(int w, int h);

    abstract void setView(View view);

    abstract void setGravity(int gravity, int xOffsetPx, int yOffsetPx);

    abstract void addToWindow();

    abstract void removeFromWindow();

    void updateX(int xOffsetPx) {
    }

    void updateXY(int xOffsetPx, int yOffsetPx) {
    }

    void updateY(int yOffsetPx) {
    }

    int getX() {
        return 0;
    }

    int getY() {
        return 0;
    }
}
