package com.tencent.extroom.official_24hours_live.room.bizplugin.anchorinfo;

import com.tencent.component.utils.AppConfig;
import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.room.bizplugin.uicmd.OfficialRoomCmd;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.hy.module.room.LinkMicUserInfo;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.AnchorInfoPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * Keeps the anchor-info header in step with whoever is linked on the mic. On entering the room,
 * the anchor uid is cleared and the status provider is fetched. After that, incoming
 * OfficialRoomCmd commands update the shown anchor from the provider's stage state and the room
 * context's link-mic user, or clear it when the link ends. The executor is registered on enter and
 * unregistered on exit.
 */
public class OfficalRoomAnchorInfoPlugin extends AnchorInfoPlugin {

    OfficialRoomService officialRoomService;
    OfficalRoomStatusProvider statusProvider;

    @Override
    public void onEnterRoom() {
        // super.onEnterRoom runs first so that the parent's setup does not overwrite the zero uid
        // set next.
        super.onEnterRoom();
        // 重置主播uid
        getLogic().updateAnchorUin(0);
        // The custom avatar background is applied only when AppConfig does not report plugin mode.
        if (!AppConfig.isQQPlugin()) {
            getLogic().setAnchorBackground(R.drawable.officalroom_avatar_bg);
        }
        officialRoomService = getRoomService(OfficialRoomService.class);
        // The cast assumes the official provider type returns an OfficalRoomStatusProvider; it is
        // stored for the executor to read.
        statusProvider = (OfficalRoomStatusProvider) officialRoomService.getRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        registerUICommandExecutor(OfficialRoomCmd.class, officialRoomCmdUICmdExecutor);

    }
    /**
     * Created with the plugin, so it can receive commands before onEnterRoom has set
     * statusProvider; the null check below drops such commands.
     */
    UICmdExecutor<OfficialRoomCmd> officialRoomCmdUICmdExecutor = new UICmdExecutor<OfficialRoomCmd>() {
        @Override
        public void onExecute(OfficialRoomCmd cmd) {
            if (getLogic() == null || statusProvider==null) {
                return;
            }
            switch (cmd.cmd) {
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_SELF:
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_OTHER:
                case OfficialRoomCmd.OFFICIAL_CMD_GET_PROGRAMLIST_SUC:
                case OfficialRoomCmd.OFFICIAL_CMD_CUTSENS_PLAY_FINISH:
                    // The anchor switches to the linked user only when a link-mic user exists and
                    // no cutscene is playing. A cutscene-finish command therefore brings in the
                    // linked anchor after the cutscene that held it back.
                    if (statusProvider.isHasLinkMicUser() && !statusProvider.isPlayingCutsenes()) {
                        getLogic().updateAnchorUin(statusProvider.getRoomStageState().uid);
                        if(getRoomContext()!=null) {
                            LinkMicUserInfo linkMicUserInfo = getRoomContext().mLinkMicUserInfo;
                            // Avatar and nick come from the room context's mLinkMicUserInfo, while
                            // the uid comes from the provider's stage state.
                            getLogic().updateAnchor(linkMicUserInfo.head_url, linkMicUserInfo.nick);
                        }

                    }
                    break;
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_BYSELF:
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_KICKOUT:
                    // A zero uid puts the header back to its no-anchor state, as on room entry.
                    getLogic().updateAnchorUin(0);
                    break;
            }
        }
    };
    @Override
    public void onExitRoom() {
        super.onExitRoom();
        unregisterUICommandExecutor(OfficialRoomCmd.class, officialRoomCmdUICmdExecutor);
    }



}
