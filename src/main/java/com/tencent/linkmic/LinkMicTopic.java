/*
 * Topic messages for link-mic rooms: a state-change request and its response, a query request and
 * its response, and a pushed topic notice. Both responses embed a TopicInfo sub-message, which
 * carries the topic and sub-topic with their state, types, mid and seq.
 */
package com.tencent.linkmic;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class LinkMicTopic {
    private LinkMicTopic() {
    }

    public static final class ChangeStateReq extends MessageMicro<ChangeStateReq> {
        /**
         * Here mid is a string at tag 10 and roomid a 64-bit varint, while TopicInfo and
         * PushTopicInfo carry mid as a 32-bit varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"mid", "roomid", "state"}, new Object[]{"", 0L, 0}, ChangeStateReq.class);
        public final PBStringField mid = PBField.initString("");
        public final PBUInt64Field roomid = PBField.initUInt64(0L);
        public final PBUInt32Field state = PBField.initUInt32(0);
    }

    public static final class ChangeStateRsp extends MessageMicro<ChangeStateRsp> {
        /**
         * Here ret_code is field 1 and topic_info field 2, the reverse of TopicQueryRsp, so the
         * two responses differ on the wire.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"ret_code", "topic_info"}, new Object[]{0, null}, ChangeStateRsp.class);
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
        public TopicInfo topic_info = new TopicInfo();
    }

    public static final class PushTopicInfo extends MessageMicro<PushTopicInfo> {
        /**
         * mid is a varint at field 1, seq a 64-bit varint at field 2, topic a string at tag 26 and
         * type a varint at tag 32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32}, new String[]{"mid", "seq", "topic", "type"}, new Object[]{0, 0L, "", 0}, PushTopicInfo.class);
        public final PBUInt32Field mid = PBField.initUInt32(0);
        public final PBUInt64Field seq = PBField.initUInt64(0L);
        public final PBStringField topic = PBField.initString("");
        public final PBUInt32Field type = PBField.initUInt32(0);
    }

    public static final class TopicQueryReq extends MessageMicro<TopicQueryReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"mid"}, new Object[]{""}, TopicQueryReq.class);
        public final PBStringField mid = PBField.initString("");
    }

    public static final class TopicQueryRsp extends MessageMicro<TopicQueryRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"topic_info", "ret_code"}, new Object[]{null, 0}, TopicQueryRsp.class);
        public TopicInfo topic_info = new TopicInfo();
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
    }

    public static final class TopicInfo extends MessageMicro<TopicInfo> {
        /**
         * Seven fields in tag order from 10 to 56: strings at fields 1 and 4, 32-bit varints at
         * fields 2, 3, 5 and 6, and seq at field 7 as the only 64-bit value.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34, 40, 48, 56}, new String[]{"topic", "state", "type", "sub_topic", "sub_type", "mid", "seq"}, new Object[]{"", 0, 0, "", 0, 0, 0L}, TopicInfo.class);
        public final PBStringField topic = PBField.initString("");
        public final PBUInt32Field state = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField sub_topic = PBField.initString("");
        public final PBUInt32Field sub_type = PBField.initUInt32(0);
        public final PBUInt32Field mid = PBField.initUInt32(0);
        public final PBUInt64Field seq = PBField.initUInt64(0L);
    }
}
