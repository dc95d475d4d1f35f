/*
 * Declares protobuf message types whose fields hold stream URLs (rtmp, flv, hls), room ids,
 * resolutions, link-mic and co-play settings and result codes, together with shared command and
 * error constants. Each nested class extends MessageMicro and declares one field object per
 * protobuf field. Each also registers a static FieldMap built from three parallel arrays: wire
 * tags, field names and defaults. Several messages embed others: ChangeAnchorStatusReq carries
 * Extinfo, which carries Resolution, and SyncBroadcastInfo wraps a whole ChangeAnchorStatusReq.
 * The outer class only holds constants and cannot be instantiated.
 */
package com.tencent.component.av.protocol.pblivestart;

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

public final class ilive_start_live_opensdk
{
  /**
   * Named live type values. The live_type fields below are plain unsigned 32-bit fields, and
   * nothing here checks that a stored value is one of these.
   */
  public static final int LIVE_TYPE_CO_PLAY = 6;
  public static final int LIVE_TYPE_NORMAL = 4;
  public static final int LIVE_TYPE_PRIVATE = 5;
  /**
   * One server command value plus sub-command codes. The suffix in each SubCmd name is its value
   * written in hex, so SubCmd0x10 is 16, SubCmd0x11 is 17 and SubCmd0xaa is 170. Values 7 and 8
   * appear only under the two link-mic cross names.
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
   * Three type codes, 0 to 2. sdk_type fields elsewhere are unsigned 32-bit and are not checked
   * against these.
   */
  public static final int TYPE_NOWSDK = 0;
  public static final int TYPE_OPENSDK = 1;
  public static final int TYPE_RTMP = 2;
  /**
   * Error codes form the block 10000 to 10006, with ret_unknow as the lowest. Result fields in the
   * responses are 32-bit, some signed and some unsigned, so any of these fits either kind.
   */
  public static final int ret_ckv_err = 10001;
  public static final int ret_datasvr_err = 10003;
  public static final int ret_invalid_status_err = 10006;
  public static final int ret_redis_err = 10002;
  public static final int ret_uin_equal_err = 10005;
  public static final int ret_uin_zero_err = 10004;
  public static final int ret_unknow = 10000;
  
  /**
   * The private constructor keeps this holder of constants and nested types from being
   * instantiated.
   */
  private ilive_start_live_opensdk() {}
  
  public static final class AnchorPlayUrl
    extends MessageMicro<AnchorPlayUrl>
  {
    public static final int FLV_FIELD_NUMBER = 2;
    public static final int HLS_FIELD_NUMBER = 3;
    public static final int LIVE_CODE_FIELD_NUMBER = 6;
    public static final int LIVE_TYPE_FIELD_NUMBER = 5;
    public static final int RESOLUTION_FIELD_NUMBER = 7;
    public static final int RTMP_FIELD_NUMBER = 1;
    public static final int SDK_TYPE_FIELD_NUMBER = 8;
    public static final int TS_FIELD_NUMBER = 4;
    /**
     * The three arrays line up by position, so each position pairs a tag with a name and a
     * default. A tag is the field number times 8 plus the wire type. rtmp is 10 = 1*8+2, a
     * length-delimited string. ts is 32 = 4*8+0, a varint. resolution is 58 = 7*8+2, an embedded
     * message, and it gets a null default because it is held as an object. The arrays follow
     * field-number order, not the order of the Java fields below.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 32, 40, 50, 58, 64 }, new String[] { "rtmp", "flv", "hls", "ts", "live_type", "live_code", "resolution", "sdk_type" }, new Object[] { "", "", "", 0L, 0, "", null, 0 }, AnchorPlayUrl.class);
    public final PBStringField flv = PBField.initString("");
    public final PBStringField hls = PBField.initString("");
    public final PBStringField live_code = PBField.initString("");
    public final PBUInt32Field live_type = PBField.initUInt32(0);
    /**
     * Embedded messages are not final, unlike the scalar fields, so they can be replaced by
     * assignment. Each one starts as an empty Resolution rather than null.
     */
    public ilive_start_live_opensdk.Resolution resolution = new ilive_start_live_opensdk.Resolution();
    public final PBStringField rtmp = PBField.initString("");
    public final PBUInt32Field sdk_type = PBField.initUInt32(0);
    /**
     * An unsigned 64-bit value kept in a Java long. Values above Long.MAX_VALUE show up negative
     * when read as a long.
     */
    public final PBUInt64Field ts = PBField.initUInt64(0L);
  }
  
