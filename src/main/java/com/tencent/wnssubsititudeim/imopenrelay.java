/*
 * Declares protobuf messages for the MessageMicro runtime for a relay call. A ReqBody carries a
 * report content message, sdkappid, from_uin, a timestamp, a sequence number, an SDK data message
 * and the inner request bytes. The RspBody returns an error code message (a code and a message
 * string) and the inner response bytes. The nested messages MsgReportContent and MsgSdkData each
 * hold one field. Every message's __fieldMap__ aligns tags, names and defaults by index with its
 * public fields.
 */
package com.tencent.wnssubsititudeim;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class imopenrelay {
    private imopenrelay() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        /**
         * Tag 10 is field 1 (nested message) and 16 to 40 are varint fields 2 to 5. Tag 50 is
         * field 6, the nested MsgSdkData, since 6 << 3 | 2 = 50, and 58 is field 7, the request
         * bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40, 50, 58}, new String[]{"msg_report_content", "uint32_sdkappid", "uint64_from_uin", "uint32_timestamp", "uint32_seq", "msg_sdk_data", "bytes_reqbody"}, new Object[]{null, 0L, 0L, 0, 0, null, ByteStringMicro.EMPTY}, ReqBody.class);
        public MsgReportContent msg_report_content = new MsgReportContent();
        public final PBUInt64Field uint32_sdkappid = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_from_uin = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_timestamp = PBField.initUInt32(0);
        public final PBUInt32Field uint32_seq = PBField.initUInt32(0);
        public MsgSdkData msg_sdk_data = new MsgSdkData();
        public final PBBytesField bytes_reqbody = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        /**
         * The error code message is field 1 under tag 10, and the response bytes are field 2 under
         * tag 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"msg_cmd_error_code", "bytes_rspbody"}, new Object[]{null, ByteStringMicro.EMPTY}, RspBody.class);
        public MsgCmdErrorCode msg_cmd_error_code = new MsgCmdErrorCode();
        public final PBBytesField bytes_rspbody = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class MsgReportContent extends MessageMicro<MsgReportContent> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_report_data"}, new Object[]{ByteStringMicro.EMPTY}, MsgReportContent.class);
        public final PBBytesField bytes_report_data = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class MsgSdkData extends MessageMicro<MsgSdkData> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint32_sdk_app_id"}, new Object[]{0L}, MsgSdkData.class);
        public final PBUInt64Field uint32_sdk_app_id = PBField.initUInt64(0L);
    }

    public static final class MsgCmdErrorCode extends MessageMicro<MsgCmdErrorCode> {
        /**
         * bytes_err_msg is declared as a string field with default "", written length-delimited
         * under tag 18 like a bytes field, so on the wire both share the same tag form.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_code", "bytes_err_msg"}, new Object[]{0, ""}, MsgCmdErrorCode.class);
        public final PBUInt32Field uint32_code = PBField.initUInt32(0);
        public final PBStringField bytes_err_msg = PBField.initString("");
    }
}
