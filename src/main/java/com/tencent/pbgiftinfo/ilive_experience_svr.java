/*
 * Declares a protobuf request keyed by a uint64 anchor_uid, plus two messages that each carry a
 * level and a remaining-to-upgrade count. The static field maps pair tags, names and defaults by
 * index.
 */
package com.tencent.pbgiftinfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_experience_svr {
    private ilive_experience_svr() {
    }

    public static final class GetExperienceReq extends MessageMicro<GetExperienceReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"anchor_uid"}, new Object[]{0L}, GetExperienceReq.class);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    }

    public static final class GetExperienceRsp extends MessageMicro<GetExperienceRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"level", "remain_to_upgrade"}, new Object[]{0, 0}, GetExperienceRsp.class);
        public final PBUInt32Field level = PBField.initUInt32(0);
        public final PBUInt32Field remain_to_upgrade = PBField.initUInt32(0);
    }

    public static final class LevelPushEvent extends MessageMicro<LevelPushEvent> {
        /**
         * The tags, types and defaults are identical to GetExperienceRsp: level is field 1 and
         * remain_to_upgrade is field 2, both uint32 varints. Bytes encoded from either message
         * therefore decode into the other with the same values.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"level", "remain_to_upgrade"}, new Object[]{0, 0}, LevelPushEvent.class);
        public final PBUInt32Field level = PBField.initUInt32(0);
        public final PBUInt32Field remain_to_upgrade = PBField.initUInt32(0);
    }
}
