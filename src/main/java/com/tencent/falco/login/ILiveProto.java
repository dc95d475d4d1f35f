/*
 * Defines the iLiveRequest message for the mobileqq pb micro runtime. It carries a command and
 * subcommand, an opaque byte payload, an id and a key with their type codes, a client type and two
 * 64-bit ids. Each field is a PBField object. The static field map ties those fields to wire tags,
 * names and defaults.
 */
package com.tencent.falco.login;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ILiveProto {
    /**
     * The private constructor leaves the class as a holder for message types only.
     */
    private ILiveProto() {
    }

    public static final class iLiveRequest extends MessageMicro<iLiveRequest> {
        /**
         * The three arrays are parallel and follow the declared field order, with each tag equal
         * to field number << 3 | wire type. For example, 8 is field 1 as a varint (1<<3|0), and 26
         * is field 3 as length-delimited bytes (3<<3|2). Adding or reordering a field means
         * changing all three arrays and the field declarations together.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40, 50, 56, 64, 72, 80}, new String[]{"cmd", "subcmd", "ex", "original_id", "original_id_type", "original_key", "original_key_type", "client_type", "buss_id", "original_auth_appid"}, new Object[]{0, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0, 0, 0L, 0L}, iLiveRequest.class);
        /**
         * The initial value of each field object should match its entry in the defaults array
         * above.
         */
        public final PBUInt32Field cmd = PBField.initUInt32(0);
        public final PBUInt32Field subcmd = PBField.initUInt32(0);
        public final PBBytesField ex = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField original_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field original_id_type = PBField.initUInt32(0);
        public final PBBytesField original_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field original_key_type = PBField.initUInt32(0);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        /**
         * This is 64-bit, so the defaults array holds 0L for it, not 0.
         */
        public final PBUInt64Field buss_id = PBField.initUInt64(0L);
        public final PBUInt64Field original_auth_appid = PBField.initUInt64(0L);
    }
}
