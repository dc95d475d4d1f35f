/*
 * Declares protocol buffer message types for starting, stopping and querying live streams, built
 * on the MessageMicro runtime, together with plain integer constants for content kinds, live
 * types, sub-commands, SDK kinds and result codes. Each nested class holds one typed PB field
 * object per protocol field and builds a static field map that binds wire tags, field names and
 * default values. Most request types have a matching response type. Several messages embed others:
 * Resolution inside Extinfo, CoPlayStruct and AnchorPlayUrl; Extinfo inside ChangeAnchorStatusReq;
 * ChangeAnchorStatusReq inside SyncBroadcastInfo. The static maps are built once per class at load
 * time and are the only state shared between instances.
 */
package com.tencent.ilive_start_live_opensdk;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A constants holder with nested message classes; none of the message classes refers to these
 * constants, so callers must pick the matching group themselves when filling fields such as
 * content_type, live_type or sdk_type.
 */
public final class ilive_start_live_opensdk {
    /**
     * Content kinds take the values 0 to 4 with no gaps but are listed alphabetically rather than
     * numerically; CONTENT_NORMAL is 0, which is also the default of an unset content_type field.
     */
    public static final int CONTENT_FILM = 1;
    public static final int CONTENT_GAME = 3;
    public static final int CONTENT_KTV_SONG = 4;
    public static final int CONTENT_LINK_MIC = 2;
    public static final int CONTENT_NORMAL = 0;
    /**
     * Live types start at 4, so the default 0 of every live_type field matches none of these three
     * values.
     */
    public static final int LIVE_TYPE_CO_PLAY = 6;
    public static final int LIVE_TYPE_NORMAL = 4;
    public static final int LIVE_TYPE_PRIVATE = 5;
    /**
     * The SubCmd constants below are all distinct; where a name ends in a hex suffix it spells the
     * value, for example 0x10 is 16 and 0xaa is 170, while 7 and 8 carry descriptive names
     * instead.
     */
    public static final int ServerCmd = 20481;
    public static final int SubCmd0x1 = 1;
    public static final int SubCmd0x10 = 16;
    public static final int SubCmd0x11 = 17;
    public static final int SubCmd0x2 = 2;
    public static final int SubCmd0x3 = 3;
    public static final int SubCmd0x4 = 4;
    public static final int SubCmd0x5 = 5;
    public static final int SubCmd0x6 = 6;
    public static final int SubCmd0x9 = 9;
    public static final int SubCmd0xaa = 170;
    public static final int SubCmdStartLinkMicCross0x7 = 7;
    public static final int SubCmdStopLinkMicCross0x8 = 8;
    /**
     * SDK kinds take the values 0 to 2; TYPE_NOWSDK is 0, so an sdk_type that was never set reads
     * the same as TYPE_NOWSDK.
     */
    public static final int TYPE_NOWSDK = 0;
    public static final int TYPE_OPENSDK = 1;
    public static final int TYPE_RTMP = 2;
    /**
     * Result codes span 10000 to 10006, with ret_unknow at the base of that range; they are listed
     * by name, not by value.
     */
    public static final int ret_ckv_err = 10001;
    public static final int ret_datasvr_err = 10003;
    public static final int ret_invalid_status_err = 10006;
    public static final int ret_redis_err = 10002;
    public static final int ret_uin_equal_err = 10005;
    public static final int ret_uin_zero_err = 10004;
    public static final int ret_unknow = 10000;

    /**
     * The private constructor keeps the holder from being instantiated outside this class; only
     * the nested types are meant to be created.
     */
    private ilive_start_live_opensdk() {
    }

    /**
     * Response carrying a numeric result and an embedded StreamInfo.
     */
    public static final class GetLiveInfoRsp extends MessageMicro<GetLiveInfoRsp> {
        /**
         * Each FIELD_NUMBER constant equals the matching tag shifted right by three, so INFO is 2
         * because 18 >> 3 = 2.
         */
        public static final int INFO_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * Embedded message fields are not final and start as an empty instance, unlike the scalar
         * fields, which are final wrappers whose values change in place.
         */
        public StreamInfo info = new StreamInfo();
        public final PBUInt32Field result = PBField.initUInt32(0);

