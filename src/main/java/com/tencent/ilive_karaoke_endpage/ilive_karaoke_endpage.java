/*
 * Declares protobuf-micro message types for a karaoke end-page service, together with plain
 * integer command and status codes. Each nested class extends MessageMicro, exposes one public PB
 * field object per protobuf field, and builds a static __fieldMap__ that ties wire tags, field
 * names and default values to those objects for encoding and decoding. Requests and responses pair
 * up by name, and several responses declare no fields at all. GetDismissEngPageInfoRsp nests a
 * repeated list of KaraokeRoomInfo messages. The outer class holds only constants and nested types
 * and cannot be instantiated.
 */
package com.tencent.ilive_karaoke_endpage;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBFloatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_karaoke_endpage {
  /**
   * Top-level command number for this group of messages, kept apart from the smaller codes below.
   */
  public static final int CMD_KARAOKE_ENDPAGE = 26216;
  /**
   * Values repeat across the constant groups: 1 appears as GET_GIFT_INFO, ENTER_ROOM and Start. A
   * bare int therefore does not say which group it belongs to, and a caller must know which field
   * or command it was read from.
   */
  public static final int GET_GIFT_INFO = 1;
  public static final int GET_NORMAL_ENDPAGE_INFO = 2;
  public static final int GET_DISMISS_ENDPAGE_INFO = 3;
  /**
   * Declared out of numeric order: GIFT_MESSAGE is 5 and VIDEO_CHANGE_STATUS, on the next line, is
   * 4.
   */
  public static final int GIFT_MESSAGE = 5;
  public static final int VIDEO_CHANGE_STATUS = 4;
  /**
   * This group restarts at 1, overlapping the codes above, and ENTER_ROOM_MESSAGE jumps to 6.
   */
  public static final int ENTER_ROOM = 1;
  public static final int LEAVE_ROOM = 2;
  public static final int HEART_BEAT = 3;
  public static final int HEART_KICK = 4;
  public static final int ENTER_ROOM_MESSAGE = 6;
  /**
   * A separate run from 1 to 6 that again reuses values from the groups above.
   */
  public static final int Start = 1;
  public static final int Stop = 2;
  public static final int Pause = 3;
  public static final int Stuck = 4;
  public static final int Restart = 5;
  public static final int Resume = 6;
  public static final int GIFT_INFO_CMD = 115;
  
  /**
   * The private constructor means the outer class only namespaces the constants and the nested
   * message classes.
   */
  private ilive_karaoke_endpage() {}
  
  /**
   * Five varint fields numbered 1 to 5: root_room_id, room_id, anchor_uid, add_meili and time_ms.
   */
  public static final class GiftMessageReq
    extends MessageMicro<GiftMessageReq>
  {
    public static final int ROOT_ROOM_ID_FIELD_NUMBER = 1;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int ANCHOR_UID_FIELD_NUMBER = 3;
    public static final int ADD_MEILI_FIELD_NUMBER = 4;
    public static final int TIME_MS_FIELD_NUMBER = 5;
    /**
     * The PB field type picks the encoding: the room ids and add_meili are uint32, while
     * anchor_uid and time_ms are uint64.
     */
    public final PBUInt32Field root_room_id = PBField.initUInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    public final PBUInt32Field add_meili = PBField.initUInt32(0);
    public final PBUInt64Field time_ms = PBField.initUInt64(0L);
    /**
     * Each tag is the field number shifted left 3 bits ORed with the wire type, so 8, 16, 24, 32
     * and 40 are fields 1 to 5 with wire type 0 (varint); for example 40 = 5<<3|0. The tag, name
     * and default arrays must line up index by index, and each name must match a public field
     * above.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40 }, new String[] { "root_room_id", "room_id", "anchor_uid", "add_meili", "time_ms" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L) }, GiftMessageReq.class);
  }
  
  public static final class GiftMessageRsp
    extends MessageMicro<GiftMessageRsp>
  {
    /**
     * Empty tag, name and default arrays give a message with no fields, which serializes to zero
     * bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], GiftMessageRsp.class);
  }
  
  /**
   * Field numbering differs from GiftMessageReq: here room_id is field 1 and root_room_id is field
   * 2, the reverse of that class, so values cannot be copied across by field number.
   */
  public static final class VideoChangeStatusReq
    extends MessageMicro<VideoChangeStatusReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int ROOT_ROOM_ID_FIELD_NUMBER = 2;
    public static final int ANCHOR_UID_FIELD_NUMBER = 3;
    public static final int STAT_FIELD_NUMBER = 4;
    public static final int TYPE_FIELD_NUMBER = 5;
    public static final int TIMESTAMP_FIELD_NUMBER = 6;
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field root_room_id = PBField.initUInt32(0);
    public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    public final PBUInt32Field stat = PBField.initUInt32(0);
    public final PBUInt32Field type = PBField.initUInt32(0);
    /**
     * timestamp is uint32, whereas GiftMessageReq carries its time as the uint64 time_ms.
     */
    public final PBUInt32Field timestamp = PBField.initUInt32(0);
    /**
     * Tags 8 through 48 are fields 1 to 6, all varints; 48 = 6<<3|0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48 }, new String[] { "room_id", "root_room_id", "anchor_uid", "stat", "type", "timestamp" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, VideoChangeStatusReq.class);
  }
  
  public static final class VideoChangeStatusRsp
    extends MessageMicro<VideoChangeStatusRsp>
  {
    /**
     * No fields, so it encodes to zero bytes, like the other field-less responses.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], VideoChangeStatusRsp.class);
  }
  
  /**
   * Unlike the other requests, every id here, including the root and room ids, is a uint64.
   */
  public static final class EnterRoomMessageReq
    extends MessageMicro<EnterRoomMessageReq>
  {
    public static final int UINT64_USER_ID_FIELD_NUMBER = 1;
    public static final int UINT64_ROOT_ID_FIELD_NUMBER = 2;
    public static final int UINT64_ROOM_ID_FIELD_NUMBER = 3;
    public static final int UINT32_EVENT_TYPE_FIELD_NUMBER = 4;
    public final PBUInt64Field uint64_user_id = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_root_id = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_room_id = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_event_type = PBField.initUInt32(0);
    /**
     * Tags 8, 16, 24 and 32 are varint fields 1 to 4, matching the uint64_/uint32_ prefixes in the
     * field names.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "uint64_user_id", "uint64_root_id", "uint64_room_id", "uint32_event_type" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0) }, EnterRoomMessageReq.class);
  }
  
  public static final class EnterRoomMessageRsp
    extends MessageMicro<EnterRoomMessageRsp>
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], EnterRoomMessageRsp.class);
  }
  
  /**
   * The only request that mixes a varint room id with two float fields.
   */
  public static final class GetDismissEngPageInfoReq
    extends MessageMicro<GetDismissEngPageInfoReq>
  {
    public static final int ROOT_ROOM_ID_FIELD_NUMBER = 1;
    public static final int LONGITUDE_FIELD_NUMBER = 2;
    public static final int LATITUDE_FIELD_NUMBER = 3;
    public final PBUInt32Field root_room_id = PBField.initUInt32(0);
    /**
     * Float fields use protobuf wire type 5, a fixed 32-bit value, rather than a varint.
     */
    public final PBFloatField longitude = PBField.initFloat(0.0F);
    public final PBFloatField latitude = PBField.initFloat(0.0F);
    /**
     * 8 = 1<<3|0 for the varint root_room_id, while 21 = 2<<3|5 and 29 = 3<<3|5 mark longitude and
     * latitude as fixed32 floats.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 21, 29 }, new String[] { "root_room_id", "longitude", "latitude" }, new Object[] { Integer.valueOf(0), Float.valueOf(0.0F), Float.valueOf(0.0F) }, GetDismissEngPageInfoReq.class);
  }
  
  /**
   * Eleven fields mixing uint64, uint32, string and a repeated nested message.
   */
  public static final class GetDismissEngPageInfoRsp
    extends MessageMicro<GetDismissEngPageInfoRsp>
  {
    public static final int ANCHOR_UID_FIELD_NUMBER = 1;
    public static final int ANCHOR_PIC_FIELD_NUMBER = 2;
    public static final int ANCHOR_NICK_FIELD_NUMBER = 3;
    public static final int LISTEN_NUM_FIELD_NUMBER = 4;
    public static final int ROOM_NAME_FIELD_NUMBER = 5;
    public static final int ROOM_PIC_FIELD_NUMBER = 6;
    public static final int GIFT_VALUE_FIELD_NUMBER = 7;
    public static final int IS_FOLLOW_FIELD_NUMBER = 8;
    public static final int TOTAL_TIME_FIELD_NUMBER = 9;
    public static final int MIC_NUM_FIELD_NUMBER = 10;
    public static final int ROOM_INFO_FIELD_NUMBER = 11;
    public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    public final PBStringField anchor_pic = PBField.initString("");
    public final PBStringField anchor_nick = PBField.initString("");
    public final PBUInt32Field listen_num = PBField.initUInt32(0);
    public final PBStringField room_name = PBField.initString("");
    public final PBStringField room_pic = PBField.initString("");
    public final PBUInt32Field gift_value = PBField.initUInt32(0);
    public final PBUInt32Field is_follow = PBField.initUInt32(0);
    public final PBUInt32Field total_time = PBField.initUInt32(0);
    public final PBUInt32Field mic_num = PBField.initUInt32(0);
    /**
     * Repeated nested messages: each entry decodes as a KaraokeRoomInfo, and an absent field
     * yields an empty list.
     */
    public final PBRepeatMessageField<ilive_karaoke_endpage.KaraokeRoomInfo> room_info = PBField.initRepeatMessage(ilive_karaoke_endpage.KaraokeRoomInfo.class);
    /**
     * String tags 18, 26, 42 and 50 use wire type 2 (length-delimited); for example 42 = 5<<3|2
     * for room_name. Tag 90 = 11<<3|2 carries each room_info entry, and its default slot is null
     * because a repeated message has no scalar default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 42, 50, 56, 64, 72, 80, 90 }, new String[] { "anchor_uid", "anchor_pic", "anchor_nick", "listen_num", "room_name", "room_pic", "gift_value", "is_follow", "total_time", "mic_num", "room_info" }, new Object[] { Long.valueOf(0L), "", "", Integer.valueOf(0), "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null }, GetDismissEngPageInfoRsp.class);
  }
  
  /**
   * Element type of GetDismissEngPageInfoRsp.room_info, holding a root room id, user count,
   * picture string and recommend_source.
   */
  public static final class KaraokeRoomInfo
    extends MessageMicro<KaraokeRoomInfo>
  {
    public static final int ROOT_ROOM_ID_FIELD_NUMBER = 1;
    public static final int USER_NUM_FIELD_NUMBER = 2;
    public static final int ROOM_PIC_FIELD_NUMBER = 3;
    public static final int RECOMMEND_SOURCE_FIELD_NUMBER = 4;
    public final PBUInt32Field root_room_id = PBField.initUInt32(0);
    public final PBUInt32Field user_num = PBField.initUInt32(0);
    public final PBStringField room_pic = PBField.initString("");
    public final PBUInt32Field recommend_source = PBField.initUInt32(0);
    /**
     * room_pic uses tag 26 = 3<<3|2, length-delimited; the other three fields are varints.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32 }, new String[] { "root_room_id", "user_num", "room_pic", "recommend_source" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0) }, KaraokeRoomInfo.class);
  }
  
  /**
   * Same field numbers and types as GetGiftInfoReq, so the encoded bytes of the two requests have
   * the same layout.
   */
  public static final class GetNormalEndPageInfoReq
    extends MessageMicro<GetNormalEndPageInfoReq>
  {
    public static final int ROOT_ROOM_ID_FIELD_NUMBER = 1;
    public static final int ANCHOR_UID_FIELD_NUMBER = 2;
    public final PBUInt32Field root_room_id = PBField.initUInt32(0);
    public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "root_room_id", "anchor_uid" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L) }, GetNormalEndPageInfoReq.class);
  }
  
  /**
   * gift_value is field 5 here but field 7 in GetDismissEngPageInfoRsp, so the two end-page
   * responses cannot be decoded as each other.
   */
  public static final class GetNormalEndPageInfoRsp
    extends MessageMicro<GetNormalEndPageInfoRsp>
  {
    public static final int ANCHOR_UID_FIELD_NUMBER = 1;
    public static final int ANCHOR_PIC_FIELD_NUMBER = 2;
    public static final int ANCHOR_NICK_FIELD_NUMBER = 3;
    public static final int LISTEN_NUM_FIELD_NUMBER = 4;
    public static final int GIFT_VALUE_FIELD_NUMBER = 5;
    public static final int IS_FOLLOW_FIELD_NUMBER = 6;
    public static final int START_TIME_FIELD_NUMBER = 7;
    public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    public final PBStringField anchor_pic = PBField.initString("");
    public final PBStringField anchor_nick = PBField.initString("");
    public final PBUInt32Field listen_num = PBField.initUInt32(0);
    public final PBUInt32Field gift_value = PBField.initUInt32(0);
    public final PBUInt32Field is_follow = PBField.initUInt32(0);
    public final PBUInt32Field start_time = PBField.initUInt32(0);
    /**
     * Strings anchor_pic and anchor_nick use tags 18 and 26; every other field, including
     * start_time at 56 = 7<<3|0, is a varint.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48, 56 }, new String[] { "anchor_uid", "anchor_pic", "anchor_nick", "listen_num", "gift_value", "is_follow", "start_time" }, new Object[] { Long.valueOf(0L), "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, GetNormalEndPageInfoRsp.class);
  }
  
  public static final class GetGiftInfoReq
    extends MessageMicro<GetGiftInfoReq>
  {
    public static final int ROOT_ROOM_ID_FIELD_NUMBER = 1;
    public static final int ANCHOR_UID_FIELD_NUMBER = 2;
    public final PBUInt32Field root_room_id = PBField.initUInt32(0);
    public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "root_room_id", "anchor_uid" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L) }, GetGiftInfoReq.class);
  }
  
  /**
   * Same layout as PushGiftMessage: gift_value is field 1 and anchor_uid is field 2, so the bytes
   * of either decode as the other.
   */
  public static final class GetGiftInfoRsp
    extends MessageMicro<GetGiftInfoRsp>
  {
    public static final int GIFT_VALUE_FIELD_NUMBER = 1;
    public static final int ANCHOR_UID_FIELD_NUMBER = 2;
    public final PBUInt32Field gift_value = PBField.initUInt32(0);
    public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "gift_value", "anchor_uid" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L) }, GetGiftInfoRsp.class);
  }
  
  /**
   * Three uint32 varints numbered 1 to 3, with tags 8, 16 and 24.
   */
  public static final class KaRaoKeAnchorEndPageInfo
    extends MessageMicro<KaRaoKeAnchorEndPageInfo>
  {
    public static final int VIEW_NUM_FIELD_NUMBER = 1;
    public static final int GIFT_VALUE_FIELD_NUMBER = 2;
    public static final int START_TIME_FIELD_NUMBER = 3;
    public final PBUInt32Field view_num = PBField.initUInt32(0);
    public final PBUInt32Field gift_value = PBField.initUInt32(0);
    public final PBUInt32Field start_time = PBField.initUInt32(0);
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "view_num", "gift_value", "start_time" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, KaRaoKeAnchorEndPageInfo.class);
  }
  
  /**
   * current_anchor_id is the only uint64 here and uses tag 24 = 3<<3|0.
   */
  public static final class KaRaoKeRoomEndPageInfo
    extends MessageMicro<KaRaoKeRoomEndPageInfo>
  {
    public static final int START_TIME_FIELD_NUMBER = 1;
    public static final int ANCHOR_NUM_FIELD_NUMBER = 2;
    public static final int CURRENT_ANCHOR_ID_FIELD_NUMBER = 3;
    public static final int VIEW_NUM_FIELD_NUMBER = 4;
    public final PBUInt32Field start_time = PBField.initUInt32(0);
    public final PBUInt32Field anchor_num = PBField.initUInt32(0);
    public final PBUInt64Field current_anchor_id = PBField.initUInt64(0L);
    public final PBUInt32Field view_num = PBField.initUInt32(0);
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "start_time", "anchor_num", "current_anchor_id", "view_num" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0) }, KaRaoKeRoomEndPageInfo.class);
  }
  
  /**
   * Two varint fields, a uint32 gift_value at tag 8 and a uint64 anchor_uid at tag 16, mirroring
   * GetGiftInfoRsp.
   */
  public static final class PushGiftMessage
    extends MessageMicro<PushGiftMessage>
  {
    public static final int GIFT_VALUE_FIELD_NUMBER = 1;
    public static final int ANCHOR_UID_FIELD_NUMBER = 2;
    public final PBUInt32Field gift_value = PBField.initUInt32(0);
    public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "gift_value", "anchor_uid" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L) }, PushGiftMessage.class);
  }
}
