/*
 * Protobuf-micro message classes for querying live video status. The request carries a query type,
 * lists of uins and room ids, a source flow and a room id type, and the response returns a
 * repeated list of per-user status entries. Each message pairs its PB fields with a static field
 * map that lists wire tags, field names and defaults in matching positions. The outer int
 * constants hold live type codes (1 to 4) and status codes (1 to 3).
 */
package com.tencent.component.av.protocol.pbvideostatus;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class pbQueryLiveStatus {

    public static final int LiveCamera = 1;
    public static final int LiveGame = 2;
    public static final int LiveDeskTop = 3;
    public static final int LiveIlive = 4;
    public static final int Start = 1;
    public static final int Stop = 2;// 停止或者异常等
    public static final int Pause = 3;// 暂停

    /**
     * Private constructor; the class only groups constants and nested messages.
     */
    private pbQueryLiveStatus() {
    }

    public static final class QueryLiveStatusReq extends MessageMicro<QueryLiveStatusReq> {
        public final PBUInt32Field query_type = PBField.initUInt32(0);
        public final PBRepeatField<Long> uin = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        public final PBRepeatField<Integer> room_id = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public final PBUInt32Field src_flow = PBField.initUInt32(0);
        public final PBUInt32Field room_id_type = PBField.initUInt32(0);
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        public static final int SRC_FLOW_FIELD_NUMBER = 2;
        public static final int ROOM_ID_TYPE_FIELD_NUMBER = 3;
        /**
         * Each tag is the field number times 8 plus wire type 0, so 8 through 40 map room_id to
         * field 1 up to uin at field 4 and query_type at field 5. Only fields 1 to 3 have a
         * FIELD_NUMBER constant.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"room_id", "src_flow", "room_id_type", "uin", "query_type"}, new Object[]{0, 0, 0, null, 0},
                QueryLiveStatusReq.class);
    }

    public static final class QueryLiveStatusRsp extends MessageMicro<QueryLiveStatusRsp> {
        public static final int VIDEO_STATUS_FIELD_NUMBER = 1;
        /**
         * Tag 10 is field 1 with wire type 2, the length-delimited form that carries each embedded
         * VideoChangeStatus entry.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"video_status"},
                new Object[]{null},
                QueryLiveStatusRsp.class);
        public final PBRepeatMessageField<VideoChangeStatus> video_status = PBField.initRepeatMessage(VideoChangeStatus.class);
    }

    public static final class VideoChangeStatus extends MessageMicro<VideoChangeStatus> {
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field root_room_id = PBField.initUInt32(0);
        public final PBEnumField stat = PBField.initEnum(1);
        public final PBEnumField live_type = PBField.initEnum(1);
        public final PBUInt32Field timestamp = PBField.initUInt32(0);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        public static final int ROOT_ROOM_ID_FIELD_NUMBER = 2;
        public static final int STAT_FIELD_NUMBER = 3;
        public static final int LIVE_TYPE_FIELD_NUMBER = 4;
        public static final int TIMESTAMP_FIELD_NUMBER = 5;
        public static final int CLIENT_TYPE_FIELD_NUMBER = 6;
        /**
         * Here uin is field 7 (tag 56); stat and live_type default to enum value 1, the same value
         * as Start and LiveCamera in the outer constants.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56}, new String[]{"room_id", "root_room_id", "stat", "live_type", "timestamp", "client_type", "uin"}, new Object[]{0, 0, 1, 1, 0, 0, 0L},
                VideoChangeStatus.class);
    }
}
