/*
 * Keeps at most one IFloatWindow, in a static field. Builder collects the view, size and offsets,
 * and build makes an IFloatWindowImpl from the builder only when no window exists. get returns
 * null before build and after destroy. destroy dismisses the window and clears the field, so the
 * next build creates a new one.
 */
package com.tencent.now.app.room.floatwindow.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Holds the one floating window: {@code with(ctx)...build()} creates it, {@link #get()} returns
 * it and {@link #destroy()} removes it from the screen and forgets it.
 */
public class FloatWindow {
    /**
     * Null until build, and null again after destroy.
     */
    private static IFloatWindow sWindow;

    private FloatWindow() {
    }

    public static IFloatWindow get() {
        return sWindow;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void destroy() {
        if (sWindow != null) {
            sWindow.dismiss();
            sWindow = null;
        }
    }

    public static class Builder {
        Context mApplicationContext;
        View mView;
        int mWidth;
        int mHeight;
        /**
         * Top and start by default; no setter here changes it. Width and height stay 0 unless they
         * are set.
         */
        int gravity = Gravity.TOP | Gravity.START;
        int xOffset;
        int yOffset;

        Builder(Context context) {
            // Holds the application context when there is one rather than the caller's, for
            // example an Activity.
            mApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setX(int x) {
            xOffset = x;
            return this;
        }

        public Builder setY(int y) {
            yOffset = y;
            return this;
        }

        public void build() {
            // A second build while a window exists does nothing: this builder's view and sizes are
            // dropped, not applied to the existing window.
            if (sWindow != null) {
                return;
            }
            // Checked after the existing-window test, so a builder without a view throws only when
            // a window would actually be made.
            if (mView == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            sWindow = new IFloatWindowImpl(this);
        }
    }
}
