/*
 * Ends the room when the UI or the media player reports it. onCreate both creates RoomOverLogic
 * and registers the two executors, which leaves initPluginLogic empty. Exiting the room, or
 * cleaning the UI on an orientation change, only unregisters the executors. The logic itself lives
 * until onDestroy.
 */
package com.tencent.now.app.room.bizplugin.roomoverplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn(tag = "RoomOverPlugin")
public class RoomOverPlugin extends BaseBizPlugin<RoomOverLogic> {

    private UICmdExecutor<WholeUiCmd> mWholeUiCmdCmdExecutor =
            new UICmdExecutor<WholeUiCmd>() {
                @Override
                public void onExecute(WholeUiCmd roomConnectCmd) {

                    if (roomConnectCmd == null) {
                        return;
                    }
                    // Only code 1 ends the room, and the code itself is passed on as the reason
                    // code, together with the command's reason note and tap flag.
                    if (roomConnectCmd.cmd == 1) {
                        if (getLogic() != null) {
                            getLogic().doRoomOver(roomConnectCmd.mOperReasonNote, roomConnectCmd.mIsTouched, roomConnectCmd.cmd);
                        }
                    }
                }
            };

    private UICmdExecutor<MediaPlayerCmd> mMediaCmdCmdExecutor =
            new UICmdExecutor<MediaPlayerCmd>() {
                @Override
                public void onExecute(MediaPlayerCmd roomConnectCmd) {

                    if (roomConnectCmd == null) {
                        return;
                    }
                    // When playback finishes, the room ends with an empty reason and as a non-tap,
                    // so the viewer-tap check in doRoomOver never blocks it.
                    if (roomConnectCmd.cmd == MediaPlayerCmd.ON_PLAY_OVER) {
                        if (getLogic() != null) {
                            getLogic().doRoomOver("", false, roomConnectCmd.cmd);
                        }
                    }
                }
            };


    public RoomOverPlugin() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createBizLogic(RoomOverLogic.class);
        registerUICommandExecutor(WholeUiCmd.class, mWholeUiCmdCmdExecutor);
        registerUICommandExecutor(MediaPlayerCmd.class, mMediaCmdCmdExecutor);
    }

    @Override
    public void initPluginLogic() {
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
    }

    @Override
    public void onExitRoom() {
        // The logic is kept alive here and is destroyed only in onDestroy.
        unregisterUICommandExecutor(WholeUiCmd.class, mWholeUiCmdCmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaCmdCmdExecutor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destoryBizLogic();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        unregisterUICommandExecutor(WholeUiCmd.class, mWholeUiCmdCmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaCmdCmdExecutor);
    }
}
