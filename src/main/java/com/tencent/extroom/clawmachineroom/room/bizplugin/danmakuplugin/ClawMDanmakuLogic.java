/*
 * Shows room events as scrolling bullet-comment lines through a danmaku controller. init prepares
 * the view and controller, then registers a room listener that turns other users' joins into
 * system lines; unInit removes the listener and releases the view. Group text chat comes in
 * through addChatEvent and is handled on the UI thread. Catch-result and game-start notices from
 * the plugin become system lines built from the player's nick name. Every controller call is
 * skipped while the controller is null.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.danmakuplugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.danmaku.DanMuView;
import com.tencent.extroom.R;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.OnRoomInfoListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.danmakuplugin.danmakuctrl.DanmakuCtrl;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.wawaji.WawajiBinsessProto;

import java.util.List;
import java.util.Map;

/**
 * <p>Description:告诉你们是谁进来了，是谁弹了幕，弹幕管理类
 */
public class ClawMDanmakuLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {

    /**
     * Each constant is one emoji written as a UTF-16 surrogate pair. Result lines repeat one of
     * them five times.
     */
    public static final String EMOJI_LAUGH ="\uD83D\uDE04";//呲牙
    public static final String EMOJI_CRY ="\uD83D\uDE2D";//大哭

    private DanMuView mDanmakuView;
    private DanmakuCtrl mDanmakuCtrl;
    private View mDanmakuParent;

    /**
     * Text color for system lines (joins, results and game start). It is set once in the
     * constructor.
     */
    private int SYSTEM_MSG_COLOR;

    private ClawMUserJoinRoomListener mUserJoinRoomListener = new ClawMUserJoinRoomListener();
    /**
     * 观众加入房间监听
     */
    private class ClawMUserJoinRoomListener implements OnRoomInfoListener {
        @Override
        public void onUserJoinRoomEvent(int flag, int seq, User user, boolean isNobleOutTime, boolean isFirstJoinNoble) {
            // The joining user's uin is compared with the current account uid, so the viewer's own
            // join is never shown.
            if(user.getUin() == AppRuntime.getAccount().getUid()){//自己忽略
                return;
            }
            // The line is tagged with the joiner's uin when passed to the controller.
            String text =user.getName() +" 来了";
            if (mDanmakuCtrl != null) {
                mDanmakuCtrl.handChatMessage(text, SYSTEM_MSG_COLOR, 2, user.getUin());
            }
        }

        @Override
        public void onPullMemberResult(int retCode, int total, long roomId, boolean mix, List<User> userList, int evn) {

        }

        @Override
        public void onGetRoomOnlineUserCount(int count) {

        }


        @Override
        public void onQueryRoomState(int state) {

        }

        @Override
        public void onPullMemberResultQTX(int retCode, int total, long roomId, boolean mix, List<User> userList, int evn) {

        }

        @Override
        public void onQuerySubRoomsOnlines(int result, Map<String, Object> map) {

        }

        @Override
        public void onUserChangeEvent(int flag, long roomId, long uin, List<User> userList) {

        }

        @Override
        public void onUserQuitRoomEvent(int flag, int seq, User user, boolean isNobleOutTime) {

        }
    }
    public ClawMDanmakuLogic(){
        SYSTEM_MSG_COLOR=Color.parseColor("#f77572");

    }


    /**
     * 初始化弹幕控件并注册人员进入监听
     * */
    @Override
    public void init(Context context,RoomContext roomContext) {
        super.init(context, roomContext);
        initDanmuView();//初始化弹幕控制
        // Needs the mRoomContext that super.init sets, so it must come after that call. The same
        // listener instance is removed in unInit.
        mRoomContext.getRoom().getRoomInfoProfile().addListener(mUserJoinRoomListener);  //注册人员进入离开监听

    }

    @Override
    public void unInit() {
        // With a null context, removal is skipped but the view is still released.
        if (mRoomContext != null){
            mRoomContext.getRoom().getRoomInfoProfile().removeListener(mUserJoinRoomListener); //注销人员进入离开监听
        }
        if (mDanmakuView != null) {
            mDanmakuView.release();
            // Clearing the field leaves clearDanmu with no view to use after unInit.
            mDanmakuView = null;
        }
        super.unInit();
    }

