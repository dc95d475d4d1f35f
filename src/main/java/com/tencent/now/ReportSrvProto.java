/*
 * Protobuf-style message definitions and constants for a report service. The request and response
 * pairs fetch a report menu (GetReportMenuReq to GetReportMenuRsp) and submit a report
 * (DoReportReq to DoReportRsp). DoReportReq carries one nested payload message for each kind of
 * target. Every message extends MessageMicro and declares a static __fieldMap__ whose parallel
 * arrays hold wire tags, field names and defaults. These must stay in step with the FIELD_NUMBER
 * constants and the public field initializers, so a change to a field means editing the map, the
 * constant and the field together.
 */
package com.tencent.now;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class ReportSrvProto {
    public static final int CMD_REPORT = 29973;

    public static final int DO_REPORT = 2;
    public static final int GET_REPORT_MENU = 1;

    /**
     * Target kinds for the report_type enum fields; those fields default to 1, which is
     * REPORT_LIVE_ROOM.
     */
    public static final int REPORT_BEAUTY_MATCH = 5;
    public static final int REPORT_BEAUTY_MATCH_INFO = 6;
    public static final int REPORT_DOLL_MACHINE = 4;
    public static final int REPORT_FEEDS = 2;
    public static final int REPORT_LIVE_ROOM = 1;

    public static final int REPORT_USER = 3;

    /**
     * Private so the class serves only as a namespace for constants and nested messages.
     */
    private ReportSrvProto() {
    }

    public static final class DoReportRsp extends MessageMicro<DoReportRsp> {
        /**
         * Tags follow protobuf's (field number << 3) | wire type rule: result, field 1, varint
         * gives 8; err_msg, field 2, length-delimited gives 18. The defaults 0 and "" match the
         * field initializers below.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "err_msg"}, new Object[]{Integer.valueOf(0), ""}, DoReportRsp.class);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBStringField err_msg = PBField.initString("");
        public final PBInt32Field result = PBField.initInt32(0);
    }

    public static final class DollMachineReportMsg extends MessageMicro<DollMachineReportMsg> {
        /**
         * Both fields are length-delimited strings, so field 1 gives (1 << 3) | 2 = 10 and field 2
         * gives 18.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"play_id", "ws_url"}, new Object[]{"", ""}, DollMachineReportMsg.class);
        public static final int PLAY_ID_FIELD_NUMBER = 1;
        public static final int WS_URL_FIELD_NUMBER = 2;
        public final PBStringField play_id = PBField.initString("");
        public final PBStringField ws_url = PBField.initString("");
    }

    public static final class DoReportReq extends MessageMicro<DoReportReq> {
        /**
         * Fields 1 to 7 in order: report_type is a varint (tag 8), and the rest are
         * length-delimited, up to 58 for field 7. The four nested messages take null as their map
         * defaults.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58}, new String[]{"report_type", "text", "report_id", "live_room_report_msg", "feed_report_msg", "user_report_msg", "doll_machine_report_msg"}, new Object[]{Integer.valueOf(1), "", "", null, null, null, null}, DoReportReq.class);
        public static final int DOLL_MACHINE_REPORT_MSG_FIELD_NUMBER = 7;
        public static final int FEED_REPORT_MSG_FIELD_NUMBER = 5;
        public static final int LIVE_ROOM_REPORT_MSG_FIELD_NUMBER = 4;
        public static final int REPORT_ID_FIELD_NUMBER = 3;
        public static final int REPORT_TYPE_FIELD_NUMBER = 1;
        public static final int TEXT_FIELD_NUMBER = 2;
        /**
         * Unlike the scalar fields, the nested message fields are not final; each starts as an
         * empty instance, and a caller may fill it or replace it.
         */
        public ReportSrvProto.DollMachineReportMsg doll_machine_report_msg = new ReportSrvProto.DollMachineReportMsg();
        public ReportSrvProto.FeedReportMsg feed_report_msg = new ReportSrvProto.FeedReportMsg();
        public ReportSrvProto.LiveRoomReportMsg live_room_report_msg = new ReportSrvProto.LiveRoomReportMsg();
        public final PBStringField report_id = PBField.initString("");
        public final PBEnumField report_type = PBField.initEnum(1);
        public final PBStringField text = PBField.initString("");
        public ReportSrvProto.UserReportMsg user_report_msg = new ReportSrvProto.UserReportMsg();
    }

    public static final class FeedReportMsg extends MessageMicro<FeedReportMsg> {
        /**
         * No fields, so an instance serializes to an empty message; UserReportMsg is built the
         * same way.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], FeedReportMsg.class);
    }

    public static final class GetReportMenuReq extends MessageMicro<GetReportMenuReq> {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"report_type"}, new Object[]{Integer.valueOf(1)}, GetReportMenuReq.class);
        public static final int REPORT_TYPE_FIELD_NUMBER = 1;
        public final PBEnumField report_type = PBField.initEnum(1);
    }

    public static final class GetReportMenuRsp extends MessageMicro<GetReportMenuRsp> {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"result", "err_msg", "menus"}, new Object[]{Integer.valueOf(0), "", null}, GetReportMenuRsp.class);
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int MENUS_FIELD_NUMBER = 3;
        public static final int RESULT_FIELD_NUMBER = 1;
        public final PBStringField err_msg = PBField.initString("");
        /**
         * Repeated MenuDetail entries on field 3 (tag 26), with a null map default instead of a
         * scalar value.
         */
        public final PBRepeatMessageField<ReportSrvProto.MenuDetail> menus = PBField.initRepeatMessage(ReportSrvProto.MenuDetail.class);
        public final PBInt32Field result = PBField.initInt32(0);
    }

    public static final class LiveRoomReportMsg extends MessageMicro<LiveRoomReportMsg> {
        /**
         * roomid is an unsigned 32-bit varint on field 1, so its tag is 8.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"roomid"}, new Object[]{Integer.valueOf(0)}, LiveRoomReportMsg.class);
        public static final int ROOMID_FIELD_NUMBER = 1;
        public final PBUInt32Field roomid = PBField.initUInt32(0);
    }

    public static final class MenuDetail extends MessageMicro<MenuDetail> {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"menu_id", "text"}, new Object[]{Integer.valueOf(0), ""}, MenuDetail.class);
        public static final int MENU_ID_FIELD_NUMBER = 1;
        public static final int TEXT_FIELD_NUMBER = 2;
        public final PBUInt32Field menu_id = PBField.initUInt32(0);
        public final PBStringField text = PBField.initString("");
    }

    public static final class UserReportMsg extends MessageMicro<UserReportMsg> {
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], UserReportMsg.class);
    }
}
