/*
 * Routes horizontal gestures to the outer listener. Each move forwards the live offset to the
 * horizontal gallery. On release, a swipe past a quarter of the screen width switches rooms:
 * rightward calls onSwitchToLeft and leftward calls onSwitchToRight.
 */
package com.tencent.now.app.videoroom.gesture;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;

public class PluginRoomGestureConsumer extends RoomGestureConsumer {

	public PluginRoomGestureConsumer(Context context,
			OuterGestureListener outerListener) {
		super(context, outerListener);
		LogUtil.i(TAG, "in plugin");
	}

	@Override
	public void onHorizontalTapUp(int x) {
		super.onHorizontalTapUp(x);
		if (mOuterListener == null) {
			return;
		}
		if (x >= mFlingThresholdX) {
			mOuterListener.onSwitchToLeft();
		} else if (x <= -mFlingThresholdX) {
			mOuterListener.onSwitchToRight();
		}

	}

	@Override
	public void horizontalFling(int x) {
		if (mOuterListener == null) {
			return;
		}
		mOuterListener.onUpdateHorizontalGallery(x);
	}
}
