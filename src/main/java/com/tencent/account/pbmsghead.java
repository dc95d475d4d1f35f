/*
 * Protobuf message heads. The request head carries platform type, version, an extension mask and
 * the device id; the response head declares no fields.
 */
package com.tencent.account;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class pbmsghead {
    private pbmsghead() {
    }

    public static final class PbReqMsgHead extends MessageMicro<PbReqMsgHead> {
        /**
         * Three varints at fields 1 to 3, then device_id as a length-delimited string at field 4
         * (key 34).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"uint32_platform_type", "uint32_version", "uint32_ext_mask", "device_id"}, new Object[]{0, 0, 0, ""}, PbReqMsgHead.class);
        public final PBUInt32Field uint32_platform_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_version = PBField.initUInt32(0);
        public final PBUInt32Field uint32_ext_mask = PBField.initUInt32(0);
        public final PBStringField device_id = PBField.initString("");
    }

    public static final class PbRspMsgHead extends MessageMicro<PbRspMsgHead> {
        /**
         * Empty map: parsing a response head reads no fields into it.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, PbRspMsgHead.class);
    }
}
