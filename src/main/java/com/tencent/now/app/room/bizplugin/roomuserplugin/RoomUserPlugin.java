/*
 * Connects the room user bar to the plugin command bus. Bar events about the online count and
 * ranking become RoomUserCmd broadcasts, and RecordCmd commands toggle the bar's visibility. The
 * logic and the RecordCmd executor are set up in initPluginLogic and released on room exit or
 * orientation cleanup, so visibility commands are only handled between those points.
 */
package com.tencent.now.app.room.bizplugin.roomuserplugin;

import android.view.View;

import com.tencent.hy.kernel.account.User;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RoomAdminCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RoomUserCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.videoroom.widget.RoomUsersBar;

import java.util.List;

@PushAllConfigAn(tag = "RoomUserPlugin")
public class RoomUserPlugin extends BaseBizPlugin<RoomUserLogic> {
    /**
     * Rank changes are stored in the room context before broadcasting, so handlers of the cmd 2
     * command can read the same list from either place.
     */
    private RoomUsersBar.OnRoomUsersBarNotifer mNoitfer = new RoomUsersBar.OnRoomUsersBarNotifer() {
        @Override
        public void onGetRoomOnlineUserCount(int count) {
            RoomUserCmd roomUserCmd = new RoomUserCmd();
            // reload online user count
            roomUserCmd.cmd = 1;
            roomUserCmd.allUserCount = count;

            executeUICommand(roomUserCmd);
        }

        @Override
        public void onRankChange(List<User> rankList) {
            getRoomContext().setRankList(rankList);

            RoomUserCmd roomUserCmd = new RoomUserCmd();
            // reload rank list
            roomUserCmd.cmd = 2;
            roomUserCmd.rankList = rankList;

            executeUICommand(roomUserCmd);
        }
    };

    UICmdExecutor<RecordCmd> recordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {
        @Override
        public void onExecute(RecordCmd cmd) {
            // Cmd 0 hides the bar with INVISIBLE, which keeps its layout space; cmd 1 shows it
            // again; any other value is ignored.
            if (cmd.cmd == 0) {
                RoomUserLogic l = getLogic();
                if (l != null) {
                    l.setmRoomUserBarVisible(View.INVISIBLE);
                }
            } else if (cmd.cmd == 1) {
                RoomUserLogic l = getLogic();
                if (l != null) {
                    l.setmRoomUserBarVisible(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEnterRoom() {
        registerUICommandExecutor(RoomAdminCmd.class, mRoomAdminCmd);
        super.onEnterRoom();
    }

    @Override
    public void initPluginLogic() {
        createBizLogic(RoomUserLogic.class);

        // The RecordCmd executor is registered even when no logic exists; its handler checks
        // getLogic for null itself.
        RoomUserLogic logic = getLogic();
        if (logic != null) {
            logic.setLogicNotifer(mNoitfer);
        }
        registerUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
    }

    @Override
    public void onExitRoom() {
       // Both executors are removed before the logic is destroyed, so commands handled here stop
       // before the logic is torn down.
       unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
       unregisterUICommandExecutor(RoomAdminCmd.class, mRoomAdminCmd);
        destoryBizLogic();
    }

    private UICmdExecutor<RoomAdminCmd> mRoomAdminCmd = new UICmdExecutor<RoomAdminCmd>() {
        @Override
        public void onExecute(RoomAdminCmd cmd) {

        }
    };

    @Override
    public void onFirstVideoFrame() {
        super.onFirstVideoFrame();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        // Unlike room exit, only the RecordCmd executor is removed here; the RoomAdminCmd executor
        // stays registered.
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        destoryBizLogic();
    }
}
