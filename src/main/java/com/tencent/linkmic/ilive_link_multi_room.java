/*
 * Holds message classes for multi-room link-mic pushes, built on the MessageMicro protobuf
 * runtime. PushInfo carries a MatchAnchor and an AnchorSwitchOff as nested messages. Each class
 * gives field-number constants, a static field map of wire tags, names and defaults in one shared
 * order, and the field objects named in that map. The private constructor means the outer class
 * only groups the message types.
 */
package com.tencent.linkmic;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_link_multi_room {

    /**
     * In the field map, the defaults for both nested messages are null, while the public fields
     * start as empty instances.
     */
    public static final class PushInfo extends MessageMicro<PushInfo> {

        public static final int MATCH_ANCHOR_FIELD_NUMBER = 1;

        public static final int SWITCH_OFF_FIELD_NUMBER = 2;

        // items containing MESSAGE_TYPE field
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[] {
                        10, 18
                },
                new String[] {
                        "match_anchor", "switch_off"
                }, new Object[] {
                        null, null
                }, PushInfo.class);

        /**
         * Tag 10 is field 1 (1<<3) with wire type 2 for a length-delimited embedded message, and
         * 18 is field 2 with the same type.
         */
        public ilive_link_multi_room.MatchAnchor match_anchor = new ilive_link_multi_room.MatchAnchor();

        public ilive_link_multi_room.AnchorSwitchOff switch_off = new ilive_link_multi_room.AnchorSwitchOff();
    }

    public static final class AnchorSwitchOff extends MessageMicro<AnchorSwitchOff> {

        public static final int ANCHOR_UID_OFF_FIELD_NUMBER = 1;

        public static final int ROOM_ID_OFF_FIELD_NUMBER = 2;

        public static final int ANCHOR_UID_TO_FIELD_NUMBER = 3;

        public static final int ROOM_ID_TO_FIELD_NUMBER = 4;

        public static final int LINK_MIC_ID_FIELD_NUMBER = 5;

        /**
         * Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0 (varint). Tag 42 is field 5
         * with wire type 2, for the string. The defaults 0L, 0, 0L, 0 and "" match the uint64,
         * uint32, uint64, uint32 and string initializers below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[] {
                        8, 16, 24, 32, 42
                },
                new String[] {
                        "anchor_uid_off", "room_id_off", "anchor_uid_to", "room_id_to",
                        "link_mic_id"
                }, new Object[] {
                        0L, 0, 0L, 0, ""
                }, AnchorSwitchOff.class);

        /**
         * The map's name list must spell these field names exactly, in the same order as the tags.
         */
        public final PBUInt64Field anchor_uid_off = PBField.initUInt64(0L);

        public final PBUInt32Field room_id_off = PBField.initUInt32(0); // 出房间

        public final PBUInt64Field anchor_uid_to = PBField.initUInt64(0L);

        public final PBUInt32Field room_id_to = PBField.initUInt32(0); // 进房间

        public final PBStringField link_mic_id = PBField.initString("");
    }

    public static final class MatchAnchor extends MessageMicro<MatchAnchor> {

        public static final int MY_ROOM_ID_FIELD_NUMBER = 1;

        public static final int TO_ROOM_ID_FIELD_NUMBER = 2;

        public static final int TO_UIN_FIELD_NUMBER = 3;

        public static final int TS_FIELD_NUMBER = 4;

        public static final int LINK_MIC_ID_FIELD_NUMBER = 5;

        /**
         * This uses the same tag layout as AnchorSwitchOff, but here field 3 is the only uint64,
         * so only its default is 0L.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[] {
                        8, 16, 24, 32, 42
                },
                new String[] {
                        "my_room_id", "to_room_id", "to_uin", "ts", "link_mic_id"
                }, new Object[] {
                        0, 0, 0L, 0, ""
                }, MatchAnchor.class);

        public final PBUInt32Field my_room_id = PBField.initUInt32(0);

        public final PBUInt32Field to_room_id = PBField.initUInt32(0);

        public final PBUInt64Field to_uin = PBField.initUInt64(0L);

        /**
         * ts is an unsigned 32-bit field with a default of 0.
         */
        public final PBUInt32Field ts = PBField.initUInt32(0);

        public final PBStringField link_mic_id = PBField.initString("");
    }

    private ilive_link_multi_room() {}
}
