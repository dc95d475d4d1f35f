/*
 * A drawing pad where a finger stroke is handed to PathDrawer, which draws icons along it into an
 * offscreen bitmap. onDraw copies that bitmap to the screen, and PathDrawer's per-icon callback
 * triggers the redraw. The bitmap and its canvas are created on the first touch down, at the size
 * measured then. Touches go first to the pre-touch listener and then to the down, move and up
 * handlers, and the stroke listener is told when a stroke starts and ends.
 * getPathPointsWithRelativeCoordinates rescales the recorded points to the fixed relative canvas.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.component.core.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂抹画板
 * 固定相对画布大小为2048x2729(宽高比为0.75)，其他分辨率的手机上的坐标会被映射到这个固定大小上，
 * 使画板上画的图案在不同分辨率上显示一致。
 */

public class SketchPadView extends View
{
    /**
     * Width of the fixed relative canvas; its height is 2048 * 1.333, which truncates to 2729.
     */
    private static final int RelativeCanvasWidth = 2048;//固定相对画布大小
    private final float SKETCH_PAD_MAX_RATIO = 1.333f;//画板的最大宽高比

    private PathDrawer mDrawer;
    private Bitmap mBkg;
    private Canvas mCanvas;
    private Context mContext;
    /**
     * Default paint shared by all instances, used only to copy the bitmap.
     */
    private static Paint sEmptyPaint = new Paint();
    private View.OnTouchListener mOnPreTouchListener;

    /**
     * Must be set before the first touch, because onTouchDown and onTouchUp call it without a null
     * check.
     */
    public void setOnOneStrokeFinishListener(OnOneStrokeFinishListener onOneStrokeFinishListener)
    {
        mOnOneStrokeFinishListener = onOneStrokeFinishListener;
    }

    private OnOneStrokeFinishListener mOnOneStrokeFinishListener;

    /**
     * Must be set before the first touch. It sees each event first, and returning true keeps that
     * event from the pad.
     */
    public void setOnPreTouchListener(View.OnTouchListener onPreTouchListener)
    {
        mOnPreTouchListener = onPreTouchListener;

    }

    public SketchPadView(Context context)
    {
        super(context);
        mContext = context;
        init();
    }


    public SketchPadView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SketchPadView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    private void init()
    {
        mDrawer = new PathDrawer(getContext());
        //调整画板宽高符合宽高比
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                if (width > 0 && height > 0)
                {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // Caps the height at width * 1.333 using the measured width, for example 900
                    // gives 1199. It only ever shrinks the height. The listener removes itself
                    // after the first layout with a nonzero size, so this runs once.
                    int newHeight = (int) (width * SKETCH_PAD_MAX_RATIO);
                    if (newHeight < height)
                    {
                        layoutParams.height = newHeight;
                        setLayoutParams(layoutParams);
                    }
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            }
        });
        setOnTouchListener(mTouchListener);
        // Each icon PathDrawer draws into the bitmap schedules a redraw so it shows at once.
        mDrawer.setOnDrawedOneIconListener(new PathDrawer.OnDrawedOneIconListener()
        {
            @Override
            public void onDrawedOneIcon()
            {
                invalidate();
            }
        });
    }


    /**
     * Sets the icon bitmap that PathDrawer stamps along the path; the icon's height also sets the
     * bottom margin the touch handler enforces.
     */
    public void setIconRes(Bitmap bitmap)
    {
        LogUtil.e("SketchPadView", " icon height=" + bitmap.getHeight());
        mDrawer.setIconBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        //当底板不为空，就绘制
        if (mBkg != null)
        {
            canvas.drawBitmap(mBkg, 0, 0, sEmptyPaint);
        }

    }

    public void clear()
    {
        mDrawer.clear();
        invalidate();
    }

    private OnTouchListener mTouchListener = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (mOnPreTouchListener.onTouch(v, event))
            {
                return true;
            }
            if (mDrawer != null){
                // Ignores touches that lie within three quarters of an icon height of the bottom
                // edge. For example, with an icon 80 high and a view 1000 high, y = 941 gives 60 +
                // 941 = 1001, which is rejected. Up events still pass, so a stroke always
                // finishes. Returning false on a down means the rest of that gesture is not
                // delivered here.
                if (mDrawer.getmIconHeight() * 3 / 4 + event.getY() > getHeight() && MotionEvent.ACTION_UP != event.getAction()){
                    return false;
                }
            }
            LogUtil.e("SketchPadView", "  ax=" + event.getY() + "  h=" + getHeight() + " x=" + getX());
            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            }
            return true;
        }
    };

    public int getIconPointCount()
    {
        return mDrawer.getPath().getSize();
    }
    public List<Point> getPathPointsWithRelativeCoordinates()
    {
        int width = getMeasuredWidth();
        // The height used for scaling is width * 1.333, not the measured height, which matches the
        // capped layout height; for example, a width of 1080 gives 1439.
        int height = (int) (width * SKETCH_PAD_MAX_RATIO);

        List<Point> points = new ArrayList<Point>(mDrawer.getPath().getSize());
        for (int i = 0; i < mDrawer.getPath().getSize(); i++)
        {
            // Only the first getSize() entries of the backing array are read.
            VertexItem item = mDrawer.getPath().getItems()[i];
            Point point = new Point();
            // Scales each point to the 2048 x 2729 canvas, truncating the coordinates to int
            // before multiplying. With width 1080 and height 1439, the point (540, 720) becomes
            // (540 * 2048 / 1080, 720 * 2729 / 1439) = (1024, 1365).
            point.set(((int) item.getX() * RelativeCanvasWidth) / width, ((int) item.getY() * (int) (RelativeCanvasWidth * SKETCH_PAD_MAX_RATIO)) / height);
            points.add(point);
        }
        return points;
    }

    private void onTouchDown(MotionEvent event)
    {

        // The bitmap is created once, on the first touch down, at the size measured then, and
        // PathDrawer draws into it through mCanvas.
        if (mBkg == null)
        {
            mBkg = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBkg);
            mDrawer.setCanvas(mCanvas);
        }
        // A down starts a new path at the touch point and tells the stroke listener.
        mDrawer.startNewPath(event.getX(), event.getY());
        mOnOneStrokeFinishListener.onBeginOnStroke();
    }

    private void onTouchUp(MotionEvent event)
    {
        mDrawer.finishAStroke();
        mOnOneStrokeFinishListener.onOneStrokeFinish();

    }

    private void onTouchMove(MotionEvent event)
    {
        //只记录画板范围内的点
        if (!(event.getY() < 0 || event.getY() > getHeight() || event.getX() < 0 || event.getX() > getWidth()))
        {
            mDrawer.addNewPoint(event.getX(), event.getY());
        }
    }

    public interface OnOneStrokeFinishListener
    {
        void onBeginOnStroke();
        void onOneStrokeFinish();
    }

}
