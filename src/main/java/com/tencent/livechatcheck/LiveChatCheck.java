/*
 * Protobuf-micro messages for room admin work (list, check, set and kick admins, query and set a
 * user's chat status, fetch admin menus) and for getting and setting a user's link-mic forbid
 * state. ChatCheckReqBody and ChatCheckRspBody carry submcd plus one nested slot per operation;
 * the other messages stand alone. In each class the static __fieldMap__ matches, by position, a
 * wire key, a field name and a default to the public fields of the same name, so a new field needs
 * an entry at the same index in all three arrays.
 */
package com.tencent.livechatcheck;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class LiveChatCheck {
    /**
     * Never instantiated; the class only groups the message types.
     */
    private LiveChatCheck() {
    }

    public static final class AdminDetail extends MessageMicro<AdminDetail> {
        /**
         * Each key is field number × 8 + wire type. So 10, 18, 26 and 34 are fields 1 to 4,
         * length-delimited, and 40 and 48 are fields 5 and 6, varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 40, 48}, new String[]{"face_url", "face", "nickname", "sign", "gender", "admin_uin"}, new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Boolean.FALSE, 0L}, AdminDetail.class);
        public final PBBytesField face_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField face = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField nickname = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField sign = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Carried as a bool, not a number.
         */
        public final PBBoolField gender = PBField.initBool(false);
        public final PBUInt64Field admin_uin = PBField.initUInt64(0L);
    }

    public static final class AdminMenu extends MessageMicro<AdminMenu> {
        /**
         * 8 is field 1 as a varint and 18 is field 2 as bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"menu_id", "menu_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, AdminMenu.class);
        public final PBUInt32Field menu_id = PBField.initUInt32(0);
        public final PBBytesField menu_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class AdminMenuListReq extends MessageMicro<AdminMenuListReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"source"}, new Object[]{0}, AdminMenuListReq.class);
        public final PBUInt32Field source = PBField.initUInt32(0);
    }

    public static final class AdminMenuListRsp extends MessageMicro<AdminMenuListRsp> {
        /**
         * The map default for a repeated message is null; the field itself starts as an empty
         * repeated field of AdminMenu.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"menu_list"}, new Object[]{null}, AdminMenuListRsp.class);
        public final PBRepeatMessageField<AdminMenu> menu_list = PBField.initRepeatMessage(AdminMenu.class);
    }

    public static final class ChatCheckReqBody extends MessageMicro<ChatCheckReqBody> {
        /**
         * Nested message slots get null defaults in the map; each public slot is already built as
         * an empty message object.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58}, new String[]{"submcd", "listadmin_req", "isadmin_req", "kickout_req", "roomadmin_req", "query_req", "set_req"}, new Object[]{0, null, null, null, null, null, null}, ChatCheckReqBody.class);
        public final PBUInt32Field submcd = PBField.initUInt32(0);
        /**
         * Nested slots are not final, unlike the scalar fields, so a caller may replace them with
         * a filled-in message.
         */
        public ListRoomAdminReq listadmin_req = new ListRoomAdminReq();
        public IsRoomAdminReq isadmin_req = new IsRoomAdminReq();
        public KickOutSomebodyReq kickout_req = new KickOutSomebodyReq();
        public SetRoomAdminReq roomadmin_req = new SetRoomAdminReq();
        public QueryChatStatusReq query_req = new QueryChatStatusReq();
        public SetChatStatusReq set_req = new SetChatStatusReq();
    }

    public static final class ChatCheckRspBody extends MessageMicro<ChatCheckRspBody> {
        /**
         * The extra leading result field shifts every slot up by one compared with the request.
         * For example, listadmin_req is field 2 (key 18) but listadmin_rsp is field 3 (key 26),
         * and set_rsp ends at 66 = 8 × 8 + 2, field 8.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 42, 50, 58, 66}, new String[]{"result", "submcd", "listadmin_rsp", "isadmin_rsp", "kickout_rsp", "roomadmin_rsp", "query_rsp", "set_rsp"}, new Object[]{0, 0, null, null, null, null, null, null}, ChatCheckRspBody.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field submcd = PBField.initUInt32(0);
        public ListRoomAdminRsp listadmin_rsp = new ListRoomAdminRsp();
        public IsRoomAdminRsp isadmin_rsp = new IsRoomAdminRsp();
        public KickOutSomebodyRsp kickout_rsp = new KickOutSomebodyRsp();
        public SetRoomAdminRsp roomadmin_rsp = new SetRoomAdminRsp();
        public QueryChatStatusRsp query_rsp = new QueryChatStatusRsp();
        public SetChatStatusRsp set_rsp = new SetChatStatusRsp();
    }

    public static final class GetRoomLinkMicFbdStateReq extends MessageMicro<GetRoomLinkMicFbdStateReq> {
        /**
         * Three uint64 varint fields, numbered 1 to 3 (keys 8, 16, 24).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"anchor_uid", "user_uid", "room_id"}, new Object[]{0L, 0L, 0L}, GetRoomLinkMicFbdStateReq.class);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt64Field user_uid = PBField.initUInt64(0L);
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
    }

    public static final class GetRoomLinkMicFbdStateRsp extends MessageMicro<GetRoomLinkMicFbdStateRsp> {
        /**
         * All four fields are varints; only user_uid is 64-bit.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"ret_code", "user_uid", "op_state", "link_state"}, new Object[]{0, 0L, 0, 0}, GetRoomLinkMicFbdStateRsp.class);
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
        public final PBUInt64Field user_uid = PBField.initUInt64(0L);
        public final PBUInt32Field op_state = PBField.initUInt32(0);
        public final PBUInt32Field link_state = PBField.initUInt32(0);
    }

    public static final class IsRoomAdminReq extends MessageMicro<IsRoomAdminReq> {
        /**
         * Keys 8 to 24 give master_uin, admin_uin and room_id field numbers 1 to 3.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"master_uin", "admin_uin", "room_id"}, new Object[]{0L, 0L, 0L}, IsRoomAdminReq.class);
        public final PBUInt64Field master_uin = PBField.initUInt64(0L);
        public final PBUInt64Field admin_uin = PBField.initUInt64(0L);
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
    }

    public static final class IsRoomAdminRsp extends MessageMicro<IsRoomAdminRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"is_admin"}, new Object[]{Boolean.FALSE}, IsRoomAdminRsp.class);
        /**
         * Defaults to false, so an unset flag reads as not admin.
         */
        public final PBBoolField is_admin = PBField.initBool(false);
    }

    public static final class KickOutSomebodyReq extends MessageMicro<KickOutSomebodyReq> {
        /**
         * Five varint fields; client_type is the only 32-bit one.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"master_uin", "admin_uin", "target_uin", "room_id", "client_type"}, new Object[]{0L, 0L, 0L, 0L, 0}, KickOutSomebodyReq.class);
        public final PBUInt64Field master_uin = PBField.initUInt64(0L);
        public final PBUInt64Field admin_uin = PBField.initUInt64(0L);
        public final PBUInt64Field target_uin = PBField.initUInt64(0L);
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
    }

    public static final class KickOutSomebodyRsp extends MessageMicro<KickOutSomebodyRsp> {
        /**
         * Here msg is field 1 and retcode field 2, the reverse of ListRoomAdminRsp, so read field
         * numbers from the keys, not from the order of the fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"msg", "retcode"}, new Object[]{ByteStringMicro.EMPTY, 0}, KickOutSomebodyRsp.class);
        public final PBBytesField msg = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field retcode = PBField.initUInt32(0);
    }

    public static final class ListRoomAdminReq extends MessageMicro<ListRoomAdminReq> {
        /**
         * Identifies the room owner both by master_uin and by master_tinyid.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"master_uin", "master_tinyid", "room_id"}, new Object[]{0L, 0L, 0L}, ListRoomAdminReq.class);
        public final PBUInt64Field master_uin = PBField.initUInt64(0L);
        public final PBUInt64Field master_tinyid = PBField.initUInt64(0L);
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
    }

    public static final class ListRoomAdminRsp extends MessageMicro<ListRoomAdminRsp> {
        /**
         * admins is field 4 (key 34), a repeated AdminDetail; admin_limit is field 3 as a varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34}, new String[]{"retcode", "msg", "admin_limit", "admins"}, new Object[]{0, ByteStringMicro.EMPTY, 0, null}, ListRoomAdminRsp.class);
        public final PBUInt32Field retcode = PBField.initUInt32(0);
        public final PBBytesField msg = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field admin_limit = PBField.initUInt32(0);
        public final PBRepeatMessageField<AdminDetail> admins = PBField.initRepeatMessage(AdminDetail.class);
    }

    public static final class QueryChatStatusReq extends MessageMicro<QueryChatStatusReq> {
        /**
         * Both fields are uint64 varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"room", "uin"}, new Object[]{0L, 0L}, QueryChatStatusReq.class);
        public final PBUInt64Field room = PBField.initUInt64(0L);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
    }

    public static final class QueryChatStatusRsp extends MessageMicro<QueryChatStatusRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uin"}, new Object[]{null}, QueryChatStatusRsp.class);
        /**
         * A repeated uint64 built with PBUInt64Field's repeat helper; its map default is null, and
         * the list starts empty.
         */
        public final PBRepeatField<Long> uin = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class SetChatStatusReq extends MessageMicro<SetChatStatusReq> {
        /**
         * allow_chat is a bool at field 3, and menu_id a uint32 at field 4.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"room", "uin", "allow_chat", "menu_id"}, new Object[]{0L, 0L, Boolean.FALSE, 0}, SetChatStatusReq.class);
        public final PBUInt64Field room = PBField.initUInt64(0L);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBBoolField allow_chat = PBField.initBool(false);
        /**
         * Same name and type as AdminMenu.menu_id.
         */
        public final PBUInt32Field menu_id = PBField.initUInt32(0);
    }

    public static final class SetChatStatusRsp extends MessageMicro<SetChatStatusRsp> {
        /**
         * Mirrors the request's uin and allow_chat at fields 2 and 3, with result first and msg as
         * bytes at field 4 (key 34).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"result", "uin", "allow_chat", "msg"}, new Object[]{0, 0L, Boolean.FALSE, ByteStringMicro.EMPTY}, SetChatStatusRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBBoolField allow_chat = PBField.initBool(false);
        public final PBBytesField msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class SetRoomAdminReq extends MessageMicro<SetRoomAdminReq> {
        /**
         * set_admin is a bool at field 3, between the two uins and room_id.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"master_uin", "admin_uin", "set_admin", "room_id"}, new Object[]{0L, 0L, Boolean.FALSE, 0L}, SetRoomAdminReq.class);
        public final PBUInt64Field master_uin = PBField.initUInt64(0L);
        public final PBUInt64Field admin_uin = PBField.initUInt64(0L);
        public final PBBoolField set_admin = PBField.initBool(false);
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
    }

    public static final class SetRoomAdminRsp extends MessageMicro<SetRoomAdminRsp> {
        /**
         * msg is field 3 (key 26) here, after the two varint fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"retcode", "max_allow_admin", "msg"}, new Object[]{0, 0, ByteStringMicro.EMPTY}, SetRoomAdminRsp.class);
        public final PBUInt32Field retcode = PBField.initUInt32(0);
        public final PBUInt32Field max_allow_admin = PBField.initUInt32(0);
        public final PBBytesField msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class SetRoomLinkMicFbdStateReq extends MessageMicro<SetRoomLinkMicFbdStateReq> {
        /**
         * Six varint fields: four uint64 ids, then op and fbd_reason as uint32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48}, new String[]{"manager_uid", "anchor_uid", "user_uid", "room_id", "op", "fbd_reason"}, new Object[]{0L, 0L, 0L, 0L, 0, 0}, SetRoomLinkMicFbdStateReq.class);
        public final PBUInt64Field manager_uid = PBField.initUInt64(0L);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt64Field user_uid = PBField.initUInt64(0L);
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public final PBUInt32Field op = PBField.initUInt32(0);
        public final PBUInt32Field fbd_reason = PBField.initUInt32(0);
    }

    public static final class SetRoomLinkMicFbdStateRsp extends MessageMicro<SetRoomLinkMicFbdStateRsp> {
        /**
         * err_msg is a string field with default "", unlike the byte msg fields in the other
         * responses, so it reads as text directly.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32}, new String[]{"ret_code", "op_state", "err_msg", "fbd_reason"}, new Object[]{0, 0, "", 0}, SetRoomLinkMicFbdStateRsp.class);
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
        public final PBUInt32Field op_state = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field fbd_reason = PBField.initUInt32(0);
    }
}
