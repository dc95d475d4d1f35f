/*
 * Creates the dating-room mini card dialog from ODMiniCardUI, with a show callback that sends a
 * card-view beacon event tagged with host id, room id and room source. It also offers a simple
 * anchor check.
 */
package com.tencent.now.od.ui.minicard;

import android.app.DialogFragment;
import android.os.Bundle;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.now.app.userinfomation.miniusercrad.MiniUserDialogPartManager;
import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

public class ODMiniUserDialogHelper
{
	public static DialogFragment createMiniUserCardInOD(Bundle bundle)
	{
		return NewMiniUserInfoDialog.newInstance(new ODMiniCardUI(bundle), new MiniUserDialogPartManager.OnDialogShowReport()
		{
			@Override
			public void onReport()
			{
				Param para = new Param();
				para.namedParam.anchorId(StageHelper.getHostId());
				para.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
				para.namedParam.roomSource(ODRoom.getIODRoom().getSource());
				Falco.getService(IBeaconService.class).report("room", "card", "view", para);
			}
		});
	}


	public static boolean isAnchor(long userId, long anchorId)
	{
		// A zero anchor id never matches, so anchorId 0 with userId 0 gives false.
		return anchorId != 0 && anchorId == userId;
	}
}
