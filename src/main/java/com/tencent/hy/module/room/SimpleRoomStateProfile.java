/*
 * Keeps one room's live state in step with server pushes. It parses binary and protobuf payloads,
 * writes mic, text and voice settings and the online count into the shared Room object, and passes
 * join, quit, member-list and state results to the registered OnRoomInfoListener objects. The
 * constructor registers five push receivers that share one callback, which picks a parser by
 * command id, and schedules a five-second timer. dealloc cancels the timer, removes the receivers
 * and drops the Room reference, so every push handler checks for a null room and for a matching
 * sub-room id first. The timer and the join and quit parsers share mLastUserNum and mFroceRefresh,
 * which throttle changes to the stored online count.
 */
package com.tencent.hy.module.room;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.room.protocol.pbexit_heart_list_room.pbexit_heart_list_room;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.service.QTService;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.hy.common.utils.IoTimer;
import com.tencent.hy.common.utils.OutBuffer;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.net.QtMessage;
import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.ilive_room_business_data.BusinessData;
import com.tencent.ilive_roomsvr_pushmsg.Roompushmsg;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.room.events.SelfUserEnterRoomLabelEvent;
import com.tencent.now.app.videoroom.enterroomeffect.EnterRoomEffectDataEvent;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.push.PushManager;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.pbenterroom.EnterRoomEffect;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 房间信息
*/
public class SimpleRoomStateProfile extends QTService<OnRoomInfoListener> implements RoomInfoProfile {

    public static final String TAG = "SimpleRoomStateProfile";

    /**
     * 房间在线人数最小差别，小于这个值不通知
     */
    public static final int ROOM_ONLINE_LIMITS = 10;

    /**
     * Shared room model: the parsers read the sub-room id and mode from it and write state flags
     * and the online count into it; dealloc sets it to null.
     */
    public Room room;
    /* 缓存上一次的实际在线人数*/
    public int mLastUserNum;
    /* 强制刷新在线人数*/
    public boolean mFroceRefresh;
    /* 定时刷新在线人数 定时器ID*/
    private int mUpdateTimerId;
    /* 定时刷新在线人数 执行*/
    private Runnable mUpdateAction;

    public SimpleRoomStateProfile(Room room) {
        this.room = room;
        mLastUserNum = 0;
        mFroceRefresh = false;
        // The action only raises the flag. The next join or quit push that carries a count then
        // stores that count even if it is within ROOM_ONLINE_LIMITS of the last one.
        mUpdateAction = new Runnable() {
            @Override
            public void run() {
                mFroceRefresh = true;
            }
        };
        // The returned id is kept so dealloc can cancel this same timer.
        mUpdateTimerId = IoTimer.shareTimer().scheduleTimer(5 * 1000L, mUpdateAction, 99999999, 5 * 1000);

        // Java runs field initialisers before the constructor body, so the receiver fields
        // declared at the end of the class are already built here.
        PushManager.getInstance().addReceiver(mJoinRoomRecv);
        PushManager.getInstance().addReceiver(mExitRoomRecv);
        PushManager.getInstance().addReceiver(mRoomStateChangeRecv);
        PushManager.getInstance().addReceiver(mMemberStateChangeRecv);
        PushManager.getInstance().addReceiver(mJoinExitRoomRecv);
    }

    /**
     * Undoes each registration made by the constructor. After this, pushes reaching a handler stop
     * at its room null check and return false.
     */
    @Override
    public void dealloc() {
        super.dealloc();
        this.room = null;

        IoTimer.shareTimer().cancelTimer(mUpdateTimerId);

        PushManager.getInstance().removeReceiver(mJoinRoomRecv);
        PushManager.getInstance().removeReceiver(mExitRoomRecv);
        PushManager.getInstance().removeReceiver(mRoomStateChangeRecv);
        PushManager.getInstance().removeReceiver(mMemberStateChangeRecv);
        PushManager.getInstance().removeReceiver(mJoinExitRoomRecv);
    }

