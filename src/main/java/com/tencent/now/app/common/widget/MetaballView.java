/*
 * A looping loader animation with two circles joined by a sticky bridge. The smaller circle, at
 * index 0, slides horizontally across the view and back. The larger circle, at index 1, stays
 * fixed at the midpoint. While they are within two radii of each other, the fixed circle swells
 * and a closed path made of two cubic curves links them. MoveAnimation repeats forever in reverse,
 * stores its interpolated time and invalidates the view; onDraw turns that time into the moving
 * circle's x position. The animation starts on attach and when the view becomes visible, and stops
 * on detach and when it is hidden.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;

public class MetaballView extends View {

	/**
	 * Android中的粘球效果
	 */

	private Paint paint = new Paint();
	/**
	 * Caps the bezier handle length, after multiplying by v1, as a fraction of each radius.
	 */
	private float handle_len_rate = 1f;
	private float radius = 10f;
	/**
	 * Two gives one moving circle and one fixed circle; the factor 2 in onMeasure matches this
	 * count.
	 */
	private final int ITEM_COUNT = 2;
	private int ITEM_DIVIDER = 60;
	/**
	 * Maximum swell of the fixed circle: at distance 0 its radius grows by 30%.
	 */
	private final float SCALE_RATE = 0.3f;
	private Circle circle;
	/**
	 * Progress from 0 to 1, written by MoveAnimation and read by onDraw.
	 */
	private float mInterpolatedTime;
	private MoveAnimation moveAnimation;
	private float maxLength;

	private class Circle {
		float[] center;
		float radius;
	}

	Path metaballPath1;

	private ArrayList<Circle> circlePaths = new ArrayList<Circle>();

	/**
	 * Scratch vectors reused by every metaball call, so drawing a frame allocates no arrays.
	 */
	float[] metaP1a1 = new float[2];

	float[] metaP1b1 = new float[2];

	float[] metaP2a1 = new float[2];

	float[] metaP2b1 = new float[2];

	float[] metaballP1a = new float[2];
	float[] metaballP1b = new float[2];
	float[] metaballP2a = new float[2];
	float[] metaballP2b = new float[2];

	float[] metaball_p1_p2 = new float[2];

	float[] metaSp1 = new float[2];
	float[] metaSp2 = new float[2];
	float[] metaSp3 = new float[2];
	float[] metaSp4 = new float[2];

	public MetaballView(Context context) {
		super(context);
		metaballPath1 = new Path();
		init();
	}

	public MetaballView(Context context, AttributeSet attrs) {
		super(context, attrs);
		metaballPath1 = new Path();
		parseStyle(context, attrs, 0);
		init();
	}

	public MetaballView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		metaballPath1 = new Path();
		parseStyle(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Empty hook called before init in the attribute constructors.
	 */
	protected void parseStyle(Context context, AttributeSet attrs, int defStyle) {
		
	}
	
	/**
	 * Base radius in pixels; subclasses may override it and the value before init runs.
	 */
	protected int getRadius() {
		return DeviceManager.dip2px(AppRuntime.getContext(), 10.0F);
	}
	
	protected int getItemDivider() {
		return DeviceManager.dip2px(AppRuntime.getContext(), 20.0F);
	}
	
	public void setPaintMode(int mode) {
		paint.setStyle(mode == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
		this.invalidate();
	}

	protected void init() {
		this.circlePaths.clear();
		this.radius = this.getRadius();
		this.ITEM_DIVIDER = this.getItemDivider();
		// With r=30 and divider d=60, the centres sit at y=39 inside a measured height of 84.
		float y = radius * 1.3f;
		paint.setColor(0xFF05D380);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		
		Circle circle = new Circle();
		circle.center = new float[] {radius + ITEM_DIVIDER, y};
		// The moving circle uses three quarters of the base radius; the fixed circle uses the full
		// radius.
		circle.radius = radius / 4f * 3f;
		circlePaths.add(circle);
		
		for (int i = 1; i < ITEM_COUNT; i++) {
			Circle circle1 = new Circle();
			circle1.center = new float[] { (radius * 2f + ITEM_DIVIDER) * i, y };
			circle1.radius = radius;
			circlePaths.add(circle1);
		}
		// With r=30 and d=60, maxLength is 180, so the moving centre travels from x=30 to x=210
		// and passes the fixed centre at x=120 halfway.
		this.maxLength = (radius * 2f + ITEM_DIVIDER) * ITEM_COUNT - radius * 2f;
	}

	private void getVector(float rad, float len, float[] out) {
		out[0] =  (float) (Math.cos(rad) * len);
		out[1] = (float) (Math.sin(rad) * len);
	}

	private void metaball(Canvas canvas, int c1Index, int c2Index, float v1,
			float handle_len_rate, float maxDistance) {
		// The index arguments are swapped here: circle1 is the moving circle (index 0) and circle2
		// is the fixed one.
		Circle circle1 = circlePaths.get(c2Index);
		Circle circle2 = circlePaths.get(c1Index);
		float dis = getDistance(circle1.center, circle2.center);

		float radius1 = circle1.radius;
		float radius2 = circle2.radius;

		if (dis > maxDistance) {
			canvas.drawCircle(circle2.center[0], circle2.center[1], radius2, paint);
		} else {
			// Example: maxDistance 60 and dis 30 give a factor of 0.5*0.3+1 = 1.15, so a 30 px
			// radius draws as 34.5.
			radius2 *= (1 - dis / maxDistance) * SCALE_RATE + 1;
			canvas.drawCircle(circle2.center[0], circle2.center[1], radius2, paint);
		}

		// Zero radii would divide by zero in the overlap formulas below.
		if (radius1 == 0 || radius2 == 0) {
			return;
		}

		// Requiring dis > |r1-r2| keeps the acos arguments within [-1, 1] and skips the bridge
		// when one circle lies inside the other.
		if (dis > maxDistance || dis <= Math.abs(radius1 - radius2)) {
			return;
		}

		float u1, u2;

		// For overlapping circles, the law of cosines gives the angle at each centre to the
		// intersection points; separated circles use 0.
		if (dis < radius1 + radius2) {
			float dis_2 = dis * dis;
			float radius1_2 = radius1 * radius1;
			float radius2_2 = radius2 * radius2;
			u1 = (float) Math
					.acos((radius1_2 + dis_2 - radius2_2) / (2 * radius1 * dis));
			u2 = (float) Math
					.acos((radius2_2 + dis_2 - radius1_2) / (2 * radius2 * dis));
		} else {
			u1 = u2 = 0f;
		}

		float angle1 = (float) Math.atan2(circle2.center[1] - circle1.center[1], circle2.center[0] - circle1.center[0]);
		float angle2 = (float) Math.acos((radius1 - radius2) / dis);
		
		// v1 moves each attachment point from the intersection angle toward the tangent angle
		// angle2; the 'a' and 'b' points mirror each other about the centre line.
		float angle1a = angle1 + u1 + (angle2 - u1) * v1;
		float angle1b = angle1 - u1 - (angle2 - u1) * v1;
		float angle2a = (float) (angle1 + Math.PI - u2 - (Math.PI - u2 - angle2) * v1);
		float angle2b = (float) (angle1 - Math.PI + u2 + (Math.PI - u2 - angle2) * v1);
		
		getVector(angle1a, radius1, metaP1a1);
		getVector(angle1b, radius1, metaP1b1);
		getVector(angle2a, radius2, metaP2a1);
		getVector(angle2b, radius2, metaP2b1);

		metaballP1a[0] = metaP1a1[0] + circle1.center[0];
		metaballP1a[1] = metaP1a1[1] + circle1.center[1];
		metaballP1b[0] = metaP1b1[0] + circle1.center[0];
		metaballP1b[1] = metaP1b1[1] + circle1.center[1];

		metaballP2a[0] = metaP2a1[0] + circle2.center[0];
		metaballP2a[1] = metaP2a1[1] + circle2.center[1];
		metaballP2b[0] = metaP2b1[0] + circle2.center[0];
		metaballP2b[1] = metaP2b1[1] + circle2.center[1];

		metaball_p1_p2[0] = metaballP1a[0] - metaballP2a[0];
		metaball_p1_p2[1] = metaballP1a[1] - metaballP2a[1];

		float totalRadius = radius1 + radius2;

		// Handle length is the smaller of v1 times the rate and the gap between the attachment
		// points relative to the summed radii, shortened further when dis is under half that sum.
		float d2 = Math.min(v1 * handle_len_rate, getLength(metaball_p1_p2) / totalRadius);
        d2 *= Math.min(1, dis * 2 / totalRadius);
		
		float r1 = radius1 * d2;
		float r2 = radius2 * d2;
		
		// Control points point perpendicular to each radius vector, so the curves leave the
		// circles tangentially.
		getVector(angle1a - (float)Math.PI / 2f, r1, metaSp1);
		getVector(angle2a + (float)Math.PI / 2f, r2, metaSp2);
		getVector(angle2b - (float)Math.PI / 2f, r2, metaSp3);
		getVector(angle1b + (float)Math.PI / 2f, r1, metaSp4);

		metaballPath1.reset();
		
		// Outline: a curve from P1a to P2a, a straight edge to P2b, a curve back to P1b, then
		// closed.
		metaballPath1.moveTo(metaballP1a[0], metaballP1a[1]);
		metaballPath1.cubicTo(metaballP1a[0] + metaSp1[0], metaballP1a[1] + metaSp1[1],
		        metaballP2a[0] + metaSp2[0], metaballP2a[1] + metaSp2[1],
		        metaballP2a[0], metaballP2a[1]);
		
		metaballPath1.lineTo(metaballP2b[0], metaballP2b[1]);
		metaballPath1.cubicTo(metaballP2b[0] + metaSp3[0], metaballP2b[1] + metaSp3[1],
                metaballP1b[0] + metaSp4[0], metaballP1b[1] + metaSp4[1],
                metaballP1b[0], metaballP1b[1]);
		metaballPath1.lineTo(metaballP1a[0], metaballP1a[1]);
		metaballPath1.close();

		canvas.drawPath(metaballPath1, paint);

	}

	private float getLength(float[] a) {
		return (float) Math.sqrt(a[0] * a[0] + a[1] * a[1]);
	}

	private float getDistance(float[] a, float[] b) {
		float x = a[0] - b[0];
		float y = a[1] - b[1];
		return (float) Math.sqrt(x * x + y * y);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.circle = this.circlePaths.get(0);
		// The moving centre is placed from the animation progress before drawing; it overwrites
		// the x set in init.
		circle.center[0] = this.maxLength * this.mInterpolatedTime + radius;
        canvas.drawCircle(circle.center[0], circle.center[1], circle.radius, paint);
		for (int i = 1, count = circlePaths.size(); i < count; i++) {
		    int i2 = 0;
			// The bridge only forms within two base radii of the fixed centre.
			this.metaball(canvas, i, i2, 0.6f, handle_len_rate, 2 * radius);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The desired width fits the full travel of the moving circle; resolveSizeAndState still
		// honours the parent's constraints.
		final int width = resolveSizeAndState((int)((radius * 2 + ITEM_DIVIDER) * 2), widthMeasureSpec, 0);
		final int height = resolveSizeAndState((int)(radius * 2 * 1.4f), heightMeasureSpec, 0);
		this.setMeasuredDimension(width, height);
	}
	
	private class MoveAnimation extends Animation {

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Only stores the progress and requests a redraw; the view applies no transformation.
			mInterpolatedTime = interpolatedTime;
			MetaballView.this.invalidate();
		}
		
	}
	
	private void stopAnimation() {
		this.clearAnimation();
		this.postInvalidate();
	}
	
	private void startAnimation() {
		this.moveAnimation = new MoveAnimation();
		moveAnimation.setDuration(1000);
		moveAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		// Infinite reverse repeats run the 1000 ms pass left to right, then right to left.
		moveAnimation.setRepeatCount(Animation.INFINITE);
		moveAnimation.setRepeatMode(Animation.REVERSE);
		this.startAnimation(moveAnimation);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Runs only when the changed ancestor and this view are both VISIBLE; each start creates a
		// new MoveAnimation.
		if (!(visibility == View.VISIBLE && this.getVisibility() == View.VISIBLE)) {
			stopAnimation();
		} else {
			startAnimation();
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (this.getVisibility() == View.VISIBLE) {
			startAnimation();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Stops only when visible, because a hidden view already had its animation cleared in
		// onVisibilityChanged.
		if (this.getVisibility() == View.VISIBLE) {
			stopAnimation();
		}
		super.onDetachedFromWindow();
	}
}