  public static final class ChangeAnchorStatusReq
    extends MessageMicro<ChangeAnchorStatusReq>
  {
    public static final int AV_TYPE_FIELD_NUMBER = 9;
    public static final int CLIENT_TYPE_FIELD_NUMBER = 2;
    public static final int ENABLE_LINK_MIC_FIELD_NUMBER = 8;
    public static final int EXTINFO_FIELD_NUMBER = 6;
    public static final int LIVE_TYPE_FIELD_NUMBER = 3;
    public static final int MASTER_ANCHOR_FIELD_NUMBER = 7;
    public static final int ROOMID_FIELD_NUMBER = 1;
    public static final int SDK_TYPE_FIELD_NUMBER = 5;
    public static final int USERSIG_FIELD_NUMBER = 4;
    /**
     * Tags follow the same formula. roomid is 8 = 1*8+0. usersig is 34 = 4*8+2. extinfo is 50 =
     * 6*8+2 and is embedded, so its default is null. master_anchor is 56 = 7*8+0, with a long
     * default because it is unsigned 64-bit. av_type is 72 = 9*8+0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40, 50, 56, 64, 72 }, new String[] { "roomid", "client_type", "live_type", "usersig", "sdk_type", "extinfo", "master_anchor", "enable_link_mic", "av_type" }, new Object[] { 0, 0, 0, "", 0, null, 0L, 0, 0 }, ChangeAnchorStatusReq.class);
    public final PBUInt32Field av_type = PBField.initUInt32(0);
    public final PBUInt32Field client_type = PBField.initUInt32(0);
    public final PBUInt32Field enable_link_mic = PBField.initUInt32(0);
    /**
     * This Extinfo in turn embeds a Resolution, so a complete request nests three message levels.
     */
    public ilive_start_live_opensdk.Extinfo extinfo = new ilive_start_live_opensdk.Extinfo();
    public final PBUInt32Field live_type = PBField.initUInt32(0);
    public final PBUInt64Field master_anchor = PBField.initUInt64(0L);
    public final PBUInt32Field roomid = PBField.initUInt32(0);
    public final PBUInt32Field sdk_type = PBField.initUInt32(0);
    public final PBStringField usersig = PBField.initString("");
  }
  
