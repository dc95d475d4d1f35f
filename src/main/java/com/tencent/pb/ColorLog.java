/*
 * Protobuf messages for a log and monitor report. UlsProxyMessage wraps a UlsAndMonitorReq
 * together with its uin and uri fields.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ColorLog {
    private ColorLog() {
    }

    public static final class UlsAndMonitorReq extends MessageMicro<UlsAndMonitorReq> {
        /**
         * Tags are the field number times 8 plus the wire type. Tag 18 makes ip field 2 as a
         * string, and tag 50 makes log_content field 6 as bytes; the other tags are varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40, 50, 56, 64}, new String[]{"client_version", "ip", "cmd", "sub_cmd", "error_id", "log_content", "attr_id", "count"}, new Object[]{0, "", 0, 0, 0, ByteStringMicro.EMPTY, 0, 0}, UlsAndMonitorReq.class);
        public final PBUInt32Field client_version = PBField.initUInt32(0);
        public final PBStringField ip = PBField.initString("");
        public final PBUInt32Field cmd = PBField.initUInt32(0);
        public final PBUInt32Field sub_cmd = PBField.initUInt32(0);
        public final PBUInt32Field error_id = PBField.initUInt32(0);
        public final PBBytesField log_content = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field attr_id = PBField.initUInt32(0);
        public final PBUInt32Field count = PBField.initUInt32(0);
    }

    public static final class UlsProxyMessage extends MessageMicro<UlsProxyMessage> {
        /**
         * Tag 26 is field 3, length-delimited, for the nested request. Its map default is null,
         * while the Java field starts as an empty request.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"uin", "uri", "uls_monitor_req"}, new Object[]{0L, 0, null}, UlsProxyMessage.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBUInt32Field uri = PBField.initUInt32(0);
        /**
         * Unlike the scalar fields, this field is not final, so a whole request object can be
         * assigned to it.
         */
        public UlsAndMonitorReq uls_monitor_req = new UlsAndMonitorReq();
    }
}
