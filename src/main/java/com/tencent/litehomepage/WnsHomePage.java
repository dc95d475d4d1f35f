/*
 * The request names a platform app id, a start index and a count. The response returns an error
 * code, the repeated room items and an end flag, and each item describes one room and its anchor.
 */
package com.tencent.litehomepage;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** Home-page recommendation messages (CS 0x5100/4): a page of recommended live rooms. */
public final class WnsHomePage {
    private WnsHomePage() {
    }

    public static final class RecommendPageForCgiReq extends MessageMicro<RecommendPageForCgiReq> {
        /**
         * All three request fields are 32-bit varints at fields 1 to 3 (tags 8, 16 and 24).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"platform_appid", "uint32_index", "uint32_count"}, new Object[]{0, 0, 0}, RecommendPageForCgiReq.class);
        public final PBUInt32Field platform_appid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_index = PBField.initUInt32(0);
        public final PBUInt32Field uint32_count = PBField.initUInt32(0);
    }

    public static final class CgiRcmdItem extends MessageMicro<CgiRcmdItem> {
        /**
         * room_id and anchor_uin are 64-bit varints. The two 32-bit numbers sit at fields 2 and 4,
         * and the three strings at tags 42, 50 and 58, fields 5 to 7.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 50, 58}, new String[]{"room_id", "room_game_type", "anchor_uin", "room_online_num", "room_name", "anchor_name", "room_logo_url"}, new Object[]{0L, 0, 0L, 0, "", "", ""}, CgiRcmdItem.class);
        public final PBUInt64Field room_id = PBField.initUInt64(0L);
        public final PBUInt32Field room_game_type = PBField.initUInt32(0);
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
        public final PBUInt32Field room_online_num = PBField.initUInt32(0);
        public final PBStringField room_name = PBField.initString("");
        public final PBStringField anchor_name = PBField.initString("");
        public final PBStringField room_logo_url = PBField.initString("");
    }

    public static final class RecommendPageForCgiRsp extends MessageMicro<RecommendPageForCgiRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"err_code", "data", "uint32_end_flag"}, new Object[]{0, null, 0}, RecommendPageForCgiRsp.class);
        /**
         * err_code is a signed int32, unlike the unsigned fields elsewhere in this file, so a
         * negative code decodes as negative.
         */
        public final PBInt32Field err_code = PBField.initInt32(0);
        /**
         * Tag 18 makes data field 2, one CgiRcmdItem per entry; uint32_end_flag follows as a
         * varint at field 3.
         */
        public final PBRepeatMessageField<CgiRcmdItem> data = PBField.initRepeatMessage(CgiRcmdItem.class);
        public final PBUInt32Field uint32_end_flag = PBField.initUInt32(0);
    }
}
