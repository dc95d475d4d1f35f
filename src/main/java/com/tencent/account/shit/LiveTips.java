/*
 * Declares one protobuf message, Rsp, for the MessageMicro runtime. It holds four string fields
 * numbered 1 to 4, and the outer class serves only as a holder that cannot be instantiated.
 */
package com.tencent.account.shit;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

public final class LiveTips {
    public static final class Rsp extends MessageMicro<Rsp> {
        public static final int CONTENT_FIELD_NUMBER = 1;
        public static final int ROOMID_FIELD_NUMBER = 2;
        public static final int TIMESTAMP_FIELD_NUMBER = 3;
        public static final int UID_FIELD_NUMBER = 4;
        /**
         * Each tag is (field number << 3) | wire type. So content is 1<<3|2 = 10 and uid is 4<<3|2
         * = 34, and all four fields, timestamp included, are length-delimited strings.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34}, new String[]{"content", "roomid", "timestamp", "uid"}, new Object[]{"", "", "", ""}, Rsp.class);
        public final PBStringField content = PBField.initString("");
        public final PBStringField roomid = PBField.initString("");
        public final PBStringField timestamp = PBField.initString("");
        public final PBStringField uid = PBField.initString("");
    }

    private LiveTips() {
    }
}
