/*
 * Toggles the room controls through the inner listener when a horizontal swipe is released: a
 * rightward swipe of at least a quarter of the screen width calls showCtrl(false), a leftward one
 * calls showCtrl(true), and shorter swipes change nothing.
 */
package com.tencent.now.app.videoroom.gesture;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;

public class OfficialRoomGestureConsumer extends RoomGestureConsumer {

	public OfficialRoomGestureConsumer(Context context,
			OuterGestureListener outerListener) {
		super(context, outerListener);
		LogUtil.i(TAG, "in dependent app");
	}

	@Override
	public void onHorizontalTapUp(int x) {
		super.onHorizontalTapUp(x);
		if (x >= mFlingThresholdX) {
			if (mInnerListener != null) {
				mInnerListener.showCtrl(false);
			}
		} else if (x <= -mFlingThresholdX) {
			if (mInnerListener != null) {
				mInnerListener.showCtrl(true);
			}
		}
	}

}
