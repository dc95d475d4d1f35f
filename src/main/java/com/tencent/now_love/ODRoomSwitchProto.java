package com.tencent.now_love;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBFloatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ODRoomSwitchProto {
    private ODRoomSwitchProto() {
    }

    public static final class GetRoomListByGameIdReq extends MessageMicro<GetRoomListByGameIdReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"game_id", "index"}, new Object[]{0, 0}, GetRoomListByGameIdReq.class);
        public final PBUInt32Field game_id = PBField.initUInt32(0);
        public final PBUInt32Field index = PBField.initUInt32(0);
    }

    public static final class GetRoomListByGameIdRsp extends MessageMicro<GetRoomListByGameIdRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"ret", "room_list", "index_end"}, new Object[]{0, null, 0}, GetRoomListByGameIdRsp.class);
        public final PBUInt32Field ret = PBField.initUInt32(0);
        public final PBRepeatMessageField<RoomInfo> room_list = PBField.initRepeatMessage(RoomInfo.class);
        public final PBUInt32Field index_end = PBField.initUInt32(0);
    }

    public static final class RcmdRoomSwitchReq extends MessageMicro<RcmdRoomSwitchReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 37, 45}, new String[]{"curr_roomid", "gender", "source", "latitude", "longitude"}, new Object[]{0, 0, 0, Float.valueOf(0.0f), Float.valueOf(0.0f)}, RcmdRoomSwitchReq.class);
        public final PBUInt32Field curr_roomid = PBField.initUInt32(0);
        public final PBUInt32Field gender = PBField.initUInt32(0);
        public final PBUInt32Field source = PBField.initUInt32(0);
        public final PBFloatField latitude = PBField.initFloat(0.0f);
        public final PBFloatField longitude = PBField.initFloat(0.0f);
    }

    public static final class RcmdRoomSwitchRsp extends MessageMicro<RcmdRoomSwitchRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32}, new String[]{"ret", "front_list", "after_list", "update_time"}, new Object[]{0, null, null, 0}, RcmdRoomSwitchRsp.class);
        public final PBUInt32Field ret = PBField.initUInt32(0);
        public final PBRepeatMessageField<SwitchRoomInfo> front_list = PBField.initRepeatMessage(SwitchRoomInfo.class);
        public final PBRepeatMessageField<SwitchRoomInfo> after_list = PBField.initRepeatMessage(SwitchRoomInfo.class);
        public final PBUInt32Field update_time = PBField.initUInt32(0);
    }

    public static final class RoomInfo extends MessageMicro<RoomInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42, 50}, new String[]{"room_id", "anchor_uin", "online_num", "room_name", "anchor_nick", "room_logo_url"}, new Object[]{0, 0L, 0, "", "", ""}, RoomInfo.class);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBUInt32Field online_num = PBField.initUInt32(0);
        public final PBStringField room_name = PBField.initString("");
        public final PBStringField anchor_nick = PBField.initString("");
        public final PBStringField room_logo_url = PBField.initString("");
    }

    public static final class SwitchRoomInfo extends MessageMicro<SwitchRoomInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"roomid"}, new Object[]{0}, SwitchRoomInfo.class);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
    }
}
