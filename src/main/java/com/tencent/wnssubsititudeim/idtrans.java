/*
 * Declares protobuf messages for the MessageMicro runtime that map between tinyid and userid
 * values in both directions. TinyId2UserIdReq sends repeated target_tinyid values.
 * UserId2TinyIdReq sends an AuthMsgInfo plus repeated target_uid values. Both responses share one
 * layout: a result code, a repeated userid list and a repeated tinyid list. Like the other classes
 * here, each message lists its tags, names and defaults in __fieldMap__ arrays aligned by index.
 */
package com.tencent.wnssubsititudeim;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class idtrans {
    private idtrans() {
    }

    public static final class AuthMsgInfo extends MessageMicro<AuthMsgInfo> {
        /**
         * Here auth_key is field 1 (tag 10) and auth_tinyid field 2 (tag 16), the reverse of
         * WnsSubstitiudeImChannel.AuthMsgInfo, so bytes written by one of the two classes do not
         * parse into the same fields of the other.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"auth_key", "auth_tinyid", "auth_type"}, new Object[]{ByteStringMicro.EMPTY, 0L, 0}, AuthMsgInfo.class);
        public final PBBytesField auth_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field auth_tinyid = PBField.initUInt64(0L);
        public final PBUInt32Field auth_type = PBField.initUInt32(0);
    }

    public static final class TinyId2UserIdReq extends MessageMicro<TinyId2UserIdReq> {
        /**
         * Tag 8 has wire type 0, so each tinyid is sent as its own tagged varint; a list of 3 ids
         * takes 3 tag bytes plus the 3 varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"target_tinyid"}, new Object[]{null}, TinyId2UserIdReq.class);
        public final PBRepeatField<Long> target_tinyid = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class TinyId2UserIdRsp extends MessageMicro<TinyId2UserIdRsp> {
        /**
         * userid and tinyid are two separate repeated lists, and nothing in this class ties the
         * nth entry of one to the nth of the other; userid is a UInt32 read into Integer, so a
         * value above 2147483647 shows up negative.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"result", "userid", "tinyid"}, new Object[]{0, null, null}, TinyId2UserIdRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatField<Integer> userid = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public final PBRepeatField<Long> tinyid = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class UserId2TinyIdReq extends MessageMicro<UserId2TinyIdReq> {
        /**
         * auth_info comes first as length-delimited tag 10, and target_uid follows as unpacked
         * varints under tag 16.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"auth_info", "target_uid"}, new Object[]{null, null}, UserId2TinyIdReq.class);
        public AuthMsgInfo auth_info = new AuthMsgInfo();
        public final PBRepeatField<Long> target_uid = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class UserId2TinyIdRsp extends MessageMicro<UserId2TinyIdRsp> {
        /**
         * Same tags, types and defaults as TinyId2UserIdRsp, so a response of either kind parses
         * into the other class unchanged.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"result", "userid", "tinyid"}, new Object[]{0, null, null}, UserId2TinyIdRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatField<Integer> userid = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public final PBRepeatField<Long> tinyid = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }
}
