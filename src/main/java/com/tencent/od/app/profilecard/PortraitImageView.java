/*
 * Shows one bitmap through an image matrix that the user drags with one finger and pinch-zooms
 * with two. setImageBitmap shrinks a bitmap larger than the setRestrict bounds, keeping its aspect
 * ratio, and clears the placed flag. The layout it then requests fits the bitmap, centred, into
 * the view. The scale listener and the drag code both change the one shared matrix, so zoom and
 * pan add up. setRestrict has to be called before setImageBitmap to affect that bitmap.
 */
package com.tencent.od.app.profilecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The photo under the crop frame: one finger moves it, two fingers zoom it. A bitmap larger than
 * the restriction set by setRestrict is shown scaled down to it.
 */
public class PortraitImageView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private int mRestrictWidth;
    private int mRestrictHeight;
    private Bitmap mBitmap;
    private float mLastX;
    private float mLastY;
    /**
     * False until onLayout has fitted the current bitmap, so the fit happens once per bitmap and
     * later layouts keep the user's zoom and position.
     */
    private boolean mPlaced;

    public PortraitImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setRestrict(int width, int height) {
        mRestrictWidth = width;
        mRestrictHeight = height;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null && mRestrictWidth > 0 && mRestrictHeight > 0
                && (bm.getWidth() > mRestrictWidth || bm.getHeight() > mRestrictHeight)) {
            // Example: bounds of 1000 x 1000 and a 4000 x 3000 bitmap give s = min(0.25, 0.333) =
            // 0.25, so 1000 x 750; each side is kept at one pixel or more.
            float s = Math.min((float) mRestrictWidth / bm.getWidth(), (float) mRestrictHeight / bm.getHeight());
            bm = Bitmap.createScaledBitmap(bm, Math.max(1, (int) (bm.getWidth() * s)), Math.max(1, (int) (bm.getHeight() * s)), true);
        }
        mBitmap = bm;
        mPlaced = false;
        super.setImageBitmap(bm);
        requestLayout();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A zero-sized view would give a scale of zero, so the fit waits for a layout with a real
        // size.
        if (!mPlaced && mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Fit the whole photo into the view, centred.
            float s = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
            mMatrix.setScale(s, s);
            mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * s) / 2f, (getHeight() - mBitmap.getHeight() * s) / 2f);
            setImageMatrix(mMatrix);
            mPlaced = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one pointer and no pinch under way, so a zoom does not also drag
                // the photo.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                // The last position is updated even when not panning, so lifting one finger after
                // a pinch does not make the photo jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }
}
