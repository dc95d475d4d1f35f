/*
 * Declares the protobuf messages for reporting short videos. ReportReq carries a repeated list of
 * ReportMsg entries, each with a platform, version, informer id, type, source key and reason, and
 * ReportRsp returns a single result code.
 */
package com.tencent.shortvideo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ShortVideoReport {
    private ShortVideoReport() {
    }

    public static final class ReportMsg extends MessageMicro<ReportMsg> {
        /**
         * The six entries align by index: varint tags 8, 24 and 32 hold the numeric fields, and
         * length-delimited tags 18, 42 and 50 hold the strings.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 42, 50}, new String[]{"platform", "version", "informer", "type", "source_key", "report_reason"}, new Object[]{0, "", 0L, 0, "", ""}, ReportMsg.class);
        public final PBUInt32Field platform = PBField.initUInt32(0);
        public final PBStringField version = PBField.initString("");
        public final PBUInt64Field informer = PBField.initUInt64(0L);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField source_key = PBField.initString("");
        public final PBStringField report_reason = PBField.initString("");
    }

    public static final class ReportReq extends MessageMicro<ReportReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"report_msg"}, new Object[]{null}, ReportReq.class);
        /**
         * Several reports can go in one request; the list starts empty, and its field-map default
         * is null.
         */
        public final PBRepeatMessageField<ReportMsg> report_msg = PBField.initRepeatMessage(ReportMsg.class);
    }

    public static final class ReportRsp extends MessageMicro<ReportRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, ReportRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }
}
