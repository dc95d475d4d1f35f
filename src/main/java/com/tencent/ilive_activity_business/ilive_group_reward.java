/*
 * Messages for renewing a fan's membership in an anchor's fans group. The request names the
 * anchor, the fan and two room ids. The response returns a result, an operation type, a message,
 * an expiry time and a nested FansGroupInfo. All four ids in RenewalGroupReq are 64-bit unsigned
 * varints.
 */
package com.tencent.ilive_activity_business;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_group_reward {
    private ilive_group_reward() {
    }

    public static final class FansGroupInfo extends MessageMicro<FansGroupInfo> {
        /**
         * Tag 18 puts group_name at field 2 as a length-delimited string. The other three fields
         * are varints: anchor_uin is 64-bit, and level and medal_id are 32-bit.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"anchor_uin", "group_name", "level", "medal_id"}, new Object[]{0L, "", 0, 0}, FansGroupInfo.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBStringField group_name = PBField.initString("");
        public final PBUInt32Field level = PBField.initUInt32(0);
        public final PBUInt32Field medal_id = PBField.initUInt32(0);
    }

    public static final class RenewalGroupReq extends MessageMicro<RenewalGroupReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"anchor_uin", "fans_uin", "root_id", "sub_roomid"}, new Object[]{0L, 0L, 0L, 0L}, RenewalGroupReq.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBUInt64Field fans_uin = PBField.initUInt64(0L);
        public final PBUInt64Field root_id = PBField.initUInt64(0L);
        public final PBUInt64Field sub_roomid = PBField.initUInt64(0L);
    }

    public static final class RenewalGroupRsp extends MessageMicro<RenewalGroupRsp> {
        /**
         * Tags 26 and 42 are the only length-delimited fields: msg at field 3 and fans_group_info
         * at field 5, since (5 << 3) | 2 = 42. exp_time is a uint64 that defaults to 0L.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 42}, new String[]{"result", "opt_type", "msg", "exp_time", "fans_group_info"}, new Object[]{0, 0, "", 0L, null}, RenewalGroupRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field opt_type = PBField.initUInt32(0);
        public final PBStringField msg = PBField.initString("");
        public final PBUInt64Field exp_time = PBField.initUInt64(0L);
        public FansGroupInfo fans_group_info = new FansGroupInfo();
    }
}
