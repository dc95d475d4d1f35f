/*
 * Declares the fields of a pushed-message retrieval response for the MessageMicro protobuf
 * runtime, inside a holder class that cannot be instantiated.
 */
package com.tencent.pushsvr;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class ProtocolPushSvr {
    private ProtocolPushSvr() {
    }

    public static final class RetrieveMessageExtResp extends MessageMicro<RetrieveMessageExtResp> {
        /**
         * Tags 8, 18 and 24 are fields 1 to 3 (varint, length-delimited, varint), matched by
         * position with the names and the default values.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"result", "msg_id", "user_id"}, new Object[]{0, "", 0}, RetrieveMessageExtResp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBStringField msg_id = PBField.initString("");
        public final PBUInt32Field user_id = PBField.initUInt32(0);
    }
}
