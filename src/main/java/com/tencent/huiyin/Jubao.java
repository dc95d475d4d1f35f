/*
 * Declares the protobuf request and response for reporting a user. ReportReq identifies the
 * reporter, the reportee, the client and the room, with free text and a list of report messages.
 * ReportRsp returns a return code, an error message and a result.
 */
package com.tencent.huiyin;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class Jubao {
    private Jubao() {
    }

    public static final class ReportReq extends MessageMicro<ReportReq> {
        /**
         * Tag 34 is field 4 (text), length-delimited, and tag 66 is field 8, the repeated
         * report_msg strings. Room ids here are uint64, so their defaults are 0L.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40, 48, 56, 66}, new String[]{"reporter_uin", "reportee_uin", "client", "text", "room_id", "sub_room_id", "type", "report_msg"}, new Object[]{0L, 0L, 0, "", 0L, 0L, 0, null}, ReportReq.class);
        public final PBUInt64Field reporter_uin = PBField.initUInt64(0L);
        public final PBUInt64Field reportee_uin = PBField.initUInt64(0L);
        public final PBUInt32Field client = PBField.initUInt32(0);
        public final PBStringField text = PBField.initString("");
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public final PBUInt64Field sub_room_id = PBField.initUInt64(0L);
        public final PBUInt32Field type = PBField.initUInt32(0);
        /**
         * Repeated strings use the string repeat helper and take a null default in the map.
         */
        public final PBRepeatField<String> report_msg = PBField.initRepeat(PBStringField.__repeatHelper__);
    }

    public static final class ReportRsp extends MessageMicro<ReportRsp> {
        /**
         * err_msg is the only string field, at tag 18 (field 2); the two codes on either side are
         * varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"ret_code", "err_msg", "result"}, new Object[]{0, "", 0}, ReportRsp.class);
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field result = PBField.initUInt32(0);
    }
}
