/*
 * Gift extension lookup: an empty request, and a response with a result code, an error text and a
 * list of per-gift like and dislike counts.
 */
package com.tencent.linkmic;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class link_mic_gift_config {
    private link_mic_gift_config() {
    }

    public static final class GetGiftExtInfoReq extends MessageMicro<GetGiftExtInfoReq> {
        /**
         * The tag, name and default arrays are empty, so the request has no fields, encodes to
         * zero bytes and treats any field it receives as unknown.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, GetGiftExtInfoReq.class);
    }

    public static final class GetGiftExtInfoRsp extends MessageMicro<GetGiftExtInfoRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"result", "errmsg", "gift_list"}, new Object[]{0, "", null}, GetGiftExtInfoRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBStringField errmsg = PBField.initString("");
        /**
         * One GiftExtInfo per entry at tag 26; an empty list encodes to nothing.
         */
        public final PBRepeatMessageField<GiftExtInfo> gift_list = PBField.initRepeatMessage(GiftExtInfo.class);
    }

    public static final class GiftExtInfo extends MessageMicro<GiftExtInfo> {
        /**
         * All three are 32-bit varints at fields 1 to 3, so each count defaults to 0 when absent.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"id", "attr_like_cnt", "attr_dislike_cnt"}, new Object[]{0, 0, 0}, GiftExtInfo.class);
        public final PBUInt32Field id = PBField.initUInt32(0);
        public final PBUInt32Field attr_like_cnt = PBField.initUInt32(0);
        public final PBUInt32Field attr_dislike_cnt = PBField.initUInt32(0);
    }
}
