/*
 * Declares protobuf messages for fetching a user's item list. The request sends a room id, a room
 * type and a cur_confirm_id. The response returns repeated ActiveInfo text and link pairs, a
 * result, repeated PackageInfo entries and a need_red_id. Each PackageInfo pairs one gift-info
 * message with a count. Each static field map pairs tags, names and defaults by index.
 */
package com.tencent.pbgiftinfo;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class repositoryGift {
    private repositoryGift() {
    }

    public static final class ActiveInfo extends MessageMicro<ActiveInfo> {
        /**
         * Both fields are raw bytes with tags 10 and 18, so any text decoding happens outside this
         * message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"text", "jump_url"}, new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, ActiveInfo.class);
        public final PBBytesField text = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField jump_url = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class GetUserItemReq extends MessageMicro<GetUserItemReq> {
        /**
         * room_id and cur_confirm_id are uint64, and room_type is a uint32 varint in field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"room_id", "room_type", "cur_confirm_id"}, new Object[]{0L, 0, 0L}, GetUserItemReq.class);
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public final PBUInt32Field room_type = PBField.initUInt32(0);
        public final PBUInt64Field cur_confirm_id = PBField.initUInt64(0L);
    }

    public static final class GetUserItemRsp extends MessageMicro<GetUserItemRsp> {
        /**
         * The first field is active_text (tag 10), not result; result is the varint field 2 with
         * tag 16. gift_list is field 3 with tag 26, and need_red_id is field 4 with tag 32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32}, new String[]{"active_text", "result", "gift_list", "need_red_id"}, new Object[]{null, 0, null, 0}, GetUserItemRsp.class);
        public final PBRepeatMessageField<ActiveInfo> active_text = PBField.initRepeatMessage(ActiveInfo.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatMessageField<PackageInfo> gift_list = PBField.initRepeatMessage(PackageInfo.class);
        public final PBUInt32Field need_red_id = PBField.initUInt32(0);
    }

    public static final class PackageInfo extends MessageMicro<PackageInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"gift_info", "gift_num"}, new Object[]{null, 0}, PackageInfo.class);
        /**
         * This fully qualified type is the GiftInfoRsp reached through
         * com.tencent.pbgiftinfo.pbgiftinfo, not the GiftInfoRsp declared further down in this
         * file. The field starts as an empty instance, and its map default is null.
         */
        public com.tencent.pbgiftinfo.pbgiftinfo.GiftInfoRsp gift_info = new com.tencent.pbgiftinfo.pbgiftinfo.GiftInfoRsp();
        public final PBUInt32Field gift_num = PBField.initUInt32(0);
    }

    public static final class GiftInfoRsp extends MessageMicro<GiftInfoRsp> {
        /**
         * All three map arrays are empty, so this message declares no fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, GiftInfoRsp.class);
    }
}
