package com.tencent.livemultimic;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class LiveMultiMic {
    private LiveMultiMic() {
    }

    public static final class LinkStateMsg extends MessageMicro<LinkStateMsg> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"state", "user"}, new Object[]{0, 0}, LinkStateMsg.class);
        public final PBUInt32Field state = PBField.initUInt32(0);
        public final PBUInt32Field user = PBField.initUInt32(0);
    }

    public static final class RoomPushMsg extends MessageMicro<RoomPushMsg> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34}, new String[]{"appid", "msg_id", "mic_msg", "state_msg"}, new Object[]{0, 0, "", ""}, RoomPushMsg.class);
        public final PBUInt32Field appid = PBField.initUInt32(0);
        public final PBUInt32Field msg_id = PBField.initUInt32(0);
        public final PBStringField mic_msg = PBField.initString("");
        public final PBStringField state_msg = PBField.initString("");
    }
}
