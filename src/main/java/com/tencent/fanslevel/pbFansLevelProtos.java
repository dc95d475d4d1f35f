/*
 * Holds protobuf message classes for a fan-level exchange: an outer message with a subcommand, a
 * result and an echo buffer, plus two nested responses. Each class lists its fields in a static
 * field map and declares matching field objects, with defaults that must agree with each field's
 * type.
 */
package com.tencent.fanslevel;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbFansLevelProtos {
    private pbFansLevelProtos() {
    }

    public static final class FansLevelExProto extends MessageMicro<FansLevelExProto> {
        /**
         * The tags follow protobuf wire format, field number times eight plus wire type, so 8 is
         * field 1 as a varint and 18 is field 2 length-delimited. The tag, name and default arrays
         * line up by index; the two nested message fields (tags 18 and 42) take null as their
         * default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34, 42}, new String[]{"subcmd", "get_intimacy_conf_rsp", "result", "echo_buf", "get_intimacy_rsp"}, new Object[]{0, null, 0, "", null}, FansLevelExProto.class);
        public final PBUInt32Field subcmd = PBField.initUInt32(0);
        /**
         * Message fields are not final and start as empty instances, so a caller can fill them in
         * place or replace them.
         */
        public GetIntimacyConfRsp get_intimacy_conf_rsp = new GetIntimacyConfRsp();
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBStringField echo_buf = PBField.initString("");
        public GetIntimacyRsp get_intimacy_rsp = new GetIntimacyRsp();
    }

    public static final class GetIntimacyConfRsp extends MessageMicro<GetIntimacyConfRsp> {
        /**
         * Every tag here has wire type 0, from 8 (field 1) to 72 (field 9), so all nine fields are
         * varints. Defaults are 0L for the uint64 fields and 0 for the uint32 fields, to match
         * each field's Java type.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 72}, new String[]{"anchor_uin", "user_uin", "level", "score", "get_intimacy", "task_time", "task_id", "is_full", "badge_num"}, new Object[]{0L, 0L, 0, 0L, 0, 0, 0, 0, 0}, GetIntimacyConfRsp.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBUInt64Field user_uin = PBField.initUInt64(0L);
        public final PBUInt32Field level = PBField.initUInt32(0);
        public final PBUInt64Field score = PBField.initUInt64(0L);
        public final PBUInt32Field get_intimacy = PBField.initUInt32(0);
        public final PBUInt32Field task_time = PBField.initUInt32(0);
        public final PBUInt32Field task_id = PBField.initUInt32(0);
        public final PBUInt32Field is_full = PBField.initUInt32(0);
        public final PBUInt32Field badge_num = PBField.initUInt32(0);
    }

    /**
     * Uses the same field numbers 1 to 4 as GetIntimacyConfRsp, but fields 5 to 9 carry different
     * names.
     */
    public static final class GetIntimacyRsp extends MessageMicro<GetIntimacyRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 72}, new String[]{"anchor_uin", "user_uin", "level", "score", "is_full", "badge_num", "next_get_intimacy", "next_task_id", "next_task_time"}, new Object[]{0L, 0L, 0, 0L, 0, 0, 0, 0, 0}, GetIntimacyRsp.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBUInt64Field user_uin = PBField.initUInt64(0L);
        public final PBUInt32Field level = PBField.initUInt32(0);
        public final PBUInt64Field score = PBField.initUInt64(0L);
        public final PBUInt32Field is_full = PBField.initUInt32(0);
        public final PBUInt32Field badge_num = PBField.initUInt32(0);
        public final PBUInt32Field next_get_intimacy = PBField.initUInt32(0);
        public final PBUInt32Field next_task_id = PBField.initUInt32(0);
        public final PBUInt32Field next_task_time = PBField.initUInt32(0);
    }
}
