/*
 * Declares one protobuf message that carries a group name and is serialized by the MessageMicro
 * runtime from its field map.
 */
package com.tencent.ilive_activity_business;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

public final class ilive_fans_group_business {
    private ilive_fans_group_business() {
    }

    public static final class GroupInfo extends MessageMicro<GroupInfo> {
        /**
         * Tag 10 means field 1, length-delimited, so group_name is sent as a string that defaults
         * to "".
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"group_name"}, new Object[]{""}, GroupInfo.class);
        public final PBStringField group_name = PBField.initString("");
    }
}
