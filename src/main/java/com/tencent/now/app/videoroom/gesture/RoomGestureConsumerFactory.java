/*
 * Returns the plugin variant, which drives the horizontal gallery, when
 * BasicUtils.isRunningPlugin() is true, and otherwise the variant that toggles controls.
 */
package com.tencent.now.app.videoroom.gesture;

import android.content.Context;

import com.tencent.hy.common.utils.BasicUtils;

public class RoomGestureConsumerFactory {

	public static RoomGestureConsumer createGestureConsumer(Context context, RoomGestureConsumer.OuterGestureListener listener) {
		if (BasicUtils.isRunningPlugin()) {
			return new PluginRoomGestureConsumer(context, listener);
		} else {
			return new OfficialRoomGestureConsumer(context, listener);
		}
	}

}
