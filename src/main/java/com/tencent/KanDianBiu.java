package com.tencent;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class KanDianBiu {
    private KanDianBiu() {
    }

    public static final class GetAnchorVideoVidReq extends MessageMicro<GetAnchorVideoVidReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"anchor_uid"}, new Object[]{0L}, GetAnchorVideoVidReq.class);
        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    }

    public static final class GetAnchorVideoVidRsp extends MessageMicro<GetAnchorVideoVidRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"result", "vid", "anchor_uin"}, new Object[]{0, "", 0L}, GetAnchorVideoVidRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBStringField vid = PBField.initString("");
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
    }
}
