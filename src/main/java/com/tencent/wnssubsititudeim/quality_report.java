/*
 * Declares protobuf messages for the MessageMicro runtime for a quality report request. The report
 * payload is a MsgReportContent holding raw bytes, sent with sdkappid, from_uin, a timestamp and a
 * sequence number.
 */
package com.tencent.wnssubsititudeim;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class quality_report {
    private quality_report() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        /**
         * These five tags, types and defaults match the first five of imopenrelay.ReqBody, so
         * bytes from this message parse as that one with its fields 6 and 7 left at their
         * defaults.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40}, new String[]{"msg_report_content", "uint32_sdkappid", "uint64_from_uin", "uint32_timestamp", "uint32_seq"}, new Object[]{null, 0L, 0L, 0, 0}, ReqBody.class);
        public MsgReportContent msg_report_content = new MsgReportContent();
        public final PBUInt64Field uint32_sdkappid = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_from_uin = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_timestamp = PBField.initUInt32(0);
        public final PBUInt32Field uint32_seq = PBField.initUInt32(0);
    }

    public static final class MsgReportContent extends MessageMicro<MsgReportContent> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_report_data"}, new Object[]{ByteStringMicro.EMPTY}, MsgReportContent.class);
        public final PBBytesField bytes_report_data = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
