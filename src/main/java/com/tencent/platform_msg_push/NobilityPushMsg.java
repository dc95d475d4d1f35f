/*
 * Declares protobuf messages for a gift-get request keyed by a uid and message_auth, its response
 * with a result and a gift count, and a content message that carries message_auth, a user name and
 * a srv_type. The static field maps pair tags, names and defaults by index, with each tag equal to
 * the field number times eight plus the wire type.
 */
package com.tencent.platform_msg_push;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class NobilityPushMsg {
    private NobilityPushMsg() {
    }

    public static final class MsgClickGiftGetReq extends MessageMicro<MsgClickGiftGetReq> {
        /**
         * uid is a uint64 varint in field 1, and message_auth is a string in field 2 with tag 18 =
         * 2*8+2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uid", "message_auth"}, new Object[]{0L, ""}, MsgClickGiftGetReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField message_auth = PBField.initString("");
    }

    public static final class MsgClickGiftGetRsp extends MessageMicro<MsgClickGiftGetRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"result", "gift_num"}, new Object[]{0, 0}, MsgClickGiftGetRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field gift_num = PBField.initUInt32(0);
    }

    public static final class MsgConcreteContent extends MessageMicro<MsgConcreteContent> {
        /**
         * Here message_auth is field 1 with tag 10, not field 2 as in MsgClickGiftGetReq. Copying
         * it between the two messages must therefore go by field, not by encoded bytes. srv_type
         * is a uint32 varint with tag 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24}, new String[]{"message_auth", "user_name", "srv_type"}, new Object[]{"", "", 0}, MsgConcreteContent.class);
        public final PBStringField message_auth = PBField.initString("");
        public final PBStringField user_name = PBField.initString("");
        public final PBUInt32Field srv_type = PBField.initUInt32(0);
    }
}
