package com.tencent.wnssubsititudeim;

import com.tencent.mobileqq.pb.MessageMicro;

public final class quality_report {
    private quality_report() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, ReqBody.class);
    }
}
