/*
 * Messages for follow actions between a user and an anchor: following with room context, removing
 * a user from a fans list, and reading an anchor's fan count. Every field is a varint; ids are
 * 64-bit, and the type, source and action codes are 32-bit. The two action responses carry only a
 * ret code at field 1.
 */
package com.tencent;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_new_anchor_follow_interface {
    private ilive_new_anchor_follow_interface() {
    }

    public static final class DeleteFansFromListReq extends MessageMicro<DeleteFansFromListReq> {
        /**
         * client_type and source sit at fields 2 and 3, the same positions they hold in
         * FollowActionReq.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"delete_uin", "client_type", "source"}, new Object[]{0L, 0, 0}, DeleteFansFromListReq.class);
        public final PBUInt64Field delete_uin = PBField.initUInt64(0L);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBUInt32Field source = PBField.initUInt32(0);
    }

    public static final class DeleteFansFromListRsp extends MessageMicro<DeleteFansFromListRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"ret"}, new Object[]{0}, DeleteFansFromListRsp.class);
        public final PBUInt32Field ret = PBField.initUInt32(0);
    }

    public static final class FollowActionReq extends MessageMicro<FollowActionReq> {
        /**
         * Six varint fields are numbered 1 to 6, so action's tag 48 is (6 << 3) | 0. roomid and
         * subroom_id are 64-bit, unlike client_type and source.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48}, new String[]{"anchor_uin", "client_type", "source", "roomid", "subroom_id", "action"}, new Object[]{0L, 0, 0, 0L, 0L, 0}, FollowActionReq.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBUInt32Field source = PBField.initUInt32(0);
        public final PBUInt64Field roomid = PBField.initUInt64(0L);
        public final PBUInt64Field subroom_id = PBField.initUInt64(0L);
        public final PBUInt32Field action = PBField.initUInt32(0);
    }

    public static final class FollowActionRsp extends MessageMicro<FollowActionRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"ret"}, new Object[]{0}, FollowActionRsp.class);
        public final PBUInt32Field ret = PBField.initUInt32(0);
    }

    public static final class GetFansNumberReq extends MessageMicro<GetFansNumberReq> {
        /**
         * Only two fields: the anchor's 64-bit anchor_uid at field 1 and the 32-bit client_type at
         * field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"anchor_uid", "client_type"}, new Object[]{0L, 0}, GetFansNumberReq.class);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
    }

    public static final class GetFansNumberRsp extends MessageMicro<GetFansNumberRsp> {
        /**
         * ret, anchor_uid, fans_count and is_fans sit at fields 1 to 4. is_fans is a 64-bit varint
         * defaulting to 0L, while fans_count is a 32-bit one defaulting to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"ret", "anchor_uid", "fans_count", "is_fans"}, new Object[]{0, 0L, 0, 0L}, GetFansNumberRsp.class);
        public final PBUInt32Field ret = PBField.initUInt32(0);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt32Field fans_count = PBField.initUInt32(0);
        public final PBUInt64Field is_fans = PBField.initUInt64(0L);
    }
}
