/*
 * Declares protobuf message classes on the mobileqq pb MessageMicro runtime for a feed exchange.
 * PersonFeedReq carries start, uid and num, and PersonFeedRsp answers with a result, a repeated
 * list of FeedsInfo and end_flag. FeedsInfo nests PublishInfo, AnchorInfo and FeedPreload as
 * submessages. Each class pairs public PBField members with a static __fieldMap__ that lists,
 * position by position, the wire tag, the field's name and its default. The name array repeats the
 * declared field names, so renaming, adding or reordering a field means editing both places
 * together, and the outer class with its private constructor only serves as a namespace.
 */
package com.tencent.ilivefeeds;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class FeedsProtocol {
    private FeedsProtocol() {
    }

    public static final class FeedsInfo extends MessageMicro<FeedsInfo> {
        /**
         * Tags follow the protobuf rule (field number << 3) | wire type: 10 is field 1
         * length-delimited (room_img_url), 16 is field 2 varint, and 90 is field 11
         * length-delimited (feed_preload). The null defaults sit at the three submessage
         * positions.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34, 42, 50, 56, 66, 74, 82, 90}, new String[]{"room_img_url", "view_times", "update_time", "id", "content", "jump_url", "type", "publish_info", "anchor_info", "native_jump_url", "feed_preload"}, new Object[]{ByteStringMicro.EMPTY, 0, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, null, null, ByteStringMicro.EMPTY, null}, FeedsInfo.class);
        public final PBBytesField room_img_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field view_times = PBField.initUInt32(0);
        public final PBUInt64Field update_time = PBField.initUInt64(0L);
        public final PBBytesField id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField content = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField jump_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field type = PBField.initUInt32(0);
        /**
         * Submessage fields are not final and start as empty instances, so their subfields can be
         * read without a null check unless a caller assigns null to them.
         */
        public PublishInfo publish_info = new PublishInfo();
        public AnchorInfo anchor_info = new AnchorInfo();
        public final PBBytesField native_jump_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public FeedPreload feed_preload = new FeedPreload();
    }

    public static final class PersonFeedReq extends MessageMicro<PersonFeedReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"start", "uid", "num"}, new Object[]{0, 0L, 0}, PersonFeedReq.class);
        public final PBUInt32Field start = PBField.initUInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field num = PBField.initUInt32(0);
    }

    public static final class PersonFeedRsp extends MessageMicro<PersonFeedRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"result", "msg_feeds", "end_flag"}, new Object[]{0, null, 0}, PersonFeedRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        /**
         * Repeated FeedsInfo under tag 18 (field 2, length-delimited); each feed on the wire
         * becomes one element.
         */
        public final PBRepeatMessageField<FeedsInfo> msg_feeds = PBField.initRepeatMessage(FeedsInfo.class);
        public final PBUInt32Field end_flag = PBField.initUInt32(0);
    }

    public static final class PublishInfo extends MessageMicro<PublishInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"anchor_name"}, new Object[]{ByteStringMicro.EMPTY}, PublishInfo.class);
        public final PBBytesField anchor_name = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class AnchorInfo extends MessageMicro<AnchorInfo> {
        /**
         * Tags 10 and 26 are strings (fields 1 and 3), 16 is a uint32 (field 2) and 34 is bytes
         * (field 4); anchor_name is field 4 here but field 1 in PublishInfo.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34}, new String[]{"LiveVideoInfo", "CollectionUtils", "UrlConfig", "anchor_name"}, new Object[]{"", 0, "", ByteStringMicro.EMPTY}, AnchorInfo.class);
        public final PBStringField LiveVideoInfo = PBField.initString("");
        public final PBUInt32Field CollectionUtils = PBField.initUInt32(0);
        public final PBStringField UrlConfig = PBField.initString("");
        public final PBBytesField anchor_name = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class FeedPreload extends MessageMicro<FeedPreload> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26}, new String[]{"video_url", "doodle_pic_url", "pic_url"}, new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, FeedPreload.class);
        public final PBBytesField video_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField doodle_pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
