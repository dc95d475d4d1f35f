/*
 * Stamps an icon bitmap at fixed intervals along a touch path onto a supplied canvas and records
 * each stamp's centre in a VertexStack. A stroke begins with startNewPath, which draws at the
 * touch point. Each addNewPoint then stamps along the segment from the last point, carrying any
 * leftover distance into the next segment. Drawing stops once the stack is full, and clear erases
 * the canvas and starts a new stack. setCanvas, setIconBitmap and setOnDrawedOneIconListener must
 * be called before the first stamp, because drawBitmap uses the canvas and the listener without
 * null checks.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.tencent.misc.utils.DeviceManager;

public class PathDrawer
{

    private Canvas mCanvas;
    private Context mContext;
    private Bitmap mIconBitmap;
    private final int SPACE = 5;
    private int mIconWidth;
    private int mIconHeight;
    private Paint mPaint = new Paint();
    /**
     * Distance in pixels between stamp centres, 34dp, set together with the 36dp icon size.
     */
    private int mRadius;
    private PointF mLastActionPoint = new PointF();
    /**
     * Path length walked since the last stamp that has not yet reached mRadius.
     */
    private float mLastNotDoneDistance = 0;
    /**
     * Doubles as the "stroke active" flag: drawBitmap does nothing while it is null.
     */
    private PointF mLastIconPoint;
    private VertexStack mPoints = new VertexStack();
    private RectF mBitmapRect;

    public int getmIconHeight()
    {
        return mIconHeight;
    }

    private OnDrawedOneIconListener mOnDrawedOneIconListener;

    public PathDrawer(Context context)
    {
        mContext = context;
        mBitmapRect = new RectF();
    }

    public void setCanvas(Canvas canvas)
    {
        mCanvas = canvas;
    }

    /**
     * Icon size and spacing are in dp, converted to pixels for the current screen.
     */
    public void setIconBitmap(Bitmap bitmap)
    {
        mIconBitmap = bitmap;
        
        mIconWidth = DeviceManager.dip2px(mContext, 36);
        mIconHeight = DeviceManager.dip2px(mContext, 36);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mRadius = DeviceManager.dip2px(mContext, 34);
    }

    public void setOnDrawedOneIconListener(OnDrawedOneIconListener listener)
    {
        mOnDrawedOneIconListener = listener;
    }

    /**
     * With a radius of 100, a leftover of 30 and a segment of 250, stamps fall at 70 and 170 along
     * the segment, and 80 carries over.
     */
    public void addNewPoint(float eventX, float eventY)
    {
        float distance = distance(mLastActionPoint.x, mLastActionPoint.y, eventX, eventY);
        if (mLastNotDoneDistance + distance >= mRadius)
        {
            // 沿线段每隔 mRadius 画一个图标，余下的距离留到下一段
            float curDrawnDistance = 0;
            float scale = 0;
            // The loop keeps going while the next stamp offset, R·(i+1) minus the leftover, is
            // still inside the segment.
            for (int i = 1; curDrawnDistance < distance; i++)
            {
                scale = mRadius * i - mLastNotDoneDistance;
                float deltaPercent = scale / distance;
                float drawX = mLastActionPoint.x + deltaPercent * (eventX - mLastActionPoint.x);
                float drawY = mLastActionPoint.y + deltaPercent * (eventY - mLastActionPoint.y);
                drawBitmap(drawX, drawY);
                curDrawnDistance = scale + mRadius;
            }
            // Distance from the last stamp in this segment to the segment's end.
            mLastNotDoneDistance = distance - scale;
        }
        else
        {
            mLastNotDoneDistance += distance;
        }
        mLastActionPoint.set(eventX, eventY);

    }

    /**
     * Giving mLastIconPoint a value enables drawing, so the first stamp lands exactly on the touch
     * point.
     */
    public void startNewPath(float eventX, float eventY)
    {
        mLastIconPoint = null;
        mLastIconPoint = new PointF();
        mLastNotDoneDistance = 0;
        mLastActionPoint.set(eventX, eventY);
        drawBitmap(eventX, eventY);
    }

    /**
     * The CLEAR mode erases every pixel. A new stack replaces the old one, so a stack fetched
     * earlier through getPath keeps its points.
     */
    public void clear()
    {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (mCanvas != null)
        {
            mCanvas.drawPaint(paint);
        }
        mPoints = new VertexStack();
        finishAStroke();
    }

    /**
     * Nulls mLastIconPoint, so addNewPoint calls after this only accumulate distance and draw
     * nothing until startNewPath.
     */
    public void finishAStroke()
    {
        mLastIconPoint = null;
        mLastNotDoneDistance = 0;
        mLastActionPoint.set(0, 0);
    }

    private void drawBitmap(float dx, float dy)
    {
        if (mIconBitmap == null || mIconBitmap.isRecycled())
        {
            return;
        }
        
        if (mLastIconPoint == null)
        {
            return;
        }
            // Once the stack is full, further points are neither drawn nor recorded, nor is the
            // listener called.
            if (!mPoints.isStackFull())
            {
        	// The icon rectangle is centred on the point, so the stamp sits on the path rather
        	// than below and to the right of it.
        	mBitmapRect.left = dx - mIconWidth / 2;
        	mBitmapRect.top = dy - mIconHeight / 2;
        	mBitmapRect.right = mIconWidth / 2 + dx;
        	mBitmapRect.bottom = mIconHeight / 2 + dy;
                mCanvas.drawBitmap(mIconBitmap, null, mBitmapRect, mPaint);
                mPoints.push(new VertexItem(dx, dy));
                if(mLastIconPoint == null) {
                    mLastIconPoint = new PointF();
                }
                mLastIconPoint.set(dx, dy);
                // Called once for every stamp that was drawn and pushed.
                mOnDrawedOneIconListener.onDrawedOneIcon();
            }
    }

    private float distance(float x1, float y1, float x2, float y2)
    {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public VertexStack getPath()
    {
        return mPoints;
    }

    public interface OnDrawedOneIconListener
    {
        void onDrawedOneIcon();
    }
}
