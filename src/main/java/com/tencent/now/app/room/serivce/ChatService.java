/*
 * Runs a live room's public chat: it sends the user's own text and turns three kinds of pushed
 * chat broadcasts, plus a fetched list of recent messages, into ChatMessage events for the
 * registered OnChatListener instances. say first echoes the text locally with status 0, then sends
 * a PublishChat request carrying UTF-16LE text and the medal data that addExtra builds. Pushes and
 * fetched history are decoded, passed through parseExtra for medals, chat effects and repeated
 * ids, and posted with status 1. mRoom must be set by initServiceLogic or onCreate before say or
 * any push handler runs, and onDestroy undoes the push registration.
 */
package com.tencent.now.app.room.serivce;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.ilive_recent_room_msg.RecentRoomMsg;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.ilive_word.PublishChat;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.framework.BaseRoomService;
import com.tencent.now.app.room.framework.ChatEffectMgr;
import com.tencent.now.app.room.helper.EventBuffer;
import com.tencent.now.app.videoroom.logic.OnShowChatEffectTipsEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.hummer.HummerMessage;
import com.tencent.now.framework.hummer.HummerStyle;
import com.tencent.now.framework.hummer.SysFaceElement;
import com.tencent.now.framework.hummer.TextElement;
import com.tencent.now.framework.push.PushManager;
import com.tencent.pb.ProtocalChatMsg;
import com.tencent.qt.framework.util.IOUtils;
import com.tencent.room.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主要用于OnChatListener的分发，发送消息
 */
@PushAllConfigAn(tag = "ChatService")
public class ChatService extends BaseRoomService {


    public static final String TAG = "SimpleChatter";
    /**
     * Created only for ROOM_TYPE_NORMAL rooms in initServiceLogic, so it stays null elsewhere and
     * onDestroy checks it before calling onExitRoom.
     */
    private ChatEffectMgr chatEffectMgr;

    /**
     * Taken from the room context in initServiceLogic or onCreate and nulled in onDestroy; say
     * returns false while it is null, and the push handlers throw inside their own try blocks,
     * which log the error and drop the push.
     */
    Room mRoom;
    /**
     * When set, postEvent queues answer-room events here instead of calling listeners;
     * mPostEventBatchTask flushes the queue.
     */
    private EventBuffer mEventBuffer;
    /**
     * Listeners are called in insertion order; duplicates are not filtered, so a listener added
     * twice gets each event twice and delChatListener removes one copy per call.
     */
    private List<OnChatListener> mListenerHolders = new ArrayList<>();

    /**
     * Used as a set of chat ids already seen in parseExtra (key and value are the same string) to
     * drop repeated broadcasts; it stops growing at 1000 entries.
     */
    private Map<String, String> mMapChatId = new HashMap<>();

    /**
     * Reset to 0 in init and onDestroy and increased only after say has handed a request to
     * CsTask.
     */
    private long mSendChatCount;

    /**
     * Handles pushes with uri 0x20, which carry the hand-packed binary layout read by
     * onHandleScreenWord; pushes with a null body are ignored.
     */
    private Channel.PushReceiver mScreenWord = new Channel.PushReceiver(0x20, new Channel.OnPush() {
        public void onPush(int uri, byte[] bodyData, Bundle ext) {
            if (bodyData != null) {
                onHandleScreenWord(bodyData);
            }

        }

    });

    /**
     * Handles pushes with uri 0x46, whose body is a short length followed by a
     * PublicChatMsgBroadcast protobuf.
     */
    private Channel.PushReceiver mNewScreenWord = new Channel.PushReceiver(0x46, new Channel.OnPush() {
        public void onPush(int uri, byte[] bodyData, Bundle ext) {
            if (bodyData != null) {
                onHandleNewScreenWord(bodyData);
            }

        }

    });

    /**
     * Handles pushes with uri 0x21, whose body is a PublishChat.BroadCastMsg protobuf, the same
     * message type that fetchRecentMessage receives.
     */
    private Channel.PushReceiver mNewNewScreenWord = new Channel.PushReceiver(0x21, new Channel.OnPush() {
        public void onPush(int uri, byte[] bodyData, Bundle ext) {
            if (bodyData != null) {
                onHandleNewNewScreenWord(bodyData);
            }

        }

    });

    /**
     * Delay in milliseconds between runs of mPostEventBatchTask.
     */
    private static final int INTERVAL = 200;

