/*
 * Protobuf request and response for an anchor's video id, on MessageMicro. The request carries
 * anchor_uid. The response carries a nested Result holding an error code and message, the vid
 * string and anchor_uin.
 */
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
        /**
         * result is field 1 as a nested message (key 10), so its default in the map is null; vid
         * is field 2 as a string (18), and anchor_uin is field 3 as a varint (24).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24}, new String[]{"result", "vid", "anchor_uin"}, new Object[]{null, "", 0L}, GetAnchorVideoVidRsp.class);
        /**
         * A plain mutable member, unlike the final PBField members beside it.
         */
        public Result result = new Result();
        public final PBStringField vid = PBField.initString("");
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
    }

    public static final class Result extends MessageMicro<Result> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"err_code", "err_msg"}, new Object[]{0, ""}, Result.class);
        public final PBUInt32Field err_code = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
    }
}
