/*
 * Defines the protobuf Rsp message for the MessageMicro runtime, with two string fields: type (1)
 * and count (2).
 */
package com.tencent.account.shit;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

public final class RedPoint {
    public static final class Rsp extends MessageMicro<Rsp> {
        public static final int COUNT_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 1;
        /**
         * Entries follow field-number order, so type (tag 10) comes before count (tag 18), even
         * though the constants above list count first; count is a string, not a number.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"type", "count"}, new Object[]{"", ""}, Rsp.class);
        public final PBStringField type = PBField.initString("");
        public final PBStringField count = PBField.initString("");
    }

    private RedPoint() {
    }
}
