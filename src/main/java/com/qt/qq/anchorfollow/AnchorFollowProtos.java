/*
 * Declares protobuf messages for following, listing and blocking anchors, built on the pb
 * library's MessageMicro. For each message, a static field map gives each field's wire key, name
 * and default, and public PBField members hold the values. A wire key is the field number × 8 plus
 * the wire type, where type 0 is a varint and type 2 is length-delimited; 34, for example, is
 * field 4 as a string, bytes or nested message. The messages pair up as request and response, and
 * the list and broadcast messages nest the info messages through repeated message fields.
 */
package com.qt.qq.anchorfollow;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class AnchorFollowProtos {
    private AnchorFollowProtos() {
    }

    public static final class UserBlackReq extends MessageMicro<UserBlackReq> {
        /**
         * Keys 8 and 16 are fields 1 and 2 as varints, matching the two uint64 members.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uin", "anchor_uin"}, new Object[]{0L, 0L}, UserBlackReq.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
    }

    public static final class UserBlackRes extends MessageMicro<UserBlackRes> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, UserBlackRes.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class UserBriefInfo extends MessageMicro<UserBriefInfo> {
        /**
         * user_uin is field 1 as a varint; the other three are length-delimited fields 2 to 4. The
         * medal list holds the MedalInfo from ilive_user_basic_info, not the empty MedalInfo
         * declared below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34}, new String[]{"user_uin", "msg_content", "nick_name", "msg_medal_list"}, new Object[]{0L, "", "", null}, UserBriefInfo.class);
        public final PBUInt64Field user_uin = PBField.initUInt64(0L);
        public final PBStringField msg_content = PBField.initString("");
        public final PBStringField nick_name = PBField.initString("");
        public final PBRepeatMessageField<com.tencent.ilive_user_basic_info.ilive_user_basic_info.MedalInfo> msg_medal_list = PBField.initRepeatMessage(com.tencent.ilive_user_basic_info.ilive_user_basic_info.MedalInfo.class);
    }

    public static final class UserBroadcast extends MessageMicro<UserBroadcast> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"anchor_uin", "user_uin_list"}, new Object[]{0L, null}, UserBroadcast.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        /**
         * Repeated message at field 2: each entry is a whole UserBriefInfo, written under key 18.
         */
        public final PBRepeatMessageField<UserBriefInfo> user_uin_list = PBField.initRepeatMessage(UserBriefInfo.class);
    }

    public static final class UserInfo extends MessageMicro<UserInfo> {
        /**
         * Eleven fields in key order from 10 up to 88. userExtraInfo is field 1 as a nested
         * message, so its default in the map is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34, 40, 50, 58, 64, 72, 80, 88}, new String[]{"userExtraInfo", "is_listened", "full_head_url", "head_url", "logo_timestamp", "nick_name", "sign_name", "sex", "uin", "is_fan", "is_subscribe"}, new Object[]{null, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0L, 0, 0}, UserInfo.class);
        /**
         * A plain mutable member of the ilive_user_basic_info type, not the local UserExtraInfo
         * class below.
         */
        public com.tencent.ilive_user_basic_info.ilive_user_basic_info.UserExtraInfo userExtraInfo = new com.tencent.ilive_user_basic_info.ilive_user_basic_info.UserExtraInfo();
        public final PBUInt32Field is_listened = PBField.initUInt32(0);
        /**
         * The text-like fields here are raw bytes (ByteStringMicro) rather than strings, so
         * readers choose the charset themselves.
         */
        public final PBBytesField full_head_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField head_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field logo_timestamp = PBField.initUInt64(0L);
        public final PBBytesField nick_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField sign_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field sex = PBField.initUInt32(0);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBUInt32Field is_fan = PBField.initUInt32(0);
        public final PBUInt32Field is_subscribe = PBField.initUInt32(0);
    }

    public static final class UserListenCountReq extends MessageMicro<UserListenCountReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uin"}, new Object[]{0L}, UserListenCountReq.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
    }

    public static final class UserListenCountRsp extends MessageMicro<UserListenCountRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"follow_count", "fans_count"}, new Object[]{0, 0}, UserListenCountRsp.class);
        public final PBUInt32Field follow_count = PBField.initUInt32(0);
        public final PBUInt32Field fans_count = PBField.initUInt32(0);
    }

    public static final class UserListenListReq extends MessageMicro<UserListenListReq> {
        /**
         * Four varints at fields 1 to 4; start and size page through the list.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"uin", "type", "start", "size"}, new Object[]{0L, 0, 0, 0}, UserListenListReq.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field start = PBField.initUInt32(0);
        public final PBUInt32Field size = PBField.initUInt32(0);
    }

    public static final class UserListenListRsp extends MessageMicro<UserListenListRsp> {
        /**
         * userInfoList is field 1 as repeated messages, followed by two varints at fields 2 and 3.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"userInfoList", "uint32_end_flag", "is_subscribe"}, new Object[]{null, 0, 0}, UserListenListRsp.class);
        public final PBRepeatMessageField<UserInfo> userInfoList = PBField.initRepeatMessage(UserInfo.class);
        public final PBUInt32Field uint32_end_flag = PBField.initUInt32(0);
        public final PBUInt32Field is_subscribe = PBField.initUInt32(0);
    }

    public static final class UserSubscribeReq extends MessageMicro<UserSubscribeReq> {
        /**
         * The anchor list's key 32 is field 4 with wire type 0, so each uin is written under its
         * own key rather than packed into one length-delimited block (which would use key 34).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"uin", "flag1", "flag2", "anchor_uin_list"}, new Object[]{0L, 0, 0, null}, UserSubscribeReq.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBUInt32Field flag1 = PBField.initUInt32(0);
        public final PBUInt32Field flag2 = PBField.initUInt32(0);
        public final PBRepeatField<Long> anchor_uin_list = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class UserSubscribeRes extends MessageMicro<UserSubscribeRes> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, UserSubscribeRes.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class MedalInfo extends MessageMicro<MedalInfo> {
        /**
         * Empty map: parsing one reads no fields into it.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, MedalInfo.class);
    }

    public static final class UserExtraInfo extends MessageMicro<UserExtraInfo> {
        /**
         * Key 10 is field 1, with one length-delimited string per entry.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"medal_info_list"}, new Object[]{null}, UserExtraInfo.class);
        public final PBRepeatField<String> medal_info_list = PBField.initRepeat(PBStringField.__repeatHelper__);
    }
}
