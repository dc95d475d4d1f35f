/*
 * A container message holding a repeated list of items, each of which pairs a numeric type with a
 * content kept as opaque bytes.
 */
package com.tencent.ilive_room_business_data;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class BusinessData {
    private BusinessData() {
    }

    public static final class BusinessDataContent extends MessageMicro<BusinessDataContent> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"rpt_msg_data_item"}, new Object[]{null}, BusinessDataContent.class);
        public final PBRepeatMessageField<BusinessDataItem> rpt_msg_data_item = PBField.initRepeatMessage(BusinessDataItem.class);
    }

    public static final class BusinessDataItem extends MessageMicro<BusinessDataItem> {
        /**
         * uint32_data_type is stored as a uint64 varint at field 1 with default 0L.
         * bytes_data_content is length-delimited at field 2 (tag 18) and starts as
         * ByteStringMicro.EMPTY.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_data_type", "bytes_data_content"}, new Object[]{0L, ByteStringMicro.EMPTY}, BusinessDataItem.class);
        public final PBUInt64Field uint32_data_type = PBField.initUInt64(0L);
        public final PBBytesField bytes_data_content = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
