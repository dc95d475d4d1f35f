/*
 * Declares the message types for a protocol-buffer-style wire format built on the MessageMicro
 * classes: request and response pairs keyed by a room id, shared records for players, dolls, rooms
 * and play history, and push messages that wrap several notification kinds. Each nested class
 * pairs one static field map, which lists wire tags, field names and defaults, with public field
 * objects that hold the values for one message instance. Some messages embed others as fields or
 * as repeated lists, so PlayerInfo, DollInfo, RoomInfo and similar records are reused across
 * responses. Integer sub-command constants at the end sit beside the messages, but no code here
 * ties a constant to a message class.
 */
package com.tencent.wawaji;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Serves only as a container: every message is a static nested class, so callers write names such
 * as WawajiBinsessProto.ApplyForPlayReq.
 */
public final class WawajiBinsessProto {

    /**
     * Request with two scalar fields, a room id and a boolean flag, and no nested messages.
     */
    public static final class ApplyForPlayReq
            extends MessageMicro<ApplyForPlayReq>
    {
        /**
         * The three arrays are parallel and must stay aligned index by index: the tag, the field
         * name and the default at position i describe one field. Each tag follows the protobuf
         * rule tag = (field number << 3) | wire type, so 8 = (1 << 3) | 0 is field 1 as a varint
         * and 16 = (2 << 3) | 0 is field 2 as a varint. A boolean also travels as a varint. This
         * agrees with ROOMID_FIELD_NUMBER = 1 and IS_FREE_FIELD_NUMBER = 2.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "roomid", "is_free" }, new Object[] { Integer.valueOf(0), Boolean.valueOf(false) }, ApplyForPlayReq.class);
        public static final int IS_FREE_FIELD_NUMBER = 2;
        public static final int ROOMID_FIELD_NUMBER = 1;
        /**
         * The Java fields are declared in alphabetical order, not field-number order. The field
         * map refers to them by these exact spelled names, so a renamed field needs its string in
         * the map renamed too.
         */
        public final PBBoolField is_free = PBField.initBool(false);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
    }

    public static final class ApplyForPlayRsp
            extends MessageMicro<ApplyForPlayRsp>
    {
        /**
         * Tag 18 = (2 << 3) | 2 marks err_msg as length-delimited, which is the wire type for
         * strings. The other four fields use varint tags 8, 24, 32 and 40 for field numbers 1, 3,
         * 4 and 5. The seq default is a Long because the field is 64-bit, while the 32-bit fields
         * default to Integer.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 40 }, new String[] { "result", "err_msg", "can_play", "seq", "free_chance" }, new Object[] { Integer.valueOf(0), "", Boolean.valueOf(false), Long.valueOf(0L), Integer.valueOf(0) }, ApplyForPlayRsp.class);
        public static final int CAN_PLAY_FIELD_NUMBER = 3;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int FREE_CHANCE_FIELD_NUMBER = 5;
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int SEQ_FIELD_NUMBER = 4;
        public final PBBoolField can_play = PBField.initBool(false);
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field free_chance = PBField.initUInt32(0);
        public final PBUInt32Field result = PBField.initUInt32(0);
        /**
         * An unsigned 64-bit value held in a signed Java long, so values at or above 2^63 read
         * back as negative numbers.
         */
        public final PBUInt64Field seq = PBField.initUInt64(0L);
    }

