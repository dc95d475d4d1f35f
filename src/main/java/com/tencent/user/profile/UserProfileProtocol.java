/*
 * Declares protobuf messages for the MessageMicro runtime that make up a batch user-info exchange.
 * A BatchGetUserInfosReq lists one OneUidReqInfo per uid together with repeated tids, a roomid and
 * a from_scene. The BatchGetUserInfosRsp returns a result and one UserTlvInfo per user. Each
 * UserTlvInfo carries the uid, an extra_info message and a list of tlv entries, each holding a
 * tid, a numeric value and a byte string. Each __fieldMap__ keeps tags, names and defaults aligned
 * by index with the public fields.
 */
package com.tencent.user.profile;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class UserProfileProtocol {
    private UserProfileProtocol() {
    }

    public static final class BatchGetUserInfosReq extends MessageMicro<BatchGetUserInfosReq> {
        /**
         * Tag 10 is field 1, length-delimited, one per nested OneUidReqInfo; 16, 24 and 32 are
         * fields 2 to 4 as varints. tids uses wire type 0, so each id goes out under its own tag
         * 16 rather than packed into one length-delimited block.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32}, new String[]{"uin_req_info", "tids", "roomid", "from_scene"}, new Object[]{null, null, 0L, 0}, BatchGetUserInfosReq.class);
        public final PBRepeatMessageField<OneUidReqInfo> uin_req_info = PBField.initRepeatMessage(OneUidReqInfo.class);
        public final PBRepeatField<Integer> tids = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public final PBUInt64Field roomid = PBField.initUInt64(0L);
        public final PBUInt32Field from_scene = PBField.initUInt32(0);
    }

    public static final class BatchGetUserInfosRsp extends MessageMicro<BatchGetUserInfosRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "infos"}, new Object[]{0, null}, BatchGetUserInfosRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatMessageField<UserTlvInfo> infos = PBField.initRepeatMessage(UserTlvInfo.class);
    }

    public static final class OneUidReqInfo extends MessageMicro<OneUidReqInfo> {
        /**
         * The isAnchor field is a UInt64 with default 0L, so the defaults array holds a long there
         * and an int for client_type, matching each field's Java type.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"uid", "client_type", "isAnchor"}, new Object[]{0L, 0, 0L}, OneUidReqInfo.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBUInt64Field isAnchor = PBField.initUInt64(0L);
    }

    public static final class UserTlvInfo extends MessageMicro<UserTlvInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uid", "extra_info", "tlvs"}, new Object[]{0L, null, null}, UserTlvInfo.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        /**
         * Unlike the other fields this one is not final and holds an instance of
         * com.tencent.ilive_user_basic_info.ilive_user_basic_info.UserExtraInfo, not the
         * UserExtraInfo nested below; it travels as field 2 under length-delimited tag 18.
         */
        public com.tencent.ilive_user_basic_info.ilive_user_basic_info.UserExtraInfo extra_info = new com.tencent.ilive_user_basic_info.ilive_user_basic_info.UserExtraInfo();
        public final PBRepeatMessageField<tlv> tlvs = PBField.initRepeatMessage(tlv.class);
    }

    public static final class tlv extends MessageMicro<tlv> {
        /**
         * tid and value are varints under tags 8 and 16; str_value is field 3, length-delimited
         * under tag 26, defaulting to ByteStringMicro.EMPTY.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"tid", "value", "str_value"}, new Object[]{0, 0, ByteStringMicro.EMPTY}, tlv.class);
        public final PBUInt32Field tid = PBField.initUInt32(0);
        public final PBUInt32Field value = PBField.initUInt32(0);
        public final PBBytesField str_value = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class UserExtraInfo extends MessageMicro<UserExtraInfo> {
        /**
         * All three arrays are empty, so this message declares no fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, UserExtraInfo.class);
    }
}
