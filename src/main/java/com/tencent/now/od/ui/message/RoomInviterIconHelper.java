/*
 * Maps a user to the inviter icon for their dating-list seat. It returns 0 when there is no
 * current game, when the user holds no seat, or when the seat number falls outside 1 to 8.
 */
package com.tencent.now.od.ui.message;

import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;

public class RoomInviterIconHelper
{
	/**
	 * @return 返回icon资源id
	 */
	public static int getIconByUid(long uid)
	{
		// Without a game there is no dating list to search, so the lookup stops here with 0.
		IGame game = ODRoom.getIODRoom().getGame();
		if (game == null)
		{
			return 0;
		}

		IVipSeatList vipSeatList = game.getDatingList();
		IVipSeat vipSeat = DatingListUtils.getVipSeatByUerId(vipSeatList, uid);
		if (vipSeat != null)
		{
			// Each of seats 1 through 8 picks its own inviter drawable. For example, a user in
			// seat 3 gets biz_od_ui_message_inviter_3, while seat 0 or seat 9 falls to default and
			// yields 0.
			switch (vipSeat.getSeatNo())
			{
				case 1:
					return R.drawable.biz_od_ui_message_inviter_1;
				case 2:
					return R.drawable.biz_od_ui_message_inviter_2;
				case 3:
					return R.drawable.biz_od_ui_message_inviter_3;
				case 4:
					return R.drawable.biz_od_ui_message_inviter_4;
				case 5:
					return R.drawable.biz_od_ui_message_inviter_5;
				case 6:
					return R.drawable.biz_od_ui_message_inviter_6;
				case 7:
					return R.drawable.biz_od_ui_message_inviter_7;
				case 8:
					return R.drawable.biz_od_ui_message_inviter_8;
				default:
					return 0;
			}
		}
		return 0;
	}
}
