/*
 * Protobuf-micro messages for multi-person mic pushes. RoomPushMsg carries appid and msg_id plus a
 * MicMsg slot and a StateMsg slot, and MicMsg, StateMsg and LinkStateMsg each pair a User (uid and
 * logo_url) with a uint32 state. The nested User slots start as empty objects, with null map
 * defaults.
 */
package com.tencent.livemultimic;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class LiveMultiMic {
    private LiveMultiMic() {
    }

    public static final class LinkStateMsg extends MessageMicro<LinkStateMsg> {
        /**
         * Here state is field 1 and user field 2, the reverse of MicMsg and StateMsg.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"state", "user"}, new Object[]{0, null}, LinkStateMsg.class);
        public final PBUInt32Field state = PBField.initUInt32(0);
        public User user = new User();
    }

    public static final class RoomPushMsg extends MessageMicro<RoomPushMsg> {
        /**
         * mic_msg and state_msg are fields 3 and 4 (keys 26 and 34), both length-delimited
         * messages.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34}, new String[]{"appid", "msg_id", "mic_msg", "state_msg"}, new Object[]{0, 0, null, null}, RoomPushMsg.class);
        public final PBUInt32Field appid = PBField.initUInt32(0);
        public final PBUInt32Field msg_id = PBField.initUInt32(0);
        public MicMsg mic_msg = new MicMsg();
        public StateMsg state_msg = new StateMsg();
    }

    public static final class MicMsg extends MessageMicro<MicMsg> {
        /**
         * user is field 1 (key 10, length-delimited) and state is field 2 (key 16, varint).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"user", "state"}, new Object[]{null, 0}, MicMsg.class);
        public User user = new User();
        public final PBUInt32Field state = PBField.initUInt32(0);
    }

    public static final class StateMsg extends MessageMicro<StateMsg> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"user", "state"}, new Object[]{null, 0}, StateMsg.class);
        public User user = new User();
        public final PBUInt32Field state = PBField.initUInt32(0);
    }

    public static final class User extends MessageMicro<User> {
        /**
         * uid is a uint64 at field 1, and logo_url a string at field 2 with default "".
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uid", "logo_url"}, new Object[]{0L, ""}, User.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField logo_url = PBField.initString("");
    }
}
