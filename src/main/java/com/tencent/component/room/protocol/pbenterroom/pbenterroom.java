/*
 * Defines protobuf messages in the MessageMicro style. Each message class lists its wire tags,
 * field names and defaults in a static __fieldMap__ and exposes one public PB field object for
 * each entry. EnterRoomReq and EnterRoomRsp are the top-level pair. EnterRoomRsp embeds nine of
 * the other messages as fields, and three of those embed a further repeated message. The field
 * classes map proto types onto Java: uint32 to int, uint64 to long, bytes to ByteStringMicro, and
 * repeated fields to PBRepeatField lists.
 */
package com.tencent.component.room.protocol.pbenterroom;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBDoubleField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbenterroom {
    /**
     * The holder has a private constructor and no instance members; only its nested message
     * classes are used.
     */
    private pbenterroom() {
    }

    /**
     * Nine scalar fields, numbered 1 to 9 in declaration order, each defaulting to zero or empty.
     */
    public static final class EnterRoomReq extends MessageMicro<EnterRoomReq> {
        /**
         * Each tag is the field number times 8 plus the wire type. For example, 8 = 1<<3|0 is the
         * varint roomId, 42 = 5<<3|2 is the length-delimited refer_source, and 49 = 6<<3|1 is the
         * 64-bit latitude double. Position i of the three arrays describes one field, and the
         * names match the public fields below, so adding or renaming a field needs the same change
         * in every array.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 49, 57, 64, 74}, new String[]{"roomId", "from_id", "enter_type", "room_type", "refer_source", "latitude", "longitude", "ts", "private_key"}, new Object[]{0, 0, 0, 0, ByteStringMicro.EMPTY, Double.valueOf(0.0d), Double.valueOf(0.0d), 0L, ByteStringMicro.EMPTY}, EnterRoomReq.class);
        /**
         * A uint32 value sits in a Java int, so ids at or above 2^31 read back negative; for
         * example, 3000000000 reads as -1294967296.
         */
        public final PBUInt32Field roomId = PBField.initUInt32(0);
        public final PBUInt32Field from_id = PBField.initUInt32(0);
        public final PBUInt32Field enter_type = PBField.initUInt32(0);
        public final PBUInt32Field room_type = PBField.initUInt32(0);
        /**
         * This is bytes, not a string, so any text here travels undecoded as a ByteStringMicro.
         */
        public final PBBytesField refer_source = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Doubles travel as fixed 8-byte values (wire type 1), unlike the varint fields above.
         */
        public final PBDoubleField latitude = PBField.initDouble(0.0d);
        public final PBDoubleField longitude = PBField.initDouble(0.0d);
        /**
         * A uint64 is held in a long, so values above Long.MAX_VALUE read back negative.
         */
        public final PBUInt64Field ts = PBField.initUInt64(0L);
        public final PBBytesField private_key = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    /**
     * 29 fields, numbered 1 to 29 in declaration order, mixing scalars, nine embedded messages and
     * three repeated string lists.
     */
    public static final class EnterRoomRsp extends MessageMicro<EnterRoomRsp> {
        /**
         * The tags follow the same rule; for example, 130 = 16<<3|2 is the embedded anchor_info
         * and 136 = 17<<3|0 is jump_type. Embedded and repeated fields take null as their default
         * in this map, while their Java fields below start as fresh empty instances.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58, 64, 74, 82, 88, 98, 106, 114, 122, 130, 136, 146, 154, 162, 170, 178, 184, 194, 200, 210, 216, 226, 234}, new String[]{"result", "err_msg", "sdk_info", "room_info", "av_info", "self_info", "token", "close_media", "buz_data", "endpage_jump_url", "enable_rank_list", "catch_doll_video_info", "record_info", "media_data", "video_info", "anchor_info", "jump_type", "jump_url", "rtmp_url", "close_jump_url", "hls_url", "h5_url", "use_url", "ext_info", "buz_time", "voice_info", "st_type", "sig", "buff_login_key"}, new Object[]{0, "", null, null, null, null, ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, "", 0, null, null, ByteStringMicro.EMPTY, null, null, 0, ByteStringMicro.EMPTY, null, "", null, null, 0, ByteStringMicro.EMPTY, 0, null, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, EnterRoomRsp.class);
        /**
         * An absent result reads as 0, the same as an explicit zero, since 0 is its default.
         */
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBStringField err_msg = PBField.initString("");
        /**
         * The embedded messages are non-final and start as empty instances, so reading through
         * them on a new message never meets null; they can also be replaced whole.
         */
        public SdkInfo sdk_info = new SdkInfo();
        public RoomInfo room_info = new RoomInfo();
        public AvInfo av_info = new AvInfo();
        public SelfInfo self_info = new SelfInfo();
        public final PBBytesField token = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field close_media = PBField.initUInt32(0);
        public final PBBytesField buz_data = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField endpage_jump_url = PBField.initString("");
        public final PBUInt32Field enable_rank_list = PBField.initUInt32(0);
        public CatchDollVideoInfo catch_doll_video_info = new CatchDollVideoInfo();
        public RecordInfo record_info = new RecordInfo();
        public final PBBytesField media_data = PBField.initBytes(ByteStringMicro.EMPTY);
        public VideoInfo video_info = new VideoInfo();
        public AnchorInfo anchor_info = new AnchorInfo();
        public final PBUInt32Field jump_type = PBField.initUInt32(0);
        /**
         * jump_url is bytes, while endpage_jump_url and close_jump_url are strings, so only this
         * one reaches the reader undecoded.
         */
        public final PBBytesField jump_url = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Repeated strings: the list may be empty, and its order is the order on the wire.
         */
        public final PBRepeatField<String> rtmp_url = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBStringField close_jump_url = PBField.initString("");
        public final PBRepeatField<String> hls_url = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBRepeatField<String> h5_url = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBUInt32Field use_url = PBField.initUInt32(0);
        public final PBBytesField ext_info = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field buz_time = PBField.initUInt32(0);
        public VoiceInfo voice_info = new VoiceInfo();
        public final PBUInt32Field st_type = PBField.initUInt32(0);
        public final PBBytesField sig = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * token, sig, buff_login_key, buz_data, media_data and ext_info are all opaque bytes here;
         * nothing in this class interprets them.
         */
        public final PBBytesField buff_login_key = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class Extinfo extends MessageMicro<Extinfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"content_type"}, new Object[]{0}, Extinfo.class);
        public final PBUInt32Field content_type = PBField.initUInt32(0);
    }

    /**
     * Element type of RoomInfo.room_labels: one string per element, with tag 10 = 1<<3|2.
     */
    public static final class RichTitleElement extends MessageMicro<RichTitleElement> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"string_text"}, new Object[]{""}, RichTitleElement.class);
        public final PBStringField string_text = PBField.initString("");
    }

    /**
     * Embedded at field 3 of EnterRoomRsp: a bytes signature followed by two uint32 values.
     */
    public static final class SdkInfo extends MessageMicro<SdkInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"sig", "time", "mode"}, new Object[]{ByteStringMicro.EMPTY, 0, 0}, SdkInfo.class);
        public final PBBytesField sig = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field time = PBField.initUInt32(0);
        public final PBUInt32Field mode = PBField.initUInt32(0);
    }

    public static final class RoomInfo extends MessageMicro<RoomInfo> {
        /**
         * Twelve fields, numbered 1 to 12; 66 = 8<<3|2 marks room_labels as length-delimited, with
         * one wire entry per label element.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 48, 58, 66, 74, 82, 90, 98}, new String[]{"roomid", "subroomid", "room_type", "room_status", "full_logo", "logo", "announcement", "room_labels", "share_url", "share_title", "share_desc", "name"}, new Object[]{0, 0, 0, 0, "", 0, ByteStringMicro.EMPTY, null, ByteStringMicro.EMPTY, "", "", ""}, RoomInfo.class);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field subroomid = PBField.initUInt32(0);
        public final PBUInt32Field room_type = PBField.initUInt32(0);
        public final PBUInt32Field room_status = PBField.initUInt32(0);
        /**
         * full_logo is a string and logo is a uint32; they are separate fields, 5 and 6, with
         * different types.
         */
        public final PBStringField full_logo = PBField.initString("");
        public final PBUInt32Field logo = PBField.initUInt32(0);
        /**
         * announcement and share_url are bytes, unlike the strings share_title, share_desc and
         * name.
         */
        public final PBBytesField announcement = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<RichTitleElement> room_labels = PBField.initRepeatMessage(RichTitleElement.class);
        public final PBBytesField share_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField share_title = PBField.initString("");
        public final PBStringField share_desc = PBField.initString("");
        public final PBStringField name = PBField.initString("");
    }

    /**
     * A single uint32, av_type, embedded at field 5 of EnterRoomRsp.
     */
    public static final class AvInfo extends MessageMicro<AvInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"av_type"}, new Object[]{0}, AvInfo.class);
        public final PBUInt32Field av_type = PBField.initUInt32(0);
    }

    /**
     * Eight fields, numbered 1 to 8; userid is uint32 while explicit_uid is uint64, so only
     * explicit_uid holds values beyond the int range.
     */
    public static final class SelfInfo extends MessageMicro<SelfInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40, 48, 56, 66}, new String[]{"user_role", "userid", "user_type", "name", "sex", "logo", "explicit_uid", "head_url"}, new Object[]{0, 0, 0, "", 0, 0, 0L, ""}, SelfInfo.class);
        public final PBUInt32Field user_role = PBField.initUInt32(0);
        public final PBUInt32Field userid = PBField.initUInt32(0);
        public final PBUInt32Field user_type = PBField.initUInt32(0);
        public final PBStringField name = PBField.initString("");
        public final PBUInt32Field sex = PBField.initUInt32(0);
        public final PBUInt32Field logo = PBField.initUInt32(0);
        public final PBUInt64Field explicit_uid = PBField.initUInt64(0L);
        public final PBStringField head_url = PBField.initString("");
    }

    /**
     * Wraps a repeated CameraInfo list, which reads as empty when absent.
     */
    public static final class CatchDollVideoInfo extends MessageMicro<CatchDollVideoInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"camera_info"}, new Object[]{null}, CatchDollVideoInfo.class);
        public final PBRepeatMessageField<CameraInfo> camera_info = PBField.initRepeatMessage(CameraInfo.class);
    }

    /**
     * record_status is a uint32 and record_url travels as bytes.
     */
    public static final class RecordInfo extends MessageMicro<RecordInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"record_status", "record_url"}, new Object[]{0, ByteStringMicro.EMPTY}, RecordInfo.class);
        public final PBUInt32Field record_status = PBField.initUInt32(0);
        public final PBBytesField record_url = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    /**
     * Eight fields: cdn_infos repeats CdnInfo, and video_svr_ip, video_svr_port and video_mgr_ip
     * are repeated uint32 lists.
     */
    public static final class VideoInfo extends MessageMicro<VideoInfo> {
        /**
         * The repeated uint32 fields 5, 6 and 8 carry the varint tags 40, 48 and 64, while the
         * repeated bytes_video_urls uses the length-delimited tag 34.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34, 40, 48, 58, 64}, new String[]{"cdn_infos", "video_id", "video_status", "bytes_video_urls", "video_svr_ip", "video_svr_port", "tptm", "video_mgr_ip"}, new Object[]{null, 0, 0, null, null, null, ByteStringMicro.EMPTY, null}, VideoInfo.class);
        public final PBRepeatMessageField<CdnInfo> cdn_infos = PBField.initRepeatMessage(CdnInfo.class);
        public final PBUInt32Field video_id = PBField.initUInt32(0);
        public final PBUInt32Field video_status = PBField.initUInt32(0);
        public final PBRepeatField<ByteStringMicro> bytes_video_urls = PBField.initRepeat(PBBytesField.__repeatHelper__);
        /**
         * These are boxed Integer lists, so uint32 elements at or above 2^31 read back negative.
         */
        public final PBRepeatField<Integer> video_svr_ip = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public final PBRepeatField<Integer> video_svr_port = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public final PBBytesField tptm = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatField<Integer> video_mgr_ip = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    }

    /**
     * Eight fields; userid is uint32, while explicit_uid and vip_explicit_uid are uint64 longs.
     */
    public static final class AnchorInfo extends MessageMicro<AnchorInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 48, 58, 64}, new String[]{"userid", "sex", "name", "logo", "user_type", "explicit_uid", "head_url", "vip_explicit_uid"}, new Object[]{0, 0, "", 0, 0, 0L, "", 0L}, AnchorInfo.class);
        public final PBUInt32Field userid = PBField.initUInt32(0);
        public final PBUInt32Field sex = PBField.initUInt32(0);
        public final PBStringField name = PBField.initString("");
        public final PBUInt32Field logo = PBField.initUInt32(0);
        public final PBUInt32Field user_type = PBField.initUInt32(0);
        public final PBUInt64Field explicit_uid = PBField.initUInt64(0L);
        public final PBStringField head_url = PBField.initString("");
        public final PBUInt64Field vip_explicit_uid = PBField.initUInt64(0L);
    }

    /**
     * One repeated bytes field with tag 10 = 1<<3|2; each entry is a raw ByteStringMicro.
     */
    public static final class VoiceInfo extends MessageMicro<VoiceInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_voice_urls"}, new Object[]{null}, VoiceInfo.class);
        public final PBRepeatField<ByteStringMicro> bytes_voice_urls = PBField.initRepeat(PBBytesField.__repeatHelper__);
    }

    /**
     * One uint64 uid per camera, with tag 8.
     */
    public static final class CameraInfo extends MessageMicro<CameraInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uid"}, new Object[]{0L}, CameraInfo.class);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
    }

    /**
     * Two strings, fields 1 and 2, with tags 10 and 18.
     */
    public static final class CdnInfo extends MessageMicro<CdnInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"url_host", "url_param"}, new Object[]{"", ""}, CdnInfo.class);
        public final PBStringField url_host = PBField.initString("");
        public final PBStringField url_param = PBField.initString("");
    }
}
