/*
 * Request and response pairs for reading and changing a group's name by anchor uin, built on the
 * MessageMicro protobuf runtime. GetGroupInfoRsp nests this class's own GroupInfo, while
 * ModifyGroupInfoReq carries the new name as a flat string. Each field map lists tags, names and
 * defaults in three parallel arrays, so the i-th entry of each array describes the same field.
 */
package com.tencent.ilive_activity_business;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_group_business {
    private ilive_group_business() {
    }

    public static final class GetGroupInfoReq extends MessageMicro<GetGroupInfoReq> {
        /**
         * Tags 8, 16 and 24 are fields 1 to 3 as varints, each being the field number shifted left
         * three bits with wire type 0; for example 24 = 3 << 3.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"anchor_uin", "member_flag", "um_flag"}, new Object[]{0L, 0, 0}, GetGroupInfoReq.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBUInt32Field member_flag = PBField.initUInt32(0);
        public final PBUInt32Field um_flag = PBField.initUInt32(0);
    }

    public static final class GetGroupInfoRsp extends MessageMicro<GetGroupInfoRsp> {
        /**
         * The null default marks group_info as a nested message, and tag 34 puts it at field 4
         * with wire type 2, since (4 << 3) | 2 = 34.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"result", "is_member", "exp_flag", "group_info"}, new Object[]{0, 0, 0, null}, GetGroupInfoRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field is_member = PBField.initUInt32(0);
        public final PBUInt32Field exp_flag = PBField.initUInt32(0);
        public GroupInfo group_info = new GroupInfo();
    }

    public static final class ModifyGroupInfoReq extends MessageMicro<ModifyGroupInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"anchor_uin", "group_name"}, new Object[]{0L, ""}, ModifyGroupInfoReq.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBStringField group_name = PBField.initString("");
    }

    public static final class ModifyGroupInfoRsp extends MessageMicro<ModifyGroupInfoRsp> {
        /**
         * Here the string comes first: tag 10 puts msg at field 1, and tag 16 puts result at field
         * 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"msg", "result"}, new Object[]{"", 0}, ModifyGroupInfoRsp.class);
        public final PBStringField msg = PBField.initString("");
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    /**
     * This is a separate Java type from ilive_fans_group_business.GroupInfo, although both use the
     * same single string field at tag 10.
     */
    public static final class GroupInfo extends MessageMicro<GroupInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"group_name"}, new Object[]{""}, GroupInfo.class);
        public final PBStringField group_name = PBField.initString("");
    }
}
