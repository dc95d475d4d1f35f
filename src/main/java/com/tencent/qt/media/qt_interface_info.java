/*
 * Declares protobuf message classes for media play info: MediaPlayInfo holds a repeated list of
 * StreamInfo messages and one integer field, and each StreamInfo carries a type, an id, key and
 * signature bytes, and repeated ip and port lists. Each class pairs a static field map with public
 * field objects that the MessageMicro runtime reads and writes.
 */
package com.tencent.qt.media;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class qt_interface_info {
    private qt_interface_info() {
    }

    public static final class MediaPlayInfo extends MessageMicro<MediaPlayInfo> {
        /**
         * The three arrays are parallel by index. Each tag is a protobuf key, the field number
         * shifted left three bits plus the wire type, so 10 is field 1 length-delimited and 16 is
         * field 2 varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"stream_infos", "uint32_use_videoinfo"}, new Object[]{null, 0L}, MediaPlayInfo.class);
        public final PBRepeatMessageField<StreamInfo> stream_infos = PBField.initRepeatMessage(StreamInfo.class);
        public final PBUInt64Field uint32_use_videoinfo = PBField.initUInt64(0L);
    }

    public static final class StreamInfo extends MessageMicro<StreamInfo> {
        /**
         * Repeated fields take null as their default here, as stream_infos does above.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40, 48}, new String[]{"uint32_stream_type", "uint64_stream_id", "bytes_key", "bytes_sig", "uint32_ip", "uint32_port"}, new Object[]{0, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, null, null}, StreamInfo.class);
        public final PBUInt32Field uint32_stream_type = PBField.initUInt32(0);
        public final PBUInt64Field uint64_stream_id = PBField.initUInt64(0L);
        public final PBBytesField bytes_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_sig = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatField<Integer> uint32_ip = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public final PBRepeatField<Integer> uint32_port = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    }
}
