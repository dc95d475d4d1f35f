/*
 * Protobuf message classes for the user red-dot service: a request for a user's red dots (uid and
 * req_type) answered by a repeated list of RedDotInfo, and a request to cancel one dot answered by
 * a result code. Each class's __fieldMap__ gives MessageMicro the wire tags, field names and
 * default values in the same order as the field declarations that follow, which it uses to read
 * and write the messages.
 */
package com.tencent.now.app.userinfomation.userredpoint;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class UserRedPointProto {
    private UserRedPointProto() {
    }

    public static final class CancelUserRedDotReq extends MessageMicro<CancelUserRedDotReq> {
        /**
         * Tag = field number shifted left by 3, OR wire type: 8 is field 1 and 16 is field 2, both
         * varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uid", "reddot_id"}, new Object[]{0L, 0L}, CancelUserRedDotReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt64Field reddot_id = PBField.initUInt64(0L);
    }

    public static final class CancelUserRedDotRsp extends MessageMicro<CancelUserRedDotRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, CancelUserRedDotRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class GetUserRedDotInfoReq extends MessageMicro<GetUserRedDotInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uid", "req_type"}, new Object[]{0L, 0}, GetUserRedDotInfoReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field req_type = PBField.initUInt32(0);
    }

    public static final class GetUserRedDotInfoRsp extends MessageMicro<GetUserRedDotInfoRsp> {
        /**
         * Tag 10 is field 1 with wire type 2 (length-delimited), each RedDotInfo encoded as an
         * embedded message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"reddots"}, new Object[]{null}, GetUserRedDotInfoRsp.class);
        public final PBRepeatMessageField<RedDotInfo> reddots = PBField.initRepeatMessage(RedDotInfo.class);
    }

    public static final class RedDotInfo extends MessageMicro<RedDotInfo> {
        /**
         * Tags 8 to 80 are fields 1 to 10 as varints, except 50, field 6, a length-delimited
         * string; each default's Java type (Integer, Long, String) matches its field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 50, 56, 64, 72, 80}, new String[]{"reddot_id", "type", "tab_id", "start_time", "end_time", "string_content", "uint32_content", "goal", "status", "update_time"}, new Object[]{0, 0, 0, 0L, 0L, "", 0, 0, 0, 0L}, RedDotInfo.class);
        public final PBUInt32Field reddot_id = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field tab_id = PBField.initUInt32(0);
        public final PBUInt64Field start_time = PBField.initUInt64(0L);
        public final PBUInt64Field end_time = PBField.initUInt64(0L);
        public final PBStringField string_content = PBField.initString("");
        public final PBUInt32Field uint32_content = PBField.initUInt32(0);
        public final PBUInt32Field goal = PBField.initUInt32(0);
        public final PBUInt32Field status = PBField.initUInt32(0);
        public final PBUInt64Field update_time = PBField.initUInt64(0L);
    }
}
