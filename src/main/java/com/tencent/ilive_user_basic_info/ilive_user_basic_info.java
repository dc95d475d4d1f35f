/*
 * User profile and medal messages. UserInfo nests a UserExtraInfo, which holds a repeated list of
 * MedalInfo, and MedalExtraInfo pairs a medal id, type and version with its own MedalInfo list.
 * UserAdornMedalReq carries a uid, medal id, op_type and medal type and gets a result back.
 * SendAnchorOpenFansMedalMessageReq names a user, an anchor and a room, and its response has no
 * fields.
 */
package com.tencent.ilive_user_basic_info;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_user_basic_info {
    private ilive_user_basic_info() {
    }

    public static final class MedalExtraInfo extends MessageMicro<MedalExtraInfo> {
        /**
         * medal_info_list at tag 34 (field 4) is the only length-delimited field; the three uint32
         * varints before it sit at fields 1 to 3.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"medal_id", "medal_type", "medal_version", "medal_info_list"}, new Object[]{0, 0, 0, null}, MedalExtraInfo.class);
        public final PBUInt32Field medal_id = PBField.initUInt32(0);
        public final PBUInt32Field medal_type = PBField.initUInt32(0);
        public final PBUInt32Field medal_version = PBField.initUInt32(0);
        public final PBRepeatMessageField<MedalInfo> medal_info_list = PBField.initRepeatMessage(MedalInfo.class);
    }

    public static final class MedalInfo extends MessageMicro<MedalInfo> {
        /**
         * The field order differs from MedalExtraInfo: medal_version is field 2 and medal_type is
         * field 3 here. medal_name is raw bytes at tag 34, and medal_bg, medal_frame and
         * medal_level follow as varints at fields 5 to 7.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40, 48, 56}, new String[]{"medal_id", "medal_version", "medal_type", "medal_name", "medal_bg", "medal_frame", "medal_level"}, new Object[]{0, 0, 0, ByteStringMicro.EMPTY, 0, 0, 0}, MedalInfo.class);
        public final PBUInt32Field medal_id = PBField.initUInt32(0);
        public final PBUInt32Field medal_version = PBField.initUInt32(0);
        public final PBUInt32Field medal_type = PBField.initUInt32(0);
        public final PBBytesField medal_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field medal_bg = PBField.initUInt32(0);
        public final PBUInt32Field medal_frame = PBField.initUInt32(0);
        public final PBUInt32Field medal_level = PBField.initUInt32(0);
    }

    public static final class SendAnchorOpenFansMedalMessageReq extends MessageMicro<SendAnchorOpenFansMedalMessageReq> {
        /**
         * uid and anchor_id are 64-bit, but room_id is a 32-bit varint whose default is the int 0
         * rather than 0L.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"uid", "anchor_id", "room_id"}, new Object[]{0L, 0L, 0}, SendAnchorOpenFansMedalMessageReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt64Field anchor_id = PBField.initUInt64(0L);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
    }

    public static final class SendAnchorOpenFansMedalMessageRsp extends MessageMicro<SendAnchorOpenFansMedalMessageRsp> {
        /**
         * With no tags, names or defaults, this response carries no fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, SendAnchorOpenFansMedalMessageRsp.class);
    }

    public static final class UserAdornMedalReq extends MessageMicro<UserAdornMedalReq> {
        /**
         * uid is the only 64-bit field; medal_id, op_type and medal_type are uint32 varints at
         * fields 2 to 4.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"uid", "medal_id", "op_type", "medal_type"}, new Object[]{0L, 0, 0, 0}, UserAdornMedalReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field medal_id = PBField.initUInt32(0);
        public final PBUInt32Field op_type = PBField.initUInt32(0);
        public final PBUInt32Field medal_type = PBField.initUInt32(0);
    }

    public static final class UserAdornMedalRsp extends MessageMicro<UserAdornMedalRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, UserAdornMedalRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class UserExtraInfo extends MessageMicro<UserExtraInfo> {
        /**
         * Wraps only the repeated MedalInfo list, which is length-delimited at field 1 (tag 10).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"medal_info_list"}, new Object[]{null}, UserExtraInfo.class);
        public final PBRepeatMessageField<MedalInfo> medal_info_list = PBField.initRepeatMessage(MedalInfo.class);
    }

    public static final class UserInfo extends MessageMicro<UserInfo> {
        /**
         * Eight fields sit at 1 to 8. nick_name is bytes here, unlike the string nick_name in
         * Roompushmsg.UserInfo and PublishChat.UserInfo. uid is a separate 64-bit field at field 8
         * (tag 64), next to uin at field 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 42, 50, 58, 64}, new String[]{"uin", "nick_name", "face_url", "client_type", "logo_full_url", "business_data", "extra_info", "uid"}, new Object[]{0L, ByteStringMicro.EMPTY, "", 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, null, 0L}, UserInfo.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBBytesField nick_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField face_url = PBField.initString("");
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBBytesField logo_full_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField business_data = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * A non-final nested message at field 7 (tag 58) that starts as an empty UserExtraInfo
         * rather than null.
         */
        public UserExtraInfo extra_info = new UserExtraInfo();
        public final PBUInt64Field uid = PBField.initUInt64(0L);
    }
}
