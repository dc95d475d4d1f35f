/*
 * Plugin that creates the link-mic logic at the first video frame rather than on room entry, and
 * destroys it on room exit. At the first frame it also registers an executor for media-player
 * commands. That executor copies the video size into the room context and asks the logic to resize
 * the link-mic view. It also installs a notifier that turns each logic event into an
 * AnchorOpenLinkCmd or a LinkMicViewVisibleCmd with a fixed code. Room exit unregisters the
 * executor and then destroys the logic, undoing both steps taken at the first frame.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin;

import com.tencent.now.app.room.bizplugin.uicmd.AnchorOpenLinkCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicViewVisibleCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * @module LinkMic
 * @brief 连麦插件
 */

public class LinkMicPlugin extends BaseBizPlugin<LinkMicLogic> {

    @Override
    public void initPluginLogic() {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onEnterRoom() {

    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
    }

    @Override
    public void onExitRoom() {
        // Undoes the registration made in onFirstVideoFrame; it is removed first so that no media
        // command reaches the executor while the logic is being destroyed.
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        destoryBizLogic();
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

    @Override
    public void onFirstVideoFrame() {
        // The logic and the media executor come into being here, so no link-mic view or size
        // handling exists before the first frame arrives.
        createBizLogic(LinkMicLogic.class);
        registerUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        // The notifier is installed only when a logic was actually created.
        if (null != getLogic()) {
            getLogic().setPluginNotify(new LinkMicLogic.ILinkMicPluginNotify() {
                @Override
                public void sendLinkMicSwitchOn() {
                    // The switch-on and switch-off methods map to anchor-link codes 1 and 2; the
                    // logic's adapter does not call either of them.
                    AnchorOpenLinkCmd cmd = new AnchorOpenLinkCmd();
                    cmd.cmd = 1;
                    executeUICommand(cmd);
                }

                @Override
                public void sendLinkMicSwitchOFF() {
                    AnchorOpenLinkCmd cmd = new AnchorOpenLinkCmd();
                    cmd.cmd = 2;
                    executeUICommand(cmd);
                }

                @Override
                public void sendLinkMicViewShow() {
                    // Showing the view sends two visibility commands in order, code 1 and then
                    // code 8; closing the view mirrors this with code 2 and then code 7.
                    LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
                    cmd.cmd = 1;
                    executeUICommand(cmd);

                    LinkMicViewVisibleCmd cmd2 = new LinkMicViewVisibleCmd();
                    cmd2.cmd = 8;
                    executeUICommand(cmd2);
                }

                @Override
                public void sendLinkMicViewClose() {
                    LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
                    cmd.cmd = 2;
                    executeUICommand(cmd);

                    LinkMicViewVisibleCmd cmd2 = new LinkMicViewVisibleCmd();
                    cmd2.cmd = 7;
                    executeUICommand(cmd2);
                }

                @Override
                public void sendLinkMicConnect() {
                    // Connect and close map to single commands with codes 5 and 6; the truth-dare
                    // view's show and close map to codes 3 and 4.
                    LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
                    cmd.cmd = 5;
                    executeUICommand(cmd);
                }

                @Override
                public void sendLinkMicClose() {
                    LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
                    cmd.cmd = 6;
                    executeUICommand(cmd);
                }

                @Override
                public void sendLinkTruthViewShow() {
                    LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
                    cmd.cmd = 3;
                    executeUICommand(cmd);
                }

                @Override
                public void sendLinkTruthViewClose() {
                    LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
                    cmd.cmd = 4;
                    executeUICommand(cmd);
                }
            });
        }
    }

    /**
     * Handles only the screen-info command; a null command, or any other code, is ignored.
     */
    private UICmdExecutor<MediaPlayerCmd> mMediaUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {

        @Override
        public void onExecute(MediaPlayerCmd cmd) {
            if (cmd == null) {
                return;
            }
            switch (cmd.cmd) {
                case MediaPlayerCmd.ON_VIDEO_SRCEEN_INFO:
                    // The size is stored on the room context first, and then the logic refreshes
                    // the link-mic view. If there is no logic, the size is still kept for later
                    // readers.
                    getRoomContext().mVideoHeight = cmd.videoHeight;
                    getRoomContext().mVideoWidth = cmd.videoWidth;
                    // 此处更新连麦View尺寸
                    if (null != getLogic()) {
                        getLogic().updateLinkMicView();
                    }
                    break;
            }
        }
    };
}
