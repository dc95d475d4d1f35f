/*
 * Defines protobuf message types on the MessageMicro runtime for a recharge-package service. There
 * are three request/response pairs, plus the nested records they carry: gift packages with their
 * gifts and display config, owned packages, and frequency-control data. Each message class
 * registers a static __fieldMap__ made of parallel tag, name and default arrays, which must stay
 * in the same order as the PB field members declared below it. Each tag is the protobuf wire key
 * (field number shifted left by three, OR'd with the wire type), so it must agree with the
 * matching *_FIELD_NUMBER constant.
 */
package com.tencent.iliveRechargePackageSvr;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBDoubleField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class iliveRechargePackage {
    /**
     * DAY, WEEK and MONTH take the values 1 to 3; none of the classes here reads them, though
     * FrequencyInfo.density_type defaults to 1, the same value as DAY.
     */
    public static final int DAY = 1;
    /**
     * These three values, 1 to 3, share names with the GetRechargePackage, MidasAysncNotify and
     * GetRechargeResult request and response classes below; nothing in this file reads them.
     */
    public static final int GetRechargePackage = 1;
    public static final int GetRechargeResult = 3;
    public static final int ILIVE_RECHARGE_PACKAGE_SVR = 1048;
    public static final int MONTH = 3;
    public static final int MidasAsyncNotify = 2;
    public static final int WEEK = 2;

    /**
     * The private constructor keeps the outer class a pure holder for constants and nested message
     * types.
     */
    private iliveRechargePackage() {
    }

    /**
     * One package a user holds under a strategy, with its validity window and a count;
     * StrategyFrequencyControl carries a list of these.
     */
    public static final class OwnPackage extends MessageMicro<OwnPackage> {
        public static final int END_TIME_FIELD_NUMBER = 4;
        public static final int FULL_ID_FIELD_NUMBER = 1;
        public static final int NUM_FIELD_NUMBER = 5;
        public static final int START_TIME_FIELD_NUMBER = 3;
        public static final int STRATEGY_ID_FIELD_NUMBER = 2;
        /**
         * Tags trace as field << 3 | wire type: full_id is field 1, length-delimited, so 1<<3|2 =
         * 10; strategy_id is field 2, varint, so 2<<3|0 = 16; then 24, 32 and 40 for varint fields
         * 3 to 5. Each default must match its field kind: String for strings, Integer for uint32,
         * Long for uint64.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40}, new String[]{"full_id", "strategy_id", "start_time", "end_time", "num"}, new Object[]{"", 0, 0L, 0L, 0L}, OwnPackage.class);
        public final PBStringField full_id = PBField.initString("");
        public final PBUInt32Field strategy_id = PBField.initUInt32(0);
        public final PBUInt64Field start_time = PBField.initUInt64(0);
        public final PBUInt64Field end_time = PBField.initUInt64(0);
        public final PBUInt64Field num = PBField.initUInt64(0);
    }

    public static final class DensityCell extends MessageMicro<DensityCell> {
        public static final int B_FIELD_NUMBER = 2;
        public static final int TIME_FIELD_NUMBER = 1;
        /**
         * time is a varint at tag 8, while b is field 2 with wire type 1 (fixed 64-bit double),
         * giving 2<<3|1 = 17, so changing b to another type would also change its tag.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 17}, new String[]{"time", "b"}, new Object[]{0L, Double.valueOf(0.0)}, DensityCell.class);
        public final PBUInt64Field time = PBField.initUInt64(0);
        public final PBDoubleField b = PBField.initDouble(0.0);
    }

    public static final class FrequencyInfo extends MessageMicro<FrequencyInfo> {
        public static final int DENSITYCELL_LIST_FIELD_NUMBER = 8;
        public static final int DENSITY_TYPE_FIELD_NUMBER = 4;
        public static final int END_TIME_FIELD_NUMBER = 3;
        public static final int GLOB_B_FIELD_NUMBER = 6;
        public static final int START_TIME_FIELD_NUMBER = 2;
        public static final int STRATEGY_ID_FIELD_NUMBER = 1;
        public static final int TIMES_FIELD_NUMBER = 5;
        public static final int UPDATE_TIME_FIELD_NUMBER = 7;
        /**
         * glob_b at tag 49 is field 6 with the 64-bit wire type (6<<3|1); densitycell_list at 66
         * is field 8, length-delimited (8<<3|2). Repeated message fields take null as their
         * default slot.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 49, 56, 66}, new String[]{"strategy_id", "start_time", "end_time", "density_type", "times", "glob_b", "update_time", "densitycell_list"}, new Object[]{0, 0L, 0L, 1, 0L, Double.valueOf(0.0), 0L, null}, FrequencyInfo.class);
        public final PBUInt32Field strategy_id = PBField.initUInt32(0);
        public final PBUInt64Field start_time = PBField.initUInt64(0);
        public final PBUInt64Field end_time = PBField.initUInt64(0);
        /**
         * Unlike the other numeric fields, this enum starts at 1 rather than 0, so an unset
         * density_type reads as 1.
         */
        public final PBEnumField density_type = PBField.initEnum(1);
        public final PBUInt64Field times = PBField.initUInt64(0);
        public final PBDoubleField glob_b = PBField.initDouble(0.0);
        public final PBUInt64Field update_time = PBField.initUInt64(0);
        /**
         * Each element is a DensityCell pairing a time with a double value b.
         */
        public final PBRepeatMessageField<DensityCell> densitycell_list = PBField.initRepeatMessage(DensityCell.class);
    }

    public static final class MidasInfo extends MessageMicro<MidasInfo> {
        public static final int PACKAGE_FULL_ID_FIELD_NUMBER = 2;
        public static final int UPDATE_TIME_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"update_time", "package_full_id"}, new Object[]{0L, ""}, MidasInfo.class);
        public final PBUInt64Field update_time = PBField.initUInt64(0);
        public final PBStringField package_full_id = PBField.initString("");
    }

    /**
     * Top-level container holding two independent repeated lists, frequency records at tag 10 and
     * owned packages at tag 18; both defaults are null because they are repeated messages.
     */
    public static final class StrategyFrequencyControl extends MessageMicro<StrategyFrequencyControl> {
        public static final int FREQUENCYINFO_LIST_FIELD_NUMBER = 1;
        public static final int PACKAGES_LIST_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"frequencyinfo_list", "packages_list"}, new Object[]{null, null}, StrategyFrequencyControl.class);
        public final PBRepeatMessageField<FrequencyInfo> frequencyinfo_list = PBField.initRepeatMessage(FrequencyInfo.class);
        public final PBRepeatMessageField<OwnPackage> packages_list = PBField.initRepeatMessage(OwnPackage.class);
    }

    /**
     * A user's purchased packages together with one update_time for the whole list; each element
     * is a PackageAward.
     */
    public static final class UserOwnPackages extends MessageMicro<UserOwnPackages> {
        public static final int PACKAGE_LIST_FIELD_NUMBER = 2;
        public static final int UPDATE_TIME_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"update_time", "package_list"}, new Object[]{0L, null}, UserOwnPackages.class);
        public final PBUInt64Field update_time = PBField.initUInt64(0);
        public final PBRepeatMessageField<PackageAward> package_list = PBField.initRepeatMessage(PackageAward.class);
    }

    /**
     * Response to GetRechargeResultReq: a numeric retcode and err_msg text, plus a uint32
     * retry_span at tag 24.
     */
    public static final class GetRechargeResultRsp extends MessageMicro<GetRechargeResultRsp> {
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int RETCODE_FIELD_NUMBER = 1;
        public static final int RETRY_SPAN_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"retcode", "err_msg", "retry_span"}, new Object[]{0, "", 0}, GetRechargeResultRsp.class);
        public final PBUInt32Field retcode = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field retry_span = PBField.initUInt32(0);
    }

    /**
     * Carries the same wire layout as MidasAysncNotifyReq (uint64 uid at 8, string package_full_id
     * at 18, uint32 strategy_id at 24), so bytes written by one parse as the other.
     */
    public static final class GetRechargeResultReq extends MessageMicro<GetRechargeResultReq> {
        public static final int PACKAGE_FULL_ID_FIELD_NUMBER = 2;
        public static final int STRATEGY_ID_FIELD_NUMBER = 3;
        public static final int UID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"uid", "package_full_id", "strategy_id"}, new Object[]{0L, "", 0}, GetRechargeResultReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0);
        public final PBStringField package_full_id = PBField.initString("");
        public final PBUInt32Field strategy_id = PBField.initUInt32(0);
    }

    /**
     * Carries only a retcode and an err_msg, with the same two tags used at the start of the other
     * response types.
     */
    public static final class MidasAysncNotifyRsp extends MessageMicro<MidasAysncNotifyRsp> {
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int RETCODE_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"retcode", "err_msg"}, new Object[]{0, ""}, MidasAysncNotifyRsp.class);
        public final PBUInt32Field retcode = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
    }

    /**
     * Names a user, a package by its full id and a strategy id, using the same field numbers as
     * GetRechargeResultReq.
     */
    public static final class MidasAysncNotifyReq extends MessageMicro<MidasAysncNotifyReq> {
        public static final int PACKAGE_FULL_ID_FIELD_NUMBER = 2;
        public static final int STRATEGY_ID_FIELD_NUMBER = 3;
        public static final int UID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"uid", "package_full_id", "strategy_id"}, new Object[]{0L, "", 0}, MidasAysncNotifyReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0);
        public final PBStringField package_full_id = PBField.initString("");
        public final PBUInt32Field strategy_id = PBField.initUInt32(0);
    }

    /**
     * Response to GetRechargePackageReq; package_list is field 3, length-delimited (3<<3|2 = 26),
     * and holds one GiftPackage per offered package.
     */
    public static final class GetRechargePackageRsp extends MessageMicro<GetRechargePackageRsp> {
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int PACKAGE_LIST_FIELD_NUMBER = 3;
        public static final int RETCODE_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"retcode", "err_msg", "package_list"}, new Object[]{0, "", null}, GetRechargePackageRsp.class);
        public final PBUInt32Field retcode = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        public final PBRepeatMessageField<GiftPackage> package_list = PBField.initRepeatMessage(GiftPackage.class);
    }

    /**
     * Both fields are uint64 varints, tags 8 and 16, for the user and sub-room the package list is
     * requested for.
     */
    public static final class GetRechargePackageReq extends MessageMicro<GetRechargePackageReq> {
        public static final int SUB_ROOMID_FIELD_NUMBER = 2;
        public static final int UID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uid", "sub_roomid"}, new Object[]{0L, 0L}, GetRechargePackageReq.class);
        public final PBUInt64Field uid = PBField.initUInt64(0);
        public final PBUInt64Field sub_roomid = PBField.initUInt64(0);
    }

    /**
     * One offered package: its id, time window and expiry, the gifts it contains, the display and
     * product config, and the strategy and package type.
     */
    public static final class GiftPackage extends MessageMicro<GiftPackage> {
        public static final int CONF_INFO_FIELD_NUMBER = 5;
        public static final int END_TIME_FIELD_NUMBER = 3;
        public static final int EXPIRE_TIME_FIELD_NUMBER = 6;
        public static final int FULL_ID_FIELD_NUMBER = 1;
        public static final int GIFT_LIST_FIELD_NUMBER = 4;
        public static final int PACKAGE_TYPE_FIELD_NUMBER = 8;
        public static final int START_TIME_FIELD_NUMBER = 2;
        public static final int STRATEGY_ID_FIELD_NUMBER = 7;
        /**
         * The gift_list (34) and conf_info (42) tags both use wire type 2 because they hold nested
         * messages, so their default slots are null; the remaining fields are varints, except
         * full_id, which is a string at tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34, 42, 48, 56, 64}, new String[]{"full_id", "start_time", "end_time", "gift_list", "conf_info", "expire_time", "strategy_id", "package_type"}, new Object[]{"", 0L, 0L, null, null, 0L, 0, 0}, GiftPackage.class);
        public final PBStringField full_id = PBField.initString("");
        public final PBUInt64Field start_time = PBField.initUInt64(0);
        public final PBUInt64Field end_time = PBField.initUInt64(0);
        public final PBRepeatMessageField<Gift> gift_list = PBField.initRepeatMessage(Gift.class);
        /**
         * conf_info holds a ConfigInfo message object directly rather than a PBField wrapper, and
         * it is not final, so code may replace the instance after construction.
         */
        public ConfigInfo conf_info = new ConfigInfo();
        public final PBUInt64Field expire_time = PBField.initUInt64(0);
        public final PBUInt32Field strategy_id = PBField.initUInt32(0);
        public final PBUInt32Field package_type = PBField.initUInt32(0);
    }

    /**
     * Display and product settings attached to a GiftPackage: text, image fields, a coin count and
     * a product id.
     */
    public static final class ConfigInfo extends MessageMicro<ConfigInfo> {
        public static final int BUBBLE_WORD_FIELD_NUMBER = 3;
        public static final int BUTTON_PHOTO_FIELD_NUMBER = 5;
        public static final int COIN_NUM_FIELD_NUMBER = 4;
        public static final int PRODUCT_ID_FIELD_NUMBER = 7;
        public static final int RULE_WORD_FIELD_NUMBER = 2;
        public static final int WINDOW_PHOTO_FIELD_NUMBER = 1;
        public static final int WINDOW_WORD_FIELD_NUMBER = 6;
        /**
         * coin_num (tag 32, field 4) is the only varint here; every other field is a
         * length-delimited string. rule_word keeps tag 18 even though it is repeated, because each
         * string element is written under its own tag.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 32, 42, 50, 58}, new String[]{"window_photo", "rule_word", "bubble_word", "coin_num", "button_photo", "window_word", "product_id"}, new Object[]{"", "", "", 0, "", "", ""}, ConfigInfo.class);
        public final PBStringField window_photo = PBField.initString("");
        /**
         * A repeated string built from PBStringField's repeat helper rather than through
         * initString, so it holds a list instead of a single value.
         */
        public final PBRepeatField<String> rule_word = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBStringField bubble_word = PBField.initString("");
        public final PBUInt32Field coin_num = PBField.initUInt32(0);
        public final PBStringField button_photo = PBField.initString("");
        public final PBStringField window_word = PBField.initString("");
        public final PBStringField product_id = PBField.initString("");
    }

    public static final class Gift extends MessageMicro<Gift> {
        public static final int EXPIRE_FIELD_NUMBER = 4;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int NAME_FIELD_NUMBER = 5;
        public static final int NUM_FIELD_NUMBER = 3;
        public static final int TYPE_FIELD_NUMBER = 2;
        /**
         * Fields 1 to 4 are varints (tags 8, 16, 24, 32); name is field 5, length-delimited, so
         * 5<<3|2 = 42. id and expire are uint64, while type and num are uint32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42}, new String[]{"id", "type", "num", "expire", "name"}, new Object[]{0L, 0, 0, 0L, ""}, Gift.class);
        public final PBUInt64Field id = PBField.initUInt64(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field num = PBField.initUInt32(0);
        public final PBUInt64Field expire = PBField.initUInt64(0);
        public final PBStringField name = PBField.initString("");
    }

    /**
     * One purchase record inside UserOwnPackages. buy_time takes field 1, followed by the same
     * package_full_id and strategy_id tags (18, 24) used by the request messages.
     */
    public static final class PackageAward extends MessageMicro<PackageAward> {
        public static final int BUY_TIME_FIELD_NUMBER = 1;
        public static final int PACKAGE_FULL_ID_FIELD_NUMBER = 2;
        public static final int STRATEGY_ID_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"buy_time", "package_full_id", "strategy_id"}, new Object[]{0L, "", 0}, PackageAward.class);
        public final PBUInt64Field buy_time = PBField.initUInt64(0);
        public final PBStringField package_full_id = PBField.initString("");
        public final PBUInt32Field strategy_id = PBField.initUInt32(0);
    }
}
