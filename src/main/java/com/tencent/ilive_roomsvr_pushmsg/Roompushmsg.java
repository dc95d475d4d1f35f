/*
 * A server push describing a user entering a room. PushUserEnterRoom carries the room id, the
 * entering user's UserInfo, an effects byte blob, a UserList, an op code and two 64-bit
 * timestamps. UserList pairs a user_num count with a repeated list of the same UserInfo type.
 */
package com.tencent.ilive_roomsvr_pushmsg;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class Roompushmsg {
    private Roompushmsg() {
    }

    public static final class PushUserEnterRoom extends MessageMicro<PushUserEnterRoom> {
        /**
         * Seven fields are numbered 1 to 7. Tags 18, 26 and 34 mark user_info, effects and
         * user_list as length-delimited, and the null defaults mark the two nested messages.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 40, 48, 56}, new String[]{"roomid", "user_info", "effects", "user_list", "op", "cur_ts", "last_ts"}, new Object[]{0, null, ByteStringMicro.EMPTY, null, 0, 0L, 0L}, PushUserEnterRoom.class);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public UserInfo user_info = new UserInfo();
        public final PBBytesField effects = PBField.initBytes(ByteStringMicro.EMPTY);
        public UserList user_list = new UserList();
        public final PBUInt32Field op = PBField.initUInt32(0);
        public final PBUInt64Field cur_ts = PBField.initUInt64(0L);
        public final PBUInt64Field last_ts = PBField.initUInt64(0L);
    }

    public static final class UserInfo extends MessageMicro<UserInfo> {
        /**
         * nick_name and face_url are strings, while logo_full_url and business_data are raw bytes.
         * client_type is a uint32 at field 5 (tag 40).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 40, 50}, new String[]{"uin", "nick_name", "face_url", "logo_full_url", "client_type", "business_data"}, new Object[]{0L, "", "", ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY}, UserInfo.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBStringField nick_name = PBField.initString("");
        public final PBStringField face_url = PBField.initString("");
        public final PBBytesField logo_full_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBBytesField business_data = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class UserList extends MessageMicro<UserList> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"user_num", "user_info"}, new Object[]{0, null}, UserList.class);
        /**
         * user_num is sent as its own field, so nothing in this class ties it to the number of
         * entries in user_info.
         */
        public final PBUInt32Field user_num = PBField.initUInt32(0);
        public final PBRepeatMessageField<UserInfo> user_info = PBField.initRepeatMessage(UserInfo.class);
    }
}
