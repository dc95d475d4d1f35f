/*
 * Groups two request/response message pairs on the MessageMicro runtime, one pair for a user's
 * auth status and one for income. Both requests declare no fields, so they carry nothing and
 * encode as empty messages; the responses hold only varints plus, in the auth reply, one string.
 */
package com.tencent.income;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class InCome {
    private InCome() {
    }

    public static final class GetUserAuthInfoReq extends MessageMicro<GetUserAuthInfoReq> {
        /**
         * Empty arrays: the request goes out as a bare message with no body fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, GetUserAuthInfoReq.class);
    }

    public static final class GetUserAuthInfoRsp extends MessageMicro<GetUserAuthInfoRsp> {
        /**
         * Tags 8, 16, 24 and 32 are fields 1 to 4 as varints; 42 is field 5, length-delimited,
         * read as the phoneNum string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42}, new String[]{"errCode", "phoneAuthStatus", "idcardAuthStatus", "weiboAuthStatus", "phoneNum"}, new Object[]{0, 0, 0, 0, ""}, GetUserAuthInfoRsp.class);
        public final PBUInt32Field errCode = PBField.initUInt32(0);
        public final PBUInt32Field phoneAuthStatus = PBField.initUInt32(0);
        public final PBUInt32Field idcardAuthStatus = PBField.initUInt32(0);
        public final PBUInt32Field weiboAuthStatus = PBField.initUInt32(0);
        public final PBStringField phoneNum = PBField.initString("");
    }

    public static final class GetUserIncomeReq extends MessageMicro<GetUserIncomeReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, GetUserIncomeReq.class);
    }

    public static final class GetUserIncomeRsp extends MessageMicro<GetUserIncomeRsp> {
        /**
         * Fields 1 to 3 are uint32 varints under tags 8, 16 and 24; unset ones read as the default
         * 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"isOpen", "income", "usable_income"}, new Object[]{0, 0, 0}, GetUserIncomeRsp.class);
        public final PBUInt32Field isOpen = PBField.initUInt32(0);
        public final PBUInt32Field income = PBField.initUInt32(0);
        public final PBUInt32Field usable_income = PBField.initUInt32(0);
    }
}
