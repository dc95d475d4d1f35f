/*
 * Declares the protobuf messages for free gifts in a room: requests and responses for getting and
 * giving gifts, for giving "love", and two broadcasts. FreeLove is the shared entry that both
 * BroadcastFreeLove and GiveFreeLoveReq repeat. Every message lists its wire tags, names and
 * defaults in a static map that lines up with its field objects.
 */
package com.tencent.freegiftsvr;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbfreegiftsvr {
    private pbfreegiftsvr() {
    }

    public static final class BroadcastClickLove extends MessageMicro<BroadcastClickLove> {
        /**
         * Tag 10 is field 1 with wire type 2 (the string), and tag 16 is field 2 as a varint;
         * defaults "" and 0L match the string and uint64 fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"click_uin_name", "click_uin"}, new Object[]{"", 0L}, BroadcastClickLove.class);
        public final PBStringField click_uin_name = PBField.initString("");
        public final PBUInt64Field click_uin = PBField.initUInt64(0L);
    }

    public static final class BroadcastFreeLove extends MessageMicro<BroadcastFreeLove> {
        /**
         * A repeated message field takes null in the default array; the list itself starts out
         * empty.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"free_loves"}, new Object[]{null}, BroadcastFreeLove.class);
        public final PBRepeatMessageField<FreeLove> free_loves = PBField.initRepeatMessage(FreeLove.class);
    }

    public static final class FreeLove extends MessageMicro<FreeLove> {
        /**
         * Both counters are uint32 varints at fields 1 and 2 and default to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"love_num", "love_type"}, new Object[]{0, 0}, FreeLove.class);
        public final PBUInt32Field love_num = PBField.initUInt32(0);
        public final PBUInt32Field love_type = PBField.initUInt32(0);
    }

    public static final class GetFreeGiftReq extends MessageMicro<GetFreeGiftReq> {
        /**
         * Room and sub-room ids here are uint32, unlike the uint64 room ids in the report
         * messages.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"room_id", "sub_room_id", "source"}, new Object[]{0, 0, 0}, GetFreeGiftReq.class);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public final PBUInt32Field source = PBField.initUInt32(0);
    }

    public static final class GetFreeGiftRsp extends MessageMicro<GetFreeGiftRsp> {
        /**
         * The first field is result, followed by the room ids echoed back and online_time, all as
         * varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"result", "room_id", "sub_room_id", "online_time"}, new Object[]{0, 0, 0, 0}, GetFreeGiftRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public final PBUInt32Field online_time = PBField.initUInt32(0);
    }

    public static final class GiveFreeGiftReq extends MessageMicro<GiveFreeGiftReq> {
        /**
         * user_name is field 2 at tag 18 and is held as raw bytes with an empty ByteStringMicro
         * default, not as a String; any text encoding is up to the caller.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40, 48}, new String[]{"uin", "user_name", "room_id", "sub_room_id", "gift_num", "source"}, new Object[]{0L, ByteStringMicro.EMPTY, 0, 0, 0, 0}, GiveFreeGiftReq.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBBytesField user_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public final PBUInt32Field gift_num = PBField.initUInt32(0);
        public final PBUInt32Field source = PBField.initUInt32(0);
    }

    public static final class GiveFreeGiftRsp extends MessageMicro<GiveFreeGiftRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, GiveFreeGiftRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class GiveFreeLoveReq extends MessageMicro<GiveFreeLoveReq> {
        /**
         * Tag 34 is field 4, length-delimited, which is the repeated FreeLove list; the other
         * three fields are varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"anchor_uin", "room_id", "sub_room_id", "free_loves"}, new Object[]{0L, 0, 0, null}, GiveFreeLoveReq.class);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        /**
         * Reuses the FreeLove entry that BroadcastFreeLove also carries.
         */
        public final PBRepeatMessageField<FreeLove> free_loves = PBField.initRepeatMessage(FreeLove.class);
    }

    public static final class GiveFreeLoveRsp extends MessageMicro<GiveFreeLoveRsp> {
        /**
         * The three arrays are empty, so this response declares no fields at all.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, GiveFreeLoveRsp.class);
    }
}
