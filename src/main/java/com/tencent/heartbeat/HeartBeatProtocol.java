/*
 * Declares the protobuf pair for a client heartbeat. The request carries the user id, client type
 * and version, and a sequence number; the response carries next_time.
 */
package com.tencent.heartbeat;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class HeartBeatProtocol {
    private HeartBeatProtocol() {
    }

    public static final class HeartbeatReq extends MessageMicro<HeartbeatReq> {
        /**
         * All four fields are varints at fields 1 to 4, with a uint64 id defaulting to 0L and
         * uint32 counters defaulting to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"uid", "client_type", "client_version", "heartbeat_seq"}, new Object[]{0L, 0, 0, 0}, HeartbeatReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBUInt32Field client_version = PBField.initUInt32(0);
        public final PBUInt32Field heartbeat_seq = PBField.initUInt32(0);
    }

    public static final class HeartbeatRsp extends MessageMicro<HeartbeatRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"next_time"}, new Object[]{0L}, HeartbeatRsp.class);
        /**
         * next_time is a uint64, so its default is 0L.
         */
        public final PBUInt64Field next_time = PBField.initUInt64(0L);
    }
}
