/*
 * Declares protobuf messages for the mobileqq pb MessageMicro runtime: a request carrying
 * source_mask, and a response with is_super and a repeated list of Menu messages. Each Menu holds
 * a source and a repeated list of raw byte strings. Every __fieldMap__ gives wire tags, field
 * names and defaults in three arrays kept in step by index and in the order of the public fields.
 */
package com.tencent.superuser;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class LiveSuperUser {
    private LiveSuperUser() {
    }

    public static final class Menu extends MessageMicro<Menu> {
        /**
         * Tag 8 is field 1 as a varint (field number shifted left by 3, wire type 0). Tag 18 is
         * field 2, length-delimited (2 << 3 | 2), and each menu entry is written under its own tag
         * 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"source", "menu"}, new Object[]{0, null}, Menu.class);
        public final PBUInt32Field source = PBField.initUInt32(0);
        public final PBRepeatField<ByteStringMicro> menu = PBField.initRepeat(PBBytesField.__repeatHelper__);
    }

    public static final class iLiveSuperUserReq extends MessageMicro<iLiveSuperUserReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"source_mask"}, new Object[]{0}, iLiveSuperUserReq.class);
        public final PBUInt32Field source_mask = PBField.initUInt32(0);
    }

    public static final class iLiveSuperUserRsp extends MessageMicro<iLiveSuperUserRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"is_super", "menu"}, new Object[]{0, null}, iLiveSuperUserRsp.class);
        public final PBUInt32Field is_super = PBField.initUInt32(0);
        public final PBRepeatMessageField<Menu> menu = PBField.initRepeatMessage(Menu.class);
    }
}
