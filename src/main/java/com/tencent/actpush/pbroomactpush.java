/*
 * Holds the protobuf message of a room activity push, with five unsigned 32-bit numbers and one
 * string, each defaulting to 0 or an empty string.
 */
package com.tencent.actpush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class pbroomactpush {
    private pbroomactpush() {
    }

    public static final class PushRoomActData extends MessageMicro<PushRoomActData> {
        /**
         * Each key is the field number shifted left three bits plus the wire type, so 8 is field 1
         * as a varint and 50 is field 6 (6×8+2) as length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 50}, new String[]{"act_id", "roomid", "op_type", "match_ver", "view_id", "data"}, new Object[]{0, 0, 0, 0, 0, ""}, PushRoomActData.class);
        public final PBUInt32Field act_id = PBField.initUInt32(0);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field op_type = PBField.initUInt32(0);
        public final PBUInt32Field match_ver = PBField.initUInt32(0);
        public final PBUInt32Field view_id = PBField.initUInt32(0);
        public final PBStringField data = PBField.initString("");
    }
}
