/*
 * Turns raw touch events into room gestures. A down records the start point. Moves lock the
 * gesture to vertical or horizontal once it travels over 15 px along the axis its angle points to.
 * The up dispatches a swipe release or a click, then unlocks. A permission bit mask decides which
 * locked directions are acted on. Vertical handling here drives the outer gallery listener,
 * subclasses supply the horizontal hooks, and the optional inner listener is null-checked on each
 * use.
 */
package com.tencent.now.app.videoroom.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;

public abstract class RoomGestureConsumer {
	protected static final String TAG = "RoomGestureConsumer";
	private static final int FLING_NONE = -1;
	private static final int FLING_VERTICAL= 1;
	private static final int FLING_HORIZONTAL = 2;


	public static final int PERMISSION_VERTICAL = FLING_VERTICAL;
	public static final int PERMISSION_HORIZONTAL = FLING_HORIZONTAL;



	/**
	 * Starts at 0, so until enablePermission is called every release is reported as onClick.
	 */
	private int mPermissionFlag = 0;
	private int mFlingFlag = FLING_NONE;
	private float begX;
	private float begY;
	protected int mFlingThresholdX;
	protected int mFlingThresholdY;
	protected OuterGestureListener mOuterListener;
	protected InnerGestureListener mInnerListener;

	public enum Direction{
		up,
		down,
		left,
		right;

		/**
		 * Sectors are half-open: [45,135) is up, [0,45) and [315,360) are right, [225,315) is
		 * down, and the rest, [135,225), is left; exactly 45 counts as up.
		 */
		public static Direction get(double angle){
			if(inRange(angle, 45, 135)){
				return up;
			}
			else if(inRange(angle, 0, 45) || inRange(angle, 315, 360)){
				return right;
			}
			else if(inRange(angle, 225, 315)){
				return down;
			}
			else{
				return left;
			}
		}

		private static boolean inRange(double angle, float init, float end){
			return (angle >= init) && (angle < end);
		}
	}

	public RoomGestureConsumer(Context context, OuterGestureListener outerListener){
		int windowWidth = DeviceManager.getScreenWidth(context);
		int windowHeight = DeviceManager.getScreenHeight(context);
		// Release thresholds: on a 1080x1920 screen a horizontal swipe needs 270 px and a vertical
		// one 240 px.
		mFlingThresholdX = windowWidth / 4;
		mFlingThresholdY = windowHeight / 8;
		mOuterListener = outerListener;
	}

	public void setInnerGestureListener(InnerGestureListener innerListener) {
		mInnerListener = innerListener;
	}

	public final void onTouchEvent(MotionEvent event){
		try {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					begX = event.getX();
					begY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE: {
					int yOffset = (int)(event.getY() - begY);
					int xOffset = (int)(event.getX() - begX);
					Direction direction = getDirection(begX, begY, event.getX(), event.getY());
					// A value of -1 means unlocked. After the first move beyond 15 px, the
					// direction stays fixed until ACTION_UP resets it, even if the finger turns.
					if (mFlingFlag < 0) {
						if (direction == Direction.down || direction == Direction.up) {
							if (Math.abs(yOffset) > 15) {
								mFlingFlag = FLING_VERTICAL;
							}
						} else if (direction == Direction.left || direction == Direction.right) {
							if (Math.abs(xOffset) > 15) {
								mFlingFlag = FLING_HORIZONTAL;
							}
						}
					}
					if (mFlingFlag == FLING_VERTICAL
							&& isAllow(PERMISSION_VERTICAL)) {
						verticalFling(yOffset);
					} else if (mFlingFlag == FLING_HORIZONTAL
							&& isAllow(PERMISSION_HORIZONTAL)) {
						horizontalFling(xOffset);
					}
					break;
				}
				case MotionEvent.ACTION_UP:
					int yOffset = (int)(event.getY() - begY);
					int xOffset = (int)(event.getX() - begX);
					// A gesture locked to a direction whose permission is off falls through to
					// onClick, as does one that never moved more than 15 px.
					if (mFlingFlag == FLING_VERTICAL
							&& isAllow(PERMISSION_VERTICAL)) {
						onVerticalTapUp(yOffset);
					} else if (mFlingFlag == FLING_HORIZONTAL
							&& isAllow(PERMISSION_HORIZONTAL)) {
						onHorizontalTapUp(xOffset);
					} else {
						onClick();
					}
					mFlingFlag = FLING_NONE;
			}
		} catch (IllegalArgumentException ex) {
			LogUtil.e(TAG, ex.getMessage());
		}
	}

	public void onHorizontalTapUp(int offset) {}

	//手指抬起
	public void onVerticalTapUp(int yOffset) {
		// yOffset grows as the finger moves down. With a 240 px threshold, +300 switches to top,
		// -300 switches to bottom, and a smaller nonzero drag snaps the gallery back and reshows
		// the custom animation view.
		if (yOffset > mFlingThresholdY){
			mOuterListener.onSwitchToTop();
		} else if (yOffset < -mFlingThresholdY) {
			mOuterListener.onSwitchToBottom();
		} else if (yOffset != 0){
			mOuterListener.onGalleryResetSmoothly();
			if (mInnerListener != null) {
				mInnerListener.setCustomAnimateViewVisible(View.VISIBLE);
			}
		}
	}

	public void onClick() {
		if (mInnerListener != null) {
			mInnerListener.onGiveOneHeart();
		}
	}

	//手指上下滑动
	public void verticalFling(int offset){
		// The outer listener is called directly, so it must be non-null for vertical gestures.
		// Drags beyond 60 px either way hide the custom animation view.
		mOuterListener.onUpdateVerticalGallery(offset);
		if (offset > 60 || offset < -60) {
			if (mInnerListener != null) {
				mInnerListener.setCustomAnimateViewVisible(View.GONE);
			}
		}
	}

	public void horizontalFling(int offset) {}

	private final void setPermission(int flag) {
		mPermissionFlag = flag;
	}

	public final void enablePermission(int flag) {
		mPermissionFlag = flag | mPermissionFlag;
	}

	public final void disablePermission(int flag) {
		mPermissionFlag = (~flag) & mPermissionFlag;
	}

	public final boolean isAllow(int flag) {
		return (mPermissionFlag & flag) == flag;
	}

	public final boolean isNotAllow(int flag) {
		return (flag & mPermissionFlag) == 0;
	}

	public final boolean isOnlyAllow(int flag) {
		return mPermissionFlag == flag;
	}

	public Direction getDirection(float x1, float y1, float x2, float y2){
		double angle = getAngle(x1, y1, x2, y2);
		return Direction.get(angle);
	}

	public double getAngle(float x1, float y1, float x2, float y2) {
		// atan2 of the y-flipped delta gives the usual math angle, and adding π then 180° nets a
		// full turn before the mod. The result is that angle in [0,360): an upward move gives 90,
		// a downward one 270.
		double rad = Math.atan2(y1 - y2, x2 - x1) + Math.PI;
		return (rad * 180 / Math.PI + 180) % 360;
	}


	public interface InnerGestureListener {
		void showCtrl(boolean showGift);
		void onGiveOneHeart();
		void setCustomAnimateViewVisible(int visibility);
	}

	public interface OuterGestureListener{

		void onUpdateHorizontalGallery(int offset);

		void onUpdateVerticalGallery(int offset);

		void onSwitchToLeft();

		void onSwitchToRight();

		void onSwitchToTop();

		void onSwitchToBottom();

		void onGalleryResetSmoothly();
	}

}
