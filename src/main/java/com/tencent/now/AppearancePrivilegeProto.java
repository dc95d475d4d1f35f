package com.tencent.now;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class AppearancePrivilegeProto {
    private AppearancePrivilegeProto() {
    }

    public static final class GetMasterConfigInfoReq extends MessageMicro<GetMasterConfigInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"target_uid"}, new Object[]{null}, GetMasterConfigInfoReq.class);
        public final PBRepeatField<Long> target_uid = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class GetMasterConfigInfoRsp extends MessageMicro<GetMasterConfigInfoRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, GetMasterConfigInfoRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    public static final class GetMasterStatusReq extends MessageMicro<GetMasterStatusReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"target_uid", "need_city_top"}, new Object[]{0L, 0}, GetMasterStatusReq.class);
        public final PBUInt64Field target_uid = PBField.initUInt64(0L);
        public final PBUInt32Field need_city_top = PBField.initUInt32(0);
    }

    public static final class GetMasterStatusRsp extends MessageMicro<GetMasterStatusRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"result", "now_status", "check_status", "is_qq_master"}, new Object[]{0, 0, 0, 0L}, GetMasterStatusRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field now_status = PBField.initUInt32(0);
        public final PBUInt32Field check_status = PBField.initUInt32(0);
        public final PBUInt64Field is_qq_master = PBField.initUInt64(0L);
    }

    public static final class PrivilegeContent extends MessageMicro<PrivilegeContent> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, PrivilegeContent.class);
    }

    public static final class SetMasterConfigInfoReq extends MessageMicro<SetMasterConfigInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"content"}, new Object[]{null}, SetMasterConfigInfoReq.class);
        public PrivilegeContent content = new PrivilegeContent();
    }

    public static final class SetMasterConfigInfoRsp extends MessageMicro<SetMasterConfigInfoRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, SetMasterConfigInfoRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }
}
