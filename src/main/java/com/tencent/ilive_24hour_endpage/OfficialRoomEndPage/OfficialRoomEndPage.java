/*
 * Defines the request and reply messages of a live-room end-page service, each as a nested class
 * on the micro protocol-buffer base class, plus a group of int code constants. Every message
 * declares one public field object per protocol field, starting at zero, an empty string or null.
 * A static block in each message builds its field map once, from three arrays aligned by index:
 * wire tags, field name strings and default values. The messages stand alone, except that the
 * dismiss end-page reply holds a repeated list of LiveRoomInfo entries. None of the code constants
 * is referenced by the messages themselves.
 */
package com.tencent.ilive_24hour_endpage.OfficialRoomEndPage;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBFloatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Outer holder for the nested message types and code constants; its private constructor keeps it
 * from being instantiated.
 */
public final class OfficialRoomEndPage
{

    /**
     * Request carrying three 64-bit ids and a 32-bit event type, all varint-encoded.
     */
    public static final class EnterRoomMessageReq extends MessageMicro<EnterRoomMessageReq>
    {

        /**
         * Each field-number constant must equal its tag in the static block shifted right by
         * three; for example the event type is field 4 and is written with tag 32 (4 << 3 = 32).
         */
        public static final int UINT32_EVENT_TYPE_FIELD_NUMBER = 4;
        public static final int UINT64_ROOM_ID_FIELD_NUMBER = 3;
        public static final int UINT64_ROOT_ID_FIELD_NUMBER = 2;
        public static final int UINT64_USER_ID_FIELD_NUMBER = 1;
        /**
         * Static, so one map serves every instance; it is assigned once, when the class is
         * initialized by the block below.
         */
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field uint32_event_type = PBField.initUInt32(0);
        public final PBUInt64Field uint64_room_id = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_root_id = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_user_id = PBField.initUInt64(0L);

        static 
        {
            // Tags follow the protocol-buffer rule tag = (field number << 3) | wire type, so 8,
            // 16, 24 and 32 are fields 1 to 4 with wire type 0 (varint).
            int tags[] = {
                8, 16, 24, 32
            };
            // Entry i of names and defaults describes tag i, so reordering one array without the
            // others pairs a tag with the wrong field; each string repeats a public field name
            // exactly.
            String names[] = {
                "uint64_user_id", "uint64_root_id", "uint64_room_id", "uint32_event_type"
            };
            // The single boxed zero is reused for the three 64-bit fields, and the event type
            // takes an Integer because its field is 32-bit, so each default's box type matches its
            // field's width.
            Long zeroLong = Long.valueOf(0L);
            Object defaults[] = {
                zeroLong, zeroLong, zeroLong, Integer.valueOf(0)
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, EnterRoomMessageReq.class);
        }

        public EnterRoomMessageReq()
        {
        }
    }


    /**
     * Reply with no fields: all three arrays are empty, so its map has no entries and an instance
     * holds no data.
     */
    public static final class EnterRoomMessageRsp extends MessageMicro<EnterRoomMessageRsp>
    {

        static final MessageMicro.FieldMap __fieldMap__;

        static 
        {
            int tags[] = new int[0];
            String names[] = new String[0];
            Object defaults[] = new Object[0];
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, EnterRoomMessageRsp.class);
        }

