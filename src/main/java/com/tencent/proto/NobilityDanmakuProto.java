/*
 * Defines protobuf messages and constants using the same MessageMicro pattern. Each class's static
 * block registers parallel arrays of wire tags, field names and defaults, and the public PBField
 * members are created with matching defaults. A tag is the field number times eight plus the wire
 * type, so 34 is field 4 as a length-delimited string. Two classes embed EffectElement:
 * QueryDanmakuNumRsp as a repeated field and BroadCastMsg as a single nested message.
 */
package com.tencent.proto;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class NobilityDanmakuProto {
    /**
     * Plain int identifiers kept next to the messages.
     */
    public static final int CMD_NOBLE_DANMAKU = 30244;
    public static final int QUERY_DANMAKU_NUM = 1;
    public static final int SEND_MSG = 2;

    public static final class QueryDanmakuNumReq extends MessageMicro<QueryDanmakuNumReq> {
        public QueryDanmakuNumReq() {
        }

        static {
            // Empty arrays give a message with no fields, so it serializes to zero bytes.
            int[] iArr = new int[0];
            String[] strArr = new String[0];
            Object[] objArr = new Object[0];
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, QueryDanmakuNumReq.class);
        }

        static final MessageMicro.FieldMap __fieldMap__;
    }

    public static final class EffectElement extends MessageMicro<EffectElement> {
        public EffectElement() {
        }

        static {
            // Tags 8, 16, 24 and 40 are varints for fields 1, 2, 3 and 5; 34 is field 4 (4 << 3 |
            // 2), the length-delimited el_font string.
            int[] iArr = {8, 16, 24, 34, 40};
            String[] strArr = {"el_type", "el_fg_color", "el_bg_color", "el_font", "el_color"};
            Object[] objArr = {0, 0, 0, "", 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, EffectElement.class);
        }

        public static final int EL_BG_COLOR_FIELD_NUMBER = 3;
        public static final int EL_COLOR_FIELD_NUMBER = 5;
        public static final int EL_FG_COLOR_FIELD_NUMBER = 2;
        public static final int EL_FONT_FIELD_NUMBER = 4;
        public static final int EL_TYPE_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * The type and all colour fields are unsigned 32-bit; el_font is the only string.
         */
        public final PBUInt32Field el_type = PBField.initUInt32(0);
        public final PBUInt32Field el_fg_color = PBField.initUInt32(0);
        public final PBUInt32Field el_bg_color = PBField.initUInt32(0);
        public final PBStringField el_font = PBField.initString("");
        public final PBUInt32Field el_color = PBField.initUInt32(0);
    }

    public static final class QueryDanmakuNumRsp extends MessageMicro<QueryDanmakuNumRsp> {
        public QueryDanmakuNumRsp() {
        }

        static {
            // Tag 26 is err_msg as field 3 with wire type 2, and 50 is field 6 (6 << 3 | 2), one
            // length-delimited EffectElement per list entry.
            int[] iArr = {8, 16, 26, 32, 40, 50};
            String[] strArr = {"result", "num", "err_msg", "cut_coin", "noble_level", "elements"};
            // null is the default for the repeated message field elements.
            Object[] objArr = {0, 0, "", 0, 0, null};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, QueryDanmakuNumRsp.class);
        }

        public static final int CUT_COIN_FIELD_NUMBER = 4;
        public static final int ELEMENTS_FIELD_NUMBER = 6;
        public static final int ERR_MSG_FIELD_NUMBER = 3;
        public static final int NOBLE_LEVEL_FIELD_NUMBER = 5;
        public static final int NUM_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * result here is unsigned 32-bit, like every other scalar in this response.
         */
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field num = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field cut_coin = PBField.initUInt32(0);
        public final PBUInt32Field noble_level = PBField.initUInt32(0);
        public final PBRepeatMessageField<EffectElement> elements = PBField.initRepeatMessage(EffectElement.class);
    }

    public static final class PushMsgReq extends MessageMicro<PushMsgReq> {
        public PushMsgReq() {
        }

        static {
            // Seven fields in declaration order; only message uses wire type 2 (tag 26), and the
            // rest are varints.
            int[] iArr = {8, 16, 26, 32, 40, 48, 56};
            String[] strArr = {"noble_level", "type", "message", "anchor_uid", "room_id", "sub_room_id", "danmaku_type"};
            // anchor_uid takes 0L because it is the only 64-bit field; the other numeric defaults
            // are int 0.
            Object[] objArr = {0, 0, "", 0L, 0, 0, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, PushMsgReq.class);
        }

        public static final int ANCHOR_UID_FIELD_NUMBER = 4;
        public static final int DANMAKU_TYPE_FIELD_NUMBER = 7;
        public static final int MESSAGE_FIELD_NUMBER = 3;
        public static final int NOBLE_LEVEL_FIELD_NUMBER = 1;
        public static final int ROOM_ID_FIELD_NUMBER = 5;
        public static final int SUB_ROOM_ID_FIELD_NUMBER = 6;
        public static final int TYPE_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field noble_level = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField message = PBField.initString("");
        /**
         * anchor_uid is unsigned 64-bit, while room_id and sub_room_id are unsigned 32-bit.
         */
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field sub_room_id = PBField.initUInt32(0);
        public final PBUInt32Field danmaku_type = PBField.initUInt32(0);
    }

    public static final class PushMsgRsp extends MessageMicro<PushMsgRsp> {
        public PushMsgRsp() {
        }

        static {
            // Five varint fields on tags 8 to 40, which are field numbers 1 to 5.
            int[] iArr = {8, 16, 24, 32, 40};
            String[] strArr = {"ret", "num", "type", "balance", "u64_balance"};
            Object[] objArr = {0, 0, 0, 0, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, PushMsgRsp.class);
        }

        public static final int BALANCE_FIELD_NUMBER = 4;
        public static final int NUM_FIELD_NUMBER = 2;
        public static final int RET_FIELD_NUMBER = 1;
        public static final int TYPE_FIELD_NUMBER = 3;
        public static final int U64_BALANCE_FIELD_NUMBER = 5;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field ret = PBField.initUInt32(0);
        public final PBUInt32Field num = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        /**
         * balance and u64_balance share the same unsigned 32-bit type and the int default 0.
         */
        public final PBUInt32Field balance = PBField.initUInt32(0);
        public final PBUInt32Field u64_balance = PBField.initUInt32(0);
    }

    public static final class BroadCastMsg extends MessageMicro<BroadCastMsg> {
        public BroadCastMsg() {
        }

        static {
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). icon_url, message and the nested
            // effect_num all use wire type 2, while uid, danmaku_type and level are varints.
            int[] iArr = {10, 18, 26, 32, 40, 48};
            String[] strArr = {"icon_url", "message", "effect_num", "uid", "danmaku_type", "level"};
            // null is the default for the nested effect_num message.
            Object[] objArr = {"", "", null, 0L, 0, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, BroadCastMsg.class);
        }

        public static final int DANMAKU_TYPE_FIELD_NUMBER = 5;
        public static final int EFFECT_NUM_FIELD_NUMBER = 3;
        public static final int ICON_URL_FIELD_NUMBER = 1;
        public static final int LEVEL_FIELD_NUMBER = 6;
        public static final int MESSAGE_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int UID_FIELD_NUMBER = 4;
        public final PBStringField icon_url = PBField.initString("");
        public final PBStringField message = PBField.initString("");
        /**
         * Unlike the other members, effect_num is not final and holds an EffectElement instance
         * directly. It is created with each BroadCastMsg, so it starts non-null and can be
         * replaced.
         */
        public EffectElement effect_num = new EffectElement();
        /**
         * uid is the only 64-bit field in this message.
         */
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field danmaku_type = PBField.initUInt32(0);
        public final PBUInt32Field level = PBField.initUInt32(0);
    }

    public static final class TmemInfo extends MessageMicro<TmemInfo> {
        public TmemInfo() {
        }

        static {
            // Six varint fields. cut_ts on tag 16 is repeated and keeps wire type 0, the unpacked
            // form, so each value carries its own tag.
            int[] iArr = {8, 16, 24, 32, 40, 48};
            String[] strArr = {"left_num", "cut_ts", "noble_level", "expire_time", "write_time", "clear_time"};
            Object[] objArr = {0, 0, 0, 0, 0, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, TmemInfo.class);
        }

        public static final int CLEAR_TIME_FIELD_NUMBER = 6;
        public static final int CUT_TS_FIELD_NUMBER = 2;
        public static final int EXPIRE_TIME_FIELD_NUMBER = 4;
        public static final int LEFT_NUM_FIELD_NUMBER = 1;
        public static final int NOBLE_LEVEL_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__;
        public static final int WRITE_TIME_FIELD_NUMBER = 5;
        public final PBUInt32Field left_num = PBField.initUInt32(0);
        /**
         * A list of unsigned 32-bit values built from PBUInt32Field's repeat helper; the other
         * members are single values.
         */
        public final PBRepeatField<Integer> cut_ts = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public final PBUInt32Field noble_level = PBField.initUInt32(0);
        /**
         * expire_time, write_time and clear_time are unsigned 32-bit varints with default 0.
         */
        public final PBUInt32Field expire_time = PBField.initUInt32(0);
        public final PBUInt32Field write_time = PBField.initUInt32(0);
        public final PBUInt32Field clear_time = PBField.initUInt32(0);
    }

    /**
     * Private constructor: the class only groups constants and message types.
     */
    private NobilityDanmakuProto() {
    }
}
