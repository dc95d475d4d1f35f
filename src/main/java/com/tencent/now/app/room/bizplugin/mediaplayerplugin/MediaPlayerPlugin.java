/*
 * Turns the player logic's callbacks into UI commands and tracks whether the room has been
 * entered. initPluginLogic creates the logic, gives it mNotifer, prepares the player and registers
 * the reconnect executor. onExitRoom undoes this in reverse and destroys the logic. The two flags
 * make sure a first frame that arrives before entry is also reported as ON_FRIST_FRAME_READY once
 * onEnterRoom runs.
 */
package com.tencent.now.app.room.bizplugin.mediaplayerplugin;

import android.view.MotionEvent;

import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * The room's player: creates {@link MediaPlayerLogic}, opens the stream once the room is entered
 * and turns the player's callbacks into {@link MediaPlayerCmd} UI commands for the other plugins.
 */
public class MediaPlayerPlugin extends BaseBizPlugin<MediaPlayerLogic> {
    /**
     * True from onEnterRoom until onSwitchRoom or onExitRoom.
     */
    private boolean mEntered;
    /**
     * Set when a first frame comes before entry; onEnterRoom consumes it once.
     */
    private boolean mFirstFrameBeforeEnter;

    /**
     * Each callback builds a command and hands it to executeUICommand. The only state touched here
     * is the first-frame flags.
     */
    private final MediaPlayerLogic.MediaPlayerLogicNotifer mNotifer = new MediaPlayerLogic.MediaPlayerLogicNotifer() {
        @Override
        public void onFirstFrameReady(long openVideoStartTimestamp, long openVideoEndTimestamp, long openVideoElapsed) {
            // The timestamps are not used. Before entry, the not-entered code goes out now and the
            // flag holds the regular code for onEnterRoom, so listeners see both, in that order.
            if (mEntered) {
                send(MediaPlayerCmd.ON_FRIST_FRAME_READY);
            } else {
                mFirstFrameBeforeEnter = true;
                send(MediaPlayerCmd.ON_FIRST_FRAME_READY_NOT_ENTER_ROOM);
            }
        }

        @Override
        public void onPlayerTouched(MotionEvent motion) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmd = MediaPlayerCmd.ON_PLAYER_TOUCHED;
            cmd.motionEvent = motion;
            executeUICommand(cmd);
        }

        @Override
        public void onPlayFailed(int errcode, String extcode, String msg, String playurl, boolean disconnect, int methodFrom) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmd = MediaPlayerCmd.ON_PLAY_FAIL;
            cmd.errCode = errcode;
            cmd.subErrCode = extcode;
            cmd.errMsg = msg;
            cmd.errInfo = playurl;
            // a broken connection offers the reconnect button (show mode 3)
            cmd.showType = disconnect ? 3 : 0;
            // The failure view auto-hides only while the connection is still up: disconnect false
            // gives showType 0 and autoHide true.
            cmd.autoHide = !disconnect;
            executeUICommand(cmd);
        }

        @Override
        public void onPlayOver() {
            send(MediaPlayerCmd.ON_PLAY_OVER);
        }

        @Override
        public void onPlaySupervise(int parameter, String message) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmd = MediaPlayerCmd.ON_PLAY_SUPERVISE;
            cmd.operReasonType = parameter;
            cmd.operReasonNote = message;
            executeUICommand(cmd);
        }

        @Override
        public void onVideoScreenInfo(int showWidth, int showHeight) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmd = MediaPlayerCmd.ON_VIDEO_SRCEEN_INFO;
            cmd.videoWidth = showWidth;
            cmd.videoHeight = showHeight;
            executeUICommand(cmd);
        }

        @Override
        public void onChatEvent(String jsonString) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmd = MediaPlayerCmd.ON_CHAT_EVENT;
            cmd.chatContent = jsonString;
            executeUICommand(cmd);
        }

        @Override
        public void onExitWhenNotWifi() {
            // Leaving on a non-wifi network is sent as a WholeUiCmd with code 1 and mIsTouched
            // set, not as a MediaPlayerCmd.
            WholeUiCmd cmd = new WholeUiCmd();
            cmd.cmd = 1;
            cmd.mIsTouched = true;
            executeUICommand(cmd);
        }

        @Override
        public void onSwitchCapType(int type) {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmd = MediaPlayerCmd.ON_SWITCH_CAPTYPE;
            cmd.captype = type;
            executeUICommand(cmd);
        }
    };

    /**
     * Listens on the same MediaPlayerCmd channel the notifier sends on, but acts only on
     * ON_RECONNECT_MEDIA. It ignores null commands, other codes and a logic that is already
     * destroyed.
     */
    private final UICmdExecutor<MediaPlayerCmd> mReconnectExecutor = new UICmdExecutor<MediaPlayerCmd>() {
        @Override
        public void onExecute(MediaPlayerCmd cmd) {
            if (cmd != null && cmd.cmd == MediaPlayerCmd.ON_RECONNECT_MEDIA && getLogic() != null) {
                getLogic().reconnectServer();
            }
        }
    };

    /**
     * For commands that carry only a code.
     */
    private void send(int code) {
        MediaPlayerCmd cmd = new MediaPlayerCmd();
        cmd.cmd = code;
        executeUICommand(cmd);
    }

    @Override
    public void initPluginLogic() {
        // Flags are reset so a plugin that is initialised again starts as not entered.
        mEntered = false;
        mFirstFrameBeforeEnter = false;
        createBizLogic(MediaPlayerLogic.class);
        MediaPlayerLogic logic = getLogic();
        if (logic != null) {
            // The notifier is attached before initPlayer and setPlayerCallback, so the logic
            // already has it when the player is prepared.
            logic.setLogicNotifer(mNotifer);
            logic.initPlayer();
            logic.setPlayerCallback();
        }
        registerUICommandExecutor(MediaPlayerCmd.class, mReconnectExecutor);
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
        // Set before start(), so a first frame reported from here on goes out directly as
        // ON_FRIST_FRAME_READY.
        mEntered = true;
        if (getLogic() != null) {
            getLogic().start();
        }
        if (mFirstFrameBeforeEnter) {
            // The flag is cleared before replaying, so the deferred frame is sent only once.
            mFirstFrameBeforeEnter = false;
            send(MediaPlayerCmd.ON_FRIST_FRAME_READY);
        }
    }

    @Override
    public void onSwitchRoom(int roomState) {
        // Only the flag changes; the logic and the executor stay, so a first frame arriving before
        // the next entry is deferred again.
        mEntered = false;
    }

    @Override
    public void onExitRoom() {
        mEntered = false;
        // Unregistered before close and destroy, so no reconnect command reaches the logic while
        // it is torn down.
        unregisterUICommandExecutor(MediaPlayerCmd.class, mReconnectExecutor);
        if (getLogic() != null) {
            getLogic().close();
        }
        destoryBizLogic();
    }
}
