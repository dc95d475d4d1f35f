/*
 * Defines two protobuf messages for the MessageMicro runtime. PushPkg pairs a uint32 cmd with a
 * raw bytes payload, and PushPkgList carries a repeated list of PushPkg plus a uint32 subroom. The
 * outer class is a holder that cannot be instantiated.
 */
package com.tencent.account.shit;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class Oldpushhead {
    public static final class PushPkg extends MessageMicro<PushPkg> {
        public static final int CMD_FIELD_NUMBER = 1;
        public static final int DATA_FIELD_NUMBER = 2;
        /**
         * cmd uses tag 8 (field 1, varint) and data uses tag 18 (field 2, length-delimited); at
         * this level data stays undecoded bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"cmd", "data"}, new Object[]{0, ByteStringMicro.EMPTY}, PushPkg.class);
        public final PBUInt32Field cmd = PBField.initUInt32(0);
        public final PBBytesField data = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class PushPkgList extends MessageMicro<PushPkgList> {
        public static final int LIST_FIELD_NUMBER = 1;
        public static final int SUBROOM_FIELD_NUMBER = 2;
        /**
         * The repeated message list gets a null default where scalar fields get a value. Its tag
         * 10 is field 1 length-delimited, and subroom's 16 is field 2 varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"list", "subroom"}, new Object[]{null, 0}, PushPkgList.class);
        public final PBRepeatMessageField<PushPkg> list = PBField.initRepeatMessage(PushPkg.class);
        public final PBUInt32Field subroom = PBField.initUInt32(0);
    }

    private Oldpushhead() {
    }
}
