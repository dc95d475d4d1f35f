/*
 * Defines six MessageMicro protobuf messages in the same style: a paged user-list request and
 * reply, a leave request with two ids, a heartbeat reply carrying one uint32, and the UserList and
 * UserInfo messages that the paged reply embeds. Tags are the field number times 8 plus the wire
 * type, and unsigned 32-bit fields are held as Java ints.
 */
package com.tencent.component.room.protocol.pbexit_heart_list_room;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbexit_heart_list_room {
    /**
     * No instances are made; only the nested classes are used.
     */
    private pbexit_heart_list_room() {
    }

    /**
     * roomid and index are both uint32 varints (tags 8 and 16) defaulting to 0, so an unset index
     * reads as 0.
     */
    public static final class GetUserListPagedReq extends MessageMicro<GetUserListPagedReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"roomid", "index"}, new Object[]{0, 0}, GetUserListPagedReq.class);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field index = PBField.initUInt32(0);
    }

    public static final class GetUserListPagedRsp extends MessageMicro<GetUserListPagedRsp> {
        /**
         * Tag 16 = 2<<3|0 puts the bool is_finish on the wire as a varint; its default is false.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"user_list", "is_finish"}, new Object[]{null, Boolean.FALSE}, GetUserListPagedRsp.class);
        /**
         * Starts as an empty UserList, so on a new reply user_list.user_info is an empty list
         * rather than null.
         */
        public UserList user_list = new UserList();
        public final PBBoolField is_finish = PBField.initBool(false);
    }

    /**
     * Two uint32 ids, with tags 8 and 16, both defaulting to 0.
     */
    public static final class LeaveLiveRoomReq extends MessageMicro<LeaveLiveRoomReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"roomid", "sub_roomid"}, new Object[]{0, 0}, LeaveLiveRoomReq.class);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field sub_roomid = PBField.initUInt32(0);
    }

    public static final class UserInfo extends MessageMicro<UserInfo> {
        /**
         * nick_name and logo_full_url are bytes while face_url is a string; uin is a uint64 held
         * as a long.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 42}, new String[]{"uin", "nick_name", "face_url", "client_type", "logo_full_url"}, new Object[]{0L, ByteStringMicro.EMPTY, "", 0, ByteStringMicro.EMPTY}, UserInfo.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBBytesField nick_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField face_url = PBField.initString("");
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBBytesField logo_full_url = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class UserList extends MessageMicro<UserList> {
        /**
         * user_num is its own uint32 field, separate from the size of user_info, so the two values
         * can differ.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"user_num", "cur_ts", "user_info"}, new Object[]{0, 0L, null}, UserList.class);
        public final PBUInt32Field user_num = PBField.initUInt32(0);
        public final PBUInt64Field cur_ts = PBField.initUInt64(0L);
        public final PBRepeatMessageField<UserInfo> user_info = PBField.initRepeatMessage(UserInfo.class);
    }

    public static final class UserHeartBeatRsp extends MessageMicro<UserHeartBeatRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"interval"}, new Object[]{0}, UserHeartBeatRsp.class);
        /**
         * A single uint32 that reads as 0 when absent.
         */
        public final PBUInt32Field interval = PBField.initUInt32(0);
    }
}
