/*
 * Declares the protobuf messages of a login response for the mobileqq pb MessageMicro codec.
 * RspBiz holds the user's profile, upgrade data, a splash config, the server's UTC time and a
 * ComConfInfoRsp, whose items each carry a type, a timestamp and key/value pairs. In each class
 * the names in __fieldMap__ follow the public fields in order, each with its matching default.
 */
package com.tencent.newlogin;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class LoginUserInfo {
    private LoginUserInfo() {
    }

    public static final class ComConfInfoRsp extends MessageMicro<ComConfInfoRsp> {
        /**
         * The int array holds protobuf keys, field number times 8 plus wire type: 8 is field 1 as
         * varint, 16 field 2 as varint, 26 field 3 length-delimited. Each default sits in the same
         * slot as its name; repeated and message fields take null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"uid", "login_control_bit", "rsp_items"}, new Object[]{0L, 0, null}, ComConfInfoRsp.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field login_control_bit = PBField.initUInt32(0);
        public final PBRepeatMessageField<ComConfItem> rsp_items = PBField.initRepeatMessage(ComConfItem.class);
    }

    public static final class ComConfItem extends MessageMicro<ComConfItem> {
        /**
         * Same key layout as ComConfInfoRsp, with current_settings_timestamp as a uint64 varint in
         * field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"type", "current_settings_timestamp", "parmlist"}, new Object[]{0, 0L, null}, ComConfItem.class);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt64Field current_settings_timestamp = PBField.initUInt64(0L);
        public final PBRepeatMessageField<PairMsg> parmlist = PBField.initRepeatMessage(PairMsg.class);
    }

    public static final class PairMsg extends MessageMicro<PairMsg> {
        /**
         * 10 and 18 are fields 1 and 2, both length-delimited as strings are.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"key", "value"}, new Object[]{"", ""}, PairMsg.class);
        public final PBStringField key = PBField.initString("");
        public final PBStringField value = PBField.initString("");
    }

    public static final class RspBiz extends MessageMicro<RspBiz> {
        /**
         * 32 is field 4 as a varint for svr_utc_time; the others, 10, 18, 26 and 42, are the
         * nested messages of fields 1, 2, 3 and 5.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 32, 42}, new String[]{"userinfo", "upgrade", "getsplashconfigrsp", "svr_utc_time", "rsp_config"}, new Object[]{null, null, null, 0L, null}, RspBiz.class);
        /**
         * Nested messages are plain non-final fields holding an empty instance, unlike the final
         * PBField wrappers.
         */
        public UserInfo userinfo = new UserInfo();
        public UpgradeInfo upgrade = new UpgradeInfo();
        public SplashCfg getsplashconfigrsp = new SplashCfg();
        public final PBUInt64Field svr_utc_time = PBField.initUInt64(0L);
        public ComConfInfoRsp rsp_config = new ComConfInfoRsp();
    }

    public static final class SplashCfg extends MessageMicro<SplashCfg> {
        /**
         * Declares no fields: all three arrays are empty.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, SplashCfg.class);
    }

    public static final class UpgradeInfo extends MessageMicro<UpgradeInfo> {
        /**
         * jump_url is raw bytes, defaulting to the empty ByteStringMicro rather than a String.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"jump_url"}, new Object[]{ByteStringMicro.EMPTY}, UpgradeInfo.class);
        public final PBBytesField jump_url = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class UserInfo extends MessageMicro<UserInfo> {
        /**
         * Keys 10 and 34 are the strings nickname and headlogo; 16, 24, 40 and 48 are the varints
         * of fields 2, 3, 5 and 6.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34, 40, 48}, new String[]{"nickname", "sex", "headtimestamp", "headlogo", "flag", "payid"}, new Object[]{"", 0, 0L, "", 0, 0}, UserInfo.class);
        public final PBStringField nickname = PBField.initString("");
        public final PBUInt32Field sex = PBField.initUInt32(0);
        public final PBUInt64Field headtimestamp = PBField.initUInt64(0L);
        public final PBStringField headlogo = PBField.initString("");
        public final PBUInt32Field flag = PBField.initUInt32(0);
        public final PBUInt32Field payid = PBField.initUInt32(0);
    }
}
