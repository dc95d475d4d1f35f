/*
 * Protobuf message for a room activity pushed to clients. It carries the same fields as
 * RoomBusinessAct.RoomAct plus op_type.
 */
package com.tencent.business;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class RoomActBroadCast {
    private RoomActBroadCast() {
    }

    public static final class PushRoomActReq extends MessageMicro<PushRoomActReq> {
        /**
         * Each tag is the field number shifted left 3, ORed with the wire type. So act_id is
         * 1<<3|0 = 8, pic is 3<<3|2 = 26 (a length-delimited string), and op_type is 10<<3|0 = 80.
         * The tags, names and defaults must line up entry by entry with each other and with the
         * fields below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40, 48, 58, 64, 72, 80}, new String[]{"act_id", "priority", "pic", "jump_url", "stime", "etime", "act_name", "close_btn_switch", "act_type", "op_type"}, new Object[]{0, 0, "", "", 0L, 0L, "", 0, 0, 0}, PushRoomActReq.class);
        public final PBUInt32Field act_id = PBField.initUInt32(0);
        public final PBUInt32Field priority = PBField.initUInt32(0);
        public final PBStringField pic = PBField.initString("");
        public final PBStringField jump_url = PBField.initString("");
        public final PBUInt64Field stime = PBField.initUInt64(0L);
        public final PBUInt64Field etime = PBField.initUInt64(0L);
        public final PBStringField act_name = PBField.initString("");
        public final PBUInt32Field close_btn_switch = PBField.initUInt32(0);
        public final PBUInt32Field act_type = PBField.initUInt32(0);
        public final PBUInt32Field op_type = PBField.initUInt32(0);
    }
}
