/*
 * Turns player touches, chat commands, recording commands and link-mic view commands into heart
 * sends and heart-view visibility changes on a HeartAnimationLogic. initPluginLogic creates the
 * logic, registers the four executors and gives the logic a gift data proxy built from the room's
 * gift service. Exiting the room or clearing the UI for orientation unregisters all four executors
 * before destroying the logic, and each executor null-checks getLogic().
 */
package com.tencent.now.app.room.bizplugin.heartanimationplugin;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicViewVisibleCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.room.helper.GiftDataHelper;
import com.tencent.now.app.room.serivce.GiftService;

/**
 * 直播间心跳特效插件
 */
@PushAllConfigAn(tag = "HeartAnimationPlugin")
public class HeartAnimationPlugin extends BaseBizPlugin<HeartAnimationLogic>
{
    /**
     * Player touches send hearts and the end of playback refreshes the anchor; the 0 passed to
     * updateAnchor is not read by the logic.
     */
    private UICmdExecutor<MediaPlayerCmd> mMediaUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>()
    {
        @Override
        public void onExecute(MediaPlayerCmd cmd)
        {
            if(cmd != null && MediaPlayerCmd.ON_PLAYER_TOUCHED == cmd.cmd){

                // Only the finger lifting off the player counts, so one tap sends one heart rather
                // than one per touch event.
                if(cmd.motionEvent != null && MotionEvent.ACTION_UP == cmd.motionEvent.getAction()){
                    HeartAnimationLogic logic = getLogic();
                    if (logic != null) {
                        logic.giveOneHeart();
                    }
                }

            }else if(cmd != null && MediaPlayerCmd.ON_PLAY_OVER == cmd.cmd){

                HeartAnimationLogic logic = getLogic();
                if (logic != null) {
                    logic.updateAnchor(0);
                }

            }
        }
    };

    private UICmdExecutor<ChatViewCmd> mChatUICmdExecutor = new UICmdExecutor<ChatViewCmd>()
    {
        @Override
        public void onExecute(ChatViewCmd cmd)
        {
            // Chat command code 2 also sends one heart through the same path as a tap.
            if(cmd != null && 2 == cmd.cmd){
                HeartAnimationLogic logic = getLogic();
                if (logic != null)
                {
                    logic.giveOneHeart();
                }
            }
        }
     };

    private UICmdExecutor<RecordCmd> mRecordUICmdExecutor = new UICmdExecutor<RecordCmd>(){
        @Override
        public void onExecute(RecordCmd cmd) {
            // Code 3 shows the heart view; codes 0 and 2 hide it with GONE. A shown view can still
            // be forced invisible by the link-mic checks in show().
            if(cmd.cmd == 0){
                HeartAnimationLogic logic = getLogic();
                if (logic != null){
                    logic.show(View.GONE);
                }
            }else if(cmd.cmd == 3){
                HeartAnimationLogic logic = getLogic();
                if (logic != null){
                    logic.show(View.VISIBLE);
                }
            }else if(cmd.cmd == 2){
                HeartAnimationLogic logic = getLogic();
                if (logic != null){
                    logic.show(View.GONE);
                }
            }
        }
    };

    private UICmdExecutor<LinkMicViewVisibleCmd> mLinkMicViewVisibleCmd = new UICmdExecutor<LinkMicViewVisibleCmd>(){
        @Override
        public void onExecute(LinkMicViewVisibleCmd cmd) {
            HeartAnimationLogic logic = getLogic();
            // Code 8 hides the heart view and code 7 shows it, as the log messages record; both
            // still pass through the link-mic checks in show().
            if(cmd.cmd == 8){
                if(logic != null){
                    LogUtil.e("LinkMic", "receive LINK_MIC_VIEW_SHOW msg, just set heart view invisible");
                    logic.show(View.GONE);
                }
            }else if(cmd.cmd == 7){
                if(logic != null){
                    LogUtil.e("LinkMic", "receive LINK_MIC_VIEW_CLOSE msg, just set heart view vislble");
                    logic.show(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void initPluginLogic()
    {
        createBizLogic(HeartAnimationLogic.class);

        registerUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        registerUICommandExecutor(ChatViewCmd.class, mChatUICmdExecutor);
        registerUICommandExecutor(RecordCmd.class, mRecordUICmdExecutor);
        registerUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkMicViewVisibleCmd);

        // The gift service is looked up here rather than kept in a field; the proxy reaches only
        // the flower adapter and is not kept when init returned early.
        getLogic().setGiftDataProxy(new GiftDataHelper((GiftService)getRoomService(GiftService.class)).getDataHelper());
    }

    @Override
    public void onFirstVideoFrame() {
        super.onFirstVideoFrame();
    }

    @Override
    public void onCleanRoomUIByOrientation()
    {
        // The executors are unregistered before the logic is destroyed, the reverse of
        // GiftPlugin's order.
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        unregisterUICommandExecutor(ChatViewCmd.class, mChatUICmdExecutor);
        unregisterUICommandExecutor(RecordCmd.class, mRecordUICmdExecutor);
        unregisterUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkMicViewVisibleCmd);
        destoryBizLogic();
    }

    @Override
    public void onEnterRoom()
    {
        super.onEnterRoom();
    }

    @Override
    public void onExitRoom()
    {
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        unregisterUICommandExecutor(ChatViewCmd.class, mChatUICmdExecutor);
        unregisterUICommandExecutor(RecordCmd.class, mRecordUICmdExecutor);
        unregisterUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkMicViewVisibleCmd);
        destoryBizLogic();
    }

    @Override
    public void onSwitchRoom(int visibility)
    {
        // Room switches go through show(), so the link-mic overrides still apply to the visibility
        // passed in.
        if (getLogic() != null)
        {
            getLogic().show(visibility);
        }
    }
}
