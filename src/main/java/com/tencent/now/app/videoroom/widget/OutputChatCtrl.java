/*
 * Feeds a live room's chat list from many sources: binary channel pushes parsed into protobuf
 * messages, NotificationCenter subscribers, Eventor handlers, a room join listener and the public
 * addChatEvent entry. Every source builds a ChatEvent whose content is a ChatMessage and ends in
 * handleChatEvent. That method either queues the message in mWaitingMessagesList at once or first
 * hands it to ChatViewHeadImageLogic, whose callbacks queue it after the avatar loads or fails.
 * scrollNext drains the queue into ChatAdapter and scrolls toward the bottom in steps, unless a
 * touch has paused auto-scroll; the pause ends when an idle scroll reaches the bottom, on a forced
 * scroll, or more than 2 s after the touch. Call setRoomContext before init, and setGiftDataProxy
 * before gift events arrive; unInit undoes what init registered and clears tasks posted under this
 * controller's key.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.freegiftsvr.pbfreegiftsvr;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.liveroom.adapter.ChatAdapter;
import com.tencent.hy.module.liveroom.adapter.ChatItem;
import com.tencent.hy.module.liveroom.adapter.FlexibleChatItem;
import com.tencent.hy.module.liveroom.utils.ChatUtil;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.Chatter;
import com.tencent.hy.module.room.OnRoomInfoListener;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.livechatcheck.RoomAdminPush;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewHeadImageLogic;
import com.tencent.now.app.room.events.NotifyTouchToHideEvent;
import com.tencent.now.app.room.events.SelfUserEnterRoomLabelEvent;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.videoroom.Event.LinkMicLikeUnlikeEvent;
import com.tencent.now.app.videoroom.Event.TopWealthSeatEvent;
import com.tencent.now.app.videoroom.Event.UserApplyOnStageEvent;
import com.tencent.now.app.videoroom.LinkMicGiftConfigs;
import com.tencent.now.app.videoroom.logic.FansGroupEvent;
import com.tencent.now.app.videoroom.logic.OnShowChatEffectTipsEvent;
import com.tencent.now.app.videoroom.logic.OnShowGiftEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements HandlerKeyable so the controller itself is the key for every ThreadCenter post below
 * and for the ThreadCenter.clear call in unInit.
 */
public class OutputChatCtrl implements ThreadCenter.HandlerKeyable{
    private static final String TAG = "OutputChatCtrl";
    private RoomContext mRoomContext;
    /**
     * Bound in init and set back to null in unInit, which is why scrollNext, setVisible and
     * updateOutputChatViewParams return early when it is null.
     */
    private LiteLiveListView mLvChatMessage;//聊天内容
    private Chatter mChatter;
    private ChatAdapter mChatAdapter = null;
    ChatViewHeadImageLogic mHeadImageLogic;
    /**
     * Messages decided on but not yet in the adapter; filled by handleChatEvent and by the head
     * image callbacks, and emptied only by scrollNext when it is not paused.
     */
    private List<ChatMessage> mWaitingMessagesList = new ArrayList<ChatMessage>();
    private OnOutputChatCtrlNotify mChatNotifer;
    /**
     * True while the last adapter row is on screen; recomputed on every scroll state change, and
     * onScroll can only switch it to false.
     */
    boolean mLastItemVisible = true;
    /**
     * Starts at -1, so the first onScroll seen at the bottom compares as a downward move and
     * leaves mLastItemVisible true.
     */
    int mFirstVisibleItem = -1;
    /**
     * Width for the speaker name, computed once in init and stamped on each message before it is
     * queued.
     */
    private int mNameWidth;
    /**
     * Auto-scroll pause flag: set by any touch on the list, cleared by scrollNext(true), by an
     * idle scroll at the bottom, or by refreshDisplayMessageList after 2000 ms.
     */
    private boolean mIsChatPause = false;
    /**
     * SystemClock.uptimeMillis() at the latest touch; refreshDisplayMessageList measures the pause
     * length from it.
     */
    private long mPauseStartTime = 0;
    /**
     * getUserBoot drops any broadcast whose leading int differs from this value.
     */
    private final int CSBROADCAST_AppID_AnchorFollow = 3013;

    /**
     * Built in the constructor and passed to ChatViewHeadImageLogic in init; both of its callbacks
     * end in the waiting queue.
     */
    private ChatViewHeadImageLogic.Event mHeadImageEvent;

    /**
     * Stays null until setGiftDataProxy, and while null getGiftInfo returns null, so effect gifts
     * are dropped and paid gifts carry no GiftInfo.
     */
    private GiftDataProxy mGiftDataProxy;
    private MyOnUserJoinRoomListener mMyOnUserJoinRoomListener = new MyOnUserJoinRoomListener();

