/*
 * Protobuf message for an account's location, with city, province and country as strings.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

public final class ProtocalAccount {
    private ProtocalAccount() {
    }

    public static final class AccountInfoV2 extends MessageMicro<AccountInfoV2> {
        /**
         * Tags 10, 18 and 26 are fields 1 to 3, each length-delimited, as strings are.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26}, new String[]{"city", "province", "country"}, new Object[]{"", "", ""}, AccountInfoV2.class);
        public final PBStringField city = PBField.initString("");
        public final PBStringField province = PBField.initString("");
        public final PBStringField country = PBField.initString("");
    }
}
