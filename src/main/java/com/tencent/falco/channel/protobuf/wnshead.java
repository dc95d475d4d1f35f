/*
 * Two protobuf messages in the MessageMicro style. ForwardReq carries a business payload in
 * busi_buf along with identity, version, platform and routing fields. ForwardRsp returns a
 * business error code and message with the reply payload. In each class, the field map's tag, name
 * and default arrays describe the public fields by position and name, so adding or reordering a
 * field means changing all three arrays together.
 */
package com.tencent.falco.channel.protobuf;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class wnshead {
    /**
     * The private constructor means only the nested message classes are used.
     */
    private wnshead() {
    }

    public static final class ForwardReq extends MessageMicro<ForwardReq> {
        /**
         * Index i of each array describes one field; for example, index 4 is tag 40 (field 5 as a
         * varint, 5 << 3 | 0), the name "version_code" and default 0. Tag 74 is field 9 with wire
         * type 2, which carries bytes. The defaults use Long values (0L) for the uint64 fields uid
         * and tinyid, to match their field kinds.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 40, 48, 56, 64, 74, 80, 88, 98, 106, 112}, new String[]{"platform", "a2", "busi_buf", "version", "version_code", "uid", "tinyid", "stream_type", "client_id", "target_env", "original_id_type", "original_id", "original_key", "codec"}, new Object[]{0, "", ByteStringMicro.EMPTY, "", 0, 0L, 0L, 0, ByteStringMicro.EMPTY, 0, 0, "", "", 0}, ForwardReq.class);
        public final PBUInt32Field platform = PBField.initUInt32(0);
        public final PBStringField a2 = PBField.initString("");
        public final PBBytesField busi_buf = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField version = PBField.initString("");
        public final PBUInt32Field version_code = PBField.initUInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt64Field tinyid = PBField.initUInt64(0L);
        public final PBUInt32Field stream_type = PBField.initUInt32(0);
        public final PBBytesField client_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field target_env = PBField.initUInt32(0);
        public final PBUInt32Field original_id_type = PBField.initUInt32(0);
        public final PBStringField original_id = PBField.initString("");
        public final PBStringField original_key = PBField.initString("");
        public final PBUInt32Field codec = PBField.initUInt32(0);
    }

    public static final class ForwardRsp extends MessageMicro<ForwardRsp> {
        /**
         * Tags 8, 18, 26, 32 and 40 are fields 1 to 5; the wire types are varint, string, bytes,
         * varint and varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40}, new String[]{"busi_error_code", "busi_error_msg", "busi_buf", "stream_type", "report"}, new Object[]{0, "", ByteStringMicro.EMPTY, 0, 0}, ForwardRsp.class);
        /**
         * Unlike the other numeric fields, which are unsigned, this one is a signed int32, so a
         * negative error code survives the round trip.
         */
        public final PBInt32Field busi_error_code = PBField.initInt32(0);
        public final PBStringField busi_error_msg = PBField.initString("");
        public final PBBytesField busi_buf = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field stream_type = PBField.initUInt32(0);
        public final PBUInt32Field report = PBField.initUInt32(0);
    }
}
