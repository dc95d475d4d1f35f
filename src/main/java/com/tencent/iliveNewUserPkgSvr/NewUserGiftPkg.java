package com.tencent.iliveNewUserPkgSvr;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class NewUserGiftPkg {
    private NewUserGiftPkg() {
    }

    public static final class GetGoodsPkgReq extends MessageMicro<GetGoodsPkgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"buz_type", "gtoken", "goods_pkg_id"}, new Object[]{0, "", ""}, GetGoodsPkgReq.class);
        public final PBUInt32Field buz_type = PBField.initUInt32(0);
        public final PBStringField gtoken = PBField.initString("");
        public final PBStringField goods_pkg_id = PBField.initString("");
    }

    public static final class GetGoodsPkgRsp extends MessageMicro<GetGoodsPkgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42}, new String[]{"result", "status", "pkgStatus", "goods_info", "errmsg"}, new Object[]{0, 0, 0, null, ""}, GetGoodsPkgRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field status = PBField.initUInt32(0);
        public final PBUInt32Field pkgStatus = PBField.initUInt32(0);
        public final PBRepeatMessageField<GoodsInfo> goods_info = PBField.initRepeatMessage(GoodsInfo.class);
        public final PBStringField errmsg = PBField.initString("");
    }

    public static final class GetPkgIdsReq extends MessageMicro<GetPkgIdsReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"buz_type"}, new Object[]{0}, GetPkgIdsReq.class);
        public final PBUInt32Field buz_type = PBField.initUInt32(0);
    }

    public static final class GetPkgIdsRsp extends MessageMicro<GetPkgIdsRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "goods_pkg_id"}, new Object[]{0, null}, GetPkgIdsRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatField<String> goods_pkg_id = PBField.initRepeat(PBStringField.__repeatHelper__);
    }

    public static final class GoodsInfo extends MessageMicro<GoodsInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34, 40, 50}, new String[]{"img_url", "type", "expire_time", "show_name", "num", "display_data"}, new Object[]{"", 0, 0L, "", 0, ""}, GoodsInfo.class);
        public final PBStringField img_url = PBField.initString("");
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt64Field expire_time = PBField.initUInt64(0L);
        public final PBStringField show_name = PBField.initString("");
        public final PBUInt32Field num = PBField.initUInt32(0);
        public final PBStringField display_data = PBField.initString("");
    }

    public static final class RecGoodsPkgReq extends MessageMicro<RecGoodsPkgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"buz_type", "goods_pkg_id", "gtoken"}, new Object[]{0, "", ""}, RecGoodsPkgReq.class);
        public final PBUInt32Field buz_type = PBField.initUInt32(0);
        public final PBStringField goods_pkg_id = PBField.initString("");
        public final PBStringField gtoken = PBField.initString("");
    }

    public static final class RecGoodsPkgRsp extends MessageMicro<RecGoodsPkgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34}, new String[]{"result", "status", "errmsg", "pre_goods_info"}, new Object[]{0, 0, "", null}, RecGoodsPkgRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field status = PBField.initUInt32(0);
        public final PBStringField errmsg = PBField.initString("");
        public final PBRepeatMessageField<GoodsInfo> pre_goods_info = PBField.initRepeatMessage(GoodsInfo.class);
    }

    public static final class ValidationRuleNotUserReq extends MessageMicro<ValidationRuleNotUserReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"buz_type", "goods_pkg_id", "gtoken"}, new Object[]{0, "", ""}, ValidationRuleNotUserReq.class);
        public final PBUInt32Field buz_type = PBField.initUInt32(0);
        public final PBStringField goods_pkg_id = PBField.initString("");
        public final PBStringField gtoken = PBField.initString("");
    }

    public static final class ValidationRuleNotUserRsp extends MessageMicro<ValidationRuleNotUserRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"result", "status", "errmsg"}, new Object[]{0, 0, ""}, ValidationRuleNotUserRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field status = PBField.initUInt32(0);
        public final PBStringField errmsg = PBField.initString("");
    }
}
