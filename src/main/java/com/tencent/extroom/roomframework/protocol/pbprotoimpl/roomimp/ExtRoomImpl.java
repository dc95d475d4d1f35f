/*
 * Implements the IRoom operations. Each one builds a protobuf request from its arguments or from
 * Bundle keys and sends it with a command/subcommand pair. The receive, timeout and error outcomes
 * are then mapped onto the matching IRoomCallback methods. The two create methods go through
 * Component.getChannel().send and hand back raw bytes. The rest use CsTask, and the two info
 * queries parse the reply through DestroyRoomInfo.copy or ExtRoomInfo.copy. Calls share no state
 * besides TAG, and each result arrives only through the listener passed to that call.
 */
package com.tencent.extroom.roomframework.protocol.pbprotoimpl.roomimp;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.extroom.roomframework.protocol.interfaces.IRoomCallback;
import com.tencent.extroom.roomframework.protocol.model.DestroyRoomInfo;
import com.tencent.extroom.roomframework.protocol.model.ExtRoomInfo;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.interfaces.IRoom;
import com.tencent.ilive_karaoke_endpage.ilive_karaoke_endpage;
import com.tencent.ilive_user_room.ilive_user_room;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.common.logic.TopicUtil;
import com.tencent.now.app.roommgr.logic.action.NowRoom;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.now.framework.source.SourceManager;

import java.util.List;

public class ExtRoomImpl extends NowRoom implements IRoom {

    private final String TAG = "ExtRoomImpl";