    /**
     * Payload layout: a result byte; on a nonzero result, a cause string that is logged. Otherwise
     * it holds a room id int, a TLV count byte and that many TLVs. Every path returns true, so a
     * caller cannot tell a parse failure from success.
     */
    private boolean onQueryRoomState(byte[] data) {
        LogUtil.v(TAG, "onQueryRoomState");
        InBuffer buf = new InBuffer(data);
        try {
            int ret = buf.readByte();
            if (ret != 0) {
                String cause = buf.readString();
                LogUtil.e(TAG, cause);
                return true;
            }

            // readInt is stored in a long, so an id of -1 or a negative count is treated as a
            // malformed reply.
            long id = buf.readInt();
            int count = buf.readByte();
            if ((id == -1) || (count < 0)) {
                LogUtil.e(TAG, "protocl error");
                return true;
            }

            // A reply for any other room leaves the state untouched and notifies no listener.
            if (id != room.mSubRoomInfo.roomId) {
                return true;
            }

            // Null or empty TLVs and unknown type ids are skipped, so any field not present in the
            // reply keeps its previous value.
            for (int i = 0; i < count; ++i) {
                TLV tlv = buf.readTLV();
                if ((tlv == null) || (tlv.length() == 0)) {
                    continue;
                }
                switch (tlv.typeId) {
                    case 30:
                        room.mStateInfo.mic_mode = tlv.toByte();
                        break;
                    case 43:
                        room.mStateInfo.speak_delay_time = (int) tlv.toInteger();
                        break;
                    case 143:
                        room.mStateInfo.tourist_ticket_ban = tlv.toBoolean();
                        break;
                    case 37:
                        room.mStateInfo.text_frequency = (int) tlv.toInteger();
                        break;
                    case 36:
                        room.mStateInfo.text_ban = tlv.toBoolean();
                        break;
                    case 38:
                        room.mStateInfo.voice_ban = tlv.toBoolean();
                        break;
                }
            }

            // Listeners receive only room.mMode; the values parsed above are on room.mStateInfo.
            if (listeners != null) {
                for (OnRoomInfoListener listener : listeners) {
                    listener.onQueryRoomState(room.mMode);
                }
            }
        } catch (Exception e) {
            // Fields set before the exception stay set, and no listener is notified.
            e.printStackTrace();
        }

        return true;
    }


    /**
     * Accepts no QtMessage; this class gets its input from the push callback and from CsTask
     * replies.
     */
    @Override
    public boolean handle(QtMessage message) {
        return false;
    }

    /**
     * Returns true once every write into the local buffer succeeds, and false if a write throws
     * IOException.
     */
    public boolean pullRoomUserList(int startTime, int pageIdx, int pageCount) {
        try {
            OutBuffer buf = new OutBuffer();
            buf.writeInt(startTime);
            buf.writeByte(1);
            buf.writeByte((byte) 0);
            buf.writeShort(5);
            buf.writeByte(room.mMineRoomeInfo.getUserType());
            buf.writeInt(room.mMineRoomeInfo.getUserPrivilege());

            buf.writeShort(1);

            buf.writeShort(pageIdx);
            buf.writeInt((int) room.mSubRoomInfo.roomId);
            buf.writeInt(pageCount);
            buf.writeByte(0);

            return true;
        } catch (IOException e) {

        }

        return false;
    }

    /**
     * On result 0, each room block goes to onPullMemberResultQTX. On any other result, listeners
     * get one failure call with a null list, and the error code is reported under the
     * "roomuserlist" module.
     */
    private boolean onPullRoomUserList(byte[] data) {
        RoomUserList roomUserList = new RoomUserList();
        roomUserList.parse(data);
        if (roomUserList.result == 0) {

            for (RoomUserList.RoomUsers users : roomUserList.mRooms) {
                if (null != listeners) {
                    for (OnRoomInfoListener listener : listeners) {
                        // mIsOver is an int flag; any nonzero value is passed on as true.
                        listener.onPullMemberResultQTX(roomUserList.result, users.mCurId, users.mSeq, users.mIsOver == 0 ? false : true, users.users, 0);
                    }
                }
                if (users.mIsOver == 0) {
                    roomUserList.nextTime = roomUserList.nextTime;
                }
            }
        } else {
            if (null != listeners) {
                for (OnRoomInfoListener listener : listeners) {
                    listener.onPullMemberResult(roomUserList.result, 0, 0, true, null, 0);
                }
            }

            new ReportTask().setModule("roomuserlist").addKeyValue("error", roomUserList.result).send();
        }

        return true;
    }