    /**
     * 弹幕初始化
     * */
    private void initDanmuView() {
        // Sets the shared channel width from the top activity's visible frame before the view is
        // prepared.
        initDanmuChennelWidth(); //初始化弹幕控件宽度
        mDanmakuParent = getViewById(R.id.danmaku_parent);
        mDanmakuParent.setVisibility(View.VISIBLE);
        mDanmakuView = (DanMuView) getViewById(R.id.danmaku_container);
        mDanmakuView.prepare();
        mDanmakuCtrl = new DanmakuCtrl(getActivityContext(), mDanmakuView);
        mDanmakuCtrl.setmRoomContext(mRoomContext);
    }





    /**
     * 清除缓存的弹幕
     * */
    private void clearDanmu() {
        mDanmakuView.clear();
    }


    /**
     * 接受聊天消息事件处理：此处的作用，将聊天消息交由弹幕控制器处理
     * */
    public void addChatEvent(final ChatEvent chatEvent) {
        if (chatEvent == null) {
            return;
        }
        // Posted with this logic as the handler key, so the message is handled on the UI thread
        // whichever thread delivered the chat.
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                // The cast runs before the switch for every event code, so the content must be a
                // ChatMessage even for events that are then dropped.
                ChatMessage chatMsg = (ChatMessage) chatEvent.content;
                int event = chatEvent.event;

                switch (event) {
                    // Only event code 4097, a group message, is shown; any other code is dropped.
                    case 4097 : // 群消息
                        ChatMessage.Type type = chatMsg.getType();
                        // Non-text messages and messages with empty content are not shown.
                        if (type != ChatMessage.Type.text || StringUtil.isEmpty(chatMsg.getContent()))return; //非文本或无内容
                        if (mDanmakuCtrl != null) mDanmakuCtrl.handChatMessage(chatMsg, 2);
                        break;
                    default:
                        break;
                }

            }
        });

    }

    /**
     * 初始化聊天弹幕控件宽度
     * */
    private void initDanmuChennelWidth() {
        // Needs an activity on top when init runs. The width is that of the visible display frame,
        // e.g. a 1080 px wide frame gives a channel width of 1080.
        View cview = AppRuntime.getActivityMgr().getTopActivity().getWindow().getDecorView();
        Rect rect = new Rect();
        cview.getWindowVisibleDisplayFrame(rect);
        int w = rect.width();
        // This is a static field, so the width applies to every DanMuView, not just this one.
        DanMuView.sDanmuChennelWidth =w;
    }


    public void handleResultNotify(WawajiBinsessProto.PlayerInfo player, boolean hasWoWo) {
        // A null player produces no line.
        if(player == null){
            return;
        }

        // hasWoWo picks either the caught text with five laugh emoji or the missed text with five
        // cry emoji. Both start with the nick name and are tagged with the player's uid.
        String textReult = hasWoWo ?player.nick_name.get() +" 抓到了一个娃娃"+ EMOJI_LAUGH+EMOJI_LAUGH+EMOJI_LAUGH+EMOJI_LAUGH+EMOJI_LAUGH
                : player.nick_name.get()+" 未抓到娃娃"+EMOJI_CRY+EMOJI_CRY+EMOJI_CRY+EMOJI_CRY+EMOJI_CRY;
        if (mDanmakuCtrl != null) mDanmakuCtrl.handChatMessage(textReult, SYSTEM_MSG_COLOR, 2,player.uid.get());
    }

    public void handleStartNotify(WawajiBinsessProto.PlayerInfo player) {
        // Builds the game-start line from the nick name and tags it with the player's uid.
        String textReult =player.nick_name.get() + " 上机开始游戏了";
        if (mDanmakuCtrl != null) mDanmakuCtrl.handChatMessage(textReult, SYSTEM_MSG_COLOR, 2,player.uid.get());
    }
}
