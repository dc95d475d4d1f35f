/*
 * Draws a fixed square button whose fill is cut to the shape of a mask image, and can animate a
 * progress fill over it. A touch switches between default and pressed colours and reports the
 * release to a listener. The two start methods drive mPercent from 0 to 1 with a ValueAnimator,
 * either filling bottom-up or sweeping a translucent wedge clockwise from the top centre. Each
 * frame is drawn into a reused off-screen bitmap, masked there, then copied to the view's canvas.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.room.R;

public class RoundColorProgressView extends View {

    /**
     * Selects what onDraw paints: the base colour, the pressed colour, or progress as set by
     * mProgressMode.
     */
    private static final int DRAW_MODE_DEFAULT = 1001;
    private static final int DRAW_MODE_PRESSED = 1002;
    private static final int DRAW_MODE_PROGRESS = 1003;
    private static final int PROGRESS_MODE_VERTICAL = 1;// progress change
    // vertical
    private static final int PROGRESS_MODE_CIRCLE = 2;// progress change circle


    /**
     * The mask image scaled to size x size; only its opaque parts of the fill show.
     */
    private Bitmap mMask;
    /**
     * Draws into bkg; created together with bkg on the first draw that has a nonzero size.
     */
    private Canvas tmpCanvas;

    // for progress
    ValueAnimator mProgressAnim;
    /**
     * Progress fraction from 0 to 1, written by the running animator and read by onDraw.
     */
    private float mPercent = 0;

    private int mColor = 0xFFFF534A;
    private int mColor2 = 0xFFFF6B63;
    /**
     * Translucent white used for the swept wedge in circle mode, laid over the base colour.
     */
    private int mColor3 = 0x57FFFFFF;
    private Paint paint = new Paint(), paint2 = new Paint(), paint3 = new Paint();
    private int mWidth, mHeight;
    private Bitmap bkg;
    private Paint clearPaint;
    private Paint paintD;
    private Paint emptyPaint = new Paint();
    private int mDrawMode = DRAW_MODE_DEFAULT;
    private int mProgressMode = PROGRESS_MODE_VERTICAL;

    public RoundColorProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RoundColorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundColorProgressView(Context context) {
        super(context);
        init();
    }

    /**
     * Field initializers run after the View constructor and before init(), so size is already set
     * when createMaskBitmap scales the mask to it; 80 dp at density 3 gives 240 px.
     */
    int size = DeviceManager.dip2px(getContext(), 80);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs, so the view is always a size x size square, which the corner
        // angles in circle mode rely on.
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A touch cancels any running progress and shows the pressed colour; returning true
            // keeps the gesture so the matching ACTION_UP arrives.
            case MotionEvent.ACTION_DOWN:
                if (mProgressAnim != null && mProgressAnim.isRunning()) {
                    mProgressAnim.cancel();
                }
                if (mDrawMode != DRAW_MODE_PRESSED) {
                    mDrawMode = DRAW_MODE_PRESSED;
                    invalidate();
                }
                return true;
            // On release the default colour comes back and the listener is told; any progress in
            // flight is dropped.
            case MotionEvent.ACTION_UP:
                if (mProgressAnim != null && mProgressAnim.isRunning()) {
                    mProgressAnim.cancel();
                }
                if (mDrawMode != DRAW_MODE_DEFAULT) {
                    mDrawMode = DRAW_MODE_DEFAULT;
                    invalidate();
                }
                if (mActionUpListener != null) {
                    mActionUpListener.onActionUp();
                }
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Width and height are read once, on the first draw where they are nonzero, and kept after
        // that.
        if (mHeight == 0 || mWidth == 0) {
            mHeight = getHeight();
            mWidth = getWidth();
        }

        if (bkg == null) {
            // Before layout there is no size to build the off-screen bitmap with, so nothing is
            // drawn.
            if (mWidth == 0 || mHeight == 0) {
                return;
            }
            bkg = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            tmpCanvas = new Canvas(bkg);
        }
        // CLEAR wipes the previous frame, then an opaque white base goes under the fill.
        tmpCanvas.drawPaint(clearPaint);
        tmpCanvas.drawARGB(255, 255, 255, 255);

        switch (mDrawMode) {
            case DRAW_MODE_DEFAULT:
                tmpCanvas.drawRect(0, 0, mWidth, mHeight, paint);
                break;
            case DRAW_MODE_PRESSED:
                tmpCanvas.drawRect(0, 0, mWidth, mHeight, paint2);
                break;
            case DRAW_MODE_PROGRESS:
                if (mProgressMode == PROGRESS_MODE_VERTICAL) {
                    // Fills from the bottom up: with mPercent 0.25 and a height of 240 the rect
                    // runs from y 180 to 240.
                    tmpCanvas.drawRect(0, mHeight * (1 - mPercent), mWidth, mHeight,
                            paint);
                } else if (mProgressMode == PROGRESS_MODE_CIRCLE) {
                    // The full base fill goes first, then a wedge in paint3 from the centre,
                    // starting at the top centre and turning clockwise by 360 * mPercent degrees.
                    tmpCanvas.drawRect(0, 0, mWidth, mHeight, paint);

                    // 从顶部中点顺时针扫过的扇形区域
                    Path path = new Path();
                    path.moveTo(mWidth / 2, mHeight / 2);
                    // Each branch covers 90 degrees and ends the wedge on one edge through tan of
                    // the angle; below 45 degrees it is the top edge, so mPercent 0.1 gives 36
                    // degrees and, with height 240, x = 120 + tan(36°) * 120 ≈ 207.
                    if (mPercent < 0.125) {
                        path.lineTo(mWidth / 2, 0);
                        path.lineTo(mWidth / 2 + (float) Math.tan(Math.toRadians(360 * mPercent)) * mHeight / 2, 0);
                        path.close();
                        tmpCanvas.drawPath(path, paint3);
                    } else if (mPercent < 0.375) {
                        // 45 to 135 degrees ends on the right edge; at mPercent 0.25 the offset is
                        // tan(0) = 0, so the point is the edge's midpoint.
                        path.lineTo(mWidth / 2, 0);
                        path.lineTo(mWidth, 0);

                        path.lineTo(mWidth,
                                mHeight / 2 + (float) Math.tan(Math.toRadians(360 * mPercent - 90)) * mWidth / 2);
                        path.close();
                        tmpCanvas.drawPath(path, paint3);
                    } else if (mPercent < 0.625) {
                        // 135 to 225 degrees runs round the top right corner and ends on the
                        // bottom edge; at 0.5 it meets the bottom centre.
                        path.lineTo(mWidth / 2, 0);
                        path.lineTo(mWidth, 0);
                        path.lineTo(mWidth, mHeight);

                        path.lineTo(mWidth / 2 + (float) Math.tan(Math.toRadians(180 - mPercent * 360)) * mHeight / 2,
                                mHeight);
                        path.close();
                        tmpCanvas.drawPath(path, paint3);
                    } else if (mPercent < 0.875) {
                        // 225 to 315 degrees adds the bottom right corner and ends on the left
                        // edge; at 0.75 it meets the left midpoint.
                        path.lineTo(mWidth / 2, 0);
                        path.lineTo(mWidth, 0);
                        path.lineTo(mWidth, mHeight);
                        path.lineTo(0, mHeight);

                        path.lineTo(0, mHeight / 2 + (float) Math.tan(Math.toRadians(270 - mPercent * 360)) * mWidth / 2);
                        path.close();
                        tmpCanvas.drawPath(path, paint3);
                    } else if (mPercent <= 1) {
                        // The last eighth passes all four corners and returns along the top edge;
                        // at 1.0 the end point is the top centre again.
                        path.lineTo(mWidth / 2, 0);
                        path.lineTo(mWidth, 0);
                        path.lineTo(mWidth, mHeight);
                        path.lineTo(0, mHeight);
                        path.lineTo(0, 0);

                        path.lineTo(mWidth / 2 + (float) Math.tan(Math.toRadians(360 * mPercent - 360)) * mHeight / 2, 0);
                        path.close();
                        tmpCanvas.drawPath(path, paint3);
                    }
                }
                break;
        }

        // DST_IN keeps the drawn pixels only where the mask is opaque, scaling their alpha by the
        // mask's alpha.
        tmpCanvas.drawBitmap(mMask, 0, 0, paintD);

        canvas.drawBitmap(bkg, 0, 0, emptyPaint);
    }

    public void setActionUpListener(ActionUpListener l) {
        mActionUpListener = l;
    }

    ActionUpListener mActionUpListener;

    public interface ActionUpListener {
        void onActionUp();
    }

    public void startVerticalAnim(float start, float end, long duration) {

        // If either bound is outside 0 to 1, both are replaced by 0 and 1; for example 0.2 and 1.5
        // become 0 and 1.
        if (start < 0 || start > 1 || end < 0 || end > 1) {
            start = 0;
            end = 1;
        }

        // Only one animator runs at a time; a running one is cancelled before the mode switches.
        if (mProgressAnim != null && mProgressAnim.isRunning()) {
            mProgressAnim.cancel();
        }
        mDrawMode = DRAW_MODE_PROGRESS;
        mProgressMode = PROGRESS_MODE_VERTICAL;
        // Linear timing, so mPercent changes evenly over duration, and each update redraws the
        // view.
        mProgressAnim = ValueAnimator.ofFloat(start, end).setDuration(duration);
        mProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mProgressAnim.setInterpolator(new LinearInterpolator());
        mProgressAnim.start();
    }

    public void startCircleAnim(float start, float end, long duration) {

        // Same bounds rule and cancel as startVerticalAnim; only the progress mode differs.
        if (start < 0 || start > 1 || end < 0 || end > 1) {
            start = 0;
            end = 1;
        }

        if (mProgressAnim != null && mProgressAnim.isRunning()) {
            mProgressAnim.cancel();
        }
        mDrawMode = DRAW_MODE_PROGRESS;
        mProgressMode = PROGRESS_MODE_CIRCLE;
        mProgressAnim = ValueAnimator.ofFloat(start, end).setDuration(duration);
        mProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mProgressAnim.setInterpolator(new LinearInterpolator());
        mProgressAnim.start();
    }

    private void init() {
        // Runs from each constructor; the mask must exist before the first onDraw, which draws it
        // without checking for null.
        mMask = createMaskBitmap();
        if (paintD == null) {
            paintD = new Paint();
            paintD.setFilterBitmap(false);
            paintD.setAntiAlias(true);
            // Used to apply the mask onto the off-screen bitmap in onDraw.
            paintD.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        paint2.setColor(mColor2);
        paint2.setAntiAlias(true);
        paint3.setColor(mColor3);
        paint3.setAntiAlias(true);
        clearPaint = new Paint();
        // Used with drawPaint to reset every pixel of the reused bitmap to transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private Bitmap createMaskBitmap() {
        Bitmap result = null;
        try {
            // If memory runs out while decoding or scaling, the mask is left null.
            Drawable d = getResources().getDrawable(R.drawable.comb_gift_select_mask);
            result = zoomImage(((BitmapDrawable) d).getBitmap(), size, size);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {

        Matrix matrix = new Matrix();
        // A null source is replaced by decoding the same mask resource again.
        if (bgimage == null) {
            bgimage = getDefaultIcon();
        }
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // Scales each axis on its own to reach the target; for example a 120 px source and a 240
        // px target give a factor of 2.0.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);

        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    public Bitmap getDefaultIcon() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.comb_gift_select_mask);
    }

}
