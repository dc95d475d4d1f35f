/*
 * Heartbeat messages for link-mic media. The request names the room, the client, live and SDK
 * types and the master uin, and carries an opaque bytes payload. The response gives the heartbeat
 * interval. MediaInfo holds capture and send rates, the loss rate and CPU figures.
 */
package com.tencent.linkmic.MediaHeartBeat;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class LinkMicMediaHeartBeat {
    private LinkMicMediaHeartBeat() {
    }

    public static final class MediaInfo extends MessageMicro<MediaInfo> {
        /**
         * All eight fields are 32-bit varints except interface_ip, a string at tag 42 (field 5,
         * length-delimited).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 48, 56, 64}, new String[]{"audio_cap_fps", "audio_send_fps", "video_cap_fps", "video_send_fps", "interface_ip", "lost_rate", "cpu_rate", "cpu_rate_device"}, new Object[]{0, 0, 0, 0, "", 0, 0, 0}, MediaInfo.class);
        public final PBUInt32Field audio_cap_fps = PBField.initUInt32(0);
        public final PBUInt32Field audio_send_fps = PBField.initUInt32(0);
        public final PBUInt32Field video_cap_fps = PBField.initUInt32(0);
        public final PBUInt32Field video_send_fps = PBField.initUInt32(0);
        public final PBStringField interface_ip = PBField.initString("");
        public final PBUInt32Field lost_rate = PBField.initUInt32(0);
        public final PBUInt32Field cpu_rate = PBField.initUInt32(0);
        public final PBUInt32Field cpu_rate_device = PBField.initUInt32(0);
    }

    public static final class SendHeartBeatReq extends MessageMicro<SendHeartBeatReq> {
        /**
         * vinfo at tag 58 is field 7 as length-delimited bytes, and its ByteStringMicro.EMPTY
         * default means an unset payload reads as zero bytes rather than null. master_uin is the
         * only 64-bit value.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 58}, new String[]{"roomid", "client_type", "live_type", "sdk_type", "master_uin", "voice_link_mic", "vinfo"}, new Object[]{0, 0, 0, 0, 0L, 0, ByteStringMicro.EMPTY}, SendHeartBeatReq.class);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBUInt32Field live_type = PBField.initUInt32(0);
        public final PBUInt32Field sdk_type = PBField.initUInt32(0);
        public final PBUInt64Field master_uin = PBField.initUInt64(0L);
        public final PBUInt32Field voice_link_mic = PBField.initUInt32(0);
        /**
         * The bytes are held as a ByteStringMicro rather than as a Java array.
         */
        public final PBBytesField vinfo = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class SendHeartBeatRsp extends MessageMicro<SendHeartBeatRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"hb_interval"}, new Object[]{0}, SendHeartBeatRsp.class);
        /**
         * hb_interval is the only field, a 32-bit varint at tag 8, and it decodes to 0 when the
         * sender omits it.
         */
        public final PBUInt32Field hb_interval = PBField.initUInt32(0);
    }
}
