/*
 * Protobuf message classes for fetching luxury gift video configuration, grouped in a holder class
 * whose private constructor keeps it from being instantiated. The batch request carries repeated
 * VideoReq entries, each an lge_id string and a level. The by-category request carries a category
 * and a level. Both responses return repeated VideoUrl entries holding the URL, hash, level, grey
 * flag and vibration settings. Each message lists its fields twice, once in its FieldMap and once
 * as public PB fields, and the two lists must agree.
 */
package com.tencent.luxurygift;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class LuxuryGiftVideo {
    private LuxuryGiftVideo() {
    }

    public static final class BatchGetLuxuryGiftVideoConfigReq extends MessageMicro<BatchGetLuxuryGiftVideoConfigReq> {
        /**
         * Each int in a FieldMap is a protobuf wire tag, the field number times eight plus the
         * wire type: 10 is field 1 sent length-delimited, as repeated messages and strings are.
         * Tags, names and defaults line up by position.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"video_req"}, new Object[]{null}, BatchGetLuxuryGiftVideoConfigReq.class);
        public final PBRepeatMessageField<VideoReq> video_req = PBField.initRepeatMessage(VideoReq.class);
    }

    public static final class BatchGetLuxuryGiftVideoConfigRsp extends MessageMicro<BatchGetLuxuryGiftVideoConfigRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"video_url"}, new Object[]{null}, BatchGetLuxuryGiftVideoConfigRsp.class);
        public final PBRepeatMessageField<VideoUrl> video_url = PBField.initRepeatMessage(VideoUrl.class);
    }

    public static final class GetLuxuryGiftVideoConfigByCategoryReq extends MessageMicro<GetLuxuryGiftVideoConfigByCategoryReq> {
        /**
         * 8 and 16 are fields 1 and 2 encoded as varints, matching the two uint32 fields, whose
         * default is 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"category", "level"}, new Object[]{0, 0}, GetLuxuryGiftVideoConfigByCategoryReq.class);
        public final PBUInt32Field category = PBField.initUInt32(0);
        public final PBUInt32Field level = PBField.initUInt32(0);
    }

    public static final class GetLuxuryGiftVideoConfigByCategoryRsp extends MessageMicro<GetLuxuryGiftVideoConfigByCategoryRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"video_url"}, new Object[]{null}, GetLuxuryGiftVideoConfigByCategoryRsp.class);
        public final PBRepeatMessageField<VideoUrl> video_url = PBField.initRepeatMessage(VideoUrl.class);
    }

    public static final class VideoReq extends MessageMicro<VideoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"lge_id", "level"}, new Object[]{"", 0}, VideoReq.class);
        public final PBStringField lge_id = PBField.initString("");
        public final PBUInt32Field level = PBField.initUInt32(0);
    }

    public static final class VideoUrl extends MessageMicro<VideoUrl> {
        /**
         * There are seven tags for seven fields: the varint tags 8, 32, 48 and 56 go with the
         * uint32 fields, and the length-delimited tags 18, 26 and 42 go with the strings.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 42, 48, 56}, new String[]{"is_grey", "lge_id", "hash", "level", "url", "vibrate", "vibrate_range"}, new Object[]{0, "", "", 0, "", 0, 0}, VideoUrl.class);
        public final PBUInt32Field is_grey = PBField.initUInt32(0);
        public final PBStringField lge_id = PBField.initString("");
        public final PBStringField hash = PBField.initString("");
        public final PBUInt32Field level = PBField.initUInt32(0);
        public final PBStringField url = PBField.initString("");
        public final PBUInt32Field vibrate = PBField.initUInt32(0);
        public final PBUInt32Field vibrate_range = PBField.initUInt32(0);
    }
}
