/*
 * Request and response for paging a user's new feeds. The request gives a 64-bit position, a
 * 32-bit count and the uin, and the response carries only a result code. FeedsInfo declares no
 * fields at all.
 */
package com.tencent.ilive_feeds;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_feeds_read {
    private ilive_feeds_read() {
    }

    public static final class FeedsInfo extends MessageMicro<FeedsInfo> {
        /**
         * Empty tag, name and default arrays leave this field map with no entries.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, FeedsInfo.class);
    }

    public static final class ReadNewUserFeedsReq extends MessageMicro<ReadNewUserFeedsReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"pos", "num", "uin"}, new Object[]{0L, 0, 0L}, ReadNewUserFeedsReq.class);
        public final PBUInt64Field pos = PBField.initUInt64(0L);
        public final PBUInt32Field num = PBField.initUInt32(0);
        public final PBUInt64Field uin = PBField.initUInt64(0L);
    }

    public static final class ReadNewUserFeedsRsp extends MessageMicro<ReadNewUserFeedsRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, ReadNewUserFeedsRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }
}
