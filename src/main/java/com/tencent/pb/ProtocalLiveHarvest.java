/*
 * Protobuf messages for the live harvest exchange. The request carries a room id, a subcmd, two
 * 64-bit fields and a location as floats. The response carries retcode, uid, a logo URL, totals, a
 * nick name and a list of RecmdLive entries. EndPageMsg holds repeated MsgElement pieces and a
 * show count.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBFloatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ProtocalLiveHarvest {
    private ProtocalLiveHarvest() {
    }

    public static final class EndPageMsg extends MessageMicro<EndPageMsg> {
        /**
         * Tag 10 is field 1 as a length-delimited repeated message; tag 16 is field 2 as a varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"live_element", "total_show_times"}, new Object[]{null, 0}, EndPageMsg.class);
        public final PBRepeatMessageField<MsgElement> live_element = PBField.initRepeatMessage(MsgElement.class);
        public final PBUInt32Field total_show_times = PBField.initUInt32(0);
    }

    public static final class MsgElement extends MessageMicro<MsgElement> {
        /**
         * msg, at tag 18, is the only length-delimited field; tags 8 and 24 are varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"el_type", "msg", "el_bg_color"}, new Object[]{0, "", 0}, MsgElement.class);
        public final PBUInt32Field el_type = PBField.initUInt32(0);
        public final PBStringField msg = PBField.initString("");
        public final PBUInt32Field el_bg_color = PBField.initUInt32(0);
    }

    public static final class RecmdLive extends MessageMicro<RecmdLive> {
        /**
         * Tags 18 and 26 are the two string fields; tags 8 and 32 are varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32}, new String[]{"user_num", "room_pic", "jump_url", "anchor_type"}, new Object[]{0, "", "", 0}, RecmdLive.class);
        public final PBUInt32Field user_num = PBField.initUInt32(0);
        public final PBStringField room_pic = PBField.initString("");
        public final PBStringField jump_url = PBField.initString("");
        public final PBUInt32Field anchor_type = PBField.initUInt32(0);
    }

    public static final class iLive_Harvest_Rsp extends MessageMicro<iLive_Harvest_Rsp> {
        /**
         * The last tag, 58, is field 7 with wire type 2, which is the repeated RecmdLive list. The
         * strings sit at tags 26 and 50, and the rest are varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 50, 58}, new String[]{"retcode", "uid", "logo_full_url", "total_people", "total_time", "nick_name", "recmd_live"}, new Object[]{0, 0L, "", 0, 0, "", null}, iLive_Harvest_Rsp.class);
        public final PBUInt32Field retcode = PBField.initUInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField logo_full_url = PBField.initString("");
        public final PBUInt32Field total_people = PBField.initUInt32(0);
        public final PBUInt32Field total_time = PBField.initUInt32(0);
        public final PBStringField nick_name = PBField.initString("");
        public final PBRepeatMessageField<RecmdLive> recmd_live = PBField.initRepeatMessage(RecmdLive.class);
    }

    public static final class iLive_Harvest_Req extends MessageMicro<iLive_Harvest_Req> {
        /**
         * Tags 45 and 53 are fields 5 and 6 with wire type 5, a fixed 32-bit value, which is how
         * the latitude and longitude floats are written. The map boxes their defaults with
         * Float.valueOf.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 45, 53}, new String[]{"roomid", "subcmd", "need_anchor_info", "is_anchor", "latitude", "longitude"}, new Object[]{0, 0, 0L, 0L, Float.valueOf(0.0f), Float.valueOf(0.0f)}, iLive_Harvest_Req.class);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field subcmd = PBField.initUInt32(0);
        /**
         * These are 64-bit fields, so their map defaults are the long 0L rather than the int 0.
         */
        public final PBUInt64Field need_anchor_info = PBField.initUInt64(0L);
        public final PBUInt64Field is_anchor = PBField.initUInt64(0L);
        public final PBFloatField latitude = PBField.initFloat(0.0f);
        public final PBFloatField longitude = PBField.initFloat(0.0f);
    }
}
