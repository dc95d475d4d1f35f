/*
 * Builds a ShowUserMiniCardEvent for a user in the dating room, marked as coming from the dating
 * room, and dispatches it through the room event center.
 */
package com.tencent.now.od.ui.minicard;

import com.tencent.component.utils.AppConfig;
import com.tencent.now.app.userinfomation.config.UserCardConfig;
import com.tencent.now.app.userinfomation.miniusercrad.MiniUserDataHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;

/**
 * 展示迷你卡片处理
 */

public class ODMiniUserDialogHandle
{

	/**
	 * 弹出用户迷你卡片的对话框
	 *
	 * @param roomCtx RoomContext
	 */
	public static void openMiniUserDialog(long userId, RoomContext roomCtx)
	{
		// Without a room context there is no room type or anchor uin to fill in, so no event is
		// sent.
		if (roomCtx == null)
		{
			return;
		}

		ShowUserMiniCardEvent event = new ShowUserMiniCardEvent();
		event.uid = userId;
		event.mRoomType = roomCtx.mRoomType;
		event.clientType = AppConfig.getClientType();
		event.setType(256);

		// 规定from
		UserCardConfig userCardConfig = new UserCardConfig();
		userCardConfig.mFrom = UserCardConfig.FROM_DATING_ROOM;
		event.mFrom = userCardConfig.mFrom;
		event.anchorUin = roomCtx.getAnchorUin();
		// The target counts as anchor only when its uid equals the room's anchor uin.
		event.isAnchor = userId == event.anchorUin;
		// The bundle is built last, after the uid and anchor uin are set, and it receives the same
		// config that carries the dating-room source.
		event.mMiniData = MiniUserDataHelper.getBundle(event.uid, event.anchorUin, userCardConfig, roomCtx);


		RoomEventCenter.getInstance().process(event);
	}
}
