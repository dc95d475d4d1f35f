package com.tencent.lightsurface.sprite;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.tencent.lightsurface.Task;
import com.tencent.lightsurface.ani.Animator;

import java.util.List;

/**
 * Base of every drawable. Subclasses paint around x, y, the centre, within width by height.
 */
public abstract class Sprite {
    
    public volatile int x, y;
    /**
     * pivot for aniRotateDegree
     */
    public volatile int rotateX = 0, rotateY = 0;
    /**
     * alpha, 0~255
     */
    public volatile int alpha = 0xff; // 0~255
    public float aniRotateDegree = 0;
    public float rotateDegree = 0;
    /**
     * 是否无效,true的话会重绘
     */
    public volatile boolean isInvalidate = true;
    public boolean visible = true;
    /**
     * Kept across frames. Each drawSprite call rotates it and then undoes the rotation, so its
     * state carries from one frame to the next.
     */
    Matrix mRotateMatrix = new Matrix();
    private List<Animator> mAnimators = null;
    private boolean isDrawOver = false;
    private List<Task> mTasks = null;
    /**
     * 宽, 高
     */
    public volatile int width, height;

    public Sprite() {
    }

    /**
     * @param centerX int
     * @param centerY int
     * @param width int
     * @param height int
     */
    public Sprite(int centerX, int centerY, int width, int height) {
        x = centerX;
        rotateX = x;
        y = centerY;
        rotateY = y;
        this.width = width;
        this.height = height;
    }

    /**
     * 设置动画
     * @param as List<Animator>
     */
    public void setAnimators(List<Animator> as) {
        mAnimators = as;
    }

    /**
     * 获取animators
     * @return mAnimators List<Animator>
     */
    public List<Animator> getAnimators() {
        return mAnimators;
    }

    /**
     * 获取mTasks
     * @return mTasks List<Task>
     */
    public List<Task> getTasks() {
        return mTasks;
    }

    /**
     * 设置mTasks
     * @param tasks List<Task>
     */
    public void setTasks(List<Task> tasks) {
        mTasks = tasks;
    }

    /**
     * @param canvas Canvas
     * @param paint Paint
     */
    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * 画
     * @param canvas Canvas
     * @param paint Paint
     */ 
    public void drawSprite(Canvas canvas, Paint paint) {
        paint.setAlpha(alpha);
        // Animator rotation goes first, about the pivot rotateX/rotateY. The sprite's own
        // rotateDegree about its centre comes second.
        mRotateMatrix.preRotate(aniRotateDegree, rotateX, rotateY);
        mRotateMatrix.preRotate(rotateDegree, x, y);
        canvas.setMatrix(mRotateMatrix);
        draw(canvas, paint);
        // Undoing in reverse order returns the matrix to its prior state, up to float rounding.
        mRotateMatrix.preRotate(-rotateDegree, x, y);
        mRotateMatrix.preRotate(-aniRotateDegree, rotateX, rotateY);
        canvas.setMatrix(mRotateMatrix);
        // The animator angle and pivot reset after every draw, so an animated rotation lasts one
        // frame unless it is set again.
        clean();
    }

    /**
     * 画
     * @param canvas Canvas
     * @param paint Paint
     * @param target View
     */ 
    public void drawSprite(Canvas canvas, Paint paint, View target) {
        // A null target draws nothing and leaves the rotation fields uncleared.
        if (target == null)
            return;
        paint.setAlpha(alpha);
        Matrix gMatrix = target.getMatrix();
        gMatrix.preRotate(aniRotateDegree, rotateX, rotateY);
        gMatrix.preRotate(rotateDegree, x, y);
        canvas.setMatrix(gMatrix);
        draw(canvas, paint);
        gMatrix.preRotate(-rotateDegree, x, y);
        gMatrix.preRotate(-aniRotateDegree, rotateX, rotateY);
        canvas.setMatrix(gMatrix);
        clean();
    }

    /**
     * draws without rotation
     * @param canvas
     * @param paint
     */
    public void drawSpriteSpecial(Canvas canvas, Paint paint) {
        // No matrix is set and clean() is not called, so the rotation fields stay as they are.
        paint.setAlpha(alpha);
        draw(canvas, paint);
    }

    /**
     * The pivot resets to 0, not to the centre.
     */
    protected void clean() {
        aniRotateDegree = 0;
        rotateX = 0;
        rotateY = 0;
    }

    /**
     * @return isDrawOver boolean
     */
    public boolean getDrawOver() {
        return isDrawOver;
    }

    /**
     * @param isOver boolean
     */
    public void setDrawOver(boolean isOver) {
        isDrawOver = isOver;
    }
}