    /*新请求－－获取一页观众列表*/
    @Override
    public boolean pullRoomUserListWNS(final int pageIdx) {
        // The room id is cast to int for the request field. pageIdx is final so the asynchronous
        // reply handler can pass back the page it asked for. The method returns true as soon as
        // the request is sent, before any reply.
        pbexit_heart_list_room.GetUserListPagedReq req = new pbexit_heart_list_room.GetUserListPagedReq();
        req.roomid.set((int) room.mSubRoomInfo.roomId);
        req.index.set(pageIdx);
        new CsTask().cmd(29952).subcmd(3).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                onPullRoomUserListWNS(data, pageIdx);
            }
        }).send(req);

        return true;
    }
    /*新请求－－处理一页观众列表*/
    private boolean onPullRoomUserListWNS(byte[] data, int pageIndex) {
        // The reply's is_finish, user_num and cur_ts are passed through unchanged with the
        // requested page index. An empty user_info list gives listeners an empty list, not null.
        // Parse errors are logged and no listener is called.
        try {
            pbexit_heart_list_room.GetUserListPagedRsp rsp = new pbexit_heart_list_room.GetUserListPagedRsp();
            rsp.mergeFrom(data);

            pbexit_heart_list_room.UserList userList = rsp.user_list.get();
            boolean isOver = rsp.is_finish.get();
            int userNum = userList.user_num.get();
            long updateTime = userList.cur_ts.get();
            List<pbexit_heart_list_room.UserInfo> info = userList.user_info.get();

            List<User> users = new ArrayList<User>();
            if (info != null && info.size() > 0) {
                for (pbexit_heart_list_room.UserInfo ui : info) {
                    User tmpUser = new User();
                    tmpUser.uin = ui.uin.get();
                    // nick_name and logo_full_url are byte fields decoded as UTF-8; face_url is
                    // stored as headKey and logo_full_url as headUrl.
                    tmpUser.nickName = ui.nick_name.get().toStringUtf8();
                    tmpUser.headKey = ui.face_url.get();
                    tmpUser.clientType = ui.client_type.get();
                    tmpUser.headUrl = ui.logo_full_url.get().toStringUtf8();
                    users.add(tmpUser);
                }
            }

            for (OnRoomInfoListener listener : listeners) {
                // The result code is fixed at 0 here because reaching this line means the whole
                // reply parsed.
                listener.onPullMemberResult(0, pageIndex, updateTime, isOver, users, userNum);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return true;
    }

    /**
     * Returns false when the room is already released or a buffer write fails, and true otherwise.
     */
    @Override
    public boolean querySubRoomOnlineCount() {

        OutBuffer buf = new OutBuffer();
        if (room == null) {
            return false;
        }
        try {
            buf.writeInt((int) room.mMineRoomeInfo.getUin());
            buf.writeInt((int) room.mMainRoomInfo.roomId);

            buf.writeInt(0);

        } catch (IOException e) {
            return false;
        }

        return true;

    }

    /**
     * Layout: a result byte, then either a wide-string cause (logged, no listener call) or a short
     * entry count followed by pairs of room id and user count. For example, count 2 with entries
     * (sub-room, 35) and (other, 12) calls onGetRoomOnlineUserCount(35) on each listener, then
     * onQuerySubRoomsOnlines(0, map) with both entries under "members".
     */
    private boolean onQuerySubRoomOnlineCount(byte[] data) {
        InBuffer buf = new InBuffer(data);

        Map<String, Object> results = new HashMap<>();
        if (room == null) {
            return false;
        }
        long roomId = room.mSubRoomInfo.roomId;
        try {
            int ret = (int) buf.readByte();
            if (ret != 0) {
                String cause = buf.readWString();
                LogUtil.i(TAG, "cause: " + cause);
                return true;
            }

            int reserved = buf.readShort();
            results.put("count", reserved);
            if (reserved > 0) {
                List<OnRoomInfoListener.RoomUserCount> members = new ArrayList<>();
                for (int i = 0; i < reserved; ++i) {
                    long rid = buf.readInt();
                    long count = buf.readInt();
                    // An id or count of -1 stops the loop early. The map's "count" still holds the
                    // announced entry count, so it can be larger than the "members" list.
                    if (rid == -1 || count == -1) {
                        break;
                    }

                    // Only the entry for the current sub-room gets the single-room callback, but
                    // every read entry is added to members.
                    if (roomId == rid && listeners != null) {
                        for (OnRoomInfoListener listener : listeners) {
                            listener.onGetRoomOnlineUserCount((int) count);
                        }
                    }
                    OnRoomInfoListener.RoomUserCount member = new OnRoomInfoListener.RoomUserCount();
                    member.roomid = rid;
                    member.num = (int) count;
                    members.add(member);
                }

                results.put("members", members);
            }

            // "members" is missing from the map when the announced count is zero or negative.
            if (listeners != null) {
                for (OnRoomInfoListener listener : listeners) {
                    listener.onQuerySubRoomsOnlines(ret, results);
                }
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Layout: room id, uin, user type byte, privilege int, C-string name, flag int, tag byte, then
     * a C-string block holding a gender byte and the online count int. Returns false for another
     * room or a short read.
     */
    private boolean onBroadcastJoinRoomEvent(byte[] data) {
        InBuffer buf = new InBuffer(data);

        if (room == null) {
            return false;
        }

        try {
            long roomNumber = buf.readInt();

            if (room.mSubRoomInfo.roomId != roomNumber) {
                return false;
            }

            User user = new User();
            user.setUin(buf.readInt());
            user.setUserType(buf.readByte());
            user.setUserPrivilege(buf.readInt());
            // new String(bytes) decodes the name with the platform default charset.
            byte[] userName = buf.readCStrBuffer();
            if (userName != null) {
                user.setName(new String(userName));
            }
            user.setUserFlag(buf.readInt());

            int tag = (int) buf.readByte();

            // Without the extension block, guest stays 0 and listeners receive 0 as the count.
            byte[] extInfo = buf.readCStrBuffer();
            long guest = 0;

            if ((extInfo != null) && (extInfo.length > 0)) {
                InBuffer extInBuffer = new InBuffer(extInfo);
                user.setGender(Gender.valueOf(extInBuffer.readByte()));
                guest = extInBuffer.readInt();

                // In mode 1, a count within 10 of the last stored one is ignored unless the timer
                // forced a refresh. With last 100: 105 leaves it at 100, and 110 (difference 10,
                // not below 10) stores 110 and clears the flag. In any other mode, every count is
                // stored.
                boolean urge = (1 == room.mMode && Math.abs(guest - mLastUserNum) < ROOM_ONLINE_LIMITS && !mFroceRefresh) ? false : true;
                if (urge) {
                    mFroceRefresh = false;
                    room.mMainRoomInfo.roomOnlineNum = (int) guest;
                    mLastUserNum = room.mMainRoomInfo.roomOnlineNum;
                }
            }

            if (listeners != null) {
                for (OnRoomInfoListener listener : listeners) {
                    LogUtil.e(TAG, " user coming " + user.getName());
                    // Listeners get the count from this push, not the throttled
                    // room.mMainRoomInfo.roomOnlineNum.
                    listener.onUserJoinRoomEvent((int) guest, tag, user, false, false);
                }
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Parses a protobuf PushUserEnterRoom. It builds the acting user with medals from business
     * data, publishes car, label and enter-effect events, copies the attached user list, and calls
     * the listeners' join or quit callback depending on op.
     */
    private boolean onBroadcastJoinExitRoomEventWNS(byte[] data) {
        if (room == null) {
            LogUtil.e(TAG, "room is null");
            return false;
        }

        LogUtil.e(TAG, "onBroadcastJoinExitRoomEventWNS");
        Roompushmsg.PushUserEnterRoom pushUserEnterRoom = new Roompushmsg.PushUserEnterRoom();
        try {
            // An undecodable payload returns false before any state or listener is touched.
            pushUserEnterRoom.mergeFrom(data);
        } catch (Exception e) {
            return false;
        }
        long sid = room.mSubRoomInfo.roomId;
        long dwrid = pushUserEnterRoom.roomid.get();

        LogUtil.e(TAG, "onBroadcastJoinExitRoomEventWNS   dwrid=" + dwrid + " sid=" + sid);

        if (sid != dwrid) {
            return false;
        }

        Roompushmsg.UserInfo u = pushUserEnterRoom.user_info.get();
        User user = new User();
        user.setUin(u.uin.get());
        LogUtil.e(TAG, "onBroadcastJoinExitRoomEventWNS   uid=" + user.getUin());
        user.setName(u.nick_name.get());
        user.setHeadKey(u.face_url.get());
        user.setHeadLogo(u.logo_full_url.get().toStringUtf8());
        int ct = u.client_type.get();
        user.setClientType(ct);
        LogUtil.i(TAG, "uin:" + user.getUin() + " full_url:" + user.getHeadLogo() + " clientType:" + ct);
        // Business data is a list of typed items. Only items of type 2 are decoded, as user basic
        // info that carries the medal list.
        if (u.business_data.get().toByteArray() != null) {
            BusinessData.BusinessDataContent bdata = new BusinessData.BusinessDataContent();
            try {
                bdata.mergeFrom(u.business_data.get().toByteArray());
                if (bdata.rpt_msg_data_item.get() != null) {
                    for (int j = 0; j < bdata.rpt_msg_data_item.get().size(); j++) {
                        BusinessData.BusinessDataItem item = bdata.rpt_msg_data_item.get(j);
                        // Only the first type-2 item is used; the break after it stops the scan
                        // even when that item held no medals.
                        if (item != null && item.uint32_data_type.get() == 2) {
                            ilive_user_basic_info.UserInfo extraInfo = new ilive_user_basic_info.UserInfo();
                            if (item.bytes_data_content.get().toByteArray() == null)
                                break;
                            extraInfo.mergeFrom(item.bytes_data_content.get().toByteArray());
                            ilive_user_basic_info.UserExtraInfo extraInfo2 = extraInfo.extra_info.get();
                            if (null != extraInfo2 && extraInfo2.medal_info_list.get() != null && extraInfo2.medal_info_list.get().size() > 0) {
                                MedalInfo medalInfo = new MedalInfo();
                                List<MedalItem> medalItemList = new ArrayList<MedalItem>();
                                for (ilive_user_basic_info.MedalInfo medal : extraInfo2.medal_info_list.get()) {
                                    MedalItem medalItem = new MedalItem();
                                    medalItem.medalId = medal.medal_id.get();
                                    medalItem.medalVersion =medal.medal_version.get();
                                    medalItem.medalType = medal.medal_type.get();
                                    medalItemList.add(medalItem);
                                    // Optional medal fields are copied only when present, so
                                    // absent ones keep the MedalItem defaults; the item is already
                                    // in the list and is updated in place.
                                    if (medal.medal_name.has()) {
                                        medalItem.medalName = medal.medal_name.get().toStringUtf8();
                                    }
                                    if (medal.medal_bg.has()) {
                                        medalItem.medalBgColor = medal.medal_bg.get();
                                    }
                                    if (medal.medal_frame.has()) {
                                        medalItem.medalFrameColor = medal.medal_frame.get();
                                    }
                                    if (medal.medal_level.has()) {
                                        medalItem.subMedalLevel = medal.medal_level.get();
                                    }
                                }
                                medalInfo.medalItemList = medalItemList;
                                user.setMedalInfo(medalInfo);
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        // The effect is carried as nested bytes and decoded separately. A decode failure is only
        // logged, so the user is still reported without an effect.
        if (pushUserEnterRoom.effects.has()) {
            try {
                EnterRoomEffect.Effect room_effect = new EnterRoomEffect.Effect();
                room_effect.mergeFrom(pushUserEnterRoom.effects.get().toByteArray());
                // Label elements are stored on the user first so both the car branch and the
                // element branch can scan them.
                user.setLabelEffect(room_effect.label_elements.get());

                List<EnterRoomEffect.CarElement> cars = room_effect.cars.get();
                LogUtil.e(TAG, " car is null?" + (cars == null));
                // Only the first car's id is sent, as a gift broadcast of type 105 built from the
                // pushing user's uin, name and head key.
                if (cars != null && cars.size() > 0) {
                    SelfGiftBroadcastEvent giftEvent = new SelfGiftBroadcastEvent();
                    giftEvent.mGiftBroadcastEvent.uin = user.getUin();
                    giftEvent.mGiftBroadcastEvent.uName = user.getName();
                    giftEvent.mGiftBroadcastEvent.giftType = 105;
                    LogUtil.e(TAG, " log effect id=" + cars.get(0).car_id.get() + " uin=" + user.getUin());
                    giftEvent.mGiftBroadcastEvent.effectId = cars.get(0).car_id.get();
                    giftEvent.mGiftBroadcastEvent.headKey = user.getHeadKey();
                    giftEvent.mGiftBroadcastEvent.headUrl = user.headUrl;
                    NotificationCenter.defaultCenter().publish(giftEvent);
                    // Each label of type 3 or 4 is published as its own
                    // SelfUserEnterRoomLabelEvent; other label types are not published.
                    if (user.getLabelEffect() != null && user.getLabelEffect().size() > 0) {
                        for (EnterRoomEffect.EffectElement label : user.getLabelEffect()) {
                            if (label.type.get() == 4 || label.type.get() == 3) {
                                LogUtil.e(TAG, "car effect " + user.getName() + " = " + label.user_label_text_element.text.get());

                                SelfUserEnterRoomLabelEvent event = new SelfUserEnterRoomLabelEvent(user, label);
                                NotificationCenter.defaultCenter().publish(event);
                            }
                        }
                    }
                    // Returning here means a push with cars skips the user list, the
                    // EnterRoomEffectDataEvent and all listener callbacks.
                    return true;
                } else if (room_effect.elements.size() > 0) {
                    user.setEnterRoomEffect(room_effect);

                    if (user.getLabelEffect() != null && user.getLabelEffect().size() > 0) {
                        for (EnterRoomEffect.EffectElement label : user.getLabelEffect()) {
                            if (label.type.get() == 4 || label.type.get() == 3) {
                                LogUtil.e(TAG, " enter room Effect" + user.getName() + " = " + label.user_label_text_element.text.get());

                                SelfUserEnterRoomLabelEvent event = new SelfUserEnterRoomLabelEvent(user, label);
                                NotificationCenter.defaultCenter().publish(event);
                            }
                        }
                    }
                }


            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }

        // Each listed user is copied with the same basic fields as the pushing user, without
        // medals or effects.
        Roompushmsg.UserList userList = pushUserEnterRoom.user_list.get();
        int userNum = userList.user_num.get();
        List<Roompushmsg.UserInfo> infos = userList.user_info.get();
        List<User> users = new ArrayList<User>();
        if (infos != null) {
            for (Roompushmsg.UserInfo ui : infos) {
                User tempUser = new User();
                tempUser.setUin(ui.uin.get());
                tempUser.setName(ui.nick_name.get());
                tempUser.setHeadKey(ui.face_url.get());
                tempUser.setHeadLogo(ui.logo_full_url.get().toStringUtf8());
                tempUser.setClientType(ui.client_type.get());
                users.add(tempUser);
            }
        }

        boolean hasCar = false;
        // Because the car branch has already returned, hasCar is true only when op is 1 and the
        // element branch attached an effect.
        if (pushUserEnterRoom.op.get() == 1 && user.getEnterRoomEffect() != null) {
            hasCar = true;
            final User newUser = user.clone();
            // The event for the current account is posted as a logic task delayed by 500 ms;
            // events for other users are published at once on this thread.
            if (user.uin == AppRuntime.getAccount().getUid()) {
                ThreadCenter.postDelayedLogicTask(new Runnable() {
                    @Override
                    public void run() {
                        final EnterRoomEffectDataEvent event = new EnterRoomEffectDataEvent(newUser);
                        NotificationCenter.defaultCenter().publish(event);
                    }
                }, 500);
            } else {
                final EnterRoomEffectDataEvent event = new EnterRoomEffectDataEvent(newUser);
                NotificationCenter.defaultCenter().publish(event);
            }
        }
        // Any op other than 1 is treated as a quit. The boolean argument is true only when the
        // push carried a non-empty user list, and in that case onUserChangeEvent with cur_ts and
        // last_ts comes first.
        if (null != listeners) {
            for (OnRoomInfoListener listener : listeners) {
                if (users.size() > 0) {
                    listener.onUserChangeEvent(userNum, pushUserEnterRoom.cur_ts.get(), pushUserEnterRoom.last_ts.get(), users);
                    if (pushUserEnterRoom.op.get() == 1) {
                        listener.onUserJoinRoomEvent(userNum, 0, user, true, hasCar);
                    } else {
                        listener.onUserQuitRoomEvent(userNum, 0, user, true);
                    }
                } else {
                    if (pushUserEnterRoom.op.get() == 1) {
                        listener.onUserJoinRoomEvent(userNum, 0, user, false, hasCar);
                    } else {
                        listener.onUserQuitRoomEvent(userNum, 0, user, false);
                    }
                }

            }
        }

        return true;
    }

    private void comboGift(User user, EnterRoomEffect.Effect room_effect) {
        List<EnterRoomEffect.CarElement> cars = new ArrayList<EnterRoomEffect.CarElement>();
        EnterRoomEffect.CarElement car = new EnterRoomEffect.CarElement();
        car.car_id.set("luxury_car2");
        cars.add(car);
        room_effect.cars.set(cars);
        List<EnterRoomEffect.EffectElement> labels = new ArrayList<EnterRoomEffect.EffectElement>();
        EnterRoomEffect.EffectElement label = new EnterRoomEffect.EffectElement();
        label.type.set(3);
        EnterRoomEffect.TextElement textElement = new EnterRoomEffect.TextElement();
        textElement.text.set("我是萌萌哒");
        label.user_label_text_element.set(textElement);
        labels.add(label);
        room_effect.label_elements.set(labels);

    }

    /**
     * Same layout as the join push but without name or flag, and the extension block holds only
     * the online count int, no gender byte. The user passed on has uin, type and privilege set.
     */
    private boolean onBroadcastQuitRoomEvent(byte[] data) {
        InBuffer buf = new InBuffer(data);
        if (room == null) {
            return false;
        }
        try {
            long roomNumber = buf.readInt();

            if (room.mSubRoomInfo.roomId != roomNumber) {
                return false;
            }

            User user = new User();
            user.setUin(buf.readInt());

            user.setUserType(buf.readByte());
            user.setUserPrivilege(buf.readInt());

            int tag = (int) buf.readByte();

            byte[] extInfo = buf.readCStrBuffer();
            long guest = 0;

            if ((extInfo != null) && (extInfo.length > 0)) {
                InBuffer extInBuffer = new InBuffer(extInfo);
                guest = extInBuffer.readInt();

                // Same throttle as the join push: in mode 1, a change below ROOM_ONLINE_LIMITS is
                // not stored unless mFroceRefresh is set.
                boolean urge = (1 == room.mMode && Math.abs(guest - mLastUserNum) < ROOM_ONLINE_LIMITS && !mFroceRefresh) ? false : true;
                if (urge) {
                    mFroceRefresh = false;
                    room.mMainRoomInfo.roomOnlineNum = (int) guest;
                    mLastUserNum = room.mMainRoomInfo.roomOnlineNum;
                }
            }


            if (listeners != null) {
                for (OnRoomInfoListener listener : listeners) {
                    listener.onUserQuitRoomEvent((int) guest, tag, user, false);
                }
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }


    /**
     * Reads from a plain stream instead of InBuffer. It skips a 13-byte header (4 + 4 + 1 + 4),
     * then reads the room id and a TLV count byte. It handles fewer TLV types than
     * onQueryRoomState: tourist ticket ban (143) and voice ban (38) are not updated here.
     */
    private boolean onBroadcastRoomStateChange_Outer(byte[] d) {
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(d);
            in.skip(4);
            in.skip(4);
            in.skip(1);
            in.skip(4);
            long rid = IOUtils.readInt(in, true);
            if (room == null) {
                return false;
            }
            if (rid != room.mSubRoomInfo.roomId) {
                return false;
            }
            // ByteArrayInputStream.read returns -1 at end of data, so a truncated payload runs the
            // loop zero times but still notifies listeners.
            int count = in.read();
            for (int i = 0; i < count; ++i) {
                TLV tlv = TLV.read(in, true);
                if (tlv == null) {
                    continue;
                }

                switch (tlv.typeId) {
                    case 30:
                        int mic = tlv.toByte();
                        room.mStateInfo.mic_mode = mic;
                        break;
                    case 43:
                        room.mStateInfo.speak_delay_time = (int) tlv.toInteger();
                        break;
                    case 37:
                        room.mStateInfo.text_frequency = (int) tlv.toInteger();
                        break;
                    case 36:
                        room.mStateInfo.text_ban = tlv.toBoolean();
                        break;
                }
            }

            if (listeners != null) {
                for (OnRoomInfoListener listener : listeners) {
                    listener.onQueryRoomState(room.mMode);
                }
            }
        } catch (Exception e) {
            // Any read or TLV error returns false, and no listener is called.
            return false;
        }
        return true;
    }

    /**
     * Updates the current account's own text ban, voice ban and receive-voice flags. It notifies
     * no listener, so the new values are only visible on room.mStateInfo.
     */
    private boolean onBroadcastMemberState(byte[] data) {
        LogUtil.v(TAG, "onBroadcastMemberState");
        InBuffer buf = new InBuffer(data);

        if (room == null) {
            return false;
        }

        try {
            long chatId = buf.readInt();

            if (room.mSubRoomInfo.roomId != chatId) {
                return false;
            }

            // 跳过三个保留字段
            buf.readInt();
            buf.readByte();
            buf.readInt();

            // Pushes about other members are read up to here and otherwise ignored.
            long uin = buf.readInt();

            if (uin == AppRuntime.getAccount().getUid()) {
                int updateCount = (int) buf.readByte();
                for (int i = 0; i < updateCount; ++i) {
                    TLV tlv = buf.readTLV();
                    if ((tlv == null) || (tlv.length() == 0)) {
                        continue;
                    }
                    // Type ids 51, 52 and 53 set user_text_ban, user_voice_ban and
                    // user_receive_voice; any other id is skipped.
                    switch (tlv.typeId) {
                        case 51:
                            room.mStateInfo.user_text_ban = tlv.toBoolean();
                            break;
                        case 52:
                            room.mStateInfo.user_voice_ban = tlv.toBoolean();
                            break;
                        case 53:
                            room.mStateInfo.user_receive_voice = tlv.toBoolean();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // An exception after the room check is printed and the method still returns true,
            // leaving any flags already set.
            e.printStackTrace();
        }

        return true;
    }

    /*定义处理推送处理常量*/
    private Channel.OnPush mOnPush = new Channel.OnPush() {
        // Every receiver shares this callback, so the cmd value alone picks the parser. Handler
        // return values are dropped, and unknown commands are ignored.
        @Override
        public void onPush(int cmd, byte[] uppackData, Bundle ext) {
            if (cmd == 2) {
                onBroadcastJoinRoomEvent(uppackData);
            } else if (cmd == 3) {
                onBroadcastQuitRoomEvent(uppackData);
            } else if (cmd == 10) {
                onBroadcastRoomStateChange_Outer(uppackData);
            } else if (cmd == 13) {
                onBroadcastMemberState(uppackData);
            } else if (cmd == 200) {
                onBroadcastJoinExitRoomEventWNS(uppackData);
            }
        }
    };
    /*定义处理接受器(添加监听)*/
    private Channel.PushReceiver mJoinRoomRecv = new Channel.PushReceiver(2, mOnPush);
    /**
     * Each receiver's id must match a branch in mOnPush; a receiver whose id has no branch there
     * would get pushes that are silently dropped.
     */
    private Channel.PushReceiver mExitRoomRecv = new Channel.PushReceiver(3, mOnPush);
    private Channel.PushReceiver mRoomStateChangeRecv = new Channel.PushReceiver(10, mOnPush);
    private Channel.PushReceiver mMemberStateChangeRecv = new Channel.PushReceiver(13, mOnPush);
    private Channel.PushReceiver mJoinExitRoomRecv = new Channel.PushReceiver(200, mOnPush);
}
