/*
 * Protobuf request and response for fetching a room's activities. GetRoomActReq names the room,
 * and GetRoomActRsp returns a result code and a list of RoomAct entries. Each RoomAct carries id,
 * priority, picture, jump link, start and end times, name, close-button switch and type.
 */
package com.tencent.business;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class RoomBusinessAct {
    private RoomBusinessAct() {
    }

    public static final class GetRoomActReq extends MessageMicro<GetRoomActReq> {
        /**
         * Tag 8 is field 1, room_id, as a varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"room_id"}, new Object[]{0}, GetRoomActReq.class);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
    }

    public static final class GetRoomActRsp extends MessageMicro<GetRoomActRsp> {
        /**
         * Tag 18 is field 2 with wire type 2 (2<<3|2), because each room_act entry is a nested
         * message. Its default is therefore null, not 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "room_act"}, new Object[]{0, null}, GetRoomActRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatMessageField<RoomAct> room_act = PBField.initRepeatMessage(RoomAct.class);
    }

    public static final class RoomAct extends MessageMicro<RoomAct> {
        /**
         * Tags 26, 34 and 58 are the string fields 3, 4 and 7 (wire type 2). stime and etime keep
         * the 64-bit defaults 0L, matching initUInt64 below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40, 48, 58, 64, 72}, new String[]{"act_id", "priority", "pic", "jump_url", "stime", "etime", "act_name", "close_btn_switch", "act_type"}, new Object[]{0, 0, "", "", 0L, 0L, "", 0, 0}, RoomAct.class);
        public final PBUInt32Field act_id = PBField.initUInt32(0);
        public final PBUInt32Field priority = PBField.initUInt32(0);
        public final PBStringField pic = PBField.initString("");
        public final PBStringField jump_url = PBField.initString("");
        public final PBUInt64Field stime = PBField.initUInt64(0L);
        public final PBUInt64Field etime = PBField.initUInt64(0L);
        public final PBStringField act_name = PBField.initString("");
        public final PBUInt32Field close_btn_switch = PBField.initUInt32(0);
        public final PBUInt32Field act_type = PBField.initUInt32(0);
    }
}
