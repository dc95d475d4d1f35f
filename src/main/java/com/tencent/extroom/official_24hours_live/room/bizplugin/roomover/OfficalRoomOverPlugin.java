/*
 * Extends the generic room-over plugin so that the play-over dialog is shown when the current user
 * leaves the official room's linked-mic stage, whether they stepped off or were kicked off.
 * onEnterRoom gets the official room service and its official-type status provider, then registers
 * an executor for OfficialRoomCmd. onExitRoom unregisters that same executor instance. The
 * executor reads stage state from the provider stored on entry, so it handles commands only
 * between those two calls.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.roomover;

import com.tencent.extroom.official_24hours_live.room.bizplugin.uicmd.OfficialRoomCmd;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.roomoverplugin.RoomOverPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class OfficalRoomOverPlugin extends RoomOverPlugin
{
    OfficialRoomService             officialRoomService;
    OfficalRoomStatusProvider       statusProvider;

    @Override
    public void onEnterRoom()
    {
        super.onEnterRoom();

        officialRoomService = (OfficialRoomService)getRoomService(OfficialRoomService.class);
        // The cast assumes that the service returns an OfficalRoomStatusProvider for
        // PROVIDER_TYPE_OFFICIAL.
        statusProvider = (OfficalRoomStatusProvider)officialRoomService.getRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);

        registerUICommandExecutor(OfficialRoomCmd.class, officialRoomCmdUICmdExecutor);
    }

    @Override
    public void onExitRoom()
    {
        super.onExitRoom();

        unregisterUICommandExecutor(OfficialRoomCmd.class, officialRoomCmdUICmdExecutor);
    }


    UICmdExecutor<OfficialRoomCmd> officialRoomCmdUICmdExecutor = new UICmdExecutor<OfficialRoomCmd>()
    {
        @Override
        public void onExecute(OfficialRoomCmd cmd)
        {
            if (cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_BYSELF || cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_KICKOUT) {
                if (statusProvider.getRoomStageState() != null) {
                    // The dialog appears only when the stage uid equals the logged-in account's
                    // uid. If another user left the stage, nothing is shown.
                    if (statusProvider.getRoomStageState().uid == AppRuntime.getAccount().getUid()) {
                        // The uid is passed to the dialog cast to int.
                        getLogic().showPlayOverDialog("", (int)statusProvider.getRoomStageState().uid);
                    }
                }
            }
        }
    };

}
