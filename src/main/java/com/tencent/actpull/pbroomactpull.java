/*
 * Declares protobuf messages for pulling and updating per-room activity notifications on the
 * MessageMicro runtime. GetActNotificationReq names one room, and GetActNotificationRsp returns a
 * result code plus a repeated list of ActNotification records. NotifyUpdateDataReq sends a data
 * string for one act_key to several rooms, and NotifyUpdateDataRsp answers with a result and a
 * msg. RoomNotification pairs one room with a list of act keys. No code in this file reads the int
 * constants at the top.
 */
package com.tencent.actpull;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbroomactpull {
    /**
     * The constants fall into groups by prefix: command id, subcommands, error codes, role types
     * and states. Values are distinct within a group but overlap across groups; for example,
     * STATE_EXPIRED and ROLE_TYPE_ANCHOR both equal 1, so a value has meaning only against its own
     * group.
     */
    public static final int CMD_ACT_NOTIFICATION = 1312;
    public static final int NO_ACT_FOUND_FOR_KEY = 3;
    public static final int PUSH_ERROR = 4;
    public static final int ROLE_TYPE_ALL = 0;
    public static final int ROLE_TYPE_ANCHOR = 1;
    public static final int ROLE_TYPE_AUDIENCE = 2;
    public static final int STATE_EXPIRED = 1;
    public static final int STATE_NOT_STARTED = 2;
    public static final int SUBCMD_GET_ACT_LIST = 1;
    public static final int SUBCMD_NOTIFY_UPDATE_DATA = 2;

    /**
     * One activity record with 23 fields. The public fields below are declared alphabetically,
     * while __fieldMap__ lists them by field number.
     */
    public static final class ActNotification extends MessageMicro<ActNotification> {
        public static final int ACT_ID_FIELD_NUMBER = 1;
        public static final int ACT_KEY_FIELD_NUMBER = 11;
        public static final int ACT_NAME_FIELD_NUMBER = 7;
        public static final int ACT_TYPE_FIELD_NUMBER = 8;
        public static final int ACT_URL_FIELD_NUMBER = 4;
        public static final int AFFECT_ROOM_RAGE_FIELD_NUMBER = 22;
        public static final int CLIENT_TYPES_FIELD_NUMBER = 21;
        public static final int CLOSE_BTN_SWITCH_FIELD_NUMBER = 9;
        public static final int DATA_FIELD_NUMBER = 16;
        public static final int ETIME_FIELD_NUMBER = 6;
        public static final int FILTER_FIELD_NUMBER = 18;
        public static final int GRAY_POLICY_FIELD_NUMBER = 17;
        public static final int MATCH_ROLE_FIELD_NUMBER = 13;
        public static final int MATCH_VER_FIELD_NUMBER = 14;
        public static final int META_FIELD_NUMBER = 15;
        public static final int PIC_FIELD_NUMBER = 3;
        public static final int POSTER_TYPE_FIELD_NUMBER = 19;
        public static final int PRIORITY_FIELD_NUMBER = 2;
        public static final int REDIRECT_URL_FIELD_NUMBER = 20;
        public static final int ROOM_IDS_FIELD_NUMBER = 10;
        public static final int SHIELD_TYPE_FIELD_NUMBER = 12;
        public static final int STIME_FIELD_NUMBER = 5;
        public static final int VIEW_ID_FIELD_NUMBER = 23;
        /**
         * The three arrays are matched by index: entry i gives the tag, name and default of one
         * field, and each name equals a public field below. Adding a field therefore means
         * inserting into all three arrays at the same position. For example, data is field 16, a
         * string, so its tag is 16<<3|2 = 130 with default ""; affect_room_rage is field 22, a
         * varint, so its tag is 176. stime and etime are uint64, so their defaults are 0L rather
         * than 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40, 48, 58, 64, 72, 80, 90, 96, 104, 112, 122, 130, 136, 146, 152, 162, 168, 176, 184}, new String[]{"act_id", "priority", "pic", "act_url", "stime", "etime", "act_name", "act_type", "close_btn_switch", "room_ids", "act_key", "shield_type", "match_role", "match_ver", "meta", "data", "gray_policy", "filter", "poster_type", "redirect_url", "client_types", "affect_room_rage", "view_id"}, new Object[]{0, 0, "", "", 0L, 0L, "", 0, 0, 0, "", 0, 0, 0, "", "", 0, ByteStringMicro.EMPTY, 0, "", 0, 0, 0}, ActNotification.class);
        public final PBUInt32Field act_id = PBField.initUInt32(0);
        public final PBStringField act_key = PBField.initString("");
        public final PBStringField act_name = PBField.initString("");
        public final PBUInt32Field act_type = PBField.initUInt32(0);
        public final PBStringField act_url = PBField.initString("");
        public final PBUInt32Field affect_room_rage = PBField.initUInt32(0);
        /**
         * client_types and room_ids are repeated uint32 fields. Their tags (168 and 80) carry wire
         * type 0 (varint), and the map gives each an element default of 0.
         */
        public final PBRepeatField<Integer> client_types = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public final PBUInt32Field close_btn_switch = PBField.initUInt32(0);
        public final PBStringField data = PBField.initString("");
        public final PBUInt64Field etime = PBField.initUInt64(0);
        /**
         * filter is the only bytes field in this message, with tag 18<<3|2 = 146 and default
         * ByteStringMicro.EMPTY.
         */
        public final PBBytesField filter = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field gray_policy = PBField.initUInt32(0);
        public final PBUInt32Field match_role = PBField.initUInt32(0);
        public final PBUInt32Field match_ver = PBField.initUInt32(0);
        public final PBStringField meta = PBField.initString("");
        public final PBStringField pic = PBField.initString("");
        public final PBUInt32Field poster_type = PBField.initUInt32(0);
        public final PBUInt32Field priority = PBField.initUInt32(0);
        public final PBStringField redirect_url = PBField.initString("");
        public final PBRepeatField<Integer> room_ids = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public final PBUInt32Field shield_type = PBField.initUInt32(0);
        public final PBUInt64Field stime = PBField.initUInt64(0);
        public final PBUInt32Field view_id = PBField.initUInt32(0);
    }

    public static final class GetActNotificationReq extends MessageMicro<GetActNotificationReq> {
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        /**
         * The single field, room_id, is field 1 varint: tag 8, default 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"room_id"}, new Object[]{0}, GetActNotificationReq.class);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
    }

    public static final class GetActNotificationRsp extends MessageMicro<GetActNotificationRsp> {
        public static final int NOTIFICATION_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        /**
         * result is field 1 (tag 8) and notification is field 2 (tag 18); the repeated
         * ActNotification field gets a null default in the map.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "notification"}, new Object[]{0, null}, GetActNotificationRsp.class);
        public final PBRepeatMessageField<ActNotification> notification = PBField.initRepeatMessage(ActNotification.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class NotifyUpdateDataReq extends MessageMicro<NotifyUpdateDataReq> {
        public static final int ACT_KEY_FIELD_NUMBER = 1;
        public static final int DATA_FIELD_NUMBER = 3;
        public static final int ROOM_ID_FIELD_NUMBER = 2;
        /**
         * room_id is repeated here, unlike in GetActNotificationReq, so one request names several
         * rooms. Its tag 16 is field 2 varint, and the default 0 applies to each element.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26}, new String[]{"act_key", "room_id", "data"}, new Object[]{"", 0, ""}, NotifyUpdateDataReq.class);
        public final PBStringField act_key = PBField.initString("");
        public final PBStringField data = PBField.initString("");
        public final PBRepeatField<Integer> room_id = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    }

    public static final class NotifyUpdateDataRsp extends MessageMicro<NotifyUpdateDataRsp> {
        public static final int MSG_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        /**
         * result is a uint32 code at tag 8, and msg is a string at tag 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "msg"}, new Object[]{0, ""}, NotifyUpdateDataRsp.class);
        public final PBStringField msg = PBField.initString("");
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class RoomNotification extends MessageMicro<RoomNotification> {
        public static final int ACT_KEYS_FIELD_NUMBER = 2;
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        /**
         * act_keys is a repeated string at field 2, tag 18, with element default "".
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"room_id", "act_keys"}, new Object[]{0, ""}, RoomNotification.class);
        public final PBRepeatField<String> act_keys = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
    }

    private pbroomactpull() {
    }
}
