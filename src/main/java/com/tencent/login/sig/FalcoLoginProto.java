/*
 * The request nests three levels: LoginCheckReq holds a LoginTicketInfo at field 1 and the refresh
 * bool at field 2, and LoginTicketInfo holds a TicketInfo at field 5 among its ids and version
 * numbers. Each class's __fieldMap__ matches wire keys, names and defaults by position to the
 * public fields of the same names.
 */
package com.tencent.login.sig;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Login check: the platform ticket goes up (LoginCheckReq) and the IM identity comes back
 * (LoginCheckRsp: uin and user_sig). LoginTicketInfo and TicketInfo carry the same fields, at the
 * same numbers, as loginmerge.LoginMergedProto's.
 */
public final class FalcoLoginProto {
    private FalcoLoginProto() {
    }

    public static final class TicketInfo extends MessageMicro<TicketInfo> {
        /**
         * Keys 10 and 18 are fields 1 and 2, both strings defaulting to "".
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"auth_key", "access_token"}, new Object[]{"", ""}, TicketInfo.class);
        public final PBStringField auth_key = PBField.initString("");
        public final PBStringField access_token = PBField.initString("");
    }

    public static final class LoginTicketInfo extends MessageMicro<LoginTicketInfo> {
        /**
         * Fields 1 to 3 are uint32 varints; account_id, ticket_info and auth_appid are
         * length-delimited at fields 4 to 6.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42, 50}, new String[]{"client_version", "login_type", "client_type", "account_id", "ticket_info", "auth_appid"}, new Object[]{0, 0, 0, "", null, ""}, LoginTicketInfo.class);
        public final PBUInt32Field client_version = PBField.initUInt32(0);
        public final PBUInt32Field login_type = PBField.initUInt32(0);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBStringField account_id = PBField.initString("");
        public TicketInfo ticket_info = new TicketInfo();
        public final PBStringField auth_appid = PBField.initString("");
    }

    public static final class LoginCheckReq extends MessageMicro<LoginCheckReq> {
        /**
         * The nested message's default is null in the map, while the public slot starts as an
         * empty LoginTicketInfo; refresh defaults to false.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"login_ticket_info", "refresh"}, new Object[]{null, false}, LoginCheckReq.class);
        public LoginTicketInfo login_ticket_info = new LoginTicketInfo();
        public final PBBoolField refresh = PBField.initBool(false);
    }

    public static final class LoginCheckRsp extends MessageMicro<LoginCheckRsp> {
        /**
         * uin is a uint64 varint at field 1, and user_sig a string at field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uin", "user_sig"}, new Object[]{0L, ""}, LoginCheckRsp.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBStringField user_sig = PBField.initString("");
    }
}
