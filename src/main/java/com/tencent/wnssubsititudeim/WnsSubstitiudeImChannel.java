/*
 * Declares protobuf messages for the MessageMicro runtime that carry a command relay. A
 * RelayCmdReq holds a tinyid, a cmd_name string, the inner request as raw bytes and an AuthMsgInfo
 * of tinyid, key bytes and type. The RelayCmdRsp returns a result code and the inner response as
 * raw bytes. The inner payloads are opaque here: whatever encodes request or decodes response lies
 * outside these classes.
 */
package com.tencent.wnssubsititudeim;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class WnsSubstitiudeImChannel {
    private WnsSubstitiudeImChannel() {
    }

    public static final class AuthMsgInfo extends MessageMicro<AuthMsgInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"auth_tinyid", "auth_key", "auth_type"}, new Object[]{0L, ByteStringMicro.EMPTY, 0}, AuthMsgInfo.class);
        public final PBUInt64Field auth_tinyid = PBField.initUInt64(0L);
        public final PBBytesField auth_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field auth_type = PBField.initUInt32(0);
    }

    public static final class RelayCmdReq extends MessageMicro<RelayCmdReq> {
        /**
         * Fields 1 to 4: tag 8 is a varint, while 18, 26 and 34 are length-delimited, holding the
         * string, the request bytes and the nested AuthMsgInfo.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34}, new String[]{"tinyid", "cmd_name", "request", "auth_info"}, new Object[]{0L, "", ByteStringMicro.EMPTY, null}, RelayCmdReq.class);
        public final PBUInt64Field tinyid = PBField.initUInt64(0L);
        public final PBStringField cmd_name = PBField.initString("");
        public final PBBytesField request = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * This field is not final, so the nested message can be replaced whole rather than only
         * filled in.
         */
        public AuthMsgInfo auth_info = new AuthMsgInfo();
    }

    public static final class RelayCmdRsp extends MessageMicro<RelayCmdRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "response"}, new Object[]{0, ByteStringMicro.EMPTY}, RelayCmdRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBBytesField response = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
