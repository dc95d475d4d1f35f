package com.tencent.now.app.room.floatwindow.view;

import android.view.View;

/**
 * A window that floats above other apps: shown, hidden, moved, and dismissed by {@link FloatWindow}.
 */
public abstract class IFloatWindow {
    public abstract void show();

    public abstract void hide();

    public abstract boolean isShow();

    public abstract int getX();

    public abstract int getY();

    public abstract void updateX(int x);

    public abstract void updateY(int y);

    public abstract View getView();

    abstract void dismiss();
}