        public EnterRoomMessageRsp()
        {
        }
    }


    /**
     * The Java fields are declared alphabetically, but the wire order comes from the arrays:
     * root_room_id is field 1 and time_ms is field 5.
     */
    public static final class GiftMessageReq extends MessageMicro<GiftMessageReq>
    {

        public static final int ADD_MEILI_FIELD_NUMBER = 4;
        public static final int ANCHOR_UID_FIELD_NUMBER = 3;
        public static final int ROOM_ID_FIELD_NUMBER = 2;
        public static final int ROOT_ROOM_ID_FIELD_NUMBER = 1;
        public static final int TIME_MS_FIELD_NUMBER = 5;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field add_meili = PBField.initUInt32(0);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        /**
         * room_id and root_room_id are 32-bit here, while EnterRoomMessageReq holds room ids in
         * 64-bit fields, so the same kind of id has different widths across messages.
         */
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field root_room_id = PBField.initUInt32(0);
        public final PBUInt64Field time_ms = PBField.initUInt64(0L);

        static 
        {
            int tags[] = {
                8, 16, 24, 32, 40
            };
            String names[] = {
                "root_room_id", "room_id", "anchor_uid", "add_meili", "time_ms"
            };
            Integer zeroInt = Integer.valueOf(0);
            // Positions 2 and 4 (anchor_uid, time_ms) take Long because those fields are 64-bit;
            // the other three are 32-bit and take the shared Integer zero.
            Object defaults[] = {
                zeroInt, zeroInt, Long.valueOf(0L), zeroInt, Long.valueOf(0L)
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, GiftMessageReq.class);
        }

        public GiftMessageReq()
        {
        }
    }


    /**
     * Fieldless like the other replies here: it registers an empty map and carries no values.
     */
    public static final class GiftMessageRsp extends MessageMicro<GiftMessageRsp>
    {

        static final MessageMicro.FieldMap __fieldMap__;

        static 
        {
            int tags[] = new int[0];
            String names[] = new String[0];
            Object defaults[] = new Object[0];
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, GiftMessageRsp.class);
        }

        public GiftMessageRsp()
        {
        }
    }


    /**
     * Six varint fields; unlike GiftMessageReq, room_id is field 1 and root_room_id is field 2, so
     * code filling both messages must not assume shared numbering.
     */
    public static final class VideoChangeStatusReq extends MessageMicro<VideoChangeStatusReq>
    {

        public static final int ANCHOR_UID_FIELD_NUMBER = 3;
        public static final int ROOM_ID_FIELD_NUMBER = 1;
        public static final int ROOT_ROOM_ID_FIELD_NUMBER = 2;
        public static final int STAT_FIELD_NUMBER = 4;
        public static final int TIMESTAMP_FIELD_NUMBER = 6;
        public static final int TYPE_FIELD_NUMBER = 5;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field root_room_id = PBField.initUInt32(0);
        public final PBUInt32Field stat = PBField.initUInt32(0);
        /**
         * timestamp is a 32-bit field, while the comparable time_ms in GiftMessageReq is 64-bit.
         */
        public final PBUInt32Field timestamp = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);

        static 
        {
            int tags[] = {
                8, 16, 24, 32, 40, 48
            };
            String names[] = {
                "room_id", "root_room_id", "anchor_uid", "stat", "type", "timestamp"
            };
            Long zeroLong = Long.valueOf(0L);
            Integer zeroInt = Integer.valueOf(0);
            // anchor_uid sits third in tag order, so the Long zero goes at index 2 and Integer
            // zeros fill the rest.
            Object defaults[] = {
                zeroInt, zeroInt, zeroLong, zeroInt, zeroInt, zeroInt
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, VideoChangeStatusReq.class);
        }

        public VideoChangeStatusReq()
        {
        }
    }


    /**
     * Empty reply: no tags, names or defaults are registered.
     */
    public static final class VideoChangeStatusRsp extends MessageMicro<VideoChangeStatusRsp>
    {

        static final MessageMicro.FieldMap __fieldMap__;

        static 
        {
            int tags[] = new int[0];
            String names[] = new String[0];
            Object defaults[] = new Object[0];
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, VideoChangeStatusRsp.class);
        }

        public VideoChangeStatusRsp()
        {
        }
    }


    /**
     * Mixes one varint id with two floating-point coordinates.
     */
    public static final class GetDismissEngPageInfoReq extends MessageMicro<GetDismissEngPageInfoReq>
    {

        public static final int LATITUDE_FIELD_NUMBER = 3;
        public static final int LONGITUDE_FIELD_NUMBER = 2;
        public static final int ROOT_ROOM_ID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBFloatField latitude = PBField.initFloat(0.0F);
        public final PBFloatField longitude = PBField.initFloat(0.0F);
        public final PBUInt32Field root_room_id = PBField.initUInt32(0);

        static 
        {
            // 21 = (2 << 3) | 5 and 29 = (3 << 3) | 5, so longitude and latitude use wire type 5,
            // the fixed 4-byte encoding that floats take.
            int tags[] = {
                8, 21, 29
            };
            String names[] = {
                "root_room_id", "longitude", "latitude"
            };
            // The coordinates default to boxed Float zeros, matching their float fields; the id
            // takes an Integer.
            Object defaults[] = {
                Integer.valueOf(0), Float.valueOf(0.0F), Float.valueOf(0.0F)
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, GetDismissEngPageInfoReq.class);
        }

        public GetDismissEngPageInfoReq()
        {
        }
    }


    /**
     * Reply mixing varint counts, four strings and a repeated nested message; its first four field
     * numbers match GetNormalEndPageInfoRsp, but later ones differ (gift_value is 7 here and 5
     * there).
     */
    public static final class GetDismissEngPageInfoRsp extends MessageMicro<GetDismissEngPageInfoRsp>
    {

        public static final int ANCHOR_NICK_FIELD_NUMBER = 3;
        public static final int ANCHOR_PIC_FIELD_NUMBER = 2;
        public static final int ANCHOR_UID_FIELD_NUMBER = 1;
        public static final int GIFT_VALUE_FIELD_NUMBER = 7;
        public static final int IS_FOLLOW_FIELD_NUMBER = 8;
        public static final int LISTEN_NUM_FIELD_NUMBER = 4;
        public static final int MIC_NUM_FIELD_NUMBER = 10;
        public static final int ROOM_INFO_FIELD_NUMBER = 11;
        public static final int ROOM_NAME_FIELD_NUMBER = 5;
        public static final int ROOM_PIC_FIELD_NUMBER = 6;
        public static final int TOTAL_TIME_FIELD_NUMBER = 9;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField anchor_nick = PBField.initString("");
        public final PBStringField anchor_pic = PBField.initString("");
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt32Field gift_value = PBField.initUInt32(0);
        public final PBUInt32Field is_follow = PBField.initUInt32(0);
        public final PBUInt32Field listen_num = PBField.initUInt32(0);
        public final PBUInt32Field mic_num = PBField.initUInt32(0);
        /**
         * Holds zero or more LiveRoomInfo entries; the class argument fixes the element type that
         * the list holds.
         */
        public final PBRepeatMessageField<LiveRoomInfo> room_info = PBField.initRepeatMessage(LiveRoomInfo.class);
        public final PBStringField room_name = PBField.initString("");
        public final PBStringField room_pic = PBField.initString("");
        public final PBUInt32Field total_time = PBField.initUInt32(0);

        static 
        {
            // Tags 18, 26, 42 and 50 carry wire type 2 (length-delimited) for the four strings,
            // for example 42 = (5 << 3) | 2 for room_name; 90 = (11 << 3) | 2 is room_info, where
            // each element is written as its own length-delimited LiveRoomInfo.
            int tags[] = {
                8, 18, 26, 32, 42, 50, 56, 64, 72, 80, 
                90
            };
            String names[] = {
                "anchor_uid", "anchor_pic", "anchor_nick", "listen_num", "room_name", "room_pic", "gift_value", "is_follow", "total_time", "mic_num", 
                "room_info"
            };
            Long zeroLong = Long.valueOf(0L);
            String empty = "";
            Integer zeroInt = Integer.valueOf(0);
            // room_info takes null because a repeated message field has no scalar default; its
            // starting state comes from the field's own initializer instead.
            Object defaults[] = {
                zeroLong, empty, empty, zeroInt, empty, empty, zeroInt, zeroInt, zeroInt, zeroInt, 
                null
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, GetDismissEngPageInfoRsp.class);
        }

        public GetDismissEngPageInfoRsp()
        {
        }
    }


    /**
     * Element type of the room_info list; it is the only message in this holder that another
     * message contains.
     */
    public static final class LiveRoomInfo extends MessageMicro<LiveRoomInfo>
    {

        public static final int RECOMMEND_SOURCE_FIELD_NUMBER = 4;
        public static final int ROOM_PIC_FIELD_NUMBER = 3;
        public static final int ROOT_ROOM_ID_FIELD_NUMBER = 1;
        public static final int USER_NUM_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field recommend_source = PBField.initUInt32(0);
        public final PBStringField room_pic = PBField.initString("");
        public final PBUInt32Field root_room_id = PBField.initUInt32(0);
        public final PBUInt32Field user_num = PBField.initUInt32(0);

        static 
        {
            // 26 = (3 << 3) | 2 marks room_pic as the one length-delimited string; the other three
            // are varints.
            int tags[] = {
                8, 16, 26, 32
            };
            String names[] = {
                "root_room_id", "user_num", "room_pic", "recommend_source"
            };
            Integer zeroInt = Integer.valueOf(0);
            // The empty string is the default for room_pic; it stays in the third position to line
            // up with tag 26.
            Object defaults[] = {
                zeroInt, zeroInt, "", zeroInt
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, LiveRoomInfo.class);
        }

        public LiveRoomInfo()
        {
        }
    }


    /**
     * Two-field request: a 32-bit root room id as field 1 and a 64-bit anchor id as field 2.
     */
    public static final class GetGiftInfoReq extends MessageMicro<GetGiftInfoReq>
    {

        public static final int ANCHOR_UID_FIELD_NUMBER = 2;
        public static final int ROOT_ROOM_ID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt32Field root_room_id = PBField.initUInt32(0);

        static 
        {
            int tags[] = {
                8, 16
            };
            String names[] = {
                "root_room_id", "anchor_uid"
            };
            Object defaults[] = {
                Integer.valueOf(0), Long.valueOf(0L)
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, GetGiftInfoReq.class);
        }

        public GetGiftInfoReq()
        {
        }
    }


    /**
     * Field numbering differs from the request: gift_value is field 1 and anchor_uid is field 2,
     * so values cannot be copied across by field number.
     */
    public static final class GetGiftInfoRsp extends MessageMicro<GetGiftInfoRsp>
    {

        public static final int ANCHOR_UID_FIELD_NUMBER = 2;
        public static final int GIFT_VALUE_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt32Field gift_value = PBField.initUInt32(0);

        static 
        {
            int tags[] = {
                8, 16
            };
            String names[] = {
                "gift_value", "anchor_uid"
            };
            Object defaults[] = {
                Integer.valueOf(0), Long.valueOf(0L)
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, GetGiftInfoRsp.class);
        }

        public GetGiftInfoRsp()
        {
        }
    }


    /**
     * Same two fields, numbers and widths as GetGiftInfoReq.
     */
    public static final class GetNormalEndPageInfoReq extends MessageMicro<GetNormalEndPageInfoReq>
    {

        public static final int ANCHOR_UID_FIELD_NUMBER = 2;
        public static final int ROOT_ROOM_ID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt32Field root_room_id = PBField.initUInt32(0);

        static 
        {
            int tags[] = {
                8, 16
            };
            String names[] = {
                "root_room_id", "anchor_uid"
            };
            Object defaults[] = {
                Integer.valueOf(0), Long.valueOf(0L)
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, GetNormalEndPageInfoReq.class);
        }

        public GetNormalEndPageInfoReq()
        {
        }
    }


    /**
     * Shares anchor_uid, anchor_pic, anchor_nick and listen_num as fields 1 to 4 with the dismiss
     * reply, but gift_value is 5, is_follow is 6 and start_time is 7 here.
     */
    public static final class GetNormalEndPageInfoRsp extends MessageMicro<GetNormalEndPageInfoRsp>
    {

        public static final int ANCHOR_NICK_FIELD_NUMBER = 3;
        public static final int ANCHOR_PIC_FIELD_NUMBER = 2;
        public static final int ANCHOR_UID_FIELD_NUMBER = 1;
        public static final int GIFT_VALUE_FIELD_NUMBER = 5;
        public static final int IS_FOLLOW_FIELD_NUMBER = 6;
        public static final int LISTEN_NUM_FIELD_NUMBER = 4;
        public static final int START_TIME_FIELD_NUMBER = 7;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField anchor_nick = PBField.initString("");
        public final PBStringField anchor_pic = PBField.initString("");
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
        public final PBUInt32Field gift_value = PBField.initUInt32(0);
        public final PBUInt32Field is_follow = PBField.initUInt32(0);
        public final PBUInt32Field listen_num = PBField.initUInt32(0);
        public final PBUInt32Field start_time = PBField.initUInt32(0);

        static 
        {
            // 18 and 26 are the two length-delimited strings, fields 2 and 3; every other tag has
            // wire type 0.
            int tags[] = {
                8, 18, 26, 32, 40, 48, 56
            };
            String names[] = {
                "anchor_uid", "anchor_pic", "anchor_nick", "listen_num", "gift_value", "is_follow", "start_time"
            };
            Long zeroLong = Long.valueOf(0L);
            String empty = "";
            Integer zeroInt = Integer.valueOf(0);
            Object defaults[] = {
                zeroLong, empty, empty, zeroInt, zeroInt, zeroInt, zeroInt
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, GetNormalEndPageInfoRsp.class);
        }

        public GetNormalEndPageInfoRsp()
        {
        }
    }


    /**
     * Three 32-bit varint fields; no other message in this holder refers to this type.
     */
    public static final class LiveAnchorEndPageInfo extends MessageMicro<LiveAnchorEndPageInfo>
    {

        public static final int GIFT_VALUE_FIELD_NUMBER = 2;
        public static final int START_TIME_FIELD_NUMBER = 3;
        public static final int VIEW_NUM_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field gift_value = PBField.initUInt32(0);
        public final PBUInt32Field start_time = PBField.initUInt32(0);
        public final PBUInt32Field view_num = PBField.initUInt32(0);

        static 
        {
            int tags[] = {
                8, 16, 24
            };
            String names[] = {
                "view_num", "gift_value", "start_time"
            };
            Integer zeroInt = Integer.valueOf(0);
            Object defaults[] = {
                zeroInt, zeroInt, zeroInt
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, LiveAnchorEndPageInfo.class);
        }

        public LiveAnchorEndPageInfo()
        {
        }
    }


    /**
     * current_anchor_id is its only 64-bit field, at index 2 in tag order, which is why the
     * defaults put the Long zero there.
     */
    public static final class LiveRoomEndPageInfo extends MessageMicro<LiveRoomEndPageInfo>
    {

        public static final int ANCHOR_NUM_FIELD_NUMBER = 2;
        public static final int CURRENT_ANCHOR_ID_FIELD_NUMBER = 3;
        public static final int START_TIME_FIELD_NUMBER = 1;
        public static final int VIEW_NUM_FIELD_NUMBER = 4;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field anchor_num = PBField.initUInt32(0);
        public final PBUInt64Field current_anchor_id = PBField.initUInt64(0L);
        public final PBUInt32Field start_time = PBField.initUInt32(0);
        public final PBUInt32Field view_num = PBField.initUInt32(0);

        static 
        {
            int tags[] = {
                8, 16, 24, 32
            };
            String names[] = {
                "start_time", "anchor_num", "current_anchor_id", "view_num"
            };
            Integer zeroInt = Integer.valueOf(0);
            Object defaults[] = {
                zeroInt, zeroInt, Long.valueOf(0L), zeroInt
            };
            __fieldMap__  = MessageMicro.initFieldMap(tags, names, defaults, LiveRoomEndPageInfo.class);
        }

        public LiveRoomEndPageInfo()
        {
        }
    }


    /**
     * Command number; no message or method in this holder uses it.
     */
    public static final int CMD_24HOUR_ENDPAGE = 31044;
    /**
     * Several values repeat (1 is ENTER_ROOM, GET_GIFT_INFO and Start), so a bare int cannot tell
     * which constant was meant; a caller must know which group it is comparing against.
     */
    public static final int ENTER_ROOM = 1;
    public static final int ENTER_ROOM_MESSAGE = 6;
    public static final int GET_DISMISS_ENDPAGE_INFO = 3;
    public static final int GET_GIFT_INFO = 1;
    public static final int GET_NORMAL_ENDPAGE_INFO = 2;
    public static final int GIFT_MESSAGE = 5;
    public static final int HEART_BEAT = 3;
    public static final int HEART_KICK = 4;
    public static final int LEAVE_ROOM = 2;
    /**
     * Mixed-case group in which each value from 1 to 6 appears exactly once: Start 1, Stop 2,
     * Pause 3, Stuck 4, Restart 5, Resume 6.
     */
    public static final int Pause = 3;
    public static final int Restart = 5;
    public static final int Resume = 6;
    public static final int Start = 1;
    public static final int Stop = 2;
    public static final int Stuck = 4;
    public static final int VIDEO_CHANGE_STATUS = 4;

    /**
     * Private and empty, so the holder is never instantiated.
     */
    private OfficialRoomEndPage()
    {
    }
}
