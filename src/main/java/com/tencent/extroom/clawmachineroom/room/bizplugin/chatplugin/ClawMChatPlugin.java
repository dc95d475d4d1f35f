/*
 * Chat plugin that creates ClawMChatLogic and listens for media player commands. When the user
 * lifts a finger on the video player, the executor closes the chat input and keyboard through the
 * logic. The executor is registered in onCreate and again on the first video frame. On exit it is
 * unregistered before the logic is destroyed.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.chatplugin;

import android.view.MotionEvent;

import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * Description: 聊天的插件
 */
public class ClawMChatPlugin extends BaseBizPlugin<ClawMChatLogic> {

    private UICmdExecutor<MediaPlayerCmd> mMediaUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
        @Override
        public void onExecute(MediaPlayerCmd cmd) {
            // Reacts only to ON_PLAYER_TOUCHED commands whose motion event is ACTION_UP. Taps on
            // the video therefore dismiss the keyboard once per release rather than on every move.
            if (null != cmd && MediaPlayerCmd.ON_PLAYER_TOUCHED == cmd.cmd
                    && null != cmd.motionEvent && MotionEvent.ACTION_UP == cmd.motionEvent.getAction()) {
                ClawMChatLogic logic = getLogic();
                // getLogic can be null before createBizLogic runs or after the logic is destroyed,
                // so the call is skipped in those cases.
                if (null != logic) {
                    logic.hideInputCtrl();
                }
            }
        }
    };

    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onCreate() {
        createBizLogic(ClawMChatLogic.class);

        // uicmd
        registerUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);

    }

    @Override
    public void onEnterRoom() {

    }

    @Override
    public void onExitRoom() {
        // uicmd
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        // The executor is removed first, so no touch command arrives while the logic is being torn
        // down.
        destoryBizLogic();
    }

    @Override
    public void onFirstVideoFrame() {
        // uicmd
        registerUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }
}
