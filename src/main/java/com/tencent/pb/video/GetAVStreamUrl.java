/*
 * Declares a protobuf request and response for getting stream URLs. The request sends a room id
 * and a uin. The response returns error fields, type codes, one RTMP URL, two repeated URL lists,
 * a nested Extinfo and an anchor id. Each static field map pairs tags, names and defaults by
 * index, with each tag equal to the field number times eight plus the wire type.
 */
package com.tencent.pb.video;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class GetAVStreamUrl {
    private GetAVStreamUrl() {
    }

    public static final class Extinfo extends MessageMicro<Extinfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"content_type"}, new Object[]{0}, Extinfo.class);
        public final PBUInt32Field content_type = PBField.initUInt32(0);
    }

    public static final class GetVideoStreamReq extends MessageMicro<GetVideoStreamReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"room_id", "uin"}, new Object[]{0, 0L}, GetVideoStreamReq.class);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
    }

    public static final class GetVideoStreamRsp extends MessageMicro<GetVideoStreamRsp> {
        /**
         * The map has ten entries whose tags rise from 8 to 80. streaming_urls uses tag 58 (7*8+2)
         * and streaming_urls_flv uses tag 66 (8*8+2), so each URL is written as its own
         * length-delimited entry. anchor_id uses tag 80 (10*8+0), a varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40, 50, 58, 66, 74, 80}, new String[]{"err_code", "err_msg", "anchor_stat", "sdk_type", "streaming_type", "rtmp_url", "streaming_urls", "streaming_urls_flv", "ext_info", "anchor_id"}, new Object[]{0, "", 0, 0, 0, "", null, null, null, 0L}, GetVideoStreamRsp.class);
        public final PBUInt32Field err_code = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field anchor_stat = PBField.initUInt32(0);
        public final PBUInt32Field sdk_type = PBField.initUInt32(0);
        public final PBUInt32Field streaming_type = PBField.initUInt32(0);
        public final PBStringField rtmp_url = PBField.initString("");
        /**
         * Built with the string repeat helper, so each list element is a Java String.
         */
        public final PBRepeatField<String> streaming_urls = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBRepeatField<String> streaming_urls_flv = PBField.initRepeat(PBStringField.__repeatHelper__);
        /**
         * The nested Extinfo is not final and starts empty. Its map default is null, and it is
         * field 9 with tag 74.
         */
        public Extinfo ext_info = new Extinfo();
        public final PBUInt64Field anchor_id = PBField.initUInt64(0L);
    }
}
