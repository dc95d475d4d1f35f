package com.tencent.component.room.protocol.pbenterroom;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBDoubleField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbenterroom {
    private pbenterroom() {
    }

    public static final class EnterRoomReq extends MessageMicro<EnterRoomReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 49, 57, 64, 74}, new String[]{"roomId", "from_id", "enter_type", "room_type", "refer_source", "latitude", "longitude", "ts", "private_key"}, new Object[]{0, 0, 0, 0, ByteStringMicro.EMPTY, Double.valueOf(0.0d), Double.valueOf(0.0d), 0L, ByteStringMicro.EMPTY}, EnterRoomReq.class);
        public final PBUInt32Field roomId = PBField.initUInt32(0);
        public final PBUInt32Field from_id = PBField.initUInt32(0);
        public final PBUInt32Field enter_type = PBField.initUInt32(0);
        public final PBUInt32Field room_type = PBField.initUInt32(0);
        public final PBBytesField refer_source = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBDoubleField latitude = PBField.initDouble(0.0d);
        public final PBDoubleField longitude = PBField.initDouble(0.0d);
        public final PBUInt64Field ts = PBField.initUInt64(0L);
        public final PBBytesField private_key = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class EnterRoomRsp extends MessageMicro<EnterRoomRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58, 64, 74, 82, 88, 98, 106, 114, 122, 128, 138, 146, 154, 162, 170, 178, 186, 194, 200, 210, 216, 226, 234}, new String[]{"result", "err_msg", "sdk_info", "room_info", "av_info", "self_info", "token", "close_media", "buz_data", "endpage_jump_url", "enable_rank_list", "catch_doll_video_info", "record_info", "media_data", "video_info", "anchor_info", "jump_type", "jump_url", "rtmp_url", "close_jump_url", "hls_url", "h5_url", "use_url", "ext_info", "buz_time", "voice_info", "st_type", "sig", "buff_login_key"}, new Object[]{0, "", "", "", "", "", ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, "", 0, "", "", "", "", 0L, "", ByteStringMicro.EMPTY, null, "", null, null, "", ByteStringMicro.EMPTY, 0L, "", 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, EnterRoomRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        public final PBStringField sdk_info = PBField.initString("");
        public final PBStringField room_info = PBField.initString("");
        public final PBStringField av_info = PBField.initString("");
        public final PBStringField self_info = PBField.initString("");
        public final PBBytesField token = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field close_media = PBField.initUInt32(0);
        public final PBBytesField buz_data = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField endpage_jump_url = PBField.initString("");
        public final PBUInt32Field enable_rank_list = PBField.initUInt32(0);
        public final PBStringField catch_doll_video_info = PBField.initString("");
        public final PBStringField record_info = PBField.initString("");
        public final PBStringField media_data = PBField.initString("");
        public final PBStringField video_info = PBField.initString("");
        public final PBUInt64Field anchor_info = PBField.initUInt64(0L);
        public final PBStringField jump_type = PBField.initString("");
        public final PBBytesField jump_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatField<String> rtmp_url = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBStringField close_jump_url = PBField.initString("");
        public final PBRepeatField<String> hls_url = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBRepeatField<String> h5_url = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBStringField use_url = PBField.initString("");
        public final PBBytesField ext_info = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field buz_time = PBField.initUInt64(0L);
        public final PBStringField voice_info = PBField.initString("");
        public final PBUInt32Field st_type = PBField.initUInt32(0);
        public final PBBytesField sig = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField buff_login_key = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class Extinfo extends MessageMicro<Extinfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"content_type"}, new Object[]{""}, Extinfo.class);
        public final PBStringField content_type = PBField.initString("");
    }

    public static final class RichTitleElement extends MessageMicro<RichTitleElement> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"string_text"}, new Object[]{""}, RichTitleElement.class);
        public final PBStringField string_text = PBField.initString("");
    }
}