    /**
     * Sends a BindUserRoomIDReq to command 16384, subcommand 5. Only the bundle keys "uin", "info"
     * and "type" that are present get copied, and with a null bundle only client_type is set.
     * Every listener call is null-checked.
     */
    @Override
    public void createKroom(final Bundle bundle, final IRoomCallback.OnCreateRoom onCreatRoomListener) {
        LogUtil.i(TAG, "create:" + bundle);
        ilive_user_room.BindUserRoomIDReq req = new ilive_user_room.BindUserRoomIDReq();

        if (bundle != null) {
            // containsKey guards each field, so a missing key leaves that protobuf field unset
            // instead of writing a default 0.
            if (bundle.containsKey("uin")) {
                req.uin.set(bundle.getLong("uin"));
                LogUtil.i(TAG, "create,uin:" + bundle.getLong("uin"));
            }
            if (bundle.containsKey("info")) {
                // info is set only when the stored value is non-null, but the log line still runs
                // for a null value.
                if (bundle.getString("info") != null) {
                    req.info.set(bundle.getString("info"));
                }
                LogUtil.i(TAG, "create,info:" + bundle.getString("info"));
            }
            if (bundle.containsKey("type")) {
                req.type.set(bundle.getInt("type"));
                LogUtil.i(TAG, "create,type:" + bundle.getInt("type"));
            }

        }
        // Set after the bundle block, so it is present even when the bundle is null.
        req.client_type.set(AppConfig.getClientType());
        Component.getChannel().send(16384, 5, req.toByteArray(), new Channel.OnChannel() {
            
            @Override
            public void onRecv(byte[] rsp) {
                LogUtil.i(TAG, "create,onRecv:"+rsp);
                // A null response byte array triggers neither OnSuccess nor OnError, so the
                // listener hears nothing in that case.
                if (onCreatRoomListener != null
                        && rsp != null) {
                    onCreatRoomListener.OnSuccess(0, rsp);
                } 
            }
            
            @Override
            public void onTimeout() {
                LogUtil.i(TAG, "create,onTimeout:");
                if(onCreatRoomListener != null) {
                    // Timeouts on creation use code 1000102 with an empty message, a different
                    // code from the 1000310 the CsTask-based methods use.
                    onCreatRoomListener.OnError(1000102, "");
                }
            }
            
            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.i(TAG, "create,onError,errCode,msg:"+errCode+","+errMsg);
                if(onCreatRoomListener != null) {
                    // Concatenating with "" turns a null errMsg into the string "null", so the
                    // listener always gets a non-null message.
                    onCreatRoomListener.OnError(errCode, "" + errMsg);
                }
            }

        });
    }

    /**
     * Does nothing when the bundle is null: no request is sent and the listener is never called.
     * Otherwise it builds a SetRoomInfoReq from the optional room key, tag/value attributes,
     * action and rich title, then sends it via CsTask to command 769, subcommand 57.
     */
    @Override
    public void setRoomInfo(final Bundle bundle, final IRoomCallback.OnSetRoomInfo onSetRoomInfo) {
        if (bundle != null) {
            // Stays 0 when "room_id" is absent, and that 0 is what the failure reports carry.
            long roomid = 0;
            ilive_user_room.SetRoomInfoReq req = new ilive_user_room.SetRoomInfoReq();

            if (bundle.containsKey("room_id")) {
                roomid = bundle.getLong("room_id");
                ilive_user_room.RoomKey key = new ilive_user_room.RoomKey();
                // The long id is narrowed to int for the key, so ids outside the int range lose
                // their high bits. The room type 2001 matches the one destroyRoom uses.
                key.room_id.set((int) roomid);
                key.room_type.set(2001);
                req.room.set(key);
            }

            if (bundle.containsKey("room_name")) {
                // The two-argument getString yields "" when the key maps to null or to a
                // non-String value, so getBytes never sees null here.
                String roomname = bundle.getString("room_name", "");
                // Each present string key becomes one tlv with its own numeric tag (13, 16, 167,
                // 168 below). They are appended to room_attr_list in the order the checks appear.
                ilive_user_room.tlv tlv = new ilive_user_room.tlv();
                tlv.tid.set(13L);
                tlv.str_value.set(ByteStringMicro.copyFrom(roomname.getBytes()));
                req.room_attr_list.add(tlv);
                // LogUtil takes a format string with arguments here, unlike the concatenated
                // messages elsewhere.
                LogUtil.i(TAG, "set room info send, title=%s", roomname);
            }

            if (bundle.containsKey("room_desc")) {
                String roomdesc = bundle.getString("room_desc", "");
                ilive_user_room.tlv tlv = new ilive_user_room.tlv();
                tlv.tid.set(16L);
                tlv.str_value.set(ByteStringMicro.copyFrom(roomdesc.getBytes()));
                req.room_attr_list.add(tlv);
            }

            if (bundle.containsKey("lng")) {
                // Coordinates must be stored as strings. A float stored under "lng" or "lat" reads
                // back as "" and is sent as an empty value.
                String longtitude = bundle.getString("lng", "");
                ilive_user_room.tlv tlv = new ilive_user_room.tlv();
                tlv.tid.set(167L);
                tlv.str_value.set(ByteStringMicro.copyFrom(longtitude.getBytes()));
                req.room_attr_list.add(tlv);
            }

            if (bundle.containsKey("lat")) {
                String latitude = bundle.getString("lat", "");
                ilive_user_room.tlv tlv = new ilive_user_room.tlv();
                tlv.tid.set(168L);
                tlv.str_value.set(ByteStringMicro.copyFrom(latitude.getBytes()));
                req.room_attr_list.add(tlv);
            }

            if (bundle.containsKey("action")) {
                // The default of 0 only applies when the key maps to something that is not an int,
                // since containsKey already confirmed the key exists.
                int action = bundle.getInt("action", 0);
                req.action.set(action);
            }

            // Always appended, whatever the bundle holds, so every request carries at least this
            // attribute. The source code is turned into a string and encoded as UTF-8, whereas the
            // other attributes use getBytes() with the platform default charset.
            ilive_user_room.tlv tlv = new ilive_user_room.tlv();
            tlv.tid.set(171L);
            tlv.str_value.set(ByteStringMicro.copyFromUtf8(
                    SourceManager.getInstance().getSourceCode() + ""));
            req.room_attr_list.add(tlv);

            if (bundle.containsKey("topics")) {
                String topics = bundle.getString("topics", "");
                // An empty topics string leaves rich_title unset, in the same way as a missing
                // key.
                if (!TextUtils.isEmpty(topics)) {
                    ilive_user_room.RoomRichTitle rrt = new ilive_user_room.RoomRichTitle();

                    // The topics string is split into ordered pieces. Each piece becomes one
                    // RichTitleElement: type 2 with its text trimmed when TopicUtil counts it as a
                    // topic, otherwise type 1 with the text kept as is.
                    List<String> parsedTitle = TopicUtil.parseTopic(topics, null);
                    LogUtil.i("topic", "parsed title: %s", parsedTitle);

                    int elementNum = parsedTitle.size();
                    for (int i = 0; i < elementNum; ++i) {
                        String elementStr = parsedTitle.get(i);
                        ilive_user_room.RichTitleElement rte = new ilive_user_room.RichTitleElement();
                        // The second argument tells isTopic whether this piece is the last one, so
                        // the same text may be classified differently depending on its position.
                        if (TopicUtil.isTopic(elementStr, i == elementNum - 1)) {
                            // 是话题，取出话题、去掉##
                            elementStr = TopicUtil.trimTopic(elementStr);
                            rte.string_text.set(elementStr);
                            rte.uint32_type.set(2);
                        } else {
                            // 非话题，文本
                            rte.string_text.set(elementStr);
                            rte.uint32_type.set(1);
                        }

                        rrt.elements.add(rte);
                    }

                    req.rich_title.set(rrt);
                }
            }

            System.currentTimeMillis();
            // A final copy of roomid so the anonymous timeout and error handlers can capture it
            // for their reports.
            final long getRoomId = roomid;
            new CsTask().cmd(769).subcmd(57)
                    .onRecv(new OnCsRecv() {

                        @Override
                        public void onRecv(byte[] rsp) {
                            LogUtil.d(TAG, "setRoomInfo-success");
                            // The listener is called without a null check and gets the raw
                            // response bytes with code 0.
                            onSetRoomInfo.OnSuccess(0, rsp);
                        }
                    })
                    .onTimeout(new OnCsTimeout() {

                        @Override
                        public void onTimeout() {
                            LogUtil.d(TAG, "setRoomInfo-onTimeout");
                            // A timeout reports 1000310 to the listener first, then sends a
                            // realtime report tagged with the same command/subcommand and the room
                            // id.
                            onSetRoomInfo.OnError(1000310, "time out");

                            new RTReportTask().cmd(769).subCmd(57).moduleId(2231190)
                                    .addKeyValue("desc", "set roomid failed")
                                    .addKeyValue("room_id", getRoomId).report();
                        }
                    })
                    .onError(new OnCsError() {

                        @Override
                        public void onError(int retCode, String errMsg) {
                            // The server's retCode is dropped. The listener always sees 1000005
                            // plus the message, followed by the same report as on timeout.
                            onSetRoomInfo.OnError(1000005, errMsg);
                            new RTReportTask().cmd(769).subCmd(57).moduleId(2231190)
                                    .addKeyValue("desc", "set roomid failed")
                                    .addKeyValue("room_id", getRoomId).report();
                        }
                    }).send(req);

        }

    }

    /**
     * Sends a CloseRoomReq keyed by the int-narrowed id and room type 2001 to command 16384,
     * subcommand 4. Success only signals completion with 0, and the response bytes are not read.
     */
    @Override
    public void destroyRoom(final long roomid, final IRoomCallback.OnDestroyRoom onDestroyRoom) {
        ilive_user_room.CloseRoomReq req = new ilive_user_room.CloseRoomReq();
        ilive_user_room.RoomKey key = new ilive_user_room.RoomKey();
        key.room_id.set((int) roomid);
        key.room_type.set(2001);
        req.room.set(key);
        new CsTask().cmd(16384).subcmd(4).onTimeout(new OnCsTimeout() {

            @Override
            public void onTimeout() {
                LogUtil.d(TAG, "destroyRoom-onTimeout-roomid=" + roomid);
                // Timeouts map to 1000310 and channel errors to 1000005, the same codes
                // setRoomInfo uses.
                onDestroyRoom.onError(1000310, "time out");
            }
        }).onError(new OnCsError() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "destroyRoom-onError-roomid=" + roomid + ";code=" + errorCode + ";msg=" + errorMsg);
                onDestroyRoom.onError(1000005, errorMsg);
            }
        }).onRecv(new OnCsRecv() {

            @Override
            public void onRecv(byte[] rsp) {
                LogUtil.d(TAG, "destroyRoom-onSuccess");
                onDestroyRoom.onSuccess(0);
            }

        }).send(req);
    }

    /**
     * Queries the dismissed-room page for the given root room id and coordinates via command
     * 26216, subcommand 3. The reply is parsed into GetDismissEngPageInfoRsp and converted with
     * DestroyRoomInfo.copy before being handed to the listener.
     */
    @Override
    public void getDestroyRroomInfo(final long roomid, final float longitude, final float latitude,
            final IRoomCallback.OnGetDestroyRoomInfo onGetDestroyRoomInfo) {
        ilive_karaoke_endpage.GetDismissEngPageInfoReq req = new ilive_karaoke_endpage.GetDismissEngPageInfoReq();
        // The room id is narrowed to int, while the coordinates are sent as floats, unlike the
        // string coordinates in setRoomInfo.
        req.root_room_id.set((int) roomid);
        req.longitude.set(longitude);
        req.latitude.set(latitude);
        new CsTask().cmd(26216).subcmd(3).onTimeout(new OnCsTimeout() {

            @Override
            public void onTimeout() {
                LogUtil.d(TAG, "getDestroyRroomInfo-onTimeout-roomid=" + roomid + ";longitude=" + longitude
                        + ";latitude=" + latitude);
                onGetDestroyRoomInfo
                        .onError(1000310, "time out");
            }
        }).onError(new OnCsError() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "getDestroyRroomInfo-onError-roomid=" + roomid + ";longitude=" + longitude
                        + ";latitude=" + latitude + ";code=" + errorCode + ";msg=" + errorMsg);
                onGetDestroyRoomInfo
                        .onError(1000005, errorMsg);
            }
        }).onRecv(new OnCsRecv() {

            @Override
            public void onRecv(byte[] rsp) {
                ilive_karaoke_endpage.GetDismissEngPageInfoRsp pb = new ilive_karaoke_endpage.GetDismissEngPageInfoRsp();
                try {
                    // mergeFrom throws InvalidProtocolBufferMicroException on bytes it cannot
                    // parse, which ends up as error 1000001 below.
                    pb.mergeFrom(rsp);
                    DestroyRoomInfo rspModel = DestroyRoomInfo.copy(pb);
                    // copy returns non-null for a non-null pb and always creates roomList, so its
                    // size can be read for the log.
                    LogUtil.d(TAG, "getDestroyRroomInfo-onSuccess-roomid=" + roomid + ";longitude="
                            + longitude + ";latitude=" + latitude + "listsize=" + rspModel.roomList.size());
                    if (onGetDestroyRoomInfo != null) {
                        onGetDestroyRoomInfo.onSuccess(rspModel);
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    LogUtil.printStackTrace(TAG, e);
                    if (onGetDestroyRoomInfo != null) {
                        onGetDestroyRoomInfo.onError(1000001, "exception");
                    }
                }

            }

        }).send(req);
    }

    /**
     * Requests the listed attributes of a room from command 16384, subcommand 6. The reply is
     * parsed into GetRoomInfoRsp and reduced to an ExtRoomInfo. The code mapping matches
     * getDestroyRroomInfo: 1000310 for timeout, 1000005 for error and 1000001 for a parse failure.
     */
    @Override
    public void getRoomInfo(final long roomid, final List<String> attrs, final IRoomCallback.OnGetRoomInfo onGetRoomInfo) {
        ilive_user_room.GetRoomInfoReq req = new ilive_user_room.GetRoomInfoReq();
        req.roomid.set((int) roomid);
        // The caller's list of attribute names is handed to the protobuf field as given.
        req.attrs.set(attrs);
        new CsTask().cmd(16384).subcmd(6).onTimeout(new OnCsTimeout() {

            @Override
            public void onTimeout() {
                LogUtil.d(TAG, "getRoomInfo-onTimeout-roomid=" + roomid + ";attrs=" + attrs);
                onGetRoomInfo.onError(1000310, "time out");
            }
        }).onError(new OnCsError() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "getRoomInfo-onError-roomid=" + roomid + ";attrs=" + attrs);
                onGetRoomInfo.onError(1000005, errorMsg);
            }
        }).onRecv(new OnCsRecv() {

            @Override
            public void onRecv(byte[] rsp) {
                ilive_user_room.GetRoomInfoRsp pb = new ilive_user_room.GetRoomInfoRsp();
                try {
                    pb.mergeFrom(rsp);
                    // May be null when the response has no info, and in that case onSuccess
                    // receives null.
                    ExtRoomInfo rspModel = ExtRoomInfo.copy(pb);
                    LogUtil.d(TAG, "getRoomInfo-onSuccess-roomid=" + roomid);
                    if (onGetRoomInfo != null) {
                        onGetRoomInfo.onSuccess(rspModel);
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    LogUtil.printStackTrace(TAG, e);
                    if (onGetRoomInfo != null) {
                        onGetRoomInfo.onError(1000001, "exception");
                    }
                }

            }

        }).send(req);
    }

    /**
     * A general form of createKroom. The request type comes from subRoomType instead of the
     * bundle's "type" key, which is ignored here. Only "uin" and "info" are read from the bundle,
     * and the send and callback handling are otherwise the same as createKroom.
     */
    @Override
    public void commonCreateRoom(final int subRoomType, final Bundle bundle,
            final IRoomCallback.OnCreateRoom onCreatRoomListener) {
        LogUtil.i(TAG, "commonCreateRoom:" + bundle);
        ilive_user_room.BindUserRoomIDReq req = new ilive_user_room.BindUserRoomIDReq();

        if(bundle != null) {
            if (bundle.containsKey("uin")) {
                req.uin.set(bundle.getLong("uin"));
                LogUtil.i(TAG, "commonCreateRoom,uin:" + bundle.getLong("uin"));
            }
            if (bundle.containsKey("info")) {
                if (bundle.getString("info") != null) {
                    req.info.set(bundle.getString("info"));
                }
                LogUtil.i(TAG, "commonCreateRoom,info:" + bundle.getString("info"));
            }
        }

        req.type.set(subRoomType);
        LogUtil.i(TAG, "commonCreateRoom,type:" + subRoomType);

        req.client_type.set(AppConfig.getClientType());

        // Picks the subcommand from the room type. For example, subRoomType 2001 sends subcommand
        // 5, the same one createKroom uses, while any other value such as 3 sends subcommand 1.
        int subRoomCmd = 1;
        if(subRoomType == 2001) {   // KROOM
            subRoomCmd = 5;
        }

        LogUtil.i(TAG, "commonCreateRoom,subRoomCmd:" + subRoomCmd);
        Component.getChannel().send(16384, subRoomCmd, req.toByteArray(),
                new Channel.OnChannel() {

            @Override
            public void onRecv(byte[] rsp) {
                LogUtil.i(TAG, "create,onRecv:" + rsp);
                // As in createKroom, a null response reaches neither callback.
                if (onCreatRoomListener != null && rsp != null) {
                    onCreatRoomListener.OnSuccess(0, rsp);
                } 
            }

            @Override
            public void onTimeout() {
                LogUtil.i(TAG, "create,onTimeout:");
                if(onCreatRoomListener != null) {
                    // Timeout uses 1000102 and an empty message. Channel errors below pass through
                    // the channel's own code.
                    onCreatRoomListener.OnError(1000102, "");
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.i(TAG, "create,onError,errCode,msg:" + errCode + "," + errMsg);
                if(onCreatRoomListener != null) {
                    onCreatRoomListener.OnError(errCode, "" + errMsg);
                }
            }

        });
    }
}