    /**
     * Fan group join broadcasts: decoded through getUserBoot, then each listed user becomes an
     * enter_fans_group message with event 8200, which handleChatEvent queues through its default
     * branch.
     */
    private Channel.PushReceiver mFansEnterGroup = new Channel.PushReceiver(54, new Channel.OnPush() {
        @Override
        public void onPush(int appid, byte[] data, Bundle extData) {
            LogUtil.i(TAG, "mFansEnterGroup onPush cmd = %s", appid);
            if (data != null) {
                AnchorFollowProtos.UserBroadcast userBroadcast = getUserBoot(data);
                // Keeps the broadcast when its anchor matches this room's anchor, and in official
                // or dating rooms regardless of anchor; a null room context, as after unInit,
                // drops it.
                if (userBroadcast != null &&
                        mRoomContext != null && (userBroadcast.anchor_uin.get() == mRoomContext.getAnchorUin() ||
                        (mRoomContext.mRoomType==RoomContext.ROOM_TYPE_OFFICIAL) || (mRoomContext.mRoomType==RoomContext.ROOM_TYPE_DATING))) {
                    if (userBroadcast.user_uin_list.get() != null) {
                        int list_size = userBroadcast.user_uin_list.get().size();
                        for (int i = 0; i < list_size; i++) {
                            final AnchorFollowProtos.UserBriefInfo userBriefInfo = userBroadcast.user_uin_list.get().get(i);
                            if (userBriefInfo != null) {
                                final long uin = userBriefInfo.user_uin.get() ;
                                // Passing false keeps entries whose nickname is empty, unlike the
                                // follow receiver, which skips them.
                                final ChatMessage chmsg = getChatMessage(userBriefInfo, false);
                                if(chmsg != null){
                                    // Message type, content and dispatch happen inside the posted
                                    // task, and onChat posts once more before handleChatEvent
                                    // runs.
                                    ThreadCenter.postUITask(OutputChatCtrl.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            chmsg.setType(ChatMessage.Type.enter_fans_group);
                                            // The broadcast text replaces the content only when
                                            // the field is present; otherwise the message keeps no
                                            // content of its own.
                                            if(userBriefInfo.msg_content.has()){
                                                String content = userBriefInfo.msg_content.get();
                                                chmsg.setContent(content);
                                            }
                                            ChatEvent chatEvent = new ChatEvent();
                                            chatEvent.event = 8200;
                                            chatEvent.status = 1;
                                            chatEvent.content = chmsg;
                                            onChat(chatEvent);

                                            //如果是自己 获取勋章数据
                                            long selfUin = AppRuntime.getAccount().getUid();
                                            // For the current account only, the medal data is
                                            // fetched again and a success FansGroupEvent is
                                            // published after the chat line is queued.
                                            LogUtil.d(TAG, "uin= " + uin + " selfUin= " + selfUin);
                                            if (selfUin == uin){
                                                MedalInfoMgr.getInstance().fetchMedalInfo(uin, 6);

                                                FansGroupEvent fansGroupEvent = new FansGroupEvent();
                                                fansGroupEvent.isEnterFansGroupSuc = true;
                                                if (mRoomContext != null){
                                                    fansGroupEvent.anchorUin = mRoomContext.getAnchorUin();
                                                    // In official rooms the event carries the link mic
                                                    // user's uid instead of the room anchor's uin.
                                                    if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL) {
                                                        fansGroupEvent.anchorUin = mRoomContext.mLinkMicUserInfo.uid;
                                                    }
                                                }
                                                NotificationCenter.defaultCenter().publish(fansGroupEvent);
                                            }

                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }
    });
    /**
     * Reads a fixed header of int appid, int srcid, short body size, byte client type and short
     * length, which is 13 bytes before the protobuf body. It returns null on a wrong appid or
     * client type, on a length of zero or less, or when any read or merge throws (logged). The
     * srcid and body size are read only to move past them.
     */
    private AnchorFollowProtos.UserBroadcast getUserBoot(byte[] data) {
        if (data == null) {
            return null;
        }

        AnchorFollowProtos.UserBroadcast userBroadcast = null;
        try {
            InBuffer inBuffer = new InBuffer(data);
            int appid = inBuffer.readInt();
            if (appid != CSBROADCAST_AppID_AnchorFollow) {
                return null;
            }
            int srcid = inBuffer.readInt();
            int body_size = inBuffer.readShort();
            byte client_type = inBuffer.readByte();
            if (client_type != 0x4) {
                return null;
            }
            int size = inBuffer.readShort();
            // The body is read with the second short, not with body_size; a non-positive length
            // leaves the result null.
            if (size > 0) {
                byte[] body = new byte[size];
                inBuffer.readBuffer(body);
                userBroadcast = new AnchorFollowProtos.UserBroadcast();
                userBroadcast.mergeFrom(body);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return userBroadcast;
    }
    /**
     * Wraps a broadcast entry in a ChatMessage whose speaker has the entry's uin, nickname and
     * medals. With isRetFormatMsgStr true an empty nickname returns null; with false the message
     * is built even when the name is empty.
     */
    private ChatMessage getChatMessage(AnchorFollowProtos.UserBriefInfo userBriefInfo, boolean isRetFormatMsgStr){

        String nickName = userBriefInfo.nick_name.get();
        if(isRetFormatMsgStr) {
            if (TextUtils.isEmpty(nickName)) {
                return null;
            }
        }
        ChatMessage chatMessage = new ChatMessage();
        RoomUser user = new RoomUser();
        user.setUin(userBriefInfo.user_uin.get());
        user.setName(nickName);
        // Medals are copied only when the list is present; name, background, frame and level are
        // each copied only if set, so unset fields keep the MedalItem defaults.
        if (userBriefInfo.msg_medal_list.has()) {
            MedalInfo medalInfo = new MedalInfo();
            List<MedalItem> mList = new ArrayList<MedalItem>();
            for (ilive_user_basic_info.MedalInfo mMedalInfo : userBriefInfo.msg_medal_list.get()) {
                MedalItem item = new MedalItem();
                item.medalId = mMedalInfo.medal_id.get();
                item.medalVersion = mMedalInfo.medal_version.get();
                item.medalType = mMedalInfo.medal_type.get();
                if (mMedalInfo.medal_name.has()) {
                    item.medalName = mMedalInfo.medal_name.get().toStringUtf8();
                }
                if (mMedalInfo.medal_bg.has()) {
                    item.medalBgColor = mMedalInfo.medal_bg.get();
                }
                if (mMedalInfo.medal_frame.has()) {
                    item.medalFrameColor = mMedalInfo.medal_frame.get();
                }
                if (mMedalInfo.medal_level.has()) {
                    item.subMedalLevel = mMedalInfo.medal_level.get();
                }
                mList.add(item);
            }
            medalInfo.medalItemList = mList;
            user.setMedalInfo(medalInfo);
        }
        chatMessage.setSpeaker(user);

        return chatMessage;
    }
    //关注主播啦
    private Channel.PushReceiver mVideoStatePusher =
            new Channel.PushReceiver(48, new Channel.OnPush() {
                // Anchor follow broadcasts on command 48: entries with an empty nickname are
                // skipped, and each remaining user becomes a user_follow_tip message with event
                // 8197, which handleChatEvent queues through its default branch.
                @Override
                public void onPush(int appid, byte[] data, Bundle extData) {
                    LogUtil.i(TAG, "mVideoStatePusher onPush cmd = %s", appid);
                    if (data == null) {
                        return;
                    }

                    AnchorFollowProtos.UserBroadcast userBroadcast = getUserBoot(data);
                    // Unlike the fan group receiver, only dating rooms bypass the anchor check;
                    // official rooms need a matching anchor.
                    if (userBroadcast != null &&
                            mRoomContext != null && (userBroadcast.anchor_uin.get() == mRoomContext.getAnchorUin() || mRoomContext.mRoomType==RoomContext.ROOM_TYPE_DATING)) {
                        if(userBroadcast.user_uin_list.get()!= null){
                            int list_size = userBroadcast.user_uin_list.get().size();
                            for (int i= 0; i<list_size; i++) {
                                final AnchorFollowProtos.UserBriefInfo userBriefInfo = userBroadcast.user_uin_list.get().get(i);
                                if (userBriefInfo != null) {
                                    String stringNickName = userBriefInfo.nick_name.get();
                                    if (stringNickName == null || stringNickName.isEmpty()) {
                                        continue;
                                    }
                                    // getChatMessage runs inside the UI task with true, so an
                                    // empty nickname is checked again there and yields no message.
                                    ThreadCenter.postUITask(OutputChatCtrl.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            ChatMessage chatMessage = getChatMessage(userBriefInfo,true);
                                            if(chatMessage != null){
                                                chatMessage.setType(ChatMessage.Type.user_follow_tip);
                                                ChatEvent chatEvent = new ChatEvent();
                                                chatEvent.event = 8197;
                                                chatEvent.status = 1;
                                                chatEvent.content = chatMessage;
                                                onChat(chatEvent);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });


    //点赞免费礼物
    private Channel.PushReceiver mUserClickFreeGift = new Channel.PushReceiver(48, new Channel.OnPush() {
        // Shares command 48 with mVideoStatePusher, but accepts only payloads whose leading int is
        // 3014 while getUserBoot accepts only 3013, so a payload reaches at most one of them. Any
        // read or parse failure is printed and the push is dropped.
        @Override
        public void onPush(int appId, byte[] data, Bundle extData) {
            InBuffer in = new InBuffer(data);

            try {
                int appid = in.readInt();

                if (appid != 3014) {
                    return;
                }

                // Skips the second int of the outer header, then reads the length of the inner
                // block.
                in.readInt();
                int msg_body_len = in.readShort();

                byte[] msg_body = new byte[msg_body_len];

                in.readBuffer(msg_body);

                InBuffer msgIn = new InBuffer(msg_body);
                // The inner block starts with a one byte sub protocol; only value 4 is parsed, as
                // a short length followed by a BroadcastClickLove message.
                byte subProtocol = msgIn.readByte();
                if(subProtocol == 4){
                    int msg_len = msgIn.readShort();
                    byte [] msgBody = new byte[msg_len];
                    msgIn.readBuffer(msgBody);
                    com.tencent.freegiftsvr.pbfreegiftsvr.BroadcastClickLove mClickLove = new pbfreegiftsvr.BroadcastClickLove();
                    mClickLove.mergeFrom(msgBody);
                    String name = mClickLove.click_uin_name.get();
                    final RoomUser ru = new RoomUser();
                    ru.setUin(mClickLove.click_uin.get());
                    ru.setName(name);

                    // The RoomUser is built on the push thread and captured; the message itself is
                    // created on the UI task and sent as event 8201 through onChat.
                    ThreadCenter.postUITask(OutputChatCtrl.this, new Runnable() {
                        @Override
                        public void run() {
                            ChatMessage mChatMessage = new ChatMessage();
                            mChatMessage.setSpeaker(ru);
                            mChatMessage.setType(ChatMessage.Type.user_send_free_gift);
                            ChatEvent mChatEvent = new ChatEvent();
                            mChatEvent.event = 8201;
                            mChatEvent.status = 1;
                            mChatEvent.content = mChatMessage;
                            onChat(mChatEvent);
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    /**
     * Forwards the embedded ChatEvent straight into handleChatEvent, without posting through
     * onChat.
     */
    private Subscriber<OnShowChatEffectTipsEvent> mOnShowChatEffectTipsEventSubscriber = new Subscriber<OnShowChatEffectTipsEvent>() {
        @Override
        public void onEvent(final OnShowChatEffectTipsEvent onShowChatEffectTipsEvent) {
            handleChatEvent(onShowChatEffectTipsEvent.mChatEvent);
        }
    };

    /**
     * Link mic votes, stage applications and top wealth seats become tip messages with an empty
     * RoomUser as speaker, passed directly to handleChatEvent.
     */
    private Eventor eventor = new Eventor()
            .addOnEvent(new OnEvent<LinkMicLikeUnlikeEvent>() {
        @Override
        public void onRecv(final LinkMicLikeUnlikeEvent event) {
            if (event != null){
                ChatEvent mChatEvent = new ChatEvent();
                mChatEvent.status = 1;
                mChatEvent.event = 8195;
                ChatMessage mChatMessage = new ChatMessage();
                RoomUser ru = new RoomUser();
                mChatMessage.setSpeaker(ru);
                // Event codes 8195 and 8196 both fall into handleChatEvent's default branch, so
                // these tips skip head image loading and are queued at once.
                mChatMessage.setContent(event.content);
                mChatMessage.setType(ChatMessage.Type.tip);
                mChatEvent.content = mChatMessage;
                handleChatEvent(mChatEvent);
            }

        }
    })
            .addOnEvent(new OnEvent<UserApplyOnStageEvent>() {
        @Override
        public void onRecv(final UserApplyOnStageEvent arg0) {
            LogUtil.i(TAG, "onRecv: UserApplyOnStageEvent");
            if (arg0 == null) {
                return;
            }

            ChatEvent mChatEvent = new ChatEvent();
            mChatEvent.status = 1;
            mChatEvent.event = 8195;
            ChatMessage mChatMessage = new ChatMessage();
            RoomUser ru = new RoomUser();
            mChatMessage.setSpeaker(ru);
            // The tip text is the user name followed directly by the action string, with no
            // separator.
            mChatMessage.setContent(arg0.userName + arg0.action);
            mChatMessage.setType(ChatMessage.Type.tip);
            mChatEvent.content = mChatMessage;
            handleChatEvent(mChatEvent);

        }
    })
            .addOnEvent(new OnEvent<TopWealthSeatEvent>() {
        @Override
        public void onRecv(final TopWealthSeatEvent event) {
            ChatEvent mChatEvent = new ChatEvent();
            mChatEvent.status = 1;
            mChatEvent.event = 8196;                    //新增公告系消息
            ChatMessage mChatMessage = new ChatMessage();
            RoomUser ru = new RoomUser();
            mChatMessage.setSpeaker(ru);
            // A fixed suffix is appended to the nickname; there is no null check on the event
            // here.
            mChatMessage.setContent(event.nickname + "成为首席爱神");
            mChatMessage.setType(ChatMessage.Type.tip);
            mChatEvent.content = mChatMessage;
            handleChatEvent(mChatEvent);
        }
    })
            ;


    /**
     * Effect gifts go to addEffectMessage, which waits for the gift icon; other gifts become
     * paygift messages with event 8194 and are queued at once by the default branch.
     */
    private Subscriber<OnShowGiftEvent> mOnShowGiftEvent = new Subscriber<OnShowGiftEvent>() {

        @Override
        public void onEvent(OnShowGiftEvent event) {
            LogUtil.e(TAG, " before mOnShowGiftEvent  =" + event);
            if (event.isEffect) {
                addEffectMessage(event);
            } else {
                ChatEvent mChatEvent = new ChatEvent();
                mChatEvent.status = 1;
                mChatEvent.event = 8194;
                ChatMessage mChatMessage = new ChatMessage();
                RoomUser ru = new RoomUser();
                ru.setName(event.sendNickName);
                ru.setUin(event.uin);
                ru.setMedalInfo(event.medalInfo);
                // Marked self only when the sender uin is the current user and subGiftType is also
                // 4; a matching uin with any other subGiftType stays not self.
                boolean isSelf = (UserManager.getInstance().getUser().getUin() == event.uin && event.subGiftType == 4);
                if (isSelf) {
                    ru.setSelf(true);
                } else {
                    ru.setSelf(false);
                }
                // Null when no proxy is set or the gift is unknown; the message is still queued,
                // just without GiftInfo.
                GiftInfo giftInfo = getGiftInfo(event.giftType, event.giftId);
                mChatMessage.setSpeaker(ru);
                mChatMessage.setType(ChatMessage.Type.paygift);
                mChatMessage.setGiftNum(event.sendCount);
                mChatMessage.setRcvGiftUserName(event.playName);
                mChatMessage.setRcvGiftUserUin(event.playUin);
                mChatMessage.setGiftInfo(giftInfo);
                mChatEvent.content = mChatMessage;

                LogUtil.e(TAG, "mOnShowGiftEvent user event=" + ru);
                handleChatEvent(mChatEvent);
            }

        }
    };

    /**
     * Debounce target of refreshWaitingMessageList, run 100 ms after the latest queued non-own
     * message.
     */
    private Runnable mDelayDisplayRunnable = new Runnable() {
        @Override
        public void run() {
            refreshDisplayMessageList(false);
        }
    };

    /**
     * Polls once a second and reposts itself while the queue is non-empty, so messages held by a
     * touch pause drain on the first poll more than 2000 ms after the touch.
     */
    private Runnable mRefreshMessageRunnable = new Runnable() {
        @Override
        public void run() {
           refreshDisplayMessageList(false);
            if (0 < mWaitingMessagesList.size()) {
                ThreadCenter.postDelayedUITask(OutputChatCtrl.this, mRefreshMessageRunnable, 1000);
            }
        }
    };

    /**
     * Continuation step of a long scroll; scrollNext reposts it every 200 ms until the last row is
     * visible.
     */
    Runnable mScrollNextRunnable = new Runnable() {
        @Override
        public void run() {
            scrollNext(false);
        }
    };
    /**
     * The payload is an admin message protobuf with no binary header; a non-empty UTF-8 text
     * becomes a system tip through handleSystemMsg, and a parse failure is printed and dropped.
     */
    private Channel.PushReceiver mSystemTipReceiver = new Channel.PushReceiver(0xFF, new Channel.OnPush() {
        @Override
        public void onPush(int appid, byte[] data, Bundle extData) {
            if(data != null && appid == 0xFF){
                RoomAdminPush.PushMsg_AdminMsg pushMsg_adminMsg = new RoomAdminPush.PushMsg_AdminMsg();
                try {
                    pushMsg_adminMsg.mergeFrom(data);
                    String msg = pushMsg_adminMsg.msg.get().toStringUtf8();
                    if(!TextUtils.isEmpty(msg)){
                        handleSystemMsg(msg);
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /**
     * Both callbacks only add to the queue; a failed avatar still shows the message. Neither
     * schedules a refresh, so the message appears on the next scrollNext, such as a poll of
     * mRefreshMessageRunnable.
     */
    public OutputChatCtrl() {
        mHeadImageEvent = new ChatViewHeadImageLogic.Event() {
            @Override
            public void onUserHeadImageLoaded(ChatMessage message) {
                mWaitingMessagesList.add(message);
            }

            @Override
            public void onUserHeadImageLoadFail(ChatMessage message) {
                LogUtil.i(TAG, "头像下载,失败,先展示消息,uin = "+message.getSpeaker().getUin());
                mWaitingMessagesList.add(message);
            }
        };
    }

    /**
     * Must be called before init, which hands this context to ChatViewHeadImageLogic, ChatAdapter
     * and the room join listener setup.
     */
    public void setRoomContext(RoomContext roomContext) {
        this.mRoomContext = roomContext;
    }

    /**
     * Accepts either the list view itself or an ancestor containing it; if neither yields the
     * list, nothing is created, subscribed or registered.
     */
    public void init(View parentView) {
        if (parentView == null) {
            return;
        }

        if (parentView.getId() == R.id.lv_chat_msg) {
            mLvChatMessage = (LiteLiveListView) parentView;
        } else {
            mLvChatMessage = (LiteLiveListView) parentView.findViewById(R.id.lv_chat_msg);
        }

        if (mLvChatMessage == null) {
            return;
        }

        // The list is used as a plain scrolling feed, so pull to load and pull to refresh are
        // turned off.
        mLvChatMessage.hideHeaderTime();
        mLvChatMessage.setPullLoadEnable(false);
        mLvChatMessage.setPullRefreshEnable(false);
        if(!ViewUtils.IsEnableFooterView()) {
            mLvChatMessage.setFooterViewEnable(false);//关闭listview本身的尾巴
        }
        // The head image logic, name width and adapter are created here, so handleChatEvent and
        // scrollNext depend on init having found the list.
        mHeadImageLogic = new ChatViewHeadImageLogic(mRoomContext,mHeadImageEvent);
        mNameWidth = ChatUtil.getChatNameWidth(parentView.getContext());
        mChatAdapter = new ChatAdapter(parentView.getContext());
        mChatAdapter.mRoomContext = this.mRoomContext;
        // A transparent 1 dp footer row; scrollNext counts it in getFooterViewsCount when it
        // computes the final position.
        View footView = new View(parentView.getContext());
        footView.setLayoutParams(new AbsListView.LayoutParams(500, DeviceManager.dip2px(parentView.getContext(), 1)));
        footView.setBackgroundColor(0x00000000);
        mLvChatMessage.addFooterView(footView);
        mLvChatMessage.setAdapter(mChatAdapter);
        // Every touch action, not only ACTION_DOWN, sets the pause and restarts its timer; only
        // ACTION_DOWN reaches the notifier. Returning false lets the list still handle the
        // gesture.
        mLvChatMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(mChatNotifer != null){
                        mChatNotifer.onTouchNotify();
                    }
                }
                NotificationCenter.defaultCenter().publish(new NotifyTouchToHideEvent());
                mIsChatPause = true;
                mPauseStartTime = SystemClock.uptimeMillis();
                return false;
            }
        });

        mLvChatMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Rechecked on each state change, since onScroll alone can only clear the flag.
                mLastItemVisible = isLastMessageItemVisible();
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLvChatMessage != null) {
                    // Starts two positions above the first visible one, clamped to the last
                    // adapter index. Example: first visible 5 and 20 items gives 3; if item 1
                    // carries the checked flag, items 3 and 2 are collected.
                    int pushPosition = Math.min(mLvChatMessage.getFirstVisiblePosition() - 2, mChatAdapter.getCount() - 1);
                    //上划寻找
                    List<ChatItem> chatItems = new ArrayList<ChatItem>();
                    while (mChatAdapter.getCount() > 0 && pushPosition >= 0) {
                        ChatItem chatItem = (ChatItem) mChatAdapter.getItem(pushPosition);
                        // The walk stops at the first item already flagged as checked, so only
                        // entries above the screen and below that marker are pushed.
                        if (ChatItem.Flag.privilege_message_checked_flag == chatItem.getFlag()) {
                            break;
                        }
                        chatItems.add(chatItem);
                        --pushPosition;
                    }
                    //经过反转的Item
                    for (int i = chatItems.size() - 1; i >= 0; --i) {
                        // chatItems was filled bottom up, so iterating it backward pushes the
                        // oldest entry first (2, then 3 in the example).
                        if (mChatNotifer != null) {
                            mChatNotifer.onPushPrivilegeContent(chatItems.get(i).getPrivilegeNotify());
                        }
                    }
                }
                //滚动到底部时恢复自动滚动
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
                    // Resting at the bottom ends the touch pause and drains whatever queued
                    // meanwhile.
                    mIsChatPause = false;
                    scrollNext(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position is tracked only while at the bottom; a smaller first visible index
                // means an upward scroll, which marks the list as no longer at the bottom.
                if (mLastItemVisible) {
                    if (mFirstVisibleItem <= firstVisibleItem) {
                        //向下滑动,始终保持在最后一条
                    } else {
                        //向上滑动,显示从历史拿到的数据
                        mLastItemVisible = false;
                    }
                    mFirstVisibleItem = firstVisibleItem;
                }
            }
        });

        // Paired with the unsubscribe calls in unInit; these subscribers call handleChatEvent
        // directly.
        NotificationCenter.defaultCenter().subscriber(OnShowGiftEvent.class, mOnShowGiftEvent);
        NotificationCenter.defaultCenter().subscriber(SelfUserEnterRoomLabelEvent.class, mSelfUserEnterRoomLabelEvent);
        NotificationCenter.defaultCenter().subscriber(OnShowChatEffectTipsEvent.class, mOnShowChatEffectTipsEventSubscriber);

        initUserEnterListener();
        // Queues the entry system tip as soon as the list is ready.
        showEnterRoomTips();

        // Two of these receivers listen on the same command 48 and tell their payloads apart by
        // the appid each one parses.
        Component.getChannel(true).addPushReceiver(mVideoStatePusher);
        Component.getChannel(true).addPushReceiver(mFansEnterGroup);
        Component.getChannel(true).addPushReceiver(mSystemTipReceiver);
        Component.getChannel(true).addPushReceiver(mUserClickFreeGift);

        Log.e(TAG, "outputchat ctrl init uin=" + mRoomContext.getAnchorUin());
    }

    public void setVisible(int visibility){
        if(mLvChatMessage!=null) {
            mLvChatMessage.setVisibility(visibility);
        }
    }

    /**
     * Mirrors init: drops event handlers, listeners, subscriptions and push receivers, then clears
     * tasks posted under this key, so queued refresh or scroll runnables do not run against the
     * list afterwards.
     */
    public void unInit() {
        eventor.removeAll();
        unInitUserEnterListener();
        NotificationCenter.defaultCenter().unsubscribe(OnShowGiftEvent.class, mOnShowGiftEvent);
        NotificationCenter.defaultCenter().unsubscribe(SelfUserEnterRoomLabelEvent.class, mSelfUserEnterRoomLabelEvent);
        NotificationCenter.defaultCenter().unsubscribe(OnShowChatEffectTipsEvent.class, mOnShowChatEffectTipsEventSubscriber);

        Component.getChannel(true).removePushReceiver(mVideoStatePusher);
        Component.getChannel(true).removePushReceiver(mSystemTipReceiver);
        Component.getChannel(true).removePushReceiver(mFansEnterGroup);
        Component.getChannel(true).removePushReceiver(mUserClickFreeGift);

        ThreadCenter.clear(this);
        mHeadImageLogic.destroy();
        // After this, handlers that check for a null room context or list stop early.
        mRoomContext = null;
        mLvChatMessage = null;
    }

    /**
     * Public entry for chat events; it goes through onChat, so handling is deferred to a posted
     * task.
     */
    public void addChatEvent(ChatEvent event) {
        onChat(event);
    }

    public void setNotifer(OnOutputChatCtrlNotify notifer) {
        mChatNotifer = notifer;
    }

    /**
     * Posts under this controller's key, so unInit's ThreadCenter.clear also covers events posted
     * but not yet run.
     */
    public void onChat(final ChatEvent event) {
        ThreadCenter.postUITask(OutputChatCtrl.this, new Runnable() {
            @Override
            public void run() {
                handleChatEvent(event);
            }
        });
    }

    /**
     * Drains the queue into the adapter, then scrolls toward the bottom. If the last row is not
     * visible, it jumps ahead in blocks of ten and repeats after 200 ms; if it is, it scrolls to
     * the last row and stops. Each repeat also drains newly queued messages.
     */
    public void scrollNext(boolean forceNext) {
        // A forced call overrides a touch pause; this is how an own message brings the list back
        // down.
        if (forceNext) {
            mIsChatPause = false;
        }
        if (mIsChatPause) {
            return;
        }
        if (mLvChatMessage == null) {
            return;
        }
        // The adapter receives the whole batch in queue order and the queue is emptied, so a
        // message is added once.
        mChatAdapter.addMessages(mWaitingMessagesList);
        mWaitingMessagesList.clear();
        //滚动到底部一秒再继续滚到真正的底部
        int headerCount = mLvChatMessage.getHeaderViewsCount();
        // Last visible position, counted including header rows, like count below.
        int bottomCount = mLvChatMessage.getLastVisiblePosition();
        int footerCount = mLvChatMessage.getFooterViewsCount();
        int adapterCount = mChatAdapter.getCount();
        int count = headerCount + adapterCount + footerCount;
        // Index of the last row, including the footer.
        int lastCount = count - 1;
        int direction = bottomCount < lastCount ? 1 : -1;
        int preScrollStep = 1;
        if (1 == direction) {
            // Example: lastCount 50 and last visible 14 give (36 / 10) - 1 = 2 blocks, so the
            // target is 14 + 1 + 20 = 35. A gap under 20 gives 0 blocks and targets the next row
            // only.
            preScrollStep = Math.max((lastCount - bottomCount) / 10 - 1, 0);
            mLvChatMessage.smoothScrollToPosition(bottomCount + 1 + preScrollStep * 10);
        } else {
            mLvChatMessage.smoothScrollToPosition(lastCount);
        }
        // Only the downward case repeats; once the last row is visible the chain ends.
        if (1 == direction) {
            ThreadCenter.postDelayedUITask(OutputChatCtrl.this, mScrollNextRunnable, 200);
        }
    }


    /**
     * Routes by event code: 4097 is user chat with head image handling, 4098 is ignored, and every
     * other code is queued directly. The content must be a ChatMessage.
     */
    public void handleChatEvent(ChatEvent event) {
        ChatMessage cm = (ChatMessage)event.content;

        switch (event.event) {
            case 4097: {
                // Any other status of a 4097 event is ignored.
                if ((event.status == 1 || event.status == 0)) {
                    //自己或其它人发的弹幕
                    if (event.status == 1 && cm.getSpeaker().isSelf()) {
                        // A speaker who is self with status 1 is never shown here. Only a text
                        // message with chat effects is reported, then the method returns.
                        if (cm.getType() == ChatMessage.Type.text && cm.getSpeaker().getmChatEffects() != null) {
                            // The last element of type 1 and of type 2 set the reported colors; a
                            // missing type reports 0.
                            int effect1 = 0, effect2 = 0;
                            List<ilive_special_chat_effects_svr.EffectElement> elements = cm.getSpeaker().getmChatEffects().elements.get();
                            int size = elements == null ? 0 : elements.size();
                            for (int i = 0; i < size; ++i) {
                                ilive_special_chat_effects_svr.EffectElement ee = elements.get(i);
                                if (ee.el_type.get() == 1) {
                                    effect1 = ee.el_fg_color.get();
                                } else if (ee.el_type.get() == 2) {
                                    effect2 = ee.el_fg_color.get();
                                }
                            }
                            // The report needs anchor and room ids, so it is skipped without a
                            // room context.
                            if (mRoomContext != null) {
                                new ReportTask()
                                .setModule("message_special")
                                .setAction("send")
                                .addKeyValue("res1", effect1)
                                .addKeyValue("res2", effect2)
                                .addKeyValue("anchor", mRoomContext.getAnchorUin())
                                .addKeyValue("roomid", mRoomContext.getSubRoomId())
                                .send();
                            }
                        }
                        // Returning here means neither the queue nor the poll is touched for this
                        // case.
                        return;
                    }
                    // Status 0 messages from self reach this point and are treated as own messages
                    // below.
                    boolean isSentByFriend = !cm.getSpeaker().isSelf();
                    //add to message list

                    if (0 >= mWaitingMessagesList.size()) {
                        // Removing before posting keeps a single poll chain; it starts only when
                        // the queue was empty, because a non-empty queue already has one running.
                        ThreadCenter.removeUITask(OutputChatCtrl.this, mRefreshMessageRunnable);
                        ThreadCenter.postDelayedUITask(OutputChatCtrl.this, mRefreshMessageRunnable, 1000);
                    }
                    // The width is set before queuing, so avatar-delayed messages carry it too.
                    cm.setNameWidth(mNameWidth);
                    // Messages that forbid a head image, or whose speaker's avatar is already
                    // loaded, are queued now; the rest wait for the head image callback.
                    if(!cm.isForbidHeadImage() && !mHeadImageLogic.isHeadImageLoaded(cm.getSpeaker().getUin())){
                        //头像下载,下载完成后,展示
                        mHeadImageLogic.updateUserHead(cm);
                    }else{
                        //头像已经下载,直接展示
                        mWaitingMessagesList.add(cm);
                    }
                    // Others' messages are debounced by 100 ms; an own message refreshes at once
                    // with forceNext true, which clears any touch pause.
                    if (isSentByFriend) {
                        refreshWaitingMessageList();
                    } else {
                        refreshDisplayMessageList(cm.getSpeaker().isSelf());
                    }
                }
                break;
            }
            case 4098: {
                break;
            }
            // Gifts, tips, follows and system messages land here: no avatar step, queued now,
            // debounced display.
            default:
            {
                cm.setNameWidth(mNameWidth);
                mWaitingMessagesList.add(cm);
                refreshWaitingMessageList();
                break;
            }
        }
    }

    /**
     * GONE also removes the list from layout, unlike INVISIBLE.
     */
    public void showChatListView(boolean show) {
        mLvChatMessage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Tries a normal scroll; if still paused and the pause is older than 2000 ms, it lifts the
     * pause and tries again. Example: touch at uptime 10 000 and a call at 12 500 gives 2 500, so
     * scrolling resumes.
     */
    private void refreshDisplayMessageList(boolean forceNext) {
        scrollNext(forceNext);
        if (mIsChatPause && SystemClock.uptimeMillis() - mPauseStartTime > 2000) {
            mIsChatPause = false;
            scrollNext(forceNext);
        }
    }

    /**
     * Debounce: a burst of calls within 100 ms produces one refresh, 100 ms after the last call.
     */
    private void refreshWaitingMessageList() {
        ThreadCenter.removeUITask(OutputChatCtrl.this, mDelayDisplayRunnable);
        ThreadCenter.postDelayedUITask(OutputChatCtrl.this, mDelayDisplayRunnable, 100);
    }

    /**
     * Compares against header plus adapter rows, ignoring the footer. Example: 1 header and 10
     * items give count 11, true once position 10 is visible.
     */
    private boolean isLastMessageItemVisible() {
        boolean isOn = false;
        if (mLvChatMessage != null) {
            int headerCount = mLvChatMessage.getHeaderViewsCount();
            int count = headerCount + mChatAdapter.getCount();
            int lastPosition = mLvChatMessage.getLastVisiblePosition();
            isOn = lastPosition >= count - 1;
        }
        return isOn;
    }

    /**
     * Callbacks to the host: privilege contents oldest first when an idle scroll uncovers them,
     * and a signal on each touch down.
     */
    public interface OnOutputChatCtrlNotify {
        void onPushPrivilegeContent(PrivilegeEvent privilegeEvent);
        void onTouchNotify();
    }

    /**
     * Builds a multimedia line for an effect gift once its icon bitmap has loaded. Without gift
     * info nothing happens, and a failed or cancelled load drops the message silently.
     */
    private void addEffectMessage(final OnShowGiftEvent event) {
        if (event == null) {
            LogUtil.e(TAG, "addEffectMessage: event is null");
            return;
        }

        GiftInfo giftInfo = getGiftInfo(event.giftType, event.giftId);
        if (giftInfo == null) {
            return;
        }

        // The icon URL comes from the gift's big icon and timestamp; the default drawable option
        // applies to display only, and the message is built only in onLoadingComplete.
        String logoImageURL = UrlConfig.getGiftLogoURL(giftInfo.bigIcon, giftInfo.timestamp);
        ImageLoader.getInstance().loadImage(logoImageURL, ImageUtil.getDisplayImageOptions(R.drawable.gift_default),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ChatEvent mChatEvent = new ChatEvent();
                        mChatEvent.status = 1;
                        mChatEvent.event = 8198;
                        ChatMessage mChatMessage = new ChatMessage();
                        RoomUser ru = new RoomUser();
                        ru.setName(event.sendNickName);
                        ru.setUin(event.uin);
                        ru.setMedalInfo(event.medalInfo);
                        // Self is decided by uin alone here, unlike the plain gift path, which
                        // also checks subGiftType.
                        if (UserManager.getInstance().getUser().getUin() == event.uin) {
                            ru.setSelf(true);
                        } else {
                            ru.setSelf(false);
                        }
                        String content = "";
                        FlexibleChatItem.Items items;
                        // The room context may be cleared by unInit before the image arrives, and
                        // then the message is dropped.
                        if (mRoomContext == null) {
                            LogUtil.e(TAG, "addEffectMessage --- onLoadingComplete: room context is null");
                            return;
                        }
                        // Gifts to the anchor or with receiver 0, outside KSONG rooms, use the
                        // short form without a receiver name; other cases name the receiver and
                        // may add a vote phrase.
                        if ((event.playUin == mRoomContext.getAnchorUin() || event.playUin == 0) && mRoomContext.mRoomType != RoomContext.ROOM_TYPE_KSONG) {
                            items = new FlexibleChatItem.Items();
                            FlexibleChatItem.TextItem textItem = new FlexibleChatItem.TextItem();
                            content = "送了  x" + event.effectNum + "个";
                            textItem.setText(content);
                            // Text pieces, wording and speaker name all share this one fixed color
                            // value.
                            int color = -5999;
                            textItem.setColor(color);
                            items.add(textItem);
                            FlexibleChatItem.ImageItem bigGiftItem = new FlexibleChatItem.ImageItem();
                            bigGiftItem.setBitmap(loadedImage);
                            items.add(bigGiftItem);
                            FlexibleChatItem.TextItem comboName = new FlexibleChatItem.TextItem();
                            comboName.setText(event.effectWording);
                            comboName.setColor(color);
                            items.add(comboName);
                        } else {
                            items = new FlexibleChatItem.Items();
                            FlexibleChatItem.TextItem textItem = new FlexibleChatItem.TextItem();
                            content = "给 " + event.playName + " 送了  x" + event.effectNum + "个";
                            textItem.setText(content);
                            int color = -5999;
                            textItem.setColor(color);
                            items.add(textItem);
                            FlexibleChatItem.ImageItem bigGiftItem = new FlexibleChatItem.ImageItem();
                            bigGiftItem.setBitmap(loadedImage);
                            items.add(bigGiftItem);

                            // The support phrase wins when both counts are positive; with no
                            // config, or both counts 0, no phrase is added.
                            LinkMicGiftConfigs linkMicGiftConfigs = AppRuntime.getComponent(LinkMicGiftConfigs.class);
                            LinkMicGiftConfigs.LinkMicGiftConfig linkMicGiftConfig = linkMicGiftConfigs.getLinkMicGiftConfig(event.giftId);
                            if (linkMicGiftConfig != null && linkMicGiftConfig.mSupportNum > 0) {
                                FlexibleChatItem.TextItem supportItem = new FlexibleChatItem.TextItem();
                                supportItem.setText("，赞了" + linkMicGiftConfig.mSupportNum + "下");
                                supportItem.setColor(color);
                                items.add(supportItem);
                            }else if (linkMicGiftConfig != null && linkMicGiftConfig.mNonsupportNum > 0){
                                FlexibleChatItem.TextItem supportItem = new FlexibleChatItem.TextItem();
                                supportItem.setText("，踩了"+ linkMicGiftConfig.mNonsupportNum+"下");
                                supportItem.setColor(color);
                                items.add(supportItem);
                            }

                            FlexibleChatItem.TextItem comboName = new FlexibleChatItem.TextItem();
                            comboName.setText(event.effectWording);
                            comboName.setColor(color);
                            items.add(comboName);
                        }
                        // The text parts, the icon and the wording go in as FlexibleChatItem
                        // items; the message is sent with event 8198, so the default branch queues
                        // it.
                        mChatMessage.setItems(items);
                        mChatMessage.setSpeaker(ru);
                        mChatMessage.setNameColor(-5999);
                        mChatMessage.setType(ChatMessage.Type.multimedia);
                        mChatEvent.content = mChatMessage;
                        handleChatEvent(mChatEvent);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Looks the gift up through the proxy; with no proxy set it returns null.
     */
    private GiftInfo getGiftInfo(int giftType, long giftID) {
        if (mGiftDataProxy == null) {
            return null;
        }
        return mGiftDataProxy.findGiftInfo(giftType, giftID, true);
    }

    /**
     * Registers only when the room and its info profile exist; unInitUserEnterListener checks the
     * same chain before removing.
     */
    private void initUserEnterListener(){
        if (mRoomContext != null && mRoomContext.getRoom() != null &&
                mRoomContext.getRoom().getRoomInfoProfile() != null){
            mRoomContext.getRoom().getRoomInfoProfile().addListener(mMyOnUserJoinRoomListener);
        }
    }

    /**
     * Forwards the ready built ChatEvent from the event directly into handleChatEvent.
     */
    private Subscriber<SelfUserEnterRoomLabelEvent> mSelfUserEnterRoomLabelEvent = new Subscriber<SelfUserEnterRoomLabelEvent>() {
        @Override
        public void onEvent(SelfUserEnterRoomLabelEvent selfUserEnterRoomLabelEvent) {
            handleChatEvent(selfUserEnterRoomLabelEvent.chatevent);
        }
    };

    private void unInitUserEnterListener(){
        if (mRoomContext != null && mRoomContext.getRoom() != null &&
                mRoomContext.getRoom().getRoomInfoProfile() != null){
            mRoomContext.getRoom().getRoomInfoProfile().removeListener(mMyOnUserJoinRoomListener);
        }
    }

    /**
     * Only the join callback does work; it turns another user's join into an enter tip.
     */
    private class MyOnUserJoinRoomListener implements OnRoomInfoListener {

        @Override
        public void onGetRoomOnlineUserCount(int num) {

        }

        @Override
        public void onPullMemberResult(int nSeq, int nFlag, long Idx, boolean isOver,List<User> users, int nProfileMask) {

        }

        @Override
        public void onPullMemberResultQTX(int nSeq, int nFlag, long Idx, boolean isOver,List<User> users, int nProfileMask) {

        }

        @Override
        public void onUserQuitRoomEvent(int funcID, int quitCount, User user, boolean isOwner) {

        }

        @Override
        public void onUserJoinRoomEvent(int funcID, int joinCount, User user, boolean isHistoryMsg,boolean isNotSelfChat) {
            // Skips the current account's own join and any join flagged isNotSelfChat.
            if (user.getUin() == AppRuntime.getAccount().getUid() || isNotSelfChat) {
                return;
            }
            ChatEvent mChatEvent = new ChatEvent();
            mChatEvent.status = 1;
            mChatEvent.event = 8195;                    //进入房间的标签是使用新增的一条消息
            ChatMessage mChatMessage = new ChatMessage();
            RoomUser ru = new RoomUser();
            ru.setName(user.getName());
            ru.setUin(user.getUin());
            ru.setMedalInfo(user.medalInfo);
            ru.setClientType(user.clientType);
            ru.setLabelEffect(user.getLabelEffect());
            mChatMessage.setSpeaker(ru);
            mChatMessage.setType(ChatMessage.Type.user_enter_tip);
            mChatEvent.content = mChatMessage;
            handleChatEvent(mChatEvent);
        }

        @Override
        public void onUserChangeEvent(int funcID, long changeCount, long userTag, List<User> users) {

        }

        @Override
        public void onQueryRoomState(int status) {

        }

        @Override
        public void onQuerySubRoomsOnlines(int errorCode, Map<String, Object> onlineCounts) {

        }
    };

    /**
     * Reads the enter tip from string resources and shows it as a system message.
     */
    private void showEnterRoomTips() {
        String str =  AppRuntime.getContext().getString(R.string.huiyin_od_enter_room_system_tip);
        handleSystemMsg(str);
    }

    /**
     * Shows the room notice as a tip under a fixed speaker name, only when the notice text is
     * non-empty.
     */
    private void showKroomNoticeMsg(){
        if(!TextUtils.isEmpty(mRoomContext.mRoomNotice)){
            ChatEvent mChatEvent = new ChatEvent();
            mChatEvent.status = 1;
            mChatEvent.event = 8196;                    //新增公告系消息
            ChatMessage mChatMessage = new ChatMessage();
            RoomUser ru = new RoomUser();
            ru.setName("房间公告");
            mChatMessage.setSpeaker(ru);
            mChatMessage.setContent(mRoomContext.mRoomNotice);
            mChatMessage.setType(ChatMessage.Type.tip);
            mChatEvent.content = mChatMessage;
            handleChatEvent(mChatEvent);
        }
    }

    /**
     * Wraps text as a tip with event 8196; KSONG rooms use one speaker label and every other case,
     * including a null room context, uses the other.
     */
    private void handleSystemMsg(String str){
        ChatEvent mChatEvent = new ChatEvent();
        mChatEvent.status = 1;
        mChatEvent.event = 8196;                    //新增公告系消息
        ChatMessage mChatMessage = new ChatMessage();
        RoomUser ru = new RoomUser();

        if(mRoomContext != null && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG){
            ru.setName("系统公告");
        }else{
            ru.setName("系统消息");
        }
        mChatMessage.setSpeaker(ru);
        mChatMessage.setContent(str);
        mChatMessage.setType(ChatMessage.Type.tip);
        mChatEvent.content = mChatMessage;
        handleChatEvent(mChatEvent);
    }

    /**
     * Must be set before gift events arrive for gift info to be found.
     */
    public void setGiftDataProxy(GiftDataProxy proxy){
        this.mGiftDataProxy = proxy;
    }

    /**
     * Sizes the list for link mic and bottom bar states. Unless the bottom bar is shown outside
     * plugin mode, the layout params must be FrameLayout.LayoutParams, or the cast throws
     * ClassCastException.
     */
    public void updateOutputChatViewParams(boolean isLinking, boolean isHasBottombar){
        if (mLvChatMessage == null){
            return;
        }
        ViewGroup.LayoutParams mParams = mLvChatMessage.getLayoutParams();
        Context context = mLvChatMessage.getContext();
        // While linking, the width is screen width minus 140 dp in pixels; at density 3 on a 1080
        // px screen that is 1080 - 420 = 660 px.
        if(isLinking){
            mParams.width = DeviceManager.getScreenWidth(context) - DeviceManager.dip2px(context, 140);
        } else {
            mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // With the bottom bar the height is 116 dp, and the 130 dp bottom margin is applied only
        // in plugin mode; without it the height is 146 dp with a 51 dp margin.
        if (isHasBottombar){
            mParams.height = DeviceManager.dip2px(context, 116);
            if (AppConfig.isPluginMode()){
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mParams;
                params.bottomMargin = DeviceManager.dip2px(context,130);
                mLvChatMessage.setLayoutParams(params);
            }else {
                mLvChatMessage.setLayoutParams(mParams);
            }
        } else {

            mParams.height = DeviceManager.dip2px(context, 146);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mParams;
            params.bottomMargin = DeviceManager.dip2px(context, 51);
            mLvChatMessage.setLayoutParams(params);
        }
    }
    /**
     * 答题模式下动态调整弹幕列表的位置
     */
    public void updateLayoutInAnswerMode(boolean inAnswerMode){
        // Changes only the bottom margin, and only when the params are FrameLayout.LayoutParams;
        // leaving answer mode sets it to 0 rather than restoring any margin set by
        // updateOutputChatViewParams.
        ViewGroup.LayoutParams lvLP = mLvChatMessage.getLayoutParams();
        if(lvLP instanceof FrameLayout.LayoutParams){
            if(inAnswerMode){
                FrameLayout.LayoutParams framLP = (FrameLayout.LayoutParams) lvLP;
                framLP.bottomMargin = DeviceManager.dip2px(mLvChatMessage.getContext(),60);
            }else{
                FrameLayout.LayoutParams framLP = (FrameLayout.LayoutParams) lvLP;
                framLP.bottomMargin = 0;
            }
            mLvChatMessage.setLayoutParams(lvLP);
        }
    }
}
