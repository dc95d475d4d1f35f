/*
 * Plugin that owns a CountDownLogic and turns room commands into countdown and preview actions. On
 * entering the room, it hands the room service to the logic, keeps the official status provider,
 * and registers executors for OfficialRoomCmd and RecordCmd. Both executors are unregistered on
 * exit. Recording hides the whole countdown area, and quitting the recording shows it again.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.countdownplugin;

import com.tencent.extroom.official_24hours_live.room.bizplugin.uicmd.OfficialRoomCmd;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class CountDownPlugin extends BaseBizPlugin<CountDownLogic> {

    private OfficalRoomStatusProvider mProvider;

    @Override
    public void onCreate() {
        // Creates the logic that getLogic returns; every executor checks it for null before use.
        createBizLogic(CountDownLogic.class);
    }


    @Override
    public void onEnterRoom() {
        OfficialRoomService officialRoomService = getRoomService(OfficialRoomService.class);
        if(getLogic()!=null)
            getLogic().setRoomService(officialRoomService);
       mProvider  = (OfficalRoomStatusProvider) officialRoomService.getRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        registerUICommandExecutor(OfficialRoomCmd.class, officialRoomCmdUICmdExecutor);
        registerUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
    }

    UICmdExecutor<OfficialRoomCmd> officialRoomCmdUICmdExecutor = new UICmdExecutor<OfficialRoomCmd>() {
        @Override
        public void onExecute(OfficialRoomCmd cmd) {
            if (getLogic() == null) {
                return;
            }
            switch (cmd.cmd) {
                // The user has gone on stage: the ready preview is hidden and the stage countdown
                // starts.
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_SELF: //显示下麦倒计时
                    getLogic().hidePreview();
                    getLogic().startNegativeCountDown();
                    break;
                // The user's ready slot is confirmed: the preview opens and the countdown to going
                // on stage starts.
                case OfficialRoomCmd.OFFICIAL_CMD_READY_CONFIRMED:
                    getLogic().showPreview();
                    getLogic().startPositiveCountDown();
                    break;
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_CONTINUE_CONFIRM:
                    getLogic().startNegativeContinue();
                    break;
                // The stage end time changed: the countdown restarts in normal or continue form,
                // depending on the stage state.
                case OfficialRoomCmd.OFFCIIAL_CMD_LINMIC_OFF_END_UPDATE:
                    getLogic().updateNegativeCountDown();
                    break;
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_BYSELF:
                case OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_KICKOUT:
                    // The provider's stage uid must be the signed-in user's, so an off-mic command
                    // about another user leaves this user's banners alone.
                    if(mProvider.getRoomStageState().uid == AppRuntime.getAccount().getUid())
                        getLogic().exitOut();
                    break;
                case OfficialRoomCmd.OFFICIAL_CMD_LINMIC_RETRY_PREVIEW:
                    // Reopens the preview for the user on stage, hiding the stage countdown
                    // banner.
                    getLogic().showExceptionOrInvitePreview();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

    @Override
    public void onExitRoom() {
        unregisterUICommandExecutor(OfficialRoomCmd.class, officialRoomCmdUICmdExecutor);
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
    }

    UICmdExecutor<RecordCmd> recordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {
        @Override
        public void onExecute(RecordCmd cmd) {
            if(getLogic() == null)
                return;
            // ON_RECORD hides the countdown and preview area and ON_QUIT shows it again; any other
            // record command changes nothing.
            if(cmd.cmd == RecordCmd.ON_RECORD){
                getLogic().hideRootView();
            }else if(cmd.cmd == RecordCmd.ON_QUIT){
                getLogic().showRootView();
            }
        }
    };
}