    public static final class CancleApplyReq
            extends MessageMicro<CancleApplyReq>
    {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "roomid" }, new Object[] { Integer.valueOf(0) }, CancleApplyReq.class);
        public static final int ROOMID_FIELD_NUMBER = 1;
        public final PBUInt32Field roomid = PBField.initUInt32(0);
    }

    public static final class CancleApplyRsp
            extends MessageMicro<CancleApplyRsp>
    {
        /**
         * This result and err_msg pair uses the same tags 8 and 18 as the other plain responses in
         * this class, so those responses match field for field on the wire.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { Integer.valueOf(0), "" }, CancleApplyRsp.class);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class ConfirmStartMsg
            extends MessageMicro<ConfirmStartMsg>
    {
        /**
         * player_info is a nested message, so its tag 26 = (3 << 3) | 2 is length-delimited. Its
         * default in the map is null, unlike the zero or empty defaults that scalar fields get.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "start_ts", "seq", "player_info" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), null }, ConfirmStartMsg.class);
        public static final int PLAYER_INFO_FIELD_NUMBER = 3;
        public static final int SEQ_FIELD_NUMBER = 2;
        public static final int START_TS_FIELD_NUMBER = 1;
        /**
         * Unlike the scalar fields, a nested-message field is not final and starts as a fresh
         * empty PlayerInfo, so it is non-null before any value is set or parsed.
         */
        public WawajiBinsessProto.PlayerInfo player_info = new WawajiBinsessProto.PlayerInfo();
        public final PBUInt64Field seq = PBField.initUInt64(0L);
        public final PBUInt32Field start_ts = PBField.initUInt32(0);
    }

    public static final class DollInfo
            extends MessageMicro<DollInfo>
    {
        /**
         * All three fields are strings, so every tag has wire type 2: 10, 18 and 26 are field
         * numbers 1, 2 and 3. Here toy_id is text, which differs from ToyInfo, where toy_id is a
         * uint32.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "toy_id", "toy_name", "toy_icon" }, new Object[] { "", "", "" }, DollInfo.class);
        public static final int TOY_ICON_FIELD_NUMBER = 3;
        public static final int TOY_ID_FIELD_NUMBER = 1;
        public static final int TOY_NAME_FIELD_NUMBER = 2;
        public final PBStringField toy_icon = PBField.initString("");
        public final PBStringField toy_id = PBField.initString("");
        public final PBStringField toy_name = PBField.initString("");
    }

    public static final class GetEndPageReq
            extends MessageMicro<GetEndPageReq>
    {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "roomid" }, new Object[] { Integer.valueOf(0) }, GetEndPageReq.class);
        public static final int ROOMID_FIELD_NUMBER = 1;
        public final PBUInt32Field roomid = PBField.initUInt32(0);
    }

    public static final class GetEndPageRsp
            extends MessageMicro<GetEndPageRsp>
    {
        /**
         * Six fields, numbered 1 to 6 in order. total_player and success_count are 64-bit varints
         * with tags 24 and 32. toy_icon is a string with tag 42 = (5 << 3) | 2. room_list is a
         * repeated message with tag 50 = (6 << 3) | 2.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 42, 50 }, new String[] { "result", "err_msg", "total_player", "success_count", "toy_icon", "room_list" }, new Object[] { Integer.valueOf(0), "", Long.valueOf(0L), Long.valueOf(0L), "", null }, GetEndPageRsp.class);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int ROOM_LIST_FIELD_NUMBER = 6;
        public static final int SUCCESS_COUNT_FIELD_NUMBER = 4;
        public static final int TOTAL_PLAYER_FIELD_NUMBER = 3;
        public static final int TOY_ICON_FIELD_NUMBER = 5;
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field result = PBField.initUInt32(0);
        /**
         * A repeated message field: in protobuf encoding each RoomInfo element is written as its
         * own occurrence of tag 50. The map default is null because there is no single default
         * element.
         */
        public final PBRepeatMessageField<WawajiBinsessProto.RoomInfo> room_list = PBField.initRepeatMessage(WawajiBinsessProto.RoomInfo.class);
        public final PBUInt64Field success_count = PBField.initUInt64(0L);
        public final PBStringField toy_icon = PBField.initString("");
        public final PBUInt64Field total_player = PBField.initUInt64(0L);
    }

    public static final class GetPlayListReq
            extends MessageMicro<GetPlayListReq>
    {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "roomid" }, new Object[] { Integer.valueOf(0) }, GetPlayListReq.class);
        public static final int ROOMID_FIELD_NUMBER = 1;
        public final PBUInt32Field roomid = PBField.initUInt32(0);
    }

    public static final class GetPlayListRsp
            extends MessageMicro<GetPlayListRsp>
    {
        /**
         * mine_info (tag 26) and player_list (tag 34) both carry PlayerInfo. The first holds one
         * embedded record and the second holds a repeated list of the same type.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34 }, new String[] { "result", "err_msg", "mine_info", "player_list" }, new Object[] { Integer.valueOf(0), "", null, null }, GetPlayListRsp.class);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int MINE_INFO_FIELD_NUMBER = 3;
        public static final int PLAYER_LIST_FIELD_NUMBER = 4;
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBStringField err_msg = PBField.initString("");
        /**
         * Starts as its own empty PlayerInfo instance, separate from any element in player_list.
         */
        public WawajiBinsessProto.PlayerInfo mine_info = new WawajiBinsessProto.PlayerInfo();
        public final PBRepeatMessageField<WawajiBinsessProto.PlayerInfo> player_list = PBField.initRepeatMessage(WawajiBinsessProto.PlayerInfo.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class GetPlayRecordListReq
            extends MessageMicro<GetPlayRecordListReq>
    {
        /**
         * Three unsigned varint fields with tags 8, 16 and 24 for field numbers 1, 2 and 3. Each
         * defaults to zero, so an unset start or num is sent or read as 0.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "roomid", "start", "num" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, GetPlayRecordListReq.class);
        public static final int NUM_FIELD_NUMBER = 3;
        public static final int ROOMID_FIELD_NUMBER = 1;
        public static final int START_FIELD_NUMBER = 2;
        public final PBUInt32Field num = PBField.initUInt32(0);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field start = PBField.initUInt32(0);
    }

    public static final class GetPlayRecordListRsp
            extends MessageMicro<GetPlayRecordListRsp>
    {
        /**
         * The repeated play_records list (tag 26) sits between err_msg and the is_end boolean (tag
         * 32 = (4 << 3) | 0). A reader gets both the records and the end flag from one response.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32 }, new String[] { "result", "err_msg", "play_records", "is_end" }, new Object[] { Integer.valueOf(0), "", null, Boolean.valueOf(false) }, GetPlayRecordListRsp.class);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int IS_END_FIELD_NUMBER = 4;
        public static final int PLAY_RECORDS_FIELD_NUMBER = 3;
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBStringField err_msg = PBField.initString("");
        public final PBBoolField is_end = PBField.initBool(false);
        /**
         * Each PlayRecord element occurs separately under tag 26. The list is empty until elements
         * are added or parsed.
         */
        public final PBRepeatMessageField<WawajiBinsessProto.PlayRecord> play_records = PBField.initRepeatMessage(WawajiBinsessProto.PlayRecord.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class GetRepairListReq
            extends MessageMicro<GetRepairListReq>
    {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "roomid" }, new Object[] { Integer.valueOf(0) }, GetRepairListReq.class);
        public static final int ROOMID_FIELD_NUMBER = 1;
        public final PBUInt32Field roomid = PBField.initUInt32(0);
    }

    public static final class GetRepairListRsp
            extends MessageMicro<GetRepairListRsp>
    {
        /**
         * Besides result and err_msg, the response carries a repeated RepairReason list at field 3
         * with tag 26, and each element holds a numeric id and a text string.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "result", "err_msg", "repair_reason" }, new Object[] { Integer.valueOf(0), "", null }, GetRepairListRsp.class);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int REPAIR_REASON_FIELD_NUMBER = 3;
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBStringField err_msg = PBField.initString("");
        public final PBRepeatMessageField<WawajiBinsessProto.RepairReason> repair_reason = PBField.initRepeatMessage(WawajiBinsessProto.RepairReason.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class GetRoomStateReq
            extends MessageMicro<GetRoomStateReq>
    {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "roomid" }, new Object[] { Integer.valueOf(0) }, GetRoomStateReq.class);
        public static final int ROOMID_FIELD_NUMBER = 1;
        public final PBUInt32Field roomid = PBField.initUInt32(0);
    }

    public static final class GetRoomStateRsp
            extends MessageMicro<GetRoomStateRsp>
    {
        /**
         * The largest response here, with ten fields numbered 1 to 10. Each tag is 8 times the
         * field number plus the wire type: the nested messages current_player_info (3) and
         * doll_info (7) get 26 and 58, err_msg gets 18, and the rest are varints such as 80 for
         * free_chance. Positions in the defaults array must match, so the two nested fields carry
         * null at indexes 2 and 6.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48, 58, 64, 72, 80 }, new String[] { "result", "err_msg", "current_player_info", "wait_user_num", "seq", "order", "doll_info", "price", "fake_user_num", "free_chance" }, new Object[] { Integer.valueOf(0), "", null, Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, GetRoomStateRsp.class);
        public static final int CURRENT_PLAYER_INFO_FIELD_NUMBER = 3;
        public static final int DOLL_INFO_FIELD_NUMBER = 7;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int FAKE_USER_NUM_FIELD_NUMBER = 9;
        public static final int FREE_CHANCE_FIELD_NUMBER = 10;
        public static final int ORDER_FIELD_NUMBER = 6;
        public static final int PRICE_FIELD_NUMBER = 8;
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int SEQ_FIELD_NUMBER = 5;
        public static final int WAIT_USER_NUM_FIELD_NUMBER = 4;
        public WawajiBinsessProto.PlayerInfo current_player_info = new WawajiBinsessProto.PlayerInfo();
        public WawajiBinsessProto.DollInfo doll_info = new WawajiBinsessProto.DollInfo();
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field fake_user_num = PBField.initUInt32(0);
        public final PBUInt32Field free_chance = PBField.initUInt32(0);
        /**
         * order is the only signed 32-bit field in this message. In standard protobuf varint
         * encoding a negative int32 is written as ten bytes, while the unsigned counters around it
         * cannot be negative.
         */
        public final PBInt32Field order = PBField.initInt32(0);
        public final PBUInt32Field price = PBField.initUInt32(0);
        public final PBUInt32Field result = PBField.initUInt32(0);
        /**
         * seq here, like seq in ApplyForPlayRsp, ConfirmStartMsg and RoomPlayInfo, is an unsigned
         * 64-bit field held as a signed Java long.
         */
        public final PBUInt64Field seq = PBField.initUInt64(0L);
        public final PBUInt32Field wait_user_num = PBField.initUInt32(0);
    }

    public static final class NotifyFreeChanceMsg
            extends MessageMicro<NotifyFreeChanceMsg>
    {
        /**
         * uid is a 64-bit varint (tag 8) and free_chance is a 32-bit varint (tag 16). The defaults
         * are Long and Integer to match those widths.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uid", "free_chance" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, NotifyFreeChanceMsg.class);
        public static final int FREE_CHANCE_FIELD_NUMBER = 2;
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt32Field free_chance = PBField.initUInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
    }

    public static final class NotifyResultMsg
            extends MessageMicro<NotifyResultMsg>
    {
        /**
         * Unlike most responses in this class, field 1 here is the string play_id (tag 10 = (1 <<
         * 3) | 2), and result is a boolean at field 2 (tag 16) instead of a uint32 code. The
         * message carries both player_uid (field 5) and a full nested player_info (field 6, tag
         * 50).
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26, 32, 40, 50, 56 }, new String[] { "play_id", "result", "doll_info", "is_end", "player_uid", "player_info", "free_chance" }, new Object[] { "", Boolean.valueOf(false), null, Boolean.valueOf(false), Long.valueOf(0L), null, Integer.valueOf(0) }, NotifyResultMsg.class);
        public static final int DOLL_INFO_FIELD_NUMBER = 3;
        public static final int FREE_CHANCE_FIELD_NUMBER = 7;
        public static final int IS_END_FIELD_NUMBER = 4;
        public static final int PLAYER_INFO_FIELD_NUMBER = 6;
        public static final int PLAYER_UID_FIELD_NUMBER = 5;
        public static final int PLAY_ID_FIELD_NUMBER = 1;
        public static final int RESULT_FIELD_NUMBER = 2;
        public WawajiBinsessProto.DollInfo doll_info = new WawajiBinsessProto.DollInfo();
        public final PBUInt32Field free_chance = PBField.initUInt32(0);
        public final PBBoolField is_end = PBField.initBool(false);
        public final PBStringField play_id = PBField.initString("");
        public WawajiBinsessProto.PlayerInfo player_info = new WawajiBinsessProto.PlayerInfo();
        public final PBUInt64Field player_uid = PBField.initUInt64(0L);
        /**
         * Boolean result, so reading it gives true or false rather than the numeric code that the
         * uint32 result fields in the response types carry.
         */
        public final PBBoolField result = PBField.initBool(false);
    }

    public static final class NotifyResultReq
            extends MessageMicro<NotifyResultReq>
    {
        /**
         * token is a string at field 1 (tag 10), and game_result embeds a ToyGameResult at field 2
         * (tag 18), with null in the map as the nested-message default.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "token", "game_result" }, new Object[] { "", null }, NotifyResultReq.class);
        public static final int GAME_RESULT_FIELD_NUMBER = 2;
        public static final int TOKEN_FIELD_NUMBER = 1;
        /**
         * Starts as an empty ToyGameResult, so its fields read as their defaults until filled.
         */
        public WawajiBinsessProto.ToyGameResult game_result = new WawajiBinsessProto.ToyGameResult();
        public final PBStringField token = PBField.initString("");
    }

    public static final class NotifyResultRsp
            extends MessageMicro<NotifyResultRsp>
    {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { Integer.valueOf(0), "" }, NotifyResultRsp.class);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class PlayerExtInfo
            extends MessageMicro<PlayerExtInfo>
    {
        /**
         * start_play_ts and notify_ts are 32-bit varints (tags 8 and 32), while play_id and ws_url
         * are strings (tags 18 and 26). The map lists them in field-number order, even though the
         * Java fields below are in another order.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32 }, new String[] { "start_play_ts", "play_id", "ws_url", "notify_ts" }, new Object[] { Integer.valueOf(0), "", "", Integer.valueOf(0) }, PlayerExtInfo.class);
        public static final int NOTIFY_TS_FIELD_NUMBER = 4;
        public static final int PLAY_ID_FIELD_NUMBER = 2;
        public static final int START_PLAY_TS_FIELD_NUMBER = 1;
        public static final int WS_URL_FIELD_NUMBER = 3;
        public final PBStringField play_id = PBField.initString("");
        public final PBUInt32Field notify_ts = PBField.initUInt32(0);
        public final PBUInt32Field start_play_ts = PBField.initUInt32(0);
        public final PBStringField ws_url = PBField.initString("");
    }

    public static final class PlayerInfo
            extends MessageMicro<PlayerInfo>
    {
        /**
         * Field numbers run 1 to 6 and then 8 to 10, with no field 7, so tag 56 never appears.
         * start_time is field 8 with tag 64 = (8 << 3) | 0, ext_data is field 9 with tag 74 = (9
         * << 3) | 2, and top_time is field 10 with tag 80. Reusing a number or a tag here would
         * make two fields collide on the wire.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48, 64, 74, 80 }, new String[] { "uid", "nick_name", "logo_url", "apply_time", "state", "is_top", "start_time", "ext_data", "top_time" }, new Object[] { Long.valueOf(0L), "", "", Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), ByteStringMicro.EMPTY, Long.valueOf(0L) }, PlayerInfo.class);
        public static final int APPLY_TIME_FIELD_NUMBER = 4;
        public static final int EXT_DATA_FIELD_NUMBER = 9;
        public static final int IS_TOP_FIELD_NUMBER = 6;
        public static final int LOGO_URL_FIELD_NUMBER = 3;
        public static final int NICK_NAME_FIELD_NUMBER = 2;
        public static final int START_TIME_FIELD_NUMBER = 8;
        public static final int STATE_FIELD_NUMBER = 5;
        public static final int TOP_TIME_FIELD_NUMBER = 10;
        public static final int UID_FIELD_NUMBER = 1;
        public final PBUInt64Field apply_time = PBField.initUInt64(0L);
        /**
         * A raw byte field whose default is ByteStringMicro.EMPTY rather than null. Its contents
         * are opaque at this level, since nothing here parses them.
         */
        public final PBBytesField ext_data = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field is_top = PBField.initUInt32(0);
        public final PBStringField logo_url = PBField.initString("");
        public final PBStringField nick_name = PBField.initString("");
        public final PBUInt64Field start_time = PBField.initUInt64(0L);
        public final PBUInt32Field state = PBField.initUInt32(0);
        public final PBUInt64Field top_time = PBField.initUInt64(0L);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
    }

    public static final class PlayRecord
            extends MessageMicro<PlayRecord>
    {
        /**
         * timestamp is a 32-bit unsigned varint (tag 32) with an Integer default, while uid is
         * 64-bit (tag 8). The three strings logo, nick and video_url use length-delimited tags 18,
         * 26 and 42.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 42 }, new String[] { "uid", "logo", "nick", "timestamp", "video_url" }, new Object[] { Long.valueOf(0L), "", "", Integer.valueOf(0), "" }, PlayRecord.class);
        public static final int LOGO_FIELD_NUMBER = 2;
        public static final int NICK_FIELD_NUMBER = 3;
        public static final int TIMESTAMP_FIELD_NUMBER = 4;
        public static final int UID_FIELD_NUMBER = 1;
        public static final int VIDEO_URL_FIELD_NUMBER = 5;
        public final PBStringField logo = PBField.initString("");
        public final PBStringField nick = PBField.initString("");
        public final PBUInt32Field timestamp = PBField.initUInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField video_url = PBField.initString("");
    }

    public static final class PushCatchDollRoom
            extends MessageMicro<PushCatchDollRoom>
    {
        /**
         * Wraps a numeric msg_id (tag 8) with three nested push messages at fields 2, 3 and 4
         * (tags 18, 26 and 34). Each nested message has a null map default.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34 }, new String[] { "msg_id", "comfirm_msg", "notify_result_msg", "notify_free_chance_msg" }, new Object[] { Integer.valueOf(0), null, null, null }, PushCatchDollRoom.class);
        public static final int COMFIRM_MSG_FIELD_NUMBER = 2;
        public static final int MSG_ID_FIELD_NUMBER = 1;
        public static final int NOTIFY_FREE_CHANCE_MSG_FIELD_NUMBER = 4;
        public static final int NOTIFY_RESULT_MSG_FIELD_NUMBER = 3;
        /**
         * Each of the three nested push fields starts as a fresh empty instance, so none is null
         * before parsing. Checking for null does not tell whether a field was sent.
         */
        public WawajiBinsessProto.ConfirmStartMsg comfirm_msg = new WawajiBinsessProto.ConfirmStartMsg();
        public final PBUInt32Field msg_id = PBField.initUInt32(0);
        public WawajiBinsessProto.NotifyFreeChanceMsg notify_free_chance_msg = new WawajiBinsessProto.NotifyFreeChanceMsg();
        public WawajiBinsessProto.NotifyResultMsg notify_result_msg = new WawajiBinsessProto.NotifyResultMsg();
    }

    public static final class RepairReason
            extends MessageMicro<RepairReason>
    {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "id", "text" }, new Object[] { Integer.valueOf(0), "" }, RepairReason.class);
        public static final int ID_FIELD_NUMBER = 1;
        public static final int TEXT_FIELD_NUMBER = 2;
        public final PBUInt32Field id = PBField.initUInt32(0);
        public final PBStringField text = PBField.initString("");
    }

    public static final class RoomExtInfo
            extends MessageMicro<RoomExtInfo>
    {
        /**
         * Holds only one nested ToyInfo at field 1, so the one tag is 10 = (1 << 3) | 2 and the
         * one default is null.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "toy_info" }, new Object[] { null }, RoomExtInfo.class);
        public static final int TOY_INFO_FIELD_NUMBER = 1;
        public WawajiBinsessProto.ToyInfo toy_info = new WawajiBinsessProto.ToyInfo();
    }

    public static final class RoomInfo
            extends MessageMicro<RoomInfo>
    {
        /**
         * roomid is field 5 here (tag 40 = (5 << 3) | 0), while most request messages in this
         * class place roomid at field 1. A RoomInfo cannot be read with another message's field
         * numbers. The string fields toy_icon and toy_name use tags 10 and 34.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 34, 40 }, new String[] { "toy_icon", "status", "price", "toy_name", "roomid" }, new Object[] { "", Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0) }, RoomInfo.class);
        public static final int PRICE_FIELD_NUMBER = 3;
        public static final int ROOMID_FIELD_NUMBER = 5;
        public static final int STATUS_FIELD_NUMBER = 2;
        public static final int TOY_ICON_FIELD_NUMBER = 1;
        public static final int TOY_NAME_FIELD_NUMBER = 4;
        public final PBUInt32Field price = PBField.initUInt32(0);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field status = PBField.initUInt32(0);
        public final PBStringField toy_icon = PBField.initString("");
        public final PBStringField toy_name = PBField.initString("");
    }

    public static final class RoomPlayInfo
            extends MessageMicro<RoomPlayInfo>
    {
        /**
         * All three fields are varints. current_player and seq are 64-bit with Long defaults, and
         * play_times is 32-bit with an Integer default.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "current_player", "play_times", "seq" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L) }, RoomPlayInfo.class);
        public static final int CURRENT_PLAYER_FIELD_NUMBER = 1;
        public static final int PLAY_TIMES_FIELD_NUMBER = 2;
        public static final int SEQ_FIELD_NUMBER = 3;
        public final PBUInt64Field current_player = PBField.initUInt64(0L);
        public final PBUInt32Field play_times = PBField.initUInt32(0);
        public final PBUInt64Field seq = PBField.initUInt64(0L);
    }

    public static final class StartPlayReq
            extends MessageMicro<StartPlayReq>
    {
        /**
         * sig is a byte field (tag 18 = (2 << 3) | 2) with ByteStringMicro.EMPTY as its default,
         * sent alongside the 32-bit roomid.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "roomid", "sig" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY }, StartPlayReq.class);
        public static final int ROOMID_FIELD_NUMBER = 1;
        public static final int SIG_FIELD_NUMBER = 2;
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBBytesField sig = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class StartPlayRsp
            extends MessageMicro<StartPlayRsp>
    {
        /**
         * The response returns two strings after result and err_msg: ws_url at field 3 (tag 26)
         * and play_id at field 4 (tag 34). PlayerExtInfo also carries fields named play_id and
         * ws_url, but at field numbers 2 and 3.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34 }, new String[] { "result", "err_msg", "ws_url", "play_id" }, new Object[] { Integer.valueOf(0), "", "", "" }, StartPlayRsp.class);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int PLAY_ID_FIELD_NUMBER = 4;
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int WS_URL_FIELD_NUMBER = 3;
        public final PBStringField err_msg = PBField.initString("");
        public final PBStringField play_id = PBField.initString("");
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBStringField ws_url = PBField.initString("");
    }

    public static final class ToyGameResult
            extends MessageMicro<ToyGameResult>
    {
        /**
         * Field names begin with capitals and must match the Java field names exactly as spelled.
         * Sdkappid is a 64-bit varint (tag 8), GroupId and ToyId are 32-bit varints (tags 16 and
         * 40), Result is a boolean (tag 48), and Identifier, PlayId and ResultNo are strings (tags
         * 26, 34 and 58).
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 40, 48, 58 }, new String[] { "Sdkappid", "GroupId", "Identifier", "PlayId", "ToyId", "Result", "ResultNo" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), "", "", Integer.valueOf(0), Boolean.valueOf(false), "" }, ToyGameResult.class);
        public static final int GROUPID_FIELD_NUMBER = 2;
        public static final int IDENTIFIER_FIELD_NUMBER = 3;
        public static final int PLAYID_FIELD_NUMBER = 4;
        public static final int RESULTNO_FIELD_NUMBER = 7;
        public static final int RESULT_FIELD_NUMBER = 6;
        public static final int SDKAPPID_FIELD_NUMBER = 1;
        public static final int TOYID_FIELD_NUMBER = 5;
        /**
         * Unlike every other message in this class, these Java fields use capitalized names, to
         * match the strings in the field map above.
         */
        public final PBUInt32Field GroupId = PBField.initUInt32(0);
        public final PBStringField Identifier = PBField.initString("");
        public final PBStringField PlayId = PBField.initString("");
        public final PBBoolField Result = PBField.initBool(false);
        public final PBStringField ResultNo = PBField.initString("");
        public final PBUInt64Field Sdkappid = PBField.initUInt64(0L);
        public final PBUInt32Field ToyId = PBField.initUInt32(0);
    }

    public static final class ToyInfo
            extends MessageMicro<ToyInfo>
    {
        /**
         * toy_id is a numeric uint32 here (tag 8), whereas DollInfo stores a field named toy_id as
         * a string. The two types are not interchangeable.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "toy_id", "toy_name" }, new Object[] { Integer.valueOf(0), "" }, ToyInfo.class);
        public static final int TOY_ID_FIELD_NUMBER = 1;
        public static final int TOY_NAME_FIELD_NUMBER = 2;
        public final PBUInt32Field toy_id = PBField.initUInt32(0);
        public final PBStringField toy_name = PBField.initString("");
    }

    public static final class UpdateStateReq
            extends MessageMicro<UpdateStateReq>
    {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "roomid" }, new Object[] { Integer.valueOf(0) }, UpdateStateReq.class);
        public static final int ROOMID_FIELD_NUMBER = 1;
        public final PBUInt32Field roomid = PBField.initUInt32(0);
    }

    public static final class UpdateStateRsp
            extends MessageMicro<UpdateStateRsp>
    {
        /**
         * Same two-field result and err_msg layout as CancleApplyRsp and NotifyResultRsp.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { Integer.valueOf(0), "" }, UpdateStateRsp.class);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    /**
     * A private constructor, so the class cannot be instantiated and only its nested types and
     * constants are used.
     */
    private WawajiBinsessProto() {}

    /**
     * Sub-command numbers are plain int constants from 1 to 11, each used once. Nothing in this
     * class maps a number to a request or response class, so the pairing rests on the names alone.
     */
    public static final int SUB_CMD_APPLY_FOR_PLAY = 1;
    public static final int SUB_CMD_APPLY_FOR_REPAIR = 5;
    public static final int SUB_CMD_CANCLE_APPLY = 2;
    public static final int SUB_CMD_GET_ENDPAGE = 11;
    public static final int SUB_CMD_GET_PLAY_LIST = 8;
    public static final int SUB_CMD_GET_PLAY_RECORD = 10;
    public static final int SUB_CMD_GET_REPAIR_LIST = 4;
    public static final int SUB_CMD_GET_ROOM_STATE = 7;
    public static final int SUB_CMD_NOTIFY_RESULT = 9;
    public static final int SUB_CMD_START_PALY = 3;
    public static final int SUB_CMD_UPDATE_STATE = 6;
    public static final int CATCH_DOLL_ROOM = 29971;
}
