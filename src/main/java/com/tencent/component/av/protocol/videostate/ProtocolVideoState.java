/*
 * Protobuf message broadcast when a room's video state changes. It carries the room, the user, the
 * operation and live type, how and why the stream closed, playing information, and the video
 * channel.
 */
package com.tencent.component.av.protocol.videostate;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ProtocolVideoState {
    private ProtocolVideoState() {
    }

    public static final class RoomVideoStateBroadcast extends MessageMicro<RoomVideoStateBroadcast> {
        /**
         * Tags 8 to 48 are fields 1 to 6 as varints. 58 is field 7 (7<<3|2) as bytes, 66 is field
         * 8 (8<<3|2) as a string, and 72 is field 9 as a varint. Each default matches the
         * initializer of the field with the same name.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 58, 66, 72}, new String[]{"RoomID", "Uin", "OperType", "LiveType", "av_type_change", "CloseType", "CloseDescription", "PlayingInfos", "VideoChanel"}, new Object[]{0, 0L, 0, 0, 0, 0, ByteStringMicro.EMPTY, "", 0}, RoomVideoStateBroadcast.class);
        public final PBUInt32Field RoomID = PBField.initUInt32(0);
        public final PBUInt64Field Uin = PBField.initUInt64(0L);
        public final PBUInt32Field OperType = PBField.initUInt32(0);
        public final PBUInt32Field LiveType = PBField.initUInt32(0);
        public final PBUInt32Field av_type_change = PBField.initUInt32(0);
        public final PBUInt32Field CloseType = PBField.initUInt32(0);
        public final PBBytesField CloseDescription = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField PlayingInfos = PBField.initString("");
        public final PBUInt32Field VideoChanel = PBField.initUInt32(0);
    }
}
