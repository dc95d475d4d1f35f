/*
 * Declares the protobuf messages of a new-user achievement service for the mobileqq pb
 * MessageMicro codec. GetUserAchieveInfoReq and AchieveReq name a uid and a busi_type, AchieveReq
 * adding repeated ids, and the two responses answer with a RetInfo, per-item states and prize
 * data. PrizeSub and SubPrize share one field layout, so the same bytes decode into either. In
 * every class __fieldMap__ lists each field's protobuf key, name and default in the order of the
 * public fields below it.
 */
package com.tencent.newusergift;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ProtocolNewUser {
    private ProtocolNewUser() {
    }

    public static final class AchieveInfo extends MessageMicro<AchieveInfo> {
        /**
         * Keys are field number times 8 plus wire type: 8, 16 and 24 are fields 1 to 3, all
         * varints; time is a uint64, state and id are uint32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"state", "id", "time"}, new Object[]{0, 0, 0L}, AchieveInfo.class);
        public final PBUInt32Field state = PBField.initUInt32(0);
        public final PBUInt32Field id = PBField.initUInt32(0);
        public final PBUInt64Field time = PBField.initUInt64(0L);
    }

    public static final class AchieveReq extends MessageMicro<AchieveReq> {
        /**
         * busi_type is field 2 with the length-delimited key 18; ids is field 3 with the varint
         * key 24 and holds uint32 values through the PBUInt32Field repeat helper.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"uid", "busi_type", "ids"}, new Object[]{0L, "", null}, AchieveReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField busi_type = PBField.initString("");
        public final PBRepeatField<Integer> ids = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    }

    public static final class AchieveResp extends MessageMicro<AchieveResp> {
        /**
         * All four keys are length-delimited (10, 18, 26, 34 are fields 1 to 4), so every default
         * is null: a nested message, two repeated messages and repeated strings.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34}, new String[]{"retInfo", "achieve_infos", "prize_counts", "busi_wording"}, new Object[]{null, null, null, null}, AchieveResp.class);
        /**
         * Message fields are plain non-final fields starting with an empty instance, unlike the
         * final PBField wrappers.
         */
        public RetInfo retInfo = new RetInfo();
        public final PBRepeatMessageField<BatchAchieveInfo> achieve_infos = PBField.initRepeatMessage(BatchAchieveInfo.class);
        public final PBRepeatMessageField<PrizeCount> prize_counts = PBField.initRepeatMessage(PrizeCount.class);
        public final PBRepeatField<String> busi_wording = PBField.initRepeat(PBStringField.__repeatHelper__);
    }

    public static final class BatchAchieveInfo extends MessageMicro<BatchAchieveInfo> {
        /**
         * Holds only a uint32 state in field 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"state"}, new Object[]{0}, BatchAchieveInfo.class);
        public final PBUInt32Field state = PBField.initUInt32(0);
    }

    public static final class GetUserAchieveInfoReq extends MessageMicro<GetUserAchieveInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uid", "busi_type"}, new Object[]{0L, ""}, GetUserAchieveInfoReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField busi_type = PBField.initString("");
    }

    public static final class GetUserAchieveInfoResp extends MessageMicro<GetUserAchieveInfoResp> {
        /**
         * 16 and 32 are varints, isNeedNextTimeCheck as uint64 field 2 and popups as uint32 field
         * 4; 10, 26, 42 and 50 are the length-delimited fields 1, 3, 5 and 6.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 42, 50}, new String[]{"retInfo", "isNeedNextTimeCheck", "achieveInfos", "popups", "attrs", "busi_wording"}, new Object[]{null, 0L, null, 0, null, null}, GetUserAchieveInfoResp.class);
        public RetInfo retInfo = new RetInfo();
        public final PBUInt64Field isNeedNextTimeCheck = PBField.initUInt64(0L);
        public final PBRepeatMessageField<AchieveInfo> achieveInfos = PBField.initRepeatMessage(AchieveInfo.class);
        public final PBUInt32Field popups = PBField.initUInt32(0);
        public final PBRepeatMessageField<PrizeAttribute> attrs = PBField.initRepeatMessage(PrizeAttribute.class);
        public final PBRepeatField<String> busi_wording = PBField.initRepeat(PBStringField.__repeatHelper__);
    }

    public static final class PrizeAttribute extends MessageMicro<PrizeAttribute> {
        /**
         * id is varint field 1; name and the two picture URLs are strings in fields 2 to 4 (keys
         * 18, 26, 34), and sub_prizes is repeated message field 5 (key 42).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42}, new String[]{"id", "name", "pic_url_before", "pic_url_after", "sub_prizes"}, new Object[]{0, "", "", "", null}, PrizeAttribute.class);
        public final PBUInt32Field id = PBField.initUInt32(0);
        public final PBStringField name = PBField.initString("");
        public final PBStringField pic_url_before = PBField.initString("");
        public final PBStringField pic_url_after = PBField.initString("");
        public final PBRepeatMessageField<PrizeSub> sub_prizes = PBField.initRepeatMessage(PrizeSub.class);
    }

    public static final class PrizeCount extends MessageMicro<PrizeCount> {
        /**
         * sub_prize (key 26, field 3) is a single SubPrize, not a list like PrizeAttribute's
         * sub_prizes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"type", "count", "sub_prize"}, new Object[]{0, 0, null}, PrizeCount.class);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field count = PBField.initUInt32(0);
        public SubPrize sub_prize = new SubPrize();
    }

    public static final class PrizeSub extends MessageMicro<PrizeSub> {
        /**
         * Keys 8, 16 and 32 are the uint32 id, type and count; 26, 42 and 50 are the strings name,
         * pic_url and desc.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 42, 50}, new String[]{"id", "type", "name", "count", "pic_url", "desc"}, new Object[]{0, 0, "", 0, "", ""}, PrizeSub.class);
        public final PBUInt32Field id = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField name = PBField.initString("");
        public final PBUInt32Field count = PBField.initUInt32(0);
        public final PBStringField pic_url = PBField.initString("");
        public final PBStringField desc = PBField.initString("");
    }

    public static final class RetInfo extends MessageMicro<RetInfo> {
        /**
         * err_code is a uint32 in field 1 defaulting to 0, and err_info a string in field 2
         * defaulting to empty.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"err_code", "err_info"}, new Object[]{0, ""}, RetInfo.class);
        public final PBUInt32Field err_code = PBField.initUInt32(0);
        public final PBStringField err_info = PBField.initString("");
    }

    public static final class SubPrize extends MessageMicro<SubPrize> {
        /**
         * Same keys, names and defaults as PrizeSub; changing one without the other makes them
         * read the same bytes differently.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 42, 50}, new String[]{"id", "type", "name", "count", "pic_url", "desc"}, new Object[]{0, 0, "", 0, "", ""}, SubPrize.class);
        public final PBUInt32Field id = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField name = PBField.initString("");
        public final PBUInt32Field count = PBField.initUInt32(0);
        public final PBStringField pic_url = PBField.initString("");
        public final PBStringField desc = PBField.initString("");
    }
}
