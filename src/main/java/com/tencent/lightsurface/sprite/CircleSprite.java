/*
 * Draws the outline of a circle or ellipse centred on the sprite's position. Before each draw it
 * sets the caller's Paint to its own stroke width, its RGB colour with the sprite's alpha, a
 * stroke-only style and anti-aliasing. These settings stay on that Paint for whatever is drawn
 * with it next.
 */
package com.tencent.lightsurface.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleSprite extends Sprite{
	private RectF mRect = null;
    public int color;
    public float strokeWidth;

    /**
     * @param centerX int
     * @param centerY int
     * @param width int
     * @param height int
     * @param color int
     * @param strokeWidth int
     */
    public CircleSprite(int centerX, int centerY, int width, int height, int color, int strokeWidth) {
        super(centerX, centerY, width, height);
        this.color = color;
        this.strokeWidth = strokeWidth;
        // The rectangle is only a starting value, because draw() recomputes it from the current x
        // and y on every non-circular frame.
        mRect = new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(strokeWidth);
        // The alpha comes from the sprite, not from the colour, so the colour's own alpha channel
        // is ignored.
        paint.setARGB(alpha, Color.red(color), Color.green(color), Color.blue(color));        
        paint.setStyle(Paint.Style.STROKE);		
        paint.setAntiAlias(true); // 设置画笔的锯齿效果   
        
        // Equal sides take the circle path with radius width/2 using integer division, so a width
        // of 41 gives a radius of 20.
        if(width == height){
        	canvas.drawCircle(x, y, width/2, paint);
        }else{
        	// The same RectF is refilled on each frame rather than allocated anew.
        	mRect.left = x - width / 2;
            mRect.top = y - height / 2;
            mRect.right = x + width / 2;
            mRect.bottom = y + height / 2;
        	canvas.drawOval(mRect, paint);
        }
    }
}
