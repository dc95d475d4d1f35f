/*
 * Declares protobuf-style message classes for a karaoke ranking query. GetKaraokeRankReq carries a
 * uid, time, start, num, gender and room id. GetKaraokeRankRsp returns a code, a message, an
 * is_end flag and a repeated list of RankItem entries, and each RankItem nests a repeated list of
 * Medal entries. Each message pairs public typed field holders with a static field map whose tag,
 * name and default arrays line up by position with those fields. The outer class holds only nested
 * types and constants, and its private constructor keeps it from being instantiated.
 */
package com.tencent.ilive_karaoke_rank;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_karaoke_rank {

    private ilive_karaoke_rank() {
    }

    public static final class GetKaraokeRankReq extends MessageMicro<GetKaraokeRankReq> {

        public static final int UID_FIELD_NUMBER = 1;
        public static final int TIME_FIELD_NUMBER = 2;
        public static final int START_FIELD_NUMBER = 3;
        public static final int NUM_FIELD_NUMBER = 4;
        public static final int GENDER_FIELD_NUMBER = 5;
        public static final int ROOM_ID_FIELD_NUMBER = 6;

        /**
         * Tags follow the protobuf key rule, field number × 8 + wire type: 8, 16 … 48 are fields 1
         * to 6 with wire type 0 (varint), so every field here is an integer. The three arrays are
         * matched by index, so reordering one of them alone would pair a tag with the wrong name
         * or default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(
                        new int[]{8, 16, 24, 32, 40, 48},
                        new String[]{"uid", "time", "start", "num", "gender", "room_id"},
                        new Object[]{0L, 0L, 0, 0, 0, 0}, GetKaraokeRankReq.class);

        /**
         * Each holder starts at the value in the defaults array above: 0L for the two 64-bit
         * fields and 0 for the four 32-bit ones.
         */
        public final PBUInt64Field uid = PBField.initUInt64(0L);

        public final PBUInt64Field time = PBField.initUInt64(0L);

        public final PBUInt32Field start = PBField.initUInt32(0);

        public final PBUInt32Field num = PBField.initUInt32(0);

        public final PBUInt32Field gender = PBField.initUInt32(0);

        public final PBUInt32Field room_id = PBField.initUInt32(0);
    }

    public static final class RankItem extends MessageMicro<RankItem> {

        public static final int UID_FIELD_NUMBER = 1;
        public static final int NICK_FIELD_NUMBER = 2;
        public static final int GENDER_FIELD_NUMBER = 3;
        public static final int AVATAR_FIELD_NUMBER = 4;
        public static final int COIN_FIELD_NUMBER = 5;
        public static final int RANK_FIELD_NUMBER = 6;
        public static final int MEDALS_FIELD_NUMBER = 7;

        /**
         * The wire types are mixed here: 18 = 2×8+2 and 34 = 4×8+2 mark nick and avatar as
         * length-delimited strings, and 58 = 7×8+2 marks the embedded medals list. The other tags
         * are varints, and medals takes null in the defaults array instead of a scalar.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{8, 18, 24, 34, 40, 48, 58},
                        new String[]{"uid", "nick", "gender", "avatar", "coin", "rank", "medals"},
                        new Object[]{0L, "", 0, "", 0L, 0, null},
                        RankItem.class);

        public final PBUInt64Field uid = PBField.initUInt64(0L);

        public final PBStringField nick = PBField.initString("");

        public final PBUInt32Field gender = PBField.initUInt32(0);

        public final PBStringField avatar = PBField.initString("");

        public final PBUInt64Field coin = PBField.initUInt64(0L);

        public final PBUInt32Field rank = PBField.initUInt32(0);

        /**
         * Medal.class gives the element type of the repeated entries.
         */
        public final PBRepeatMessageField<Medal> medals = PBField.initRepeatMessage(Medal.class);
    }

    public static final class Medal extends MessageMicro<Medal> {

        public static final int MEDAL_ID_FIELD_NUMBER = 1;
        public static final int MEDAL_NAME_FIELD_NUMBER = 2;
        public static final int MEDAL_FACE_SMALL_FIELD_NUMBER = 3;
        public static final int MEDAL_TYPE_FIELD_NUMBER = 4;
        public static final int MEDAL_FACE_BIGGER_FIELD_NUMBER = 5;
        public static final int MEDAL_VERSION_FIELD_NUMBER = 6;
        public static final int MEDAL_LEVEL_FIELD_NUMBER = 7;
        public static final int MEDAL_BG_FIELD_NUMBER = 8;
        public static final int MEDAL_FRAME_FIELD_NUMBER = 9;
        public static final int MEDAL_BG_IMG_FIELD_NUMBER = 10;
        public static final int MEDAL_UID_FIELD_NUMBER = 11;

        /**
         * There are eleven tags for fields 1 to 11. 18, 26, 42 and 82 (fields 2, 3, 5 and 10) are
         * wire type 2 strings, and the rest are wire type 0 integers. 88 (field 11) is the only
         * 64-bit one, matching its 0L default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{8, 18, 26, 32, 42, 48, 56, 64, 72, 82, 88},
                        new String[]{"medal_id", "medal_name", "medal_face_small", "medal_type",
                                "medal_face_bigger", "medal_version", "medal_level", "medal_bg",
                                "medal_frame", "medal_bg_img", "medal_uid"},
                        new Object[]{0, "", "", 0, "", 0, 0, 0, 0, "", 0L}, Medal.class);


        public final PBUInt32Field medal_id = PBField.initUInt32(0);
        public final PBStringField medal_name = PBField.initString("");
        public final PBStringField medal_face_small = PBField.initString("");
        public final PBUInt32Field medal_type = PBField.initUInt32(0);
        public final PBStringField medal_face_bigger = PBField.initString("");
        public final PBUInt32Field medal_version = PBField.initUInt32(0);
        public final PBUInt32Field medal_level = PBField.initUInt32(0);
        public final PBUInt32Field medal_bg = PBField.initUInt32(0);
        public final PBUInt32Field medal_frame = PBField.initUInt32(0);
        public final PBStringField medal_bg_img = PBField.initString("");
        public final PBUInt64Field medal_uid = PBField.initUInt64(0L);
    }

    public static final class GetKaraokeRankRsp extends MessageMicro<GetKaraokeRankRsp> {

        public static final int CODE_FIELD_NUMBER = 1;
        public static final int MSG_FIELD_NUMBER = 2;
        public static final int IS_END_FIELD_NUMBER = 3;
        public static final int RANK_FIELD_NUMBER = 4;

        /**
         * 34 = 4×8+2 makes rank an embedded, length-delimited message list, while is_end at 24 is
         * a varint like code at 8.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{8, 18, 24, 34},
                        new String[]{"code", "msg", "is_end", "rank"}, new Object[]{0, "", 0, null},
                        GetKaraokeRankRsp.class);

        public final PBUInt32Field code = PBField.initUInt32(0);

        public final PBStringField msg = PBField.initString("");

        public final PBUInt32Field is_end = PBField.initUInt32(0);

        /**
         * This is not the same field as RankItem.rank, which is a uint32 field of each entry in
         * this list.
         */
        public final PBRepeatMessageField<RankItem> rank = PBField.initRepeatMessage(RankItem.class);
    }

    /**
     * These are plain command numbers; no message class in this file reads them.
     */
    public static final int CMD_KARAOKE_RANK = 2451;
    public static final int CMD_GET_KARAOKE_RRNK = 1;
}
