/*
 * Moves a sprite along a cubic Bezier curve from (sx, sy) to (randomdx, dy). The two control
 * points and the end x are drawn at random once, in the constructor. Each run call first places
 * the sprite at the given percentage, then rotates it back and forth around its own position.
 */
package com.tencent.now.app.videoroom.widget;

import android.graphics.Point;
import android.view.animation.Interpolator;

import com.tencent.lightsurface.ani.Animator;
import com.tencent.lightsurface.sprite.Sprite;

public class XShakeTranslate extends Animator
{

    /**
     * Length of half a rocking cycle, in the same unit as currentExpire. Over each such span the
     * angle sweeps from one extreme to the other.
     */
    private final static long ONE_SHAKE_TIME = 500;
    private int sx;
    private int sy;
    private int dx;
    private int dy;
    private int randomdx;
    private final int Amax;
    private int deltaX;
    private int deltaY;
    private Point point1 = new Point();
    private Point point2 = new Point();

    public XShakeTranslate(int sx, int sy, int dx, int dy, int Amax, long delay, long expire, Interpolator statiInterolator)
    {
        super(delay, expire, statiInterolator);
        deltaX = dx - sx;
        deltaY = dy - sy;
        this.dx = dx;
        this.dy = dy;
        this.sx = sx;
        this.sy = sy;
        this.Amax = Amax;
        genRandParam();
    }


    private void genRandParam()
    {
        final double D = 300;
        // The end x is dx plus a uniform offset in [-300, 300). For example, dx=200 gives an end x
        // in [-100, 500).
        randomdx = (int)(dx + (Math.random() - 0.5) * 2 * D);
        int xBias = dx << 1;
        point2.x = randomCtrlPointX(xBias);
        // The control y values are absolute, not offsets from the start. For example, sy=800 and
        // dy=0 give point2.y=200 and point1.y=700.
        point2.y = (sy - dy) / 4;

        point1.y = (int)(point2.y * 3.5F);
        // For example, xBias=400 gives point1.x in [-100, 500).
        point1.x = (int)(Math.random() * xBias * 1.5) - (int)(xBias * 0.25F);
    }

    @Override
    public void run(Sprite sprite, float percentage)
    {
        bezier(sprite, percentage, sx, sy, randomdx, dy);
        shake(sprite);
    }

    private int randomCtrlPointX(int xBias)
    {
        // xBias/3 is integer division before the random factor. xBias=400 gives a in [0, 133), and
        // the result is either a or 400-a, so it stays near one edge of [0, xBias].
        int a = (int)(xBias / 3 * Math.random());
        return Math.random() > 0.5 ? xBias - a : a;
    }

    private void shake(Sprite sprite)
    {
        // The angle follows a triangle wave. At currentExpire 0 the degree is 0, giving -20. At
        // 500 it is 1, giving +20. At 750 (odd round, ratio 0.5) it is 0.5, giving 0.
        int roundDuration = (int)(currentExpire / ONE_SHAKE_TIME); //现在进度到第几轮
        float roundCurrenttime = currentExpire / (float)ONE_SHAKE_TIME;
        float ratio = roundCurrenttime - roundDuration;
        float degree = 0;
        if (roundDuration % 2 == 1)
        {
            degree = 1 - ratio;
        } else
        {
            degree = ratio;
        }
        //最大偏航角 默认是 40度, 所以除以2
        sprite.aniRotateDegree = (degree - 0.5f) * 40;
        // The pivot follows the sprite, so it rotates in place.
        sprite.rotateX = sprite.x;
        sprite.rotateY = sprite.y;
    }

    /**
     * Cubic Bezier weights are (1-p)^3, 3(1-p)^2 p, 3(1-p) p^2 and p^3. At p=0.5 they are 0.125,
     * 0.375, 0.375 and 0.125.
     */
    private void bezier(Sprite s, float p, int startX, int startY, int endX, int endY)
    {
        float p2 = (1 - p) * (1 - p);
        float p3 = p2 * (1 - p);
        float t2 = p * p;
        float t3 = t2 * p;
        float controlTime1 = 3 * p2 * p;
        float controlTime2 = 3 * (1 - p) * t2;
        s.x = (int)(startX * p3 + point1.x * controlTime1 + point2.x * controlTime2 + endX * t3);
        s.y = (int)(startY * p3 + point1.y * controlTime1 + point2.y * controlTime2 + endY * t3);
        // Only x is floored, at half the sprite width. The right side and y are not clamped.
        if (s.x < s.width / 2)
        {
            s.x = s.width / 2;
        }

    }

}