        static {
            // A tag is the field number shifted left three bits, ORed with the wire type: 8 is 1
            // << 3 | 0, a varint for result, and 18 is 2 << 3 | 2, a length-delimited slot for the
            // embedded StreamInfo. In every map in this file the tags are listed in ascending
            // order, and each uses wire type 0 or 2.
            int[] iArr = {8, 18};
            // The tag, name and default arrays are parallel, so index i in each describes the same
            // field; changing one without the others misaligns the map.
            String[] strArr = {"result", "info"};
            // An embedded message has null as its default entry, while the scalar result uses 0.
            Object[] objArr = {0, null};
            // Runs once, when the class is first loaded, and every instance of the class then
            // shares the resulting map.
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, GetLiveInfoRsp.class);
        }
    }

    /**
     * Request carrying one string; its tag 10 is 1 << 3 | 2, the length-delimited wire type.
     */
    public static final class GetLiveInfoReq extends MessageMicro<GetLiveInfoReq> {
        public static final int LIVECODE_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField livecode = PBField.initString("");

        static {
            int[] iArr = {10};
            String[] strArr = {"livecode"};
            Object[] objArr = {""};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, GetLiveInfoReq.class);
        }
    }

    /**
     * Response holding only an unsigned result; ChangeAnchorStatusRsp and SupervisionRsp share
     * this exact layout.
     */
    public static final class SyncBroadcastInfoRsp extends MessageMicro<SyncBroadcastInfoRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field result = PBField.initUInt32(0);

        static {
            int[] iArr = {8};
            String[] strArr = {"result"};
            Object[] objArr = {0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, SyncBroadcastInfoRsp.class);
        }
    }

    /**
     * Wraps a complete ChangeAnchorStatusReq together with a type, a 64-bit uin and a 32-bit
     * startTime.
     */
    public static final class SyncBroadcastInfo extends MessageMicro<SyncBroadcastInfo> {
        public static final int INFO_FIELD_NUMBER = 2;
        public static final int STARTTIME_FIELD_NUMBER = 4;
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int UIN_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__;
        public ChangeAnchorStatusReq info = new ChangeAnchorStatusReq();
        public final PBUInt32Field startTime = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt64Field uin = PBField.initUInt64(0);

        static {
            // Only the embedded info at field 2 is length-delimited (18); type, uin and startTime
            // are varints at 8, 24 and 32.
            int[] iArr = {8, 18, 24, 32};
            String[] strArr = {"type", "info", "uin", "startTime"};
            // The uint64 default is written as 0L and the uint32 defaults as 0, matching the boxed
            // types those field wrappers hold.
            Object[] objArr = {0, null, 0L, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, SyncBroadcastInfo.class);
        }
    }

    public static final class ChangeAnchorStatusRsp extends MessageMicro<ChangeAnchorStatusRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field result = PBField.initUInt32(0);

        static {
            int[] iArr = {8};
            String[] strArr = {"result"};
            Object[] objArr = {0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, ChangeAnchorStatusRsp.class);
        }
    }

    /**
     * Request holding ten fields, the largest message here; its extinfo is embedded, and the same
     * type is embedded in turn by SyncBroadcastInfo.
     */
    public static final class ChangeAnchorStatusReq extends MessageMicro<ChangeAnchorStatusReq> {
        public static final int AV_TYPE_FIELD_NUMBER = 9;
        public static final int CLIENT_TYPE_FIELD_NUMBER = 2;
        public static final int ENABLE_LINK_MIC_FIELD_NUMBER = 8;
        public static final int EXTINFO_FIELD_NUMBER = 6;
        public static final int LIVE_TYPE_FIELD_NUMBER = 3;
        public static final int MASTER_ANCHOR_FIELD_NUMBER = 7;
        public static final int ROOMID_FIELD_NUMBER = 1;
        public static final int ROOM_GAME_TYPE_FIELD_NUMBER = 10;
        public static final int SDK_TYPE_FIELD_NUMBER = 5;
        public static final int USERSIG_FIELD_NUMBER = 4;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field av_type = PBField.initUInt32(0);
        public final PBUInt32Field client_type = PBField.initUInt32(0);
        public final PBUInt32Field enable_link_mic = PBField.initUInt32(0);
        public Extinfo extinfo = new Extinfo();
        public final PBUInt32Field live_type = PBField.initUInt32(0);
        public final PBUInt64Field master_anchor = PBField.initUInt64(0);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt32Field room_game_type = PBField.initUInt32(0);
        public final PBUInt32Field sdk_type = PBField.initUInt32(0);
        public final PBStringField usersig = PBField.initString("");

        static {
            // Only usersig (34 = 4 << 3 | 2) and extinfo (50 = 6 << 3 | 2) are length-delimited;
            // the rest are varints, for example room_game_type at 80 = 10 << 3 | 0.
            int[] iArr = {8, 16, 24, 34, 40, 50, 56, 64, 72, 80};
            String[] strArr = {"roomid", "client_type", "live_type", "usersig", "sdk_type", "extinfo", "master_anchor", "enable_link_mic", "av_type", "room_game_type"};
            // Position 6 holds 0L because master_anchor is the only 64-bit field; position 5 holds
            // null for the embedded extinfo.
            Object[] objArr = {0, 0, 0, "", 0, null, 0L, 0, 0, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, ChangeAnchorStatusReq.class);
        }
    }

    /**
     * Reuses the names enable_link_mic and av_type, but numbers them 1 and 2 here instead of 8 and
     * 9 as in ChangeAnchorStatusReq, so the two messages are not interchangeable on the wire.
     */
    public static final class ServerPass extends MessageMicro<ServerPass> {
        public static final int AV_TYPE_FIELD_NUMBER = 2;
        public static final int ENABLE_LINK_MIC_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field av_type = PBField.initUInt32(0);
        public final PBUInt32Field enable_link_mic = PBField.initUInt32(0);

        static {
            int[] iArr = {8, 16};
            String[] strArr = {"enable_link_mic", "av_type"};
            Object[] objArr = {0, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, ServerPass.class);
        }
    }

    /**
     * Groups string descriptors (net_type, phone_type, client_version), an embedded Resolution and
     * a numeric content_type.
     */
    public static final class Extinfo extends MessageMicro<Extinfo> {
        public static final int CLIENT_VERSION_FIELD_NUMBER = 3;
        public static final int CONTENT_TYPE_FIELD_NUMBER = 5;
        public static final int NET_TYPE_FIELD_NUMBER = 1;
        public static final int PHONE_TYPE_FIELD_NUMBER = 2;
        public static final int RESOLUTION_FIELD_NUMBER = 4;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField client_version = PBField.initString("");
        public final PBUInt32Field content_type = PBField.initUInt32(0);
        public final PBStringField net_type = PBField.initString("");
        public final PBStringField phone_type = PBField.initString("");
        public Resolution resolution = new Resolution();

        static {
            // The three strings take tags 10, 18 and 26 (fields 1 to 3, wire type 2), resolution
            // takes 34 and content_type takes the varint tag 40.
            int[] iArr = {10, 18, 26, 34, 40};
            String[] strArr = {"net_type", "phone_type", "client_version", "resolution", "content_type"};
            Object[] objArr = {"", "", "", null, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, Extinfo.class);
        }
    }

    /**
     * Identifies a stream by a 64-bit uid, a 32-bit roomid and a live_type; uid is field 1 even
     * though it is declared last in the class.
     */
    public static final class StreamInfo extends MessageMicro<StreamInfo> {
        public static final int LIVE_TYPE_FIELD_NUMBER = 3;
        public static final int ROOMID_FIELD_NUMBER = 2;
        public static final int UID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field live_type = PBField.initUInt32(0);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0);

        static {
            int[] iArr = {8, 16, 24};
            String[] strArr = {"uid", "roomid", "live_type"};
            Object[] objArr = {0L, 0, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, StreamInfo.class);
        }
    }

    /**
     * Pairs one master CoPlayStruct with a repeated list of co_play entries and a numeric
     * cross_link flag.
     */
    public static final class CoPlayInfo extends MessageMicro<CoPlayInfo> {
        public static final int CO_PLAY_FIELD_NUMBER = 2;
        public static final int CROSS_LINK_FIELD_NUMBER = 3;
        public static final int MASTER_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * A repeated embedded field: each element is a whole CoPlayStruct, and tag 18 is written
         * once for each element, so an empty list writes nothing.
         */
        public final PBRepeatMessageField<CoPlayStruct> co_play = PBField.initRepeatMessage(CoPlayStruct.class);
        public final PBUInt32Field cross_link = PBField.initUInt32(0);
        public CoPlayStruct master = new CoPlayStruct();

        static {
            int[] iArr = {10, 18, 24};
            String[] strArr = {"master", "co_play", "cross_link"};
            // Both the single and the repeated embedded message default to null in the map; only
            // cross_link has a scalar default.
            Object[] objArr = {null, null, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, CoPlayInfo.class);
        }
    }

    /**
     * Describes one co-play participant by a 64-bit uin, a live code string, an embedded
     * Resolution and a roomid.
     */
    public static final class CoPlayStruct extends MessageMicro<CoPlayStruct> {
        public static final int CO_PLAY_UIN_FIELD_NUMBER = 1;
        public static final int LIVE_CODE_FIELD_NUMBER = 2;
        public static final int RESOLUTION_FIELD_NUMBER = 3;
        public static final int ROOMID_FIELD_NUMBER = 4;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field co_play_uin = PBField.initUInt64(0);
        public final PBStringField live_code = PBField.initString("");
        public Resolution resolution = new Resolution();
        public final PBUInt32Field roomid = PBField.initUInt32(0);

        static {
            int[] iArr = {8, 18, 26, 32};
            String[] strArr = {"co_play_uin", "live_code", "resolution", "roomid"};
            Object[] objArr = {0L, "", null, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, CoPlayStruct.class);
        }
    }

    /**
     * Response with a single unsigned result, in the same layout as the other plain result
     * responses.
     */
    public static final class SupervisionRsp extends MessageMicro<SupervisionRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field result = PBField.initUInt32(0);

        static {
            int[] iArr = {8};
            String[] strArr = {"result"};
            Object[] objArr = {0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, SupervisionRsp.class);
        }
    }

    /**
     * Request with two 64-bit uins, a roomid and a free-text message; message is the only
     * length-delimited field, at 34 = 4 << 3 | 2.
     */
    public static final class SupervisionReq extends MessageMicro<SupervisionReq> {
        public static final int MASTER_UIN_FIELD_NUMBER = 2;
        public static final int MESSAGE_FIELD_NUMBER = 4;
        public static final int ROOMID_FIELD_NUMBER = 3;
        public static final int UIN_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField message = PBField.initString("");
        public final PBUInt64Field master_uin = PBField.initUInt64(0);
        public final PBUInt32Field roomid = PBField.initUInt32(0);
        public final PBUInt64Field uin = PBField.initUInt64(0);

        static {
            int[] iArr = {8, 16, 24, 34};
            String[] strArr = {"uin", "master_uin", "roomid", "message"};
            Object[] objArr = {0L, 0L, 0, ""};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, SupervisionReq.class);
        }
    }

    /**
     * Holds three URL strings, a 64-bit ts, the live type and code, an embedded Resolution and the
     * SDK kind.
     */
    public static final class AnchorPlayUrl extends MessageMicro<AnchorPlayUrl> {
        public static final int FLV_FIELD_NUMBER = 2;
        public static final int HLS_FIELD_NUMBER = 3;
        public static final int LIVE_CODE_FIELD_NUMBER = 6;
        public static final int LIVE_TYPE_FIELD_NUMBER = 5;
        public static final int RESOLUTION_FIELD_NUMBER = 7;
        public static final int RTMP_FIELD_NUMBER = 1;
        public static final int SDK_TYPE_FIELD_NUMBER = 8;
        public static final int TS_FIELD_NUMBER = 4;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField flv = PBField.initString("");
        public final PBStringField hls = PBField.initString("");
        public final PBUInt32Field live_type = PBField.initUInt32(0);
        public final PBStringField live_code = PBField.initString("");
        public final PBStringField rtmp = PBField.initString("");
        public Resolution resolution = new Resolution();
        public final PBUInt32Field sdk_type = PBField.initUInt32(0);
        public final PBUInt64Field ts = PBField.initUInt64(0);

        static {
            // ts at field 4 uses the varint tag 32, and resolution at field 7 uses the
            // length-delimited tag 58 = 7 << 3 | 2.
            int[] iArr = {10, 18, 26, 32, 40, 50, 58, 64};
            String[] strArr = {"rtmp", "flv", "hls", "ts", "live_type", "live_code", "resolution", "sdk_type"};
            Object[] objArr = {"", "", "", 0L, 0, "", null, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, AnchorPlayUrl.class);
        }
    }

    /**
     * Unlike most result fields here, this one is a signed int32; in standard protobuf a negative
     * int32 is encoded as a ten-byte varint.
     */
    public static final class StopLinkMicRsp extends MessageMicro<StopLinkMicRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBInt32Field result = PBField.initInt32(0);

        static {
            int[] iArr = {8};
            String[] strArr = {"result"};
            Object[] objArr = {0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, StopLinkMicRsp.class);
        }
    }

    /**
     * Has the same two 64-bit fields and tags as StartLinkMicReq, so only the type in use tells
     * the two requests apart.
     */
    public static final class StopLinkMicReq extends MessageMicro<StopLinkMicReq> {
        public static final int ANCHOR_UIN_2_FIELD_NUMBER = 2;
        public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0);
        public final PBUInt64Field anchor_uin_2 = PBField.initUInt64(0);

        static {
            int[] iArr = {8, 16};
            String[] strArr = {"anchor_uin", "anchor_uin_2"};
            Object[] objArr = {0L, 0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, StopLinkMicReq.class);
        }
    }

    /**
     * Signed result, the same as StopLinkMicRsp and GetRtmpPushUrlRsp.
     */
    public static final class StartLinkMicRsp extends MessageMicro<StartLinkMicRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBInt32Field result = PBField.initInt32(0);

        static {
            int[] iArr = {8};
            String[] strArr = {"result"};
            Object[] objArr = {0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, StartLinkMicRsp.class);
        }
    }

    /**
     * Names two anchors by 64-bit uin at fields 1 and 2, both as varints.
     */
    public static final class StartLinkMicReq extends MessageMicro<StartLinkMicReq> {
        public static final int ANCHOR_UIN_2_FIELD_NUMBER = 2;
        public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0);
        public final PBUInt64Field anchor_uin_2 = PBField.initUInt64(0);

        static {
            int[] iArr = {8, 16};
            String[] strArr = {"anchor_uin", "anchor_uin_2"};
            Object[] objArr = {0L, 0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, StartLinkMicReq.class);
        }
    }

    /**
     * Height is field 1 and width is field 2, so a caller that fills the pair by position must put
     * height first.
     */
    public static final class Resolution extends MessageMicro<Resolution> {
        public static final int HEIGHT_FIELD_NUMBER = 1;
        public static final int WIDTH_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field height = PBField.initUInt32(0);
        public final PBUInt32Field width = PBField.initUInt32(0);

        static {
            int[] iArr = {8, 16};
            String[] strArr = {"height", "width"};
            Object[] objArr = {0, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, Resolution.class);
        }
    }

    /**
     * Pairs an unsigned result with an err_msg string at 18 = 2 << 3 | 2.
     */
    public static final class StopCoPlayRsp extends MessageMicro<StopCoPlayRsp> {
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int RESULT_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField err_msg = PBField.initString("");
        public final PBUInt32Field result = PBField.initUInt32(0);

        static {
            int[] iArr = {8, 18};
            String[] strArr = {"result", "err_msg"};
            Object[] objArr = {0, ""};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, StopCoPlayRsp.class);
        }
    }

    /**
     * Holds an is_all flag together with a list of 64-bit anchor uins.
     */
    public static final class StopCoPlayReq extends MessageMicro<StopCoPlayReq> {
        public static final int CO_PLAY_ANCHOR_FIELD_NUMBER = 2;
        public static final int IS_ALL_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * A repeated uint64 under tag 16 = 2 << 3 | 0, the varint wire type, so each uin is
         * written as its own tagged varint rather than packed into one block.
         */
        public final PBRepeatField<Long> co_play_anchor = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        public final PBUInt32Field is_all = PBField.initUInt32(0);

        static {
            int[] iArr = {8, 16};
            String[] strArr = {"is_all", "co_play_anchor"};
            // For a repeated scalar, the map entry is the element default 0L, not an empty list.
            Object[] objArr = {0, 0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, StopCoPlayReq.class);
        }
    }

    /**
     * Returns three lists of URL strings and two opaque byte fields whose contents are not parsed
     * anywhere in this file.
     */
    public static final class GetAnchorInfoRsp extends MessageMicro<GetAnchorInfoRsp> {
        public static final int EXT_INFO_FIELD_NUMBER = 6;
        public static final int FLV_URL_FIELD_NUMBER = 4;
        public static final int HLS_URL_FIELD_NUMBER = 3;
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int RTMP_URL_FIELD_NUMBER = 2;
        public static final int STATE_INFO_FIELD_NUMBER = 5;
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * Byte fields start as ByteStringMicro.EMPTY, the same value given as their map defaults.
         */
        public final PBBytesField ext_info = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatField<String> flv_url = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBRepeatField<String> hls_url = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBRepeatField<String> rtmp_url = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBBytesField state_info = PBField.initBytes(ByteStringMicro.EMPTY);

        static {
            // Fields 2 to 6 all use wire type 2: for example 18, 26 and 34 hold the repeated URL
            // strings, while 42 and 50 hold the byte fields.
            int[] iArr = {8, 18, 26, 34, 42, 50};
            String[] strArr = {"result", "rtmp_url", "hls_url", "flv_url", "state_info", "ext_info"};
            Object[] objArr = {0, "", "", "", ByteStringMicro.EMPTY, ByteStringMicro.EMPTY};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, GetAnchorInfoRsp.class);
        }
    }

    /**
     * Queries by a single 64-bit anchor uin at varint tag 8.
     */
    public static final class GetAnchorInfoReq extends MessageMicro<GetAnchorInfoReq> {
        public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field anchor_uin = PBField.initUInt64(0);

        static {
            int[] iArr = {8};
            String[] strArr = {"anchor_uin"};
            Object[] objArr = {0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, GetAnchorInfoReq.class);
        }
    }

    /**
     * Pairs a signed result with one rtmp_url string, whereas GetAnchorInfoRsp carries rtmp_url as
     * a repeated list.
     */
    public static final class GetRtmpPushUrlRsp extends MessageMicro<GetRtmpPushUrlRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int RTMP_URL_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBInt32Field result = PBField.initInt32(0);
        public final PBStringField rtmp_url = PBField.initString("");

        static {
            int[] iArr = {8, 18};
            String[] strArr = {"result", "rtmp_url"};
            Object[] objArr = {0, ""};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, GetRtmpPushUrlRsp.class);
        }
    }

    /**
     * Request with a single refer string at tag 10, which is field 1 length-delimited.
     */
    public static final class GetRtmpPushUrlReq extends MessageMicro<GetRtmpPushUrlReq> {
        public static final int REFER_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField refer = PBField.initString("");

        static {
            int[] iArr = {10};
            String[] strArr = {"refer"};
            Object[] objArr = {""};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, GetRtmpPushUrlReq.class);
        }
    }
}
