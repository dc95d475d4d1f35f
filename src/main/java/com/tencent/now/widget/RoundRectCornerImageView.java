/*
 * An ImageView that clips everything it draws to a rounded rectangle. Each onDraw rebuilds the
 * path from the current size and clips the canvas before ImageView draws the image.
 */
package com.tencent.now.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.misc.R;

public class RoundRectCornerImageView extends ImageView {

    /**
     * 18 pixels is kept only for views created in code without attributes.
     */
    private float radius = 18.0f;
    private Path path;
    private RectF rect;

    public RoundRectCornerImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        path = new Path();
        if (attrs==null){
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.round_rect_corner_image);
        if (typedArray != null) {
            // With XML attributes but no radius attribute set, the radius becomes 0 and the
            // corners are square.
            radius = typedArray.getDimensionPixelSize(R.styleable.round_rect_corner_image_radius, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is rebuilt every draw, so the clip follows size changes without extra handling.
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
