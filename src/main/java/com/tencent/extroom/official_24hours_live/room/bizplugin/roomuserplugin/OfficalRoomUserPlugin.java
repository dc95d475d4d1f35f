/*
 * Keeps the room user bar's anchor uin in step with whoever holds the official room's linked-mic
 * stage. On entry the plugin gets the official room service and its status provider and registers
 * an OfficialRoomCmd executor, which it unregisters on exit. The executor sets the anchor uin to 0
 * when the stage user goes off mic. After a program list loads, or after the user or someone else
 * goes on mic, it sets the anchor uin to the stage user's uid, but only if the provider reports a
 * linked-mic user.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.roomuserplugin;

import com.tencent.extroom.official_24hours_live.room.bizplugin.uicmd.OfficialRoomCmd;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.now.app.room.bizplugin.roomuserplugin.RoomUserPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class OfficalRoomUserPlugin extends RoomUserPlugin
{

    OfficialRoomService             officialRoomService;
    OfficalRoomStatusProvider       statusProvider;

    @Override
    public void onEnterRoom()
    {
        super.onEnterRoom();

        officialRoomService = (OfficialRoomService)getRoomService(OfficialRoomService.class);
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
            // Drops the command when no logic is attached or onEnterRoom has not yet set
            // statusProvider.
            if (getLogic() == null || statusProvider == null)
                return;

            switch (cmd.cmd) {
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_BYSELF:
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_KICKOUT:
                    // Self-leave and kick-out fall through to the same reset. Here 0L stands for
                    // no anchor.
                    getLogic().updateAnchorUin(0L);
                    break;
                case OfficialRoomCmd.OFFICIAL_CMD_GET_PROGRAMLIST_SUC:
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_SELF:
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_OTHER:
                    // The linked-mic check runs before the stage state's uid is read. Command ids
                    // not listed in the switch are ignored.
                    if (statusProvider.isHasLinkMicUser()) {
                        getLogic().updateAnchorUin(statusProvider.getRoomStageState().uid);
                    }
                    break;
            }
        }
    };

}
