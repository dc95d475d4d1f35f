/*
 * Declares the protobuf request and response messages for a follow guide. FollowGuideReq and
 * RecordFollowGuideReq each carry an anchor_uid, FollowGuideRsp returns a delay, a show flag and a
 * switch, and RecordFollowGuideRsp returns a result code.
 */
package com.tencent.recommend;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class RecommendFollowProto {
    private RecommendFollowProto() {
    }

    public static final class FollowGuideReq extends MessageMicro<FollowGuideReq> {
        /**
         * Tag 8 is field 1 with the varint wire type. The arrays of tags, names and defaults must
         * stay aligned by index with each other.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"anchor_uid"}, new Object[]{0L}, FollowGuideReq.class);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    }

    public static final class FollowGuideRsp extends MessageMicro<FollowGuideRsp> {
        /**
         * Defaults follow each field's Java type: Integer 0 for the UInt32 fields and Long 0L for
         * the UInt64 one, in tag order 8, 16, 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"delay_show_time", "is_show_guide", "guide_switch"}, new Object[]{0, 0L, 0}, FollowGuideRsp.class);
        public final PBUInt32Field delay_show_time = PBField.initUInt32(0);
        public final PBUInt64Field is_show_guide = PBField.initUInt64(0L);
        public final PBUInt32Field guide_switch = PBField.initUInt32(0);
    }

    public static final class RecordFollowGuideReq extends MessageMicro<RecordFollowGuideReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"anchor_uid"}, new Object[]{0L}, RecordFollowGuideReq.class);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    }

    public static final class RecordFollowGuideRsp extends MessageMicro<RecordFollowGuideRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, RecordFollowGuideRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }
}
