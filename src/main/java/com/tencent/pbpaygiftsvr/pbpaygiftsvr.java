/*
 * Declares protobuf messages for paid gifts: a give request and response, a request and response
 * that close a combo, two broadcast messages, and the shared ILiveGiftSite and TransparentMsg
 * parts. The combo_seq and combo_count fields appear in the give and close requests and in both
 * broadcasts. The same field name often has a different number in each message: gift_id is field 5
 * in GivePayGiftReq, field 3 in GivePayOverReq, field 14 in BroadcastPersonGift and field 2 in
 * BroadcastOverGift. Values must therefore be copied by name, never by tag. Each static field map
 * pairs tags, names and defaults by index.
 */
package com.tencent.pbpaygiftsvr;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbpaygiftsvr {
    private pbpaygiftsvr() {
    }

    public static final class BroadcastOverGift extends MessageMicro<BroadcastOverGift> {
        /**
         * dwUserUin is a uint64 in field 1. userQtName is bytes with tag 42 (5*8+2), and
         * msg_transparent is bytes with tag 58 (7*8+2). The other four fields are uint32 varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 48, 58}, new String[]{"dwUserUin", "gift_id", "gift_type", "combo_count", "userQtName", "combo_seq", "msg_transparent"}, new Object[]{0L, 0, 0, 0, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY}, BroadcastOverGift.class);
        public final PBUInt64Field dwUserUin = PBField.initUInt64(0L);
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        public final PBUInt32Field gift_type = PBField.initUInt32(0);
        public final PBUInt32Field combo_count = PBField.initUInt32(0);
        public final PBBytesField userQtName = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field combo_seq = PBField.initUInt32(0);
        public final PBBytesField msg_transparent = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class BroadcastPersonGift extends MessageMicro<BroadcastPersonGift> {
        /**
         * The map has 21 entries in field-number order. Tag 146 = 18*8+2 is the repeated
         * iLiveGiftSites list, and tag 170 = 21*8+2 is the repeated msg_com_trans list. From
         * from_type onward (tag 128 = 16*8) each tag is 128 or more, so its varint key takes two
         * bytes instead of one.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40, 50, 56, 66, 72, 82, 88, 96, 104, 112, 120, 128, 138, 146, 152, 160, 170}, new String[]{"gift_type", "dwUserUin", "head_key", "logo_full_url", "logo_timestamp", "userQtName", "dwAnchorUin", "anchorQtName", "play_uid", "play_nickname", "room_id", "sub_room_id", "gift_num", "gift_id", "charm", "from_type", "msg_transparent", "iLiveGiftSites", "combo_seq", "combo_count", "msg_com_trans"}, new Object[]{0, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0L, ByteStringMicro.EMPTY, 0L, ByteStringMicro.EMPTY, 0L, ByteStringMicro.EMPTY, 0, 0, 0, 0, 0L, 0, ByteStringMicro.EMPTY, null, 0, 0, null}, BroadcastPersonGift.class);
        public final PBUInt32Field gift_type = PBField.initUInt32(0);
        public final PBUInt64Field dwUserUin = PBField.initUInt64(0L);
        public final PBBytesField head_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField logo_full_url = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * logo_timestamp is held as a uint64 here. It is field 5 with tag 40.
         */
        public final PBUInt64Field logo_timestamp = PBField.initUInt64(0L);
        public final PBBytesField userQtName = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field dwAnchorUin = PBField.initUInt64(0L);
        public final PBBytesField anchorQtName = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field play_uid = PBField.initUInt64(0L);
        public final PBBytesField play_nickname = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public final PBUInt32Field gift_num = PBField.initUInt32(0);
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        public final PBUInt64Field charm = PBField.initUInt64(0L);
        public final PBUInt32Field from_type = PBField.initUInt32(0);
        public final PBBytesField msg_transparent = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Each entry is an ILiveGiftSite carrying one x and y pair.
         */
        public final PBRepeatMessageField<ILiveGiftSite> iLiveGiftSites = PBField.initRepeatMessage(ILiveGiftSite.class);
        public final PBUInt32Field combo_seq = PBField.initUInt32(0);
        public final PBUInt32Field combo_count = PBField.initUInt32(0);
        public final PBRepeatMessageField<TransparentMsg> msg_com_trans = PBField.initRepeatMessage(TransparentMsg.class);
    }

    public static final class GivePayGiftReq extends MessageMicro<GivePayGiftReq> {
        /**
         * The map has 22 entries. uin is field 1, iLiveGiftSites is field 9 with tag 74, play_uid
         * is the uint64 field 21 with tag 168, and msg_com_trans is the repeated field 22 with tag
         * 178 = 22*8+2. Every bytes field defaults to the empty byte string, and each repeated
         * field defaults to null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 74, 82, 88, 98, 106, 112, 122, 128, 136, 146, 154, 160, 168, 178}, new String[]{"uin", "room_id", "sub_room_id", "type", "gift_id", "gift_num", "combo_seq", "combo_count", "iLiveGiftSites", "imei", "session_type", "session_key", "head_key", "source", "msg_transparent", "from_type", "from_where", "anchor_name", "from_id", "referer_id", "play_uid", "msg_com_trans"}, new Object[]{0L, 0, 0, 0, 0, 0, 0, 0, null, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, 0L, null}, GivePayGiftReq.class);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        public final PBUInt32Field gift_num = PBField.initUInt32(0);
        public final PBUInt32Field combo_seq = PBField.initUInt32(0);
        public final PBUInt32Field combo_count = PBField.initUInt32(0);
        public final PBRepeatMessageField<ILiveGiftSite> iLiveGiftSites = PBField.initRepeatMessage(ILiveGiftSite.class);
        /**
         * imei, session_key, head_key, msg_transparent, anchor_name and from_id are raw bytes,
         * while session_type, source, from_type and from_where are uint32 varints.
         */
        public final PBBytesField imei = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field session_type = PBField.initUInt32(0);
        public final PBBytesField session_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField head_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field source = PBField.initUInt32(0);
        public final PBBytesField msg_transparent = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field from_type = PBField.initUInt32(0);
        public final PBUInt32Field from_where = PBField.initUInt32(0);
        public final PBBytesField anchor_name = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField from_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field referer_id = PBField.initUInt32(0);
        public final PBUInt64Field play_uid = PBField.initUInt64(0L);
        public final PBRepeatMessageField<TransparentMsg> msg_com_trans = PBField.initRepeatMessage(TransparentMsg.class);
    }

    public static final class GivePayGiftRsp extends MessageMicro<GivePayGiftRsp> {
        /**
         * The response returns uin and both room ids alongside result and a uint32 balance.
         * Balance is field 5 with tag 40.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"result", "uin", "room_id", "sub_room_id", "balance"}, new Object[]{0, 0L, 0, 0, 0}, GivePayGiftRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public final PBUInt32Field balance = PBField.initUInt32(0);
    }

    public static final class GivePayOverReq extends MessageMicro<GivePayOverReq> {
        /**
         * This map has 16 entries, and combo_count comes first as field 1, whereas GivePayGiftReq
         * starts with uin. Here uin is field 6 with tag 48, and msg_com_trans is field 16 with tag
         * 130 = 16*8+2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 58, 64, 74, 82, 88, 98, 104, 114, 120, 130}, new String[]{"combo_count", "combo_seq", "gift_id", "room_id", "sub_room_id", "uin", "imei", "session_type", "session_key", "head_key", "source", "msg_transparent", "from_type", "from_id", "play_uid", "msg_com_trans"}, new Object[]{0, 0, 0, 0, 0, 0L, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0L, null}, GivePayOverReq.class);
        public final PBUInt32Field combo_count = PBField.initUInt32(0);
        public final PBUInt32Field combo_seq = PBField.initUInt32(0);
        public final PBUInt32Field gift_id = PBField.initUInt32(0);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBBytesField imei = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field session_type = PBField.initUInt32(0);
        public final PBBytesField session_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField head_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field source = PBField.initUInt32(0);
        public final PBBytesField msg_transparent = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field from_type = PBField.initUInt32(0);
        public final PBBytesField from_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field play_uid = PBField.initUInt64(0L);
        public final PBRepeatMessageField<TransparentMsg> msg_com_trans = PBField.initRepeatMessage(TransparentMsg.class);
    }

    public static final class GivePayOverRsp extends MessageMicro<GivePayOverRsp> {
        /**
         * balance is field 2 here but field 5 in GivePayGiftRsp, and uin is field 3 as a uint64.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"result", "balance", "uin"}, new Object[]{0, 0, 0L}, GivePayOverRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field balance = PBField.initUInt32(0);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
    }

    public static final class ILiveGiftSite extends MessageMicro<ILiveGiftSite> {
        /**
         * x and y are uint32 varints with tags 8 and 16 and default 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"x", "y"}, new Object[]{0, 0}, ILiveGiftSite.class);
        public final PBUInt32Field x = PBField.initUInt32(0);
        public final PBUInt32Field y = PBField.initUInt32(0);
    }

    public static final class TransparentMsg extends MessageMicro<TransparentMsg> {
        /**
         * msg_type is a varint in field 1. msg_data is an opaque byte string in field 2 with tag
         * 18 that this message does not interpret.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"msg_type", "msg_data"}, new Object[]{0, ByteStringMicro.EMPTY}, TransparentMsg.class);
        public final PBUInt32Field msg_type = PBField.initUInt32(0);
        public final PBBytesField msg_data = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
