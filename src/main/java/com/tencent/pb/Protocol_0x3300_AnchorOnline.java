/*
 * Declares a protobuf response that carries a uint32 result and a repeated list of AnchorInfo
 * entries. The static field maps pair tags, names and defaults by index. Each tag is the field
 * number times eight plus the wire type.
 */
package com.tencent.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class Protocol_0x3300_AnchorOnline {
    private Protocol_0x3300_AnchorOnline() {
    }

    public static final class AnchorInfo extends MessageMicro<AnchorInfo> {
        /**
         * The names are kept as they stand. LiveVideoInfo is field 1 with tag 10, a string;
         * CollectionUtils is field 2 with tag 16, a varint; UrlConfig is field 3 with tag 26, a
         * string. uin is a uint64, and the two room ids are uint32 values in fields 5 and 6.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 40, 48}, new String[]{"LiveVideoInfo", "CollectionUtils", "UrlConfig", "uin", "mainRoomId", "subRoomId"}, new Object[]{"", 0, "", 0L, 0, 0}, AnchorInfo.class);
        public final PBStringField LiveVideoInfo = PBField.initString("");
        public final PBUInt32Field CollectionUtils = PBField.initUInt32(0);
        public final PBStringField UrlConfig = PBField.initString("");
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBUInt32Field mainRoomId = PBField.initUInt32(0);
        public final PBUInt32Field subRoomId = PBField.initUInt32(0);
    }

    public static final class GetOnlineAnchorRsp extends MessageMicro<GetOnlineAnchorRsp> {
        /**
         * anchorList has tag 18, a length-delimited field 2, and each AnchorInfo in it is encoded
         * as a separate entry.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "anchorList"}, new Object[]{0, null}, GetOnlineAnchorRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatMessageField<AnchorInfo> anchorList = PBField.initRepeatMessage(AnchorInfo.class);
    }
}
