/*
 * Declares a protobuf request and response for reading a balance. The request sends a bytes user
 * id, a session key, a session type and a from_id. The response returns a result, the user id, a
 * balance and an allin value. The static field maps pair tags, names and defaults by index.
 */
package com.tencent.pbtdian;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class pbtdian {
    private pbtdian() {
    }

    public static final class GetBalanceReq extends MessageMicro<GetBalanceReq> {
        /**
         * user_id is raw bytes in field 1 with tag 10, not an integer. session_type is the only
         * varint here, with tag 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34}, new String[]{"user_id", "session_key", "session_type", "from_id"}, new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY}, GetBalanceReq.class);
        public final PBBytesField user_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField session_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field session_type = PBField.initUInt32(0);
        public final PBBytesField from_id = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class GetBalanceRsp extends MessageMicro<GetBalanceRsp> {
        /**
         * result is field 1 and user_id is bytes field 2 with tag 18. balance and allin are uint32
         * varints with tags 24 and 32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"result", "user_id", "balance", "allin"}, new Object[]{0, ByteStringMicro.EMPTY, 0, 0}, GetBalanceRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBBytesField user_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field balance = PBField.initUInt32(0);
        public final PBUInt32Field allin = PBField.initUInt32(0);
    }
}
