/*
 * Protobuf message classes for a room's pay info: a request keyed by room and anchor, and a
 * response with a result code and a list of PayInfo entries. In each class's field map, the tags,
 * names and defaults line up index by index in the order of the field declarations.
 */
package com.tencent.pay_info;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pay_info {
    private pay_info() {
    }

    public static final class PayInfo extends MessageMicro<PayInfo> {
        /**
         * Each tag is the field number times 8 plus the wire type. So 8, 16 and 24 are fields 1 to
         * 3 as varints, and 34 is field 4 as length-delimited bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"bg_time", "end_time", "icon_type", "jump_url"}, new Object[]{0L, 0L, 0, ByteStringMicro.EMPTY}, PayInfo.class);
        public final PBUInt64Field bg_time = PBField.initUInt64(0L);
        public final PBUInt64Field end_time = PBField.initUInt64(0L);
        public final PBUInt32Field icon_type = PBField.initUInt32(0);
        public final PBBytesField jump_url = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class PayInfoReq extends MessageMicro<PayInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"room_id", "anchor_uid"}, new Object[]{0L, 0L}, PayInfoReq.class);
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    }

    public static final class PayInfoRsp extends MessageMicro<PayInfoRsp> {
        /**
         * Tag 18 is field 2, length-delimited, holding the repeated PayInfo entries; its default
         * is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "pay_info"}, new Object[]{0, null}, PayInfoRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatMessageField<PayInfo> pay_info = PBField.initRepeatMessage(PayInfo.class);
    }
}