  public static final class ChangeAnchorStatusRsp
    extends MessageMicro<ChangeAnchorStatusRsp>
  {
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * Single-field response. The result is unsigned here, unlike the signed result in the RTMP
     * push and link-mic responses.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "result" }, new Object[] { 0 }, ChangeAnchorStatusRsp.class);
    public final PBUInt32Field result = PBField.initUInt32(0);
  }
  
  public static final class CoPlayInfo
    extends MessageMicro<CoPlayInfo>
  {
    public static final int CO_PLAY_FIELD_NUMBER = 2;
    public static final int CROSS_LINK_FIELD_NUMBER = 3;
    public static final int MASTER_FIELD_NUMBER = 1;
    /**
     * co_play is repeated and cross_link is 24 = 3*8+0, a varint. master and co_play share the
     * CoPlayStruct type, but master is one embedded message while co_play is a list.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 }, new String[] { "master", "co_play", "cross_link" }, new Object[] { null, null, 0 }, CoPlayInfo.class);
    /**
     * Starts as an empty list. Each decoded occurrence of tag 18 adds one CoPlayStruct.
     */
    public final PBRepeatMessageField<ilive_start_live_opensdk.CoPlayStruct> co_play = PBField.initRepeatMessage(ilive_start_live_opensdk.CoPlayStruct.class);
    public final PBUInt32Field cross_link = PBField.initUInt32(0);
    public ilive_start_live_opensdk.CoPlayStruct master = new ilive_start_live_opensdk.CoPlayStruct();
  }
  
  public static final class CoPlayStruct
    extends MessageMicro<CoPlayStruct>
  {
    public static final int CO_PLAY_UIN_FIELD_NUMBER = 1;
    public static final int LIVE_CODE_FIELD_NUMBER = 2;
    public static final int RESOLUTION_FIELD_NUMBER = 3;
    public static final int ROOMID_FIELD_NUMBER = 4;
    /**
     * co_play_uin is an unsigned 64-bit id at tag 8. resolution is 26 = 3*8+2, embedded, hence the
     * null default. roomid is 32 = 4*8+0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32 }, new String[] { "co_play_uin", "live_code", "resolution", "roomid" }, new Object[] { 0L, "", null, 0 }, CoPlayStruct.class);
    public final PBUInt64Field co_play_uin = PBField.initUInt64(0L);
    public final PBStringField live_code = PBField.initString("");
    public ilive_start_live_opensdk.Resolution resolution = new ilive_start_live_opensdk.Resolution();
    public final PBUInt32Field roomid = PBField.initUInt32(0);
  }
  
  public static final class Extinfo
    extends MessageMicro<Extinfo>
  {
    public static final int CLIENT_VERSION_FIELD_NUMBER = 3;
    public static final int CONTENT_TYPE_FIELD_NUMBER = 5;
    public static final int NET_TYPE_FIELD_NUMBER = 1;
    public static final int PHONE_TYPE_FIELD_NUMBER = 2;
    public static final int RESOLUTION_FIELD_NUMBER = 4;
    /**
     * The first three fields are strings at tags 10, 18 and 26. resolution is 34 = 4*8+2,
     * embedded. content_type is 40 = 5*8+0, a varint.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 40 }, new String[] { "net_type", "phone_type", "client_version", "resolution", "content_type" }, new Object[] { "", "", "", null, 0 }, Extinfo.class);
    public final PBStringField client_version = PBField.initString("");
    public final PBUInt32Field content_type = PBField.initUInt32(0);
    public final PBStringField net_type = PBField.initString("");
    public final PBStringField phone_type = PBField.initString("");
    public ilive_start_live_opensdk.Resolution resolution = new ilive_start_live_opensdk.Resolution();
  }
  
  public static final class GetAnchorInfoReq
    extends MessageMicro<GetAnchorInfoReq>
  {
    public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
    /**
     * The single anchor_uin field is unsigned 64-bit, so it uses tag 8 and a long default of 0L.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "anchor_uin" }, new Object[] { 0L }, GetAnchorInfoReq.class);
    public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
  }
  
  public static final class GetAnchorInfoRsp
    extends MessageMicro<GetAnchorInfoRsp>
  {
    public static final int EXT_INFO_FIELD_NUMBER = 6;
    public static final int FLV_URL_FIELD_NUMBER = 4;
    public static final int HLS_URL_FIELD_NUMBER = 3;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int RTMP_URL_FIELD_NUMBER = 2;
    public static final int STATE_INFO_FIELD_NUMBER = 5;
    /**
     * The three URL fields are repeated strings, so each occurrence of tag 18, 26 or 34 adds one
     * entry. The two byte fields (42 and 50) default to ByteStringMicro.EMPTY rather than null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42, 50 }, new String[] { "result", "rtmp_url", "hls_url", "flv_url", "state_info", "ext_info" }, new Object[] { 0, "", "", "", ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, GetAnchorInfoRsp.class);
    /**
     * The two byte fields are opaque here; nothing in this message says how their contents are
     * laid out.
     */
    public final PBBytesField ext_info = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBRepeatField<String> flv_url = PBField.initRepeat(PBStringField.__repeatHelper__);
    public final PBRepeatField<String> hls_url = PBField.initRepeat(PBStringField.__repeatHelper__);
    public final PBUInt32Field result = PBField.initUInt32(0);
    public final PBRepeatField<String> rtmp_url = PBField.initRepeat(PBStringField.__repeatHelper__);
    public final PBBytesField state_info = PBField.initBytes(ByteStringMicro.EMPTY);
  }
  
  public static final class GetLiveInfoReq
    extends MessageMicro<GetLiveInfoReq>
  {
    public static final int LIVECODE_FIELD_NUMBER = 1;
    /**
     * The live code is a string at field 1, tag 10 = 1*8+2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "livecode" }, new Object[] { "" }, GetLiveInfoReq.class);
    public final PBStringField livecode = PBField.initString("");
  }
  
  public static final class GetLiveInfoRsp
    extends MessageMicro<GetLiveInfoRsp>
  {
    public static final int INFO_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * info is field 2, tag 18, an embedded StreamInfo, so its default is null in the map even
     * though the Java field starts as an empty instance.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "info" }, new Object[] { 0, null }, GetLiveInfoRsp.class);
    public ilive_start_live_opensdk.StreamInfo info = new ilive_start_live_opensdk.StreamInfo();
    public final PBUInt32Field result = PBField.initUInt32(0);
  }
  
  public static final class GetRtmpPushUrlReq
    extends MessageMicro<GetRtmpPushUrlReq>
  {
    public static final int REFER_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "refer" }, new Object[] { "" }, GetRtmpPushUrlReq.class);
    public final PBStringField refer = PBField.initString("");
  }
  
  public static final class GetRtmpPushUrlRsp
    extends MessageMicro<GetRtmpPushUrlRsp>
  {
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int RTMP_URL_FIELD_NUMBER = 2;
    /**
     * result here is a signed 32-bit field. Under the protobuf encoding, a negative int32 is
     * written as a ten-byte varint.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "rtmp_url" }, new Object[] { 0, "" }, GetRtmpPushUrlRsp.class);
    public final PBInt32Field result = PBField.initInt32(0);
    public final PBStringField rtmp_url = PBField.initString("");
  }
  
  public static final class Resolution
    extends MessageMicro<Resolution>
  {
    public static final int HEIGHT_FIELD_NUMBER = 1;
    public static final int WIDTH_FIELD_NUMBER = 2;
    /**
     * Field 1 is height and field 2 is width, tags 8 and 16. Code that builds a Resolution from a
     * width and height pair must not swap them.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "height", "width" }, new Object[] { 0, 0 }, Resolution.class);
    public final PBUInt32Field height = PBField.initUInt32(0);
    public final PBUInt32Field width = PBField.initUInt32(0);
  }
  
  public static final class ServerPass
    extends MessageMicro<ServerPass>
  {
    public static final int AV_TYPE_FIELD_NUMBER = 2;
    public static final int ENABLE_LINK_MIC_FIELD_NUMBER = 1;
    /**
     * ServerPass carries the same two values that ChangeAnchorStatusReq holds at field numbers 8
     * and 9. Here they sit at 1 and 2, so bytes of one message do not decode as the other.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "enable_link_mic", "av_type" }, new Object[] { 0, 0 }, ServerPass.class);
    public final PBUInt32Field av_type = PBField.initUInt32(0);
    public final PBUInt32Field enable_link_mic = PBField.initUInt32(0);
  }
  
  public static final class StartLinkMicReq
    extends MessageMicro<StartLinkMicReq>
  {
    public static final int ANCHOR_UIN_2_FIELD_NUMBER = 2;
    public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
    /**
     * Two unsigned 64-bit ids at tags 8 and 16. StopLinkMicReq has the identical layout, so bytes
     * of either decode as the other.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "anchor_uin", "anchor_uin_2" }, new Object[] { 0L, 0L }, StartLinkMicReq.class);
    public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
    public final PBUInt64Field anchor_uin_2 = PBField.initUInt64(0L);
  }
  
  public static final class StartLinkMicRsp
    extends MessageMicro<StartLinkMicRsp>
  {
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "result" }, new Object[] { 0 }, StartLinkMicRsp.class);
    /**
     * A signed result, the same as StopLinkMicRsp and GetRtmpPushUrlRsp.
     */
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class StopCoPlayReq
    extends MessageMicro<StopCoPlayReq>
  {
    public static final int CO_PLAY_ANCHOR_FIELD_NUMBER = 2;
    public static final int IS_ALL_FIELD_NUMBER = 1;
    /**
     * is_all is a varint at tag 8. co_play_anchor uses tag 16 = 2*8+0, the varint wire type, so
     * each id is written as its own tagged value rather than in one packed block.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "is_all", "co_play_anchor" }, new Object[] { 0, 0L }, StopCoPlayReq.class);
    /**
     * An empty list by default. Each decoded id is added as a Long.
     */
    public final PBRepeatField<Long> co_play_anchor = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    public final PBUInt32Field is_all = PBField.initUInt32(0);
  }
  
  public static final class StopCoPlayRsp
    extends MessageMicro<StopCoPlayRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * result is an unsigned varint at tag 8. err_msg is a string at tag 18 = 2*8+2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, StopCoPlayRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBUInt32Field result = PBField.initUInt32(0);
  }
  
  public static final class StopLinkMicReq
    extends MessageMicro<StopLinkMicReq>
  {
    public static final int ANCHOR_UIN_2_FIELD_NUMBER = 2;
    public static final int ANCHOR_UIN_FIELD_NUMBER = 1;
    /**
     * Same tags and types as StartLinkMicReq. Only the message class tells a start from a stop.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "anchor_uin", "anchor_uin_2" }, new Object[] { 0L, 0L }, StopLinkMicReq.class);
    public final PBUInt64Field anchor_uin = PBField.initUInt64(0L);
    public final PBUInt64Field anchor_uin_2 = PBField.initUInt64(0L);
  }
  
  public static final class StopLinkMicRsp
    extends MessageMicro<StopLinkMicRsp>
  {
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "result" }, new Object[] { 0 }, StopLinkMicRsp.class);
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class StreamInfo
    extends MessageMicro<StreamInfo>
  {
    public static final int LIVE_TYPE_FIELD_NUMBER = 3;
    public static final int ROOMID_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * uid is unsigned 64-bit at tag 8 with a long default. roomid and live_type are unsigned
     * 32-bit at 16 and 24. roomid is also 32-bit in ChangeAnchorStatusReq, CoPlayStruct and
     * SupervisionReq.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uid", "roomid", "live_type" }, new Object[] { 0L, 0, 0 }, StreamInfo.class);
    public final PBUInt32Field live_type = PBField.initUInt32(0);
    public final PBUInt32Field roomid = PBField.initUInt32(0);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class SupervisionReq
    extends MessageMicro<SupervisionReq>
  {
    public static final int MASTER_UIN_FIELD_NUMBER = 2;
    public static final int MESSAGE_FIELD_NUMBER = 4;
    public static final int ROOMID_FIELD_NUMBER = 3;
    public static final int UIN_FIELD_NUMBER = 1;
    /**
     * Two unsigned 64-bit ids at tags 8 and 16, then roomid at 24 and the message string at 34 =
     * 4*8+2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "uin", "master_uin", "roomid", "message" }, new Object[] { 0L, 0L, 0, "" }, SupervisionReq.class);
    public final PBUInt64Field master_uin = PBField.initUInt64(0L);
    public final PBStringField message = PBField.initString("");
    public final PBUInt32Field roomid = PBField.initUInt32(0);
    public final PBUInt64Field uin = PBField.initUInt64(0L);
  }
  
  public static final class SupervisionRsp
    extends MessageMicro<SupervisionRsp>
  {
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "result" }, new Object[] { 0 }, SupervisionRsp.class);
    public final PBUInt32Field result = PBField.initUInt32(0);
  }
  
  public static final class SyncBroadcastInfo
    extends MessageMicro<SyncBroadcastInfo>
  {
    public static final int INFO_FIELD_NUMBER = 2;
    public static final int STARTTIME_FIELD_NUMBER = 4;
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int UIN_FIELD_NUMBER = 3;
    /**
     * info is tag 18 = 2*8+2, an embedded ChangeAnchorStatusReq. startTime is unsigned 32-bit at
     * tag 32. The map name "startTime" keeps the same camel case as the Java field.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32 }, new String[] { "type", "info", "uin", "startTime" }, new Object[] { 0, null, 0L, 0 }, SyncBroadcastInfo.class);
    /**
     * Wraps a full ChangeAnchorStatusReq, including its Extinfo and Resolution, inside this
     * message.
     */
    public ilive_start_live_opensdk.ChangeAnchorStatusReq info = new ilive_start_live_opensdk.ChangeAnchorStatusReq();
    public final PBUInt32Field startTime = PBField.initUInt32(0);
    public final PBUInt32Field type = PBField.initUInt32(0);
    public final PBUInt64Field uin = PBField.initUInt64(0L);
  }
  
  public static final class SyncBroadcastInfoRsp
    extends MessageMicro<SyncBroadcastInfoRsp>
  {
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * Single unsigned result at tag 8 with a zero default, the same layout as the other
     * unsigned-result responses.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "result" }, new Object[] { 0 }, SyncBroadcastInfoRsp.class);
    public final PBUInt32Field result = PBField.initUInt32(0);
  }
}