    @Override
    public void initServiceLogic() {
        // Reads the room again here because onCreate only fills mRoom when it is still null.
        mRoom = mRoomContext.getRoom();
        if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL) {
            chatEffectMgr = new ChatEffectMgr(mRoom);
            chatEffectMgr.onEnterRoom();
        }
    }

    @Override
    public void init(RoomContext roomContext) {
        super.init(roomContext);
        // Starts each room session with a zero sent-message count.
        mSendChatCount = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mRoom == null) {
            mRoom = mRoomContext.getRoom();
        }
        // Registers all three chat push receivers; onDestroy removes exactly these three, so a new
        // receiver must be added in both places.
        PushManager.getInstance().addReceiver(mScreenWord);
        PushManager.getInstance().addReceiver(mNewScreenWord);
        PushManager.getInstance().addReceiver(mNewNewScreenWord);
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
    }

    @Override
    public void onExitRoom() {
    }

    @Override
    public void onDestroy() {
        // Clears listeners first so nothing posted during teardown reaches them, and stops the
        // repeating flush task before the room reference goes away.
        mListenerHolders.clear();
        ThreadCenter.removeDefaultUITask(mPostEventBatchTask);
        PushManager.getInstance().removeReceiver(mScreenWord);
        PushManager.getInstance().removeReceiver(mNewScreenWord);
        PushManager.getInstance().removeReceiver(mNewNewScreenWord);
        if (chatEffectMgr != null) {
            chatEffectMgr.onExitRoom();
        }
        mSendChatCount = 0;

        mRoom = null;

    }

    @Override
    public void onFirstVideoFrame() {
        super.onFirstVideoFrame();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
    }

    @Override
    public void onJoinRoomFail(int resultCode, String resultMsg, String roomTitle, String owneruid) {
    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onSwitchNextRoom() {

    }

    @Override
    public void onSwitchRoom(int i) {

    }

    @Override
    public void onAudioFocusChange(boolean isWakeUp) {

    }


    /**
     * Not synchronized; listeners must be added and removed on the thread that posts events, and
     * never from inside onChat, because postEvent walks this ArrayList with a for-each and a
     * change during that walk throws ConcurrentModificationException.
     */
    public void addChatListener(OnChatListener listener) {
        mListenerHolders.add(listener);
    }

    public void delChatListener(OnChatListener listener) {
        mListenerHolders.remove(listener);
    }

    public long getSendChatCount() {
        return mSendChatCount;
    }

    /**
     * Builds the local echo of the user's own message. Speaker fields and medal info are copied
     * into new objects, so later changes to the echo (setSelf, setName) do not alter
     * mRoom.mMineRoomeInfo. The status starts as confirming because the server has not yet
     * answered.
     */
    private ChatMessage newTextRecord(String text, RoomUser speaker) {
        ChatMessage chatRecord = new ChatMessage();
        HummerStyle hs = new HummerStyle();
        if (mRoom != null) {
            mRoom.mMode = 1;
            if (mRoom.mMode == 1 || mRoom.mMode == 4 || mRoom.mMode == 8) {
                // 0xFFFFFF is a 24-bit RGB value with no alpha byte, white.
                hs.setColor(0xFFFFFF);
            }
        }
        RoomUser ri = new RoomUser();
        ri.setUin(speaker.getUin());
        ri.setName(speaker.getName());
        ri.setUserType(speaker.getUserType());
        ri.setUserPrivilege(speaker.getUserPrivilege());
        MedalInfo medalInfo = new MedalInfo();
        medalInfo.copyFrom(speaker.getMedalInfo());
        ri.setMedalInfo(medalInfo);
        chatRecord.setSpeaker(ri);
        chatRecord.setStatus(ChatMessage.Status.confirming);
        HummerMessage hm = HummerMessage.valueOf(text);
        hm.setStyle(hs);
        chatRecord.setMessage(hm);
        return chatRecord;
    }

    /**
     * Flushes buffered events to the listeners and then schedules itself again after INTERVAL ms,
     * so once posted it keeps running every 200 ms until onDestroy removes it.
     */
    private Runnable mPostEventBatchTask = new Runnable() {
        @Override
        public void run() {
                if (mEventBuffer != null) {
                    mEventBuffer.postEventsBatch(mListenerHolders);
                }
                ThreadCenter.postDefaultUITask(mPostEventBatchTask, INTERVAL);
        }
    };

    /**
     * Returns true once the request is handed to CsTask, not when the server accepts it; the
     * server reply arrives later in onWNSResponseWord. Returns false when the room or the user's
     * own room info is missing, or when any step throws.
     */
    public boolean say(String text) {
        try {
            if (mRoom != null && mRoom.mMineRoomeInfo != null) {
                ChatMessage msg = newTextRecord(text, mRoom.mMineRoomeInfo);
                // 添加是否是自己的标记
                if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_ANSWER) {
                    // In answer rooms the echo is always marked as the user's own and labelled
                    // "我"; other rooms do this only when the speaker uin matches the logged-in
                    // uid.
                    msg.getSpeaker().setSelf(true);
                    msg.getSpeaker().setName("我");
                } else {
                    if (msg.getSpeaker().getUin() == AppRuntime.getAccount().getUid()) {
                        msg.getSpeaker().setSelf(true);
                        msg.getSpeaker().setName(UserManager.getInstance().getUser().getName());
                    // Effects the user already has are reused; the hand-built effect below is only
                    // a fallback for text messages from a user whose uid isRankTop5 accepts.
                    if (mRoom.mMineRoomeInfo.mChatEffects != null) {
                        msg.getSpeaker().setmChatEffects(mRoom.mMineRoomeInfo.mChatEffects);
                    } else {
                        if (msg.getType() == ChatMessage.Type.text) {
                            if (mRoomContext.isRankTop5(AppRuntime.getAccount().getUid())) {
                                List<ilive_special_chat_effects_svr.EffectElement> effectElementList = new ArrayList<ilive_special_chat_effects_svr.EffectElement>();
                                ilive_special_chat_effects_svr.EffectElement effectHead = new ilive_special_chat_effects_svr.EffectElement();
                                effectHead.el_type.set(1);
                                // Color.rgb(255, 232, 145) packs to the ARGB int 0xFFFFE891; both
                                // elements use the same foreground colour.
                                effectHead.el_fg_color.set(Color.rgb(255, 232, 145));
                                effectElementList.add(effectHead);
                                ilive_special_chat_effects_svr.EffectElement effectMsg = new ilive_special_chat_effects_svr.EffectElement();
                                effectMsg.el_type.set(2);
                                effectMsg.el_fg_color.set(Color.rgb(255, 232, 145));
                                effectElementList.add(effectMsg);
                                ilive_special_chat_effects_svr.Effect effect = new ilive_special_chat_effects_svr.Effect();
                                effect.elements.set(effectElementList);
                                msg.getSpeaker().setmChatEffects(effect);
                            }
                        }
                    }
                  }
                }

                LogUtil.w("TestChatCtrl", msg.getContent());
                // The echo is posted with status 0 before the network send, so listeners show the
                // message at once; server broadcasts of chat are posted with status 1.
                postEvent(4097, 0, msg);

                PublishChat.NewPublicChatReq req = new PublishChat.NewPublicChatReq();
                // Both room ids are narrowed from long to int, so only their low 32 bits are sent.
                req.rootid.set((int) mRoom.mMainRoomInfo.roomId);
                req.roomid.set((int) mRoom.mSubRoomInfo.roomId);
                PublishChat.MsgContent msgContent = new PublishChat.MsgContent();
                List<PublishChat.MsgElement> lsMsgElement = new ArrayList<>();
                PublishChat.MsgElement msgElement = new PublishChat.MsgElement();
                lsMsgElement.add(msgElement);
                msgElement.elem_type.set(1);
                PublishChat.TextElement textElem = new PublishChat.TextElement();
                // The text is encoded as UTF-16LE, two bytes per BMP character; "hi" becomes the
                // four bytes 68 00 69 00. Received text elements are decoded with the same charset
                // in onHandleNewNewScreenWord.
                textElem.text.set(ByteStringMicro.copyFrom(text.getBytes("utf-16LE")));
                msgElement.text_elem.set(textElem);
                msgContent.msg_elements.set(lsMsgElement);
                // Adds the user's medals both to the echo's reserved TLVs and to
                // msgContent.ext_data, so the echo and the server copy carry the same medal data.
                addExtra(msg.getMessage(), msgContent);
                req.msg_content.set(msgContent);

                // Command 29953, subcommand 2, retried up to twice on error; the reply goes to
                // onWNSResponseWord.
                new CsTask().cmd(29953)
                        .subcmd(2)
                        .onRecv(new OnCsRecv() {
                            @Override
                            public void onRecv(byte[] data) {
                                onWNSResponseWord(data);
                            }
                        }).retryOnError(2).send(req);

                mSendChatCount++;
                // Records the send time in the room state after a successful hand-off only; a
                // failed say leaves it unchanged.
                mRoom.mStateInfo.last_say_time = System.currentTimeMillis();
                return true;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    /**
     * Wraps the payload in a ChatEvent. Events are queued in mEventBuffer only in answer rooms
     * that have a buffer; in every other case, including a null room context, each listener's
     * onChat runs synchronously on the calling thread.
     */
    private void postEvent(int event, int status, Object o) {
        ChatEvent ce = new ChatEvent();
        ce.event = event;
        ce.status = status;
        ce.content = o;
        if (mRoomContext == null || mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER || mEventBuffer == null) {
            for (OnChatListener l : mListenerHolders) {
                l.onChat(ce);
            }
        } else {
            // 超级房间消息缓冲
            mEventBuffer.add(ce);

        }
    }

    /**
     * Reads the first four bytes as a little-endian int, masking each byte so sign bits do not
     * spread; {0x01, 0x02, 0x00, 0x00} gives 0x0201 = 513. Arrays shorter than four bytes throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int bytesToInt(byte[] src) {
        return (src[0] & 0xFF)
                | ((src[1] << 8) & 0xFF00)
                | ((src[2] << 16) & 0xFF0000)
                | ((src[3] << 24) & 0xFF000000);
    }

    /**
     * Parses the reply to say. A result code of 10002 posts the local forbidden-by-anchor tip
     * through onHandleForbidWord; any parse error is printed and ignored.
     */
    private void onWNSResponseWord(byte[] bodyData) {
        try {
            PublishChat.NewPublicChatRsp rsp = new PublishChat.NewPublicChatRsp();
            rsp.mergeFrom(bodyData);
            int code = rsp.resp_code.get();
            LogUtil.e("SimpleChatter", "onWNSResponseWord code = " + code + " , err_msg = " + rsp.err_msg.get());
            if (code == 10002) {
                onHandleForbidWord();
            }
            // 解析聊天特效
            ilive_special_chat_effects_svr.Effect effect = new ilive_special_chat_effects_svr.Effect();
            effect.mergeFrom(rsp.special_effects.get().toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the binary push in order: room id, record count, then for each record uin, a one-byte
     * name length and name, a one-byte user type, privilege, timestamp, a length and that many
     * bytes of HummerMessage data. A truncated body throws partway through, so records before the
     * failure are posted and later ones are lost.
     */
    private void onHandleScreenWord(byte[] bodyData) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bodyData);
            long roomId = IOUtils.readInt(bais, true);
            // Pushes for other sub-rooms are dropped before any record is read.
            if (roomId != mRoom.mSubRoomInfo.roomId) {
                return;
            }
            int size = IOUtils.readShort(bais, true);

            for (int i = 0; i < size; i++) {
                ChatMessage msg = new ChatMessage();
                RoomUser info = new RoomUser();
                info.setUin(IOUtils.readInt(bais, true));
                int len = bais.read();
                // read() returns -1 at end of stream, so a zero or missing length leaves the name
                // unset; the name bytes are decoded with the platform default charset.
                if (len > 0) {
                    byte[] userName = new byte[len];
                    bais.read(userName);
                    info.setName(new String(userName));
                }

                int userType = bais.read();
                info.setUserType(userType);

                int userPriv = (int) IOUtils.readInt(bais, true);
                info.setUserPrivilege(userPriv);
                msg.setSpeaker(info);

                msg.setTimestamp(IOUtils.readInt(bais, true));

                // This length is read with the one-argument readShort, unlike the other fields,
                // which pass true.
                int dataSize = IOUtils.readShort(bais);
                byte[] hmData = new byte[dataSize];
                bais.read(hmData);
                HummerMessage hm = new HummerMessage();
                hm.decode(hmData);
                // 解析扩展字段
                if (!parseExtra(info, hm)) {
                    continue;
                }
                msg.setMessage(hm);
                // The own-message and effect handling applies only when both the uin and the
                // client type match this app, so the user's messages sent from another client type
                // are not treated as the user's own.
                if (info.getUin() == AppRuntime.getAccount().getUid()) {
                    if (msg.getClientType() == AppConfig.getClientType()) {
                        info.setSelf(true);
                        boolean isDiffEffect = mRoom.mMineRoomeInfo.getmChatEffects() != null && info.mChatEffects != null && !mRoom.mMineRoomeInfo.getmChatEffects()
                                .equals(info.mChatEffects);
                        if ((mRoom.mMineRoomeInfo.getmChatEffects() == null && info.mChatEffects != null) || isDiffEffect) {
                            if (mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER) {
                                NotificationCenter.defaultCenter().publish(new OnShowChatEffectTipsEvent());
                            }
                        }
                        //保证了mMineRoomeInfo.getmChatEffects()即使为null，也可以置为null
                        mRoom.mMineRoomeInfo.setmChatEffects(info.mChatEffects);
                    }
                }
                postEvent(4097, 1, msg);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Only the Text body of the nested MsgInfo is turned into a message; head and other body types
     * are read but not used.
     */
    private void onHandleNewScreenWord(byte[] bodyData) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bodyData);
            int len = IOUtils.readShort(bais, true);
            byte[] hmData = new byte[len];
            bais.read(hmData);
            ProtocalChatMsg.PublicChatMsgBroadcast broadcast = new ProtocalChatMsg.PublicChatMsgBroadcast();
            broadcast.mergeFrom(hmData);
            String nick_name = new String(broadcast.Nick_Name.get().toByteArray());

            ChatMessage msg = new ChatMessage();
            RoomUser ri = new RoomUser();
            ri.setUin(broadcast.Uin.get());
            ri.setName(nick_name);
            ri.setUserType(broadcast.UserType.get());
            msg.setSpeaker(ri);

            ProtocalChatMsg.MsgInfo msgInfo = new ProtocalChatMsg.MsgInfo();
            msgInfo.mergeFrom(broadcast.Msg.get().toByteArray());
            ProtocalChatMsg.MsgHead head = msgInfo.Head.get();
            ProtocalChatMsg.MsgBody msgBody = msgInfo.NewMsgBody.get();

            if (msgBody.Text.has()) {
                ProtocalChatMsg.MsgText text = msgBody.Text.get();
                ProtocalChatMsg.TextHead textHead = text.Head.get();
                HummerMessage hm = new HummerMessage();
                HummerStyle style = new HummerStyle();
                if (textHead.color.has()) {
                    style.setColor(textHead.color.get());
                }
                if (textHead.size.has()) {
                    style.setFontSize(textHead.size.get());
                }
                if (textHead.font_name.has()) {
                    style.setFontName(textHead.font_name.get());
                }
                if (textHead.char_set.has()) {
                    style.setCharset(textHead.char_set.get());
                }
                if (textHead.effect.has()) {
                    style.setEffect(textHead.effect.get());
                }
                hm.setStyle(style);
                byte[] raw;
                String txt;
                String str;
                int flag = 0;
                if (text.uFlags.has()) {
                    flag = text.uFlags.get();
                }
                // Only flags 0, 1 and 2 produce elements; any other flag leaves hm empty, and the
                // size check below then drops the message.
                switch (flag) {
                    case 0:
                    case 1:
                    case 2:
                        raw = text.str.get().toByteArray();
                        // Bytes are decoded with the platform default charset.
                        txt = new String(raw);
                        int offset = 0;
                        int len1 = txt.length();
                        // 文本中的 "/:数字:" 解析为系统表情，其余为普通文本
                        while (offset < len1) {
                            // Example: "hi/:12:yo" gives pla 2 and end 6, so "hi" becomes a
                            // TextElement, "12" becomes SysFaceElement 12, offset moves to 7, no
                            // further "/:" is found, and "yo" becomes the final TextElement.
                            int pla = txt.indexOf("/:", offset);
                            if (pla < 0) {
                                TextElement element = new TextElement();
                                str = txt.substring(offset);
                                element.setWord(str);
                                hm.addElement(element);
                                break;
                            }

                            if (pla >= offset) {
                                int end = txt.indexOf(":", pla + "/:".length());
                                if (end > -1) {
                                    if (end - pla > 0) {
                                        if (pla != offset) {
                                            TextElement element = new TextElement();
                                            str = txt.substring(offset, pla);
                                            element.setWord(str);
                                            hm.addElement(element);
                                        }

                                        String s = txt.substring(pla + "/:".length(), end);
                                        // A non-numeric id such as "/:ab:" throws
                                        // NumberFormatException, which the outer catch logs,
                                        // dropping the whole broadcast; a negative id adds no face
                                        // but parsing continues after it.
                                        int faceId = Integer.parseInt(s);
                                        if (faceId > -1) {
                                            SysFaceElement element = new SysFaceElement();
                                            element.setFaceIndex(faceId);
                                            hm.addElement(element);
                                        }
                                        offset = end + 1;
                                    }

                                } else {
                                    // A "/:" without a later ":" is kept as plain text together
                                    // with everything after it.
                                    TextElement element = new TextElement();
                                    str = txt.substring(offset);
                                    element.setWord(str);
                                    hm.addElement(element);
                                    break;
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
                // Messages that yield no elements are never posted, and this handler does not call
                // parseExtra, so no medals, effects or repeat checks apply here.
                if (hm.getElements().size() > 0) {
                    msg.setMessage(hm);
                    if (ri.getUin() == AppRuntime.getAccount().getUid()) {
                        if (msg.getClientType() == AppConfig.getClientType()) {
                            ri.setSelf(true);
                        }
                    }
                    postEvent(4097, 1, msg);

                }

            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Requests the recent messages of the main room (command 1150, subcommand 1), collects every
     * sender uid, and resolves them through mRoomContext.getUsers before posting the messages. An
     * empty list stops early and nothing is posted.
     */
    public void fetchRecentMessage() {
        RecentRoomMsg.GetRecentRoomMsgReq req = new RecentRoomMsg.GetRecentRoomMsgReq();
        req.roomid.set(mRoomContext.getMainRoomId());
        new CsTask().cmd(1150)
                .subcmd(1)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        try {
                            RecentRoomMsg.GetRecentRoomMsgRsp rsp = new RecentRoomMsg.GetRecentRoomMsgRsp();
                            rsp.mergeFrom(data);
                            final List<PublishChat.BroadCastMsg> lsMsg = rsp.msg.get();
                            if (lsMsg.size() <= 0) {
                                return;
                            }
                            // One slot per message, so a sender with several messages appears
                            // several times in the uid array.
                            long[] ls = new long[lsMsg.size()];
                            int idx = 0;
                            for (PublishChat.BroadCastMsg it : lsMsg) {
                                long uin = it.from_user.uid.get();
                                ls[idx] = uin;
                                ++idx;
                            }
                            mRoomContext.getUsers(new RoomContext.OnRoomContextListener() {
                                @Override
                                public void onUserRecv(List<User> users) {
                                    for (PublishChat.BroadCastMsg it : lsMsg) {
                                        // When user lookup yields null, every message is posted
                                        // with head images forbidden; the users list itself is not
                                        // otherwise used.
                                        onHandleNewNewScreenWord(it, users == null);
                                    }
                                }
                            }, ls);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                    }
                }).send(req);
    }

    /**
     * Shared by the 0x21 push path (isForbidHead false) and fetchRecentMessage. Returns without
     * posting for a null broadcast, a repeated chat id, or a message with no text elements.
     */
    public void onHandleNewNewScreenWord(PublishChat.BroadCastMsg broadCast, boolean isForbidHead) {
        if (broadCast == null) return;
        PublishChat.UserInfo userInfo = broadCast.from_user.get();
        PublishChat.MsgContent msgContent = broadCast.msg_content.get();
        List<PublishChat.MsgElement> lsMsgElement = msgContent.msg_elements.get();
        List<PublishChat.ExtData> lsExtData = msgContent.ext_data.get();
        ChatMessage chatMsg = new ChatMessage();
        RoomUser roomUser = new RoomUser();
        roomUser.setUin(userInfo.uid.get());
        roomUser.setName(userInfo.nick_name.get());
        chatMsg.setSpeaker(roomUser);
        chatMsg.setForbidHeadImage(isForbidHead);
        HummerMessage hummerMsg = new HummerMessage();
        HummerStyle hstyle = new HummerStyle();
        hummerMsg.setStyle(hstyle);
        for (PublishChat.MsgElement it : lsMsgElement) {
            int msgType = it.elem_type.get();
            // Only elem_type 1 (UTF-16LE text) is converted; other element types are skipped
            // silently.
            switch (msgType) {
                case 1: {
                    TextElement element = new TextElement();
                    String str = null;
                    try {
                        // UTF-16LE is one of the charsets every Java platform must support, so
                        // this decode does not throw UnsupportedEncodingException in practice.
                        str = new String(it.text_elem.text.get().toByteArray(), "utf-16LE");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    element.setWord(str);
                    hummerMsg.addElement(element);
                }
                break;
            }
        }
        // Each ext_data entry becomes a TLV with the same id and bytes; with no entries the
        // reserved list stays null, which parseExtra treats as nothing to parse.
        List<TLV> hummerExtra = null;
        for (PublishChat.ExtData it : lsExtData) {
            if (hummerExtra == null) {
                hummerExtra = new ArrayList<>();
            }
            hummerExtra.add(new TLV(it.id.get(), it.value.get().toByteArray()));
        }
        hummerMsg.setReserved(hummerExtra);
        // 解析扩展字段
        if (!parseExtra(roomUser, hummerMsg)) {
            return;
        }
        if (hummerMsg.getElements().size() > 0) {
            chatMsg.setMessage(hummerMsg);
            if (roomUser.getUin() == AppRuntime.getAccount().getUid()) {
                if (chatMsg.getClientType() == AppConfig.getClientType()) {
                    roomUser.setSelf(true);
                    boolean isDiffEffect =
                            mRoom.mMineRoomeInfo.getmChatEffects() != null
                                    && roomUser.mChatEffects != null
                                    && !mRoom.mMineRoomeInfo.getmChatEffects()
                                    .equals(roomUser.mChatEffects);
                    // The tips event fires when the server reports an effect the user did not have
                    // or one that differs from the stored one, except in answer rooms; the stored
                    // value is then overwritten either way.
                    if ((mRoom.mMineRoomeInfo.getmChatEffects() == null && roomUser.mChatEffects != null) || isDiffEffect) {
                        if (mRoomContext.mRoomType != RoomContext.ROOM_TYPE_ANSWER) {
                            NotificationCenter.defaultCenter().publish(new OnShowChatEffectTipsEvent());
                        }
                    }
                    //保证了mMineRoomeInfo.getmChatEffects()即使为null，也可以置为null
                    mRoom.mMineRoomeInfo.setmChatEffects(roomUser.mChatEffects);

                }
            }
            postEvent(4097, 1, chatMsg);
        }
    }

    private void onHandleNewNewScreenWord(byte[] bodyData) {
        PublishChat.BroadCastMsg broadCast = new PublishChat.BroadCastMsg();
        try {
            broadCast.mergeFrom(bodyData);
            onHandleNewNewScreenWord(broadCast, false);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Builds a tip-type message from the system-message speaker and the forbidden_by_anchor
     * string, and posts it as event 8196 with status 1.
     */
    private void onHandleForbidWord() {
        ChatMessage msg = new ChatMessage();
        RoomUser info = new RoomUser();
        info.setName("系统消息");
        msg.setSpeaker(info);
        msg.setContent(AppRuntime.getContext().getString(R.string.forbidden_by_anchor));
        msg.setType(ChatMessage.Type.tip);
        postEvent(8196, 1, msg);
    }

    /**
     * Reads known TLV ids from the message's reserved list: 230 becomes medal info, 225 becomes a
     * chat effect, and 232 is a chat id used to detect repeats. A failure while parsing 230 or 225
     * is printed and the message is still kept. Returns false only when a 232 id has been seen
     * before.
     */
    private boolean parseExtra(RoomUser user, HummerMessage hummerMessage) {
        if (user == null || hummerMessage == null) {
            return true;
        }
        List<TLV> hummerExtra = hummerMessage.getReserved();
        if (hummerExtra == null) {
            return true;
        }
        for (TLV tlv : hummerExtra) {
            if (tlv == null || tlv.values == null) {
                continue;
            }
            if (tlv.typeId == 230) {
                try {
                    user.setMedalInfo(parseExtraMedal(tlv.values));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tlv.typeId == 225) {
                try {
                    ilive_special_chat_effects_svr.Effect effect = new ilive_special_chat_effects_svr.Effect();
                    effect.mergeFrom(tlv.values);
                    LogUtil.i(TAG, "tlv parseRspData: " + " size=" + effect.elements.size());
                    for (ilive_special_chat_effects_svr.EffectElement ele : effect.elements.get()) {
                        LogUtil.i(TAG, "tlv parseRspData: type=" + ele.el_type.get()
                                + " fc=" + Integer.toHexString(ele.el_fg_color.get())
                                + " bg=" + Integer.toHexString(ele.el_bg_color.get()));
                    }
                    user.setmChatEffects(effect);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tlv.typeId == 232) {
                // The key is the TLV's string form; the first occurrence is recorded and later
                // occurrences make this method return false. Once 1000 ids are stored, new ids are
                // no longer recorded, so their repeats pass.
                String temp = tlv.toString();
                if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(mMapChatId.get(temp))) {
                    LogUtil.i(TAG, "find repeated message, uin=" + user.getUin() + ", chat_time_id=" + temp);
                    return false;
                }
                if (mMapChatId.size() < 1000) {
                    mMapChatId.put(temp, temp);
                }
            }
        }
        return true;
    }

    /**
     * Does nothing unless the user's own medal list is non-empty, in which case it also replaces
     * msgContent.ext_data. A null hummerMessage is replaced by a local new one, so ext_data is
     * still filled but the reserved TLVs do not reach the caller.
     */
    private void addExtra(HummerMessage hummerMessage, PublishChat.MsgContent msgContent) {
        if (hummerMessage == null) {
            hummerMessage = new HummerMessage();
        }
        MedalInfo minedalInfo = mRoom.mMineRoomeInfo.getMedalInfo();
        if (minedalInfo != null && minedalInfo.medalItemList != null && minedalInfo.medalItemList.size() > 0) {
            ilive_user_basic_info.UserExtraInfo userExtraInfo = new ilive_user_basic_info.UserExtraInfo();
            List<ilive_user_basic_info.MedalInfo> lsMedalInfo = new ArrayList<>();
            List<MedalItem> lsMedalItem = minedalInfo.medalItemList;
            List<PublishChat.ExtData> lsExtData = new ArrayList<>();
            for (MedalItem it : lsMedalItem) {
                ilive_user_basic_info.MedalInfo info = new ilive_user_basic_info.MedalInfo();
                info.medal_id.set(it.medalId);
                info.medal_type.set(it.medalType);
                info.medal_version.set(it.medalVersion);
                info.medal_name.set(ByteStringMicro.copyFrom(it.medalName.getBytes()));
                // Type 4 medals carry background, frame colour and level inside the serialized
                // list; type 2 medals are also sent as separate TLVs, and other types carry only
                // id, type, version and name.
                if (it.medalType == 4) {
                    info.medal_name.set(ByteStringMicro.copyFrom(it.medalName.getBytes()));
                    info.medal_bg.set(it.medalBgColor);
                    info.medal_frame.set(it.medalFrameColor);
                    info.medal_level.set(it.subMedalLevel);
                } else if (it.medalType == 2) {
                    // Numbers are sent as decimal text; medal id 7 becomes the one byte of "7".
                    // TLV 223 holds a single zero byte.
                    TLV tlvMedalId = new TLV(222, String.valueOf(it.medalId).getBytes());
                    hummerMessage.addReserved(tlvMedalId);
                    PublishChat.ExtData extMedalId = new PublishChat.ExtData();
                    extMedalId.id.set(tlvMedalId.typeId);
                    extMedalId.value.set(ByteStringMicro.copyFrom(tlvMedalId.values));
                    lsExtData.add(extMedalId);
                    TLV tlvDisplay = new TLV(223, new byte[1]);
                    hummerMessage.addReserved(tlvDisplay);
                    PublishChat.ExtData extDisplay = new PublishChat.ExtData();
                    extDisplay.id.set(tlvDisplay.typeId);
                    extDisplay.value.set(ByteStringMicro.copyFrom(tlvDisplay.values));
                    lsExtData.add(extDisplay);
                    TLV tlvVersion = new TLV(224, String.valueOf(it.medalVersion).getBytes());
                    hummerMessage.addReserved(tlvVersion);
                    PublishChat.ExtData extVersion = new PublishChat.ExtData();
                    extVersion.id.set(tlvVersion.typeId);
                    extVersion.value.set(ByteStringMicro.copyFrom(tlvVersion.values));
                    lsExtData.add(extVersion);
                    TLV tlvMedalType = new TLV(226, String.valueOf(it.medalType).getBytes());
                    hummerMessage.addReserved(tlvMedalType);
                    PublishChat.ExtData extMedalType = new PublishChat.ExtData();
                    extMedalType.id.set(tlvMedalType.typeId);
                    extMedalType.value.set(ByteStringMicro.copyFrom(tlvMedalType.values));
                    lsExtData.add(extMedalType);
                }
                lsMedalInfo.add(info);
            }

            userExtraInfo.medal_info_list.set(lsMedalInfo);
            // One TLV 230 holds the whole serialized medal list and is added after all per-medal
            // TLVs; receivers decode it with parseExtraMedal.
            TLV tlv = new TLV(230, userExtraInfo.toByteArray());
            hummerMessage.addReserved(tlv);
            PublishChat.ExtData extData1 = new PublishChat.ExtData();
            extData1.id.set(tlv.typeId);
            extData1.value.set(ByteStringMicro.copyFrom(tlv.values));
            lsExtData.add(extData1);
            msgContent.ext_data.set(lsExtData);
        }
    }

    /**
     * Turns the serialized medal list from TLV 230 back into a MedalInfo. Returns null for null
     * bytes or an absent or empty list, which clears the user's medal info in parseExtra; optional
     * fields are copied only when present, otherwise the MedalItem defaults remain.
     */
    private MedalInfo parseExtraMedal(byte[] values) throws Exception {
        MedalInfo medalInfo;
        if (values != null) {
            ilive_user_basic_info.UserExtraInfo extraInfo = new ilive_user_basic_info.UserExtraInfo();
            extraInfo.mergeFrom(values);
            if (extraInfo.medal_info_list.has() && extraInfo.medal_info_list.get() != null && extraInfo.medal_info_list.size() > 0) {
                medalInfo = new MedalInfo();
                List<MedalItem> lsMedalItem = new ArrayList<>();
                for (ilive_user_basic_info.MedalInfo it : extraInfo.medal_info_list.get()) {
                    MedalItem item = new MedalItem();
                    item.medalId = it.medal_id.get();
                    item.medalType = it.medal_type.get();
                    item.medalVersion = it.medal_version.get();
                    if (it.medal_name.has()) {
                        // Medal names are decoded as UTF-8.
                        item.medalName = it.medal_name.get().toStringUtf8();
                    }
                    if (it.medal_bg.has()) {
                        item.medalBgColor = it.medal_bg.get();
                    }
                    if (it.medal_frame.has()) {
                        item.medalFrameColor = it.medal_frame.get();
                    }
                    if (it.medal_level.has()) {
                        item.subMedalLevel = it.medal_level.get();
                    }
                    lsMedalItem.add(item);
                }
                medalInfo.medalItemList = lsMedalItem;
                return medalInfo;
            }
        }
        return null;
    }


}
