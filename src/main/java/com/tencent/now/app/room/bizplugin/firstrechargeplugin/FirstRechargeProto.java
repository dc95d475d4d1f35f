/*
 * Declares the first-recharge protobuf messages as MessageMicro classes. A config request by type
 * is answered with a result and a list of ConfigInfo entries, each of which nests a PackageAward
 * holding GiftAward items. A charge-result request by user id and type is answered with a result
 * and a retry span. In every class the field map's tag, name and default arrays are parallel:
 * entry i of each describes the same field, in declaration order.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class FirstRechargeProto {
    private FirstRechargeProto() {
    }

    public static final class ConfigInfo extends MessageMicro<ConfigInfo> {
        /**
         * Tags are protobuf keys, field number times eight plus wire type: 8 is field 1 as a
         * varint, 18 is field 2 length-delimited, 40 is field 5 varint, and 66 is field 8
         * length-delimited. The repeated and nested-message entries have null as their default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 40, 50, 58, 66}, new String[]{"type", "str_window_photo", "str_bubble_word", "str_rule_word", "u32_coin_num", "str_button_photo", "str_window_word", "msg_package_award"}, new Object[]{0, "", "", null, 0, "", "", null}, ConfigInfo.class);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField str_window_photo = PBField.initString("");
        public final PBStringField str_bubble_word = PBField.initString("");
        /**
         * A repeated string at tag 34 (field 4), so it can hold any number of lines, none
         * included.
         */
        public final PBRepeatField<String> str_rule_word = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBUInt32Field u32_coin_num = PBField.initUInt32(0);
        public final PBStringField str_button_photo = PBField.initString("");
        public final PBStringField str_window_word = PBField.initString("");
        /**
         * The only field here that is not final; it holds a nested message whose own map describes
         * its contents.
         */
        public PackageAward msg_package_award = new PackageAward();
    }

    public static final class GetChargeResultReq extends MessageMicro<GetChargeResultReq> {
        /**
         * u64_uid is field 1 and type is field 2, both varints (tags 8 and 16).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"u64_uid", "type"}, new Object[]{0L, 0}, GetChargeResultReq.class);
        public final PBUInt64Field u64_uid = PBField.initUInt64(0L);
        public final PBUInt32Field type = PBField.initUInt32(0);
    }

    public static final class GetChargeResultRsp extends MessageMicro<GetChargeResultRsp> {
        /**
         * Both values are varints with default 0, so an unset field reads as 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"u32_result", "u32_retry_span"}, new Object[]{0, 0}, GetChargeResultRsp.class);
        public final PBUInt32Field u32_result = PBField.initUInt32(0);
        public final PBUInt32Field u32_retry_span = PBField.initUInt32(0);
    }

    public static final class GetConfigInfoReq extends MessageMicro<GetConfigInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"config_type"}, new Object[]{0}, GetConfigInfoReq.class);
        public final PBUInt32Field config_type = PBField.initUInt32(0);
    }

    public static final class GetConfigInfoRsp extends MessageMicro<GetConfigInfoRsp> {
        /**
         * Tag 18 is field 2 length-delimited, and each occurrence decodes as one ConfigInfo.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u32_result", "rpt_config_info"}, new Object[]{0, null}, GetConfigInfoRsp.class);
        public final PBUInt32Field u32_result = PBField.initUInt32(0);
        public final PBRepeatMessageField<ConfigInfo> rpt_config_info = PBField.initRepeatMessage(ConfigInfo.class);
    }

    public static final class GiftAward extends MessageMicro<GiftAward> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"u32_gift_id", "str_gift_name"}, new Object[]{0, ""}, GiftAward.class);
        public final PBUInt32Field u32_gift_id = PBField.initUInt32(0);
        public final PBStringField str_gift_name = PBField.initString("");
    }

    public static final class PackageAward extends MessageMicro<PackageAward> {
        /**
         * A single repeated field 1, length-delimited (tag 10), each entry a GiftAward.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"rpt_gift_award"}, new Object[]{null}, PackageAward.class);
        public final PBRepeatMessageField<GiftAward> rpt_gift_award = PBField.initRepeatMessage(GiftAward.class);
    }
}
