/*
 * Protobuf message classes for logout and login requests and responses, built on the MessageMicro
 * library. Each class declares one typed field per message field, plus constants holding the field
 * numbers. Each field starts at the same default that is listed for it in the class's
 * __fieldMap__. The field map ties wire tags to field names and defaults, and the library uses it
 * to encode and decode these objects. When adding a field, keep the class and its map in step,
 * with matching tag, name and default.
 */
package com.tencent.falco.login.impl.wtlogin;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBFloatField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class LoginProto {
    private LoginProto() {}

    public static final class LogoutReq extends MessageMicro<LogoutReq> {
        /**
         * Empty arrays describe a message with no fields, so it encodes to zero bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[0],
                new java.lang.String[0],
                new java.lang.Object[0],
                LogoutReq.class);
    }

    public static final class LogoutRsp extends MessageMicro<LogoutRsp> {
        /**
         * The three arrays are parallel, so entry i pairs a wire tag, a field name and a default.
         * Each tag is the field number times 8 plus the wire type, so 8 is field 1 with wire type
         * 0 (varint), matching RESULT_FIELD_NUMBER.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.
                initFieldMap(new int[] {8}, new java.lang.String[] {"result"},
                new java.lang.Object[] {Integer.valueOf(0)}, LogoutRsp.class);
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class SLoginReq extends MessageMicro<SLoginReq> {
        public static final int ADID_FIELD_NUMBER = 2;
        public static final int BIZDATA_FIELD_NUMBER = 3;
        public static final int CHANNEL_ID_FIELD_NUMBER = 7;
        public static final int LATITUDE_FIELD_NUMBER = 5;
        public static final int LOGINMODE_FIELD_NUMBER = 6;
        public static final int LONGITUDE_FIELD_NUMBER = 4;
        public static final int MACHINECODE_FIELD_NUMBER = 1;
        /**
         * The tags follow the same rule. 10, 18, 26 and 58 are fields 1, 2, 3 and 7 as
         * length-delimited values (wire type 2). 37 and 45 are fields 4 and 5 as 32-bit values
         * (wire type 5) for the two floats, and 48 is field 6 as a varint. Defaults are listed in
         * the same order as the names.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.
                initFieldMap(new int[] {10, 18, 26, 37, 45, 48, 58}, new java.lang.String[] {"machinecode", "adid", "bizdata", "longitude", "latitude", "loginmode", "channel_id"},
                new java.lang.Object[] {"", "", ByteStringMicro.EMPTY, Float.valueOf(0.0F), Float.valueOf(0.0F), Integer.valueOf(0), ""}, SLoginReq.class);
        public final PBStringField adid = PBField.initString("");
        public final PBBytesField bizdata = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField channel_id = PBField.initString("");
        public final PBFloatField latitude = PBField.initFloat(0.0F);
        public final PBUInt32Field loginmode = PBField.initUInt32(0);
        public final PBFloatField longitude = PBField.initFloat(0.0F);
        public final PBStringField machinecode = PBField.initString("");
    }

    public static final class SLoginRsp extends MessageMicro<SLoginRsp> {
        public static final int BIZDATA_FIELD_NUMBER = 3;
        public static final int ERRMSG_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        /**
         * Tags 8, 18 and 26 are fields 1 to 3. Here result is a signed varint, while LogoutRsp
         * declares its result as unsigned.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.
                initFieldMap(new int[] {8, 18, 26}, new java.lang.String[] {"result", "errMsg", "bizdata"},
                new java.lang.Object[] {Integer.valueOf(0), "", ByteStringMicro.EMPTY}, SLoginRsp.class);
        public final PBBytesField bizdata = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField errMsg = PBField.initString("");
        public final PBInt32Field result = PBField.initInt32(0);
    }
}
