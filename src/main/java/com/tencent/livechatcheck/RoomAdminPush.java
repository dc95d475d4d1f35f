/*
 * Protobuf-micro bodies of room-admin push messages: a plain admin message, a kick-out notice, and
 * an admin set or unset notice. Each class's __fieldMap__ matches wire keys, names and defaults by
 * position to its public fields.
 */
package com.tencent.livechatcheck;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

public final class RoomAdminPush {
    private RoomAdminPush() {
    }

    public static final class PushMsg_AdminMsg extends MessageMicro<PushMsg_AdminMsg> {
        /**
         * Key 10 is field 1, length-delimited; the message text is kept as raw bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg"}, new Object[]{ByteStringMicro.EMPTY}, PushMsg_AdminMsg.class);
        public final PBBytesField msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class PushMsg_KickOutSomebody extends MessageMicro<PushMsg_KickOutSomebody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg"}, new Object[]{ByteStringMicro.EMPTY}, PushMsg_KickOutSomebody.class);
        public final PBBytesField msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class PushMsg_SetAdmin extends MessageMicro<PushMsg_SetAdmin> {
        /**
         * set_admin is field 1 as a bool varint (key 8); msg and sig are bytes at fields 2 and 3.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"set_admin", "msg", "sig"}, new Object[]{Boolean.FALSE, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, PushMsg_SetAdmin.class);
        public final PBBoolField set_admin = PBField.initBool(false);
        public final PBBytesField msg = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField sig = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
