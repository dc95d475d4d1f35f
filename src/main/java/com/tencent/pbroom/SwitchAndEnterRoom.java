/*
 * Declares protobuf messages for switching rooms and entering one in a single call.
 * SwitchAndEnterRoomReq wraps a GetRoomListReq along with a uint64 ts, a machineCode string and an
 * enter_room flag value. SwitchAndEnterRoomRsp wraps a GetRoomListRsp, whose room_list holds
 * RoomInfo id and URL pairs, plus the entry result as raw bytes. Each static field map pairs tags,
 * names and defaults by index, and each tag is the field number times eight plus the wire type.
 */
package com.tencent.pbroom;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class SwitchAndEnterRoom {
    private SwitchAndEnterRoom() {
    }

    public static final class GetRoomListReq extends MessageMicro<GetRoomListReq> {
        /**
         * The first five fields are uint32 varints in fields 1 to 5. ext is bytes with tag 50
         * (6*8+2) and defaults to the empty byte string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 50}, new String[]{"direction", "source", "next_room_id", "room_id", "sex", "ext"}, new Object[]{0, 0, 0, 0, 0, ByteStringMicro.EMPTY}, GetRoomListReq.class);
        public final PBUInt32Field direction = PBField.initUInt32(0);
        public final PBUInt32Field source = PBField.initUInt32(0);
        public final PBUInt32Field next_room_id = PBField.initUInt32(0);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field sex = PBField.initUInt32(0);
        public final PBBytesField ext = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class GetRoomListRsp extends MessageMicro<GetRoomListRsp> {
        /**
         * interval, is_find and index are uint32 varints in fields 1 to 3. room_list is the
         * repeated field 4 with tag 34 = 4*8+2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"interval", "is_find", "index", "room_list"}, new Object[]{0, 0, 0, null}, GetRoomListRsp.class);
        public final PBUInt32Field interval = PBField.initUInt32(0);
        public final PBUInt32Field is_find = PBField.initUInt32(0);
        public final PBUInt32Field index = PBField.initUInt32(0);
        public final PBRepeatMessageField<RoomInfo> room_list = PBField.initRepeatMessage(RoomInfo.class);
    }

    public static final class RoomInfo extends MessageMicro<RoomInfo> {
        /**
         * roomid is a uint32 here, and url is a string with tag 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"roomid", "url"}, new Object[]{0, ""}, RoomInfo.class);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBStringField url = PBField.initString("");
    }

    public static final class SwitchAndEnterRoomReq extends MessageMicro<SwitchAndEnterRoomReq> {
        /**
         * switch_req is the nested field 1 with tag 10. It starts as an empty GetRoomListReq,
         * while its map default is null. ts is a uint64 varint with tag 16.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32}, new String[]{"switch_req", "ts", "machineCode", "enter_room"}, new Object[]{null, 0L, "", 0}, SwitchAndEnterRoomReq.class);
        public GetRoomListReq switch_req = new GetRoomListReq();
        public final PBUInt64Field ts = PBField.initUInt64(0L);
        public final PBStringField machineCode = PBField.initString("");
        public final PBUInt32Field enter_room = PBField.initUInt32(0);
    }

    public static final class SwitchAndEnterRoomRsp extends MessageMicro<SwitchAndEnterRoomRsp> {
        /**
         * enter_rsp is carried as raw bytes with tag 26 rather than as a typed message, so turning
         * it into a message is a separate decode step outside this class.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"result", "switch_rsp", "enter_rsp"}, new Object[]{0, null, ByteStringMicro.EMPTY}, SwitchAndEnterRoomRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public GetRoomListRsp switch_rsp = new GetRoomListRsp();
        public final PBBytesField enter_rsp = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
