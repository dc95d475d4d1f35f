/*
 * Defines command constants and two protobuf-micro messages: a request carrying one unsigned
 * 32-bit sub-room id and a response carrying the vid as raw bytes.
 */
package com.tencent.ilivevid;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class LiveRoomVid {

    public static final int BIGCMD_GET_BID = 5734;
    public static final int SUBCMD_GET_VID = 1;
    public static final int SUBCMD_VIDEO_START = 2;

    public static final class iliveGetVidReq extends MessageMicro<iliveGetVidReq> {
        public static final int SUB_ROOMID_FIELD_NUMBER = 1;
        /**
         * Tag 8 is field 1 with varint wire type (1<<3|0), matching sub_roomid, whose default is
         * 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"sub_roomid"}, new Object[]{0}, iliveGetVidReq.class);
        public final PBUInt32Field sub_roomid = PBField.initUInt32(0);
    }

    public static final class iliveGetVidRsq extends MessageMicro<iliveGetVidRsq> {
        public static final int VID_FIELD_NUMBER = 1;
        /**
         * Tag 10 is field 1 with length-delimited wire type (1<<3|2); vid defaults to empty bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"vid"}, new Object[]{ByteStringMicro.EMPTY}, iliveGetVidRsq.class);
        public final PBBytesField vid = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    private LiveRoomVid() {
    }
}
