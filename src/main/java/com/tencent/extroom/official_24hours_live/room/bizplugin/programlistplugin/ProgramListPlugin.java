/*
 * Creates ProgramListLogic, hands it the official room service on room entry, and turns UI
 * commands into logic calls. A list update or any link-mic change refreshes the list, a cutscene
 * start closes the dialog, and starting or quitting a recording hides or restores the bar. A
 * successful first list fetch comes back through ProgramListCallback and is re-sent as a UI
 * command.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin;

import com.tencent.extroom.official_24hours_live.room.bizplugin.uicmd.OfficialRoomCmd;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class ProgramListPlugin extends BaseBizPlugin<ProgramListLogic> {

    ProgramListCallback programListCallback = new  ProgramListCallback() {
        @Override
        public void onGetListSuccess() {
            OfficialRoomCmd cmd = new OfficialRoomCmd();
            cmd.cmd = OfficialRoomCmd.OFFICIAL_CMD_GET_PROGRAMLIST_SUC;
            executeUICommand(cmd);
        }
    };


    @Override
    public void onCreate() {
        // The executors registered here are unregistered in onExitRoom.
        this.createBizLogic(ProgramListLogic.class);

        registerUICommandExecutor(OfficialRoomCmd.class,     roomCmdUICmdExecutor);
        registerUICommandExecutor(RecordCmd.class,     mRecordCmdUICmdExecutor);


    }

    @Override
    public void onEnterRoom() {
        OfficialRoomService roomService = (OfficialRoomService) this.getRoomService(OfficialRoomService.class);

        if (this.getLogic() != null) {
            // The callback is set before setRoomService, because that call starts the fetch whose
            // success invokes it.
            getLogic().setProgramListCallback(programListCallback);
            getLogic().setRoomService(roomService);
        }
    }

    @Override
    public void initPluginLogic() {
    }

    @Override
    public void onCleanRoomUIByOrientation() {
    }

    @Override
    public void onExitRoom() {
        unregisterUICommandExecutor(OfficialRoomCmd.class,     roomCmdUICmdExecutor);
        unregisterUICommandExecutor(RecordCmd.class,     mRecordCmdUICmdExecutor);


    }

    private UICmdExecutor<OfficialRoomCmd> roomCmdUICmdExecutor = new UICmdExecutor<OfficialRoomCmd>() {
        @Override
        public void onExecute(OfficialRoomCmd cmd) {
            if (cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_PROGRAM_LIST_UPDATE) {
                 getLogic().refreshList();
            } else if (cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_SELF || cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_ON_OTHER || cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_BYSELF || cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_LINKMIC_OFF_KICKOUT) {
                 getLogic().refreshList();
            } else if (cmd.cmd == OfficialRoomCmd.OFFICIAL_CMD_CUTSENS_PLAY_START) {
                 getLogic().doHideProgramListView();
            }
        }
    };

    private UICmdExecutor<RecordCmd> mRecordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {
        @Override
        public void onExecute(RecordCmd cmd) {
             if (cmd.cmd == RecordCmd.ON_RECORD) {
                 if (getLogic() !=null) {
                     getLogic().onHideYg();
                 }
            } else if (cmd.cmd == RecordCmd.ON_QUIT) {
                 if (getLogic() !=null) {
                     getLogic().onShowYg();
                 }
            }
        }
    };


    /**
     * Implemented by the field above; the logic calls it when the fetch started in setRoomService
     * succeeds.
     */
    interface ProgramListCallback {
        void onGetListSuccess();
    }
}
