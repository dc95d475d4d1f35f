package com.tencent.od.app.profilecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame drawn over a PortraitImageView: a centred region with the target's aspect ratio
 * (a circle when maskShapeType is 1), the rest darkened. Touches pass through to the photo.
 * getBitmap cuts the part of the photo under the region out at the target size.
 */
public class RegionView extends View {
    private final PortraitImageView mImageView;
    private final int mTargetWidth;
    private final int mTargetHeight;
    private final int mMaskShapeType;
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RegionView(Context context, PortraitImageView imageView, int targetWidth, int targetHeight, int maskShapeType) {
        super(context);
        mImageView = imageView;
        mTargetWidth = Math.max(1, targetWidth);
        mTargetHeight = Math.max(1, targetHeight);
        mMaskShapeType = maskShapeType;
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2);
    }

    /** The crop region in view coordinates: as large as fits in 90% of the view. */
    RectF getRegion() {
        float w = getWidth() * 0.9f;
        float h = getHeight() * 0.9f;
        float s = Math.min(w / mTargetWidth, h / mTargetHeight);
        float rw = mTargetWidth * s;
        float rh = mTargetHeight * s;
        float l = (getWidth() - rw) / 2f;
        float t = (getHeight() - rh) / 2f;
        return new RectF(l, t, l + rw, t + rh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = getRegion();
        Path hole = new Path();
        if (mMaskShapeType == 1) {
            hole.addOval(r, Path.Direction.CW);
        } else {
            hole.addRect(r, Path.Direction.CW);
        }
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.op(hole, Path.Op.DIFFERENCE);
        canvas.drawPath(mask, mMaskPaint);
        canvas.drawPath(hole, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mImageView.onTouchEvent(event);
    }

    /** The photo under the region, targetWidth x targetHeight; null before a photo is shown. */
    public Bitmap getBitmap() {
        Bitmap src = mImageView.getBitmap();
        if (src == null) {
            return null;
        }
        RectF r = getRegion();
        Bitmap out = Bitmap.createBitmap(mTargetWidth, mTargetHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.drawColor(Color.BLACK);
        Matrix m = new Matrix(mImageView.getImageMatrix());
        m.postTranslate(-r.left, -r.top);
        m.postScale(mTargetWidth / r.width(), mTargetHeight / r.height());
        c.drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
