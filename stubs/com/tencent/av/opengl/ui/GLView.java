/*
 * Stand-in for the QAV SDK: GLView, a view drawn inside a GLRootView. It keeps its bounds,
 * paddings, visibility, children and background, lays out and renders its children, and passes
 * touches to its listener.
 */
package com.tencent.av.opengl.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.tencent.av.opengl.glrenderer.GLCanvas;
import com.tencent.av.opengl.texture.BitmapTexture;

import java.util.ArrayList;
import java.util.List;

public class GLView {
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 1;

    public interface OnTouchListener {
        boolean onTouch(GLView view, MotionEvent event);
    }

    protected final Rect mBounds = new Rect();
    protected final Rect mPaddings = new Rect();
    protected BitmapTexture mBackground;
    protected int mBackgroundColor = Color.TRANSPARENT;
    private final List<GLView> mChildren = new ArrayList<>();
    private GLView mParent;
    private GLRootView mRoot;
    private int mVisibility = VISIBLE;
    private int mRotation;
    private OnTouchListener mOnTouchListener;

    public GLRootView getGLRootView() {
        return mRoot;
    }

    public void addView(GLView child) {
        if (child.mParent != null) {
            throw new IllegalStateException("child already has a parent");
        }
        mChildren.add(child);
        child.mParent = this;
        if (mRoot != null) {
            child.onAttachToRoot(mRoot);
        }
    }

    public boolean removeView(GLView child) {
        if (mChildren.remove(child)) {
            if (mRoot != null) {
                child.onDetachFromRoot();
            }
            child.mParent = null;
            return true;
        }
        return false;
    }

    public void removeAllView() {
        for (GLView child : new ArrayList<>(mChildren)) {
            removeView(child);
        }
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public GLView getChild(int index) {
        return mChildren.get(index);
    }

    public void setVisibility(int visibility) {
        if (visibility != mVisibility) {
            mVisibility = visibility;
            invalidate();
        }
    }

    public int getVisibility() {
        return mVisibility;
    }

    private int mZOrder;

    /** Stacking order among siblings; higher draws later. */
    public int getZOrder() {
        return mZOrder;
    }

    public void setZOrder(int zOrder) {
        mZOrder = zOrder;
    }

    public void setRotation(int rotation) {
        mRotation = rotation;
    }

    public int getRotation() {
        return mRotation;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        mPaddings.set(left, top, right, bottom);
    }

    public Rect getPaddings() {
        return mPaddings;
    }

    public Rect getBounds() {
        return mBounds;
    }

    public int getWidth() {
        return mBounds.width();
    }

    public int getHeight() {
        return mBounds.height();
    }

    public void layout(int left, int top, int right, int bottom) {
        boolean changed = left != mBounds.left || top != mBounds.top || right != mBounds.right || bottom != mBounds.bottom;
        mBounds.set(left, top, right, bottom);
        onLayout(changed, left, top, right, bottom);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /** Asks the root to draw again. */
    public void invalidate() {
        if (mRoot != null) {
            mRoot.requestRender();
        }
    }

    public void setOnTouchListener(OnTouchListener listener) {
        mOnTouchListener = listener;
    }

    protected boolean dispatchTouchEvent(MotionEvent event) {
        for (int i = mChildren.size() - 1; i >= 0; i--) {
            GLView child = mChildren.get(i);
            if (child.mVisibility == VISIBLE && child.mBounds.contains((int) event.getX(), (int) event.getY())
                    && child.dispatchTouchEvent(event)) {
                return true;
            }
        }
        return mOnTouchListener != null && mOnTouchListener.onTouch(this, event);
    }

    protected void render(GLCanvas canvas) {
        renderBackground(canvas);
        for (GLView child : mChildren) {
            if (child.mVisibility == VISIBLE) {
                canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
                canvas.translate(child.mBounds.left, child.mBounds.top);
                child.render(canvas);
                canvas.restore();
            }
        }
    }

    protected void renderBackground(GLCanvas canvas) {
        if (mBackground != null) {
            mBackground.draw(canvas, 0, 0, getWidth(), getHeight());
        } else if (mBackgroundColor != Color.TRANSPARENT) {
            canvas.fillRect(0, 0, getWidth(), getHeight(), mBackgroundColor);
        }
    }

    protected void onAttachToRoot(GLRootView root) {
        mRoot = root;
        for (GLView child : mChildren) {
            child.onAttachToRoot(root);
        }
    }

    protected void onDetachFromRoot() {
        for (GLView child : mChildren) {
            child.onDetachFromRoot();
        }
        mRoot = null;
    }
}
