/*
 * Declares the protobuf request and response for a share. ShareQzoneReq carries the sharer id, a
 * key string, a room id, a user agent, a source, and the shared title, description, picture URL
 * and jump URL. ShareQzoneRsp returns a ret_code.
 */
package com.tencent.share;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ShareQzone {
    private ShareQzone() {
    }

    public static final class ShareQzoneReq extends MessageMicro<ShareQzoneReq> {
        /**
         * Numeric fields use varint keys 8, 24 and 40 (fields 1, 3 and 5), and string fields use
         * length-delimited keys such as 18 and 34. Keep tags, names and defaults aligned by index.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 34, 40, 50, 58, 66, 74}, new String[]{"uiShareUin", "strA2key", "uiRoomid", "strUserAgent", "eSource", "title", "description", "picUrl", "jumpUrl"}, new Object[]{0L, "", 0, "", 0, "", "", "", ""}, ShareQzoneReq.class);
        public final PBUInt64Field uiShareUin = PBField.initUInt64(0L);
        public final PBStringField strA2key = PBField.initString("");
        public final PBUInt32Field uiRoomid = PBField.initUInt32(0);
        public final PBStringField strUserAgent = PBField.initString("");
        public final PBUInt32Field eSource = PBField.initUInt32(0);
        public final PBStringField title = PBField.initString("");
        public final PBStringField description = PBField.initString("");
        public final PBStringField picUrl = PBField.initString("");
        public final PBStringField jumpUrl = PBField.initString("");
    }

    public static final class ShareQzoneRsp extends MessageMicro<ShareQzoneRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"ret_code"}, new Object[]{0}, ShareQzoneRsp.class);
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
    }
}
