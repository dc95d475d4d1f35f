/*
 * Defines the wire messages for the karaoke room commands as protobuf-style classes built on the
 * MessageMicro library. Each nested class lists its field numbers as constants and builds one
 * static FieldMap from parallel arrays of wire tags, field names and defaults. It also holds one
 * PBField object per Java field, and the library reads and writes these when the message is
 * serialized or parsed. Request and response classes are plain data holders that share no state
 * beyond their static maps. Some messages embed others, such as SongInfo, SyncLyricsInfo and
 * KaraokeUserInfo, so one change to such a shared type affects every message that embeds it.
 */
package com.tencent.ilive_karaoke_room;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holder for the command constants and the nested message classes; it has no instance state of its
 * own.
 */
public final class ilive_karaoke_room
{
  /**
   * Top-level command value. The SUBCMD_ constants below are distinct small ints from 1 to 21, and
   * 10 through 15 are not assigned in this class, so a new subcommand must not reuse a listed
   * value.
   */
  public static final int CMD_KARAOKE_ROOM = 29970;
  /**
   * KARAOKE_MODE and ORIGINAL_MODE are plain ints. ORIGINAL_MODE (1) equals the default that
   * RoomExtData gives its room_mode enum field.
   */
  public static final int KARAOKE_MODE = 2;
  public static final int ORIGINAL_MODE = 1;
  public static final int SUBCMD_ADMIN_CANCEL_APPLY = 16;
  public static final int SUBCMD_ADMIN_STATE_CHANGE = 20;
  public static final int SUBCMD_APPLY_ON_STAGE = 1;
  public static final int SUBCMD_CANCEL_APPLY = 5;
  public static final int SUBCMD_CHECK_FORBID_STATE = 19;
  public static final int SUBCMD_CONFIRM_ON_STAGE = 2;
  public static final int SUBCMD_DOWN_STAGE = 8;
  public static final int SUBCMD_FORBID_USER = 18;
  public static final int SUBCMD_GET_KARAOKE_LIST = 17;
  public static final int SUBCMD_GET_STAGE_INFO = 9;
  public static final int SUBCMD_KICK_OUT_OF_STAGE = 4;
  public static final int SUBCMD_NOTIFY_ADMIN = 21;
  public static final int SUBCMD_PUT_ON_TOP = 3;
  public static final int SUBCMD_SYNC_LYRICS = 6;
  public static final int SUBCMD_TRIGER_ENDPAGE = 7;
  
  /**
   * Private constructor, so the outer class is never instantiated and serves only as a namespace
   * for the constants and nested types.
   */
  private ilive_karaoke_room() {}
  
  public static final class AdminCancelApplyReq
    extends MessageMicro<AdminCancelApplyReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int UID_FIELD_NUMBER = 2;
    /**
     * The three arrays are parallel, so index i of each describes one field. Each tag is (field
     * number << 3) | wire type. For room_id, field 1 as a varint gives (1 << 3) | 0 = 8; for uid,
     * field 2 gives (2 << 3) | 0 = 16. Adding a field means appending to all three arrays in step
     * and keeping the names equal to the Java field names.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "room_id", "uid" }, new Object[] { 0, 0L }, AdminCancelApplyReq.class);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    /**
     * A uint64 is held in a Java long, so values above Long.MAX_VALUE show up as negative numbers
     * when read as a plain long.
     */
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class AdminCancelApplyRsp
    extends MessageMicro<AdminCancelApplyRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * err_msg is a string, and strings use wire type 2 (length-delimited), so field 2 gets tag (2
     * << 3) | 2 = 18. The Java fields are declared in a different order from the map; the names
     * array is what ties each tag to its field.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, AdminCancelApplyRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    /**
     * result is a signed int32, unlike the uint32 ids elsewhere. Under standard protobuf varint
     * encoding, a negative value takes ten bytes on the wire.
     */
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class AdminInfo
    extends MessageMicro<AdminInfo>
  {
    public static final int IS_ONLINE_FIELD_NUMBER = 4;
    public static final int LOGO_URL_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * Field number 3 is not used. is_online is field 4, so its tag is (4 << 3) | 0 = 32, and its
     * default in the map is false to match the PBBoolField initializer.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 32 }, new String[] { "uid", "logo_url", "is_online" }, new Object[] { 0L, "", false }, AdminInfo.class);
    public final PBBoolField is_online = PBField.initBool(false);
    public final PBStringField logo_url = PBField.initString("");
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class ApplyOnStageReq
    extends MessageMicro<ApplyOnStageReq>
  {
    public static final int KARAOKE_TYPE_FIELD_NUMBER = 3;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int SONG_INFO_FIELD_NUMBER = 2;
    /**
     * Nested message fields get null in the defaults array, while their Java field is an instance
     * of the sub-message type. song_info is field 2, length-delimited, giving tag (2 << 3) | 2 =
     * 18.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "room_id", "song_info", "karaoke_type" }, new Object[] { 0, null, 0 }, ApplyOnStageReq.class);
    public final PBUInt32Field karaoke_type = PBField.initUInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    /**
     * This field is not final, unlike the PBField members, so it can be replaced with another
     * SongInfo instance. It starts as an empty SongInfo, so it is non-null even when nothing was
     * parsed into it.
     */
    public ilive_karaoke_room.SongInfo song_info = new ilive_karaoke_room.SongInfo();
  }
  
  public static final class ApplyOnStageRsp
    extends MessageMicro<ApplyOnStageRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, ApplyOnStageRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class CancelApplyReq
    extends MessageMicro<CancelApplyReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    /**
     * A one-field message: only room_id, field 1, tag 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "room_id" }, new Object[] { 0 }, CancelApplyReq.class);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
  }
  
  public static final class CancelApplyRsp
    extends MessageMicro<CancelApplyRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, CancelApplyRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class CheckForbidReq
    extends MessageMicro<CheckForbidReq>
  {
    public static final int FORBID_UID_FIELD_NUMBER = 2;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    /**
     * forbid_uid is a uint64 varint at field 2 (tag 16), while room_id is a 32-bit unsigned field,
     * so ids from the two fields are not interchangeable in width.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "room_id", "forbid_uid" }, new Object[] { 0, 0L }, CheckForbidReq.class);
    public final PBUInt64Field forbid_uid = PBField.initUInt64(0L);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
  }
  
  public static final class CheckForbidRsp
    extends MessageMicro<CheckForbidRsp>
  {
    public static final int IS_FORBID_FIELD_NUMBER = 1;
    /**
     * Unlike most response classes here, this one carries no result or err_msg. It has only a bool
     * at field 1 (tag 8) with default false.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "is_forbid" }, new Object[] { false }, CheckForbidRsp.class);
    public final PBBoolField is_forbid = PBField.initBool(false);
  }
  
  public static final class ConfirmOnStage
    extends MessageMicro<ConfirmOnStage>
  {
    public static final int MIC_SEQ_FIELD_NUMBER = 2;
    public static final int USER_INFO_FIELD_NUMBER = 1;
    /**
     * user_info is an embedded message at field 1, so its tag is (1 << 3) | 2 = 10. mic_seq, a
     * uint64, follows at tag 16.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "user_info", "mic_seq" }, new Object[] { null, 0L }, ConfirmOnStage.class);
    public final PBUInt64Field mic_seq = PBField.initUInt64(0L);
    public ilive_karaoke_room.KaraokeUserInfo user_info = new ilive_karaoke_room.KaraokeUserInfo();
  }
  
  public static final class ConfirmOnStageReq
    extends MessageMicro<ConfirmOnStageReq>
  {
    public static final int MIC_SEQ_FIELD_NUMBER = 3;
    public static final int OP_FIELD_NUMBER = 2;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    /**
     * All three fields are varints at tags 8, 16 and 24, for field numbers 1 to 3. op is an
     * unconstrained uint32, and nothing in this class limits its values.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "room_id", "op", "mic_seq" }, new Object[] { 0, 0, 0L }, ConfirmOnStageReq.class);
    public final PBUInt64Field mic_seq = PBField.initUInt64(0L);
    public final PBUInt32Field op = PBField.initUInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
  }
  
  public static final class ConfirmOnStageRsp
    extends MessageMicro<ConfirmOnStageRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, ConfirmOnStageRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class DownStageReq
    extends MessageMicro<DownStageReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "room_id" }, new Object[] { 0 }, DownStageReq.class);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
  }
  
  public static final class DownStageRsp
    extends MessageMicro<DownStageRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, DownStageRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class FanGroupLogo
    extends MessageMicro<FanGroupLogo>
  {
    public static final int FAN_GROUP_BG_FIELD_NUMBER = 2;
    public static final int FAN_GROUP_FRAME_FIELD_NUMBER = 3;
    public static final int FAN_GROUP_NAME_FIELD_NUMBER = 1;
    public static final int FAN_GROUP_UID_FIELD_NUMBER = 4;
    /**
     * fan_group_name is raw bytes rather than a string: tag 10 with default ByteStringMicro.EMPTY.
     * The three numeric fields are varints at tags 16, 24 and 32.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32 }, new String[] { "fan_group_name", "fan_group_bg", "fan_group_frame", "fan_group_uid" }, new Object[] { ByteStringMicro.EMPTY, 0, 0, 0L }, FanGroupLogo.class);
    public final PBUInt32Field fan_group_bg = PBField.initUInt32(0);
    public final PBBytesField fan_group_name = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field fan_group_frame = PBField.initUInt32(0);
    public final PBUInt64Field fan_group_uid = PBField.initUInt64(0L);
  }
  
  public static final class FansGroupInfo
    extends MessageMicro<FansGroupInfo>
  {
    public static final int FAN_GROUP_LEVEL_FIELD_NUMBER = 1;
    public static final int FAN_GROUP_LOGO_FIELD_NUMBER = 2;
    /**
     * fan_group_logo is a length-delimited sub-message at field 2, tag (2 << 3) | 2 = 18, after
     * the varint level at tag 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "fan_group_level", "fan_group_logo" }, new Object[] { 0, null }, FansGroupInfo.class);
    public final PBUInt32Field fan_group_level = PBField.initUInt32(0);
    public ilive_karaoke_room.FanGroupLogo fan_group_logo = new ilive_karaoke_room.FanGroupLogo();
  }
  
  public static final class ForbidInfo
    extends MessageMicro<ForbidInfo>
  {
    public static final int FORBID_EXPIRE_TS_FIELD_NUMBER = 1;
    /**
     * forbid_expire_ts is a 32-bit unsigned field, so any value stored here must fit in 32 bits.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "forbid_expire_ts" }, new Object[] { 0 }, ForbidInfo.class);
    public final PBUInt32Field forbid_expire_ts = PBField.initUInt32(0);
  }
  
  public static final class ForbidUserReq
    extends MessageMicro<ForbidUserReq>
  {
    public static final int FORBID_UID_FIELD_NUMBER = 2;
    public static final int OPER_STATE_FIELD_NUMBER = 3;
    public static final int OP_TYPE_FIELD_NUMBER = 4;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    /**
     * Four varint fields at tags 8, 16, 24 and 32. forbid_uid is the only 64-bit one, and
     * oper_state and op_type are unconstrained uint32 values.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "room_id", "forbid_uid", "oper_state", "op_type" }, new Object[] { 0, 0L, 0, 0 }, ForbidUserReq.class);
    public final PBUInt64Field forbid_uid = PBField.initUInt64(0L);
    public final PBUInt32Field oper_state = PBField.initUInt32(0);
    public final PBUInt32Field op_type = PBField.initUInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
  }
  
  public static final class ForbidUserRsp
    extends MessageMicro<ForbidUserRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, ForbidUserRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class GetKaraokeListReq
    extends MessageMicro<GetKaraokeListReq>
  {
    public static final int NUM_FIELD_NUMBER = 3;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int START_INDEX_FIELD_NUMBER = 2;
    /**
     * start_index and num are plain uint32 values with default 0; nothing in this class bounds
     * them or checks them against each other.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "room_id", "start_index", "num" }, new Object[] { 0, 0, 0 }, GetKaraokeListReq.class);
    public final PBUInt32Field num = PBField.initUInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field start_index = PBField.initUInt32(0);
  }
  
  public static final class GetKaraokeListRsp
    extends MessageMicro<GetKaraokeListRsp>
  {
    public static final int MINE_INFO_FIELD_NUMBER = 3;
    public static final int RETCODE_FIELD_NUMBER = 2;
    public static final int USER_INFO_FIELD_NUMBER = 1;
    /**
     * user_info is field 1 and repeated, so each list element is written under tag 10. retcode is
     * a varint at 16. mine_info is a single embedded KaraokeUserInfo at field 3, tag (3 << 3) | 2
     * = 26.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26 }, new String[] { "user_info", "retcode", "mine_info" }, new Object[] { null, 0, null }, GetKaraokeListRsp.class);
    public ilive_karaoke_room.KaraokeUserInfo mine_info = new ilive_karaoke_room.KaraokeUserInfo();
    public final PBInt32Field retcode = PBField.initInt32(0);
    /**
     * A repeated message field is created from the element class, so the library can build a
     * KaraokeUserInfo for each element it parses. The list starts empty.
     */
    public final PBRepeatMessageField<ilive_karaoke_room.KaraokeUserInfo> user_info = PBField.initRepeatMessage(ilive_karaoke_room.KaraokeUserInfo.class);
  }
  
  public static final class GetStageInfoReq
    extends MessageMicro<GetStageInfoReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "room_id" }, new Object[] { 0 }, GetStageInfoReq.class);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
  }
  
  public static final class GetStageInfoRsp
    extends MessageMicro<GetStageInfoRsp>
  {
    public static final int ADMIN_ONLINE_LIST_FIELD_NUMBER = 1;
    public static final int GIFT_VALUE_FIELD_NUMBER = 8;
    public static final int ON_STAGE_USER_INFO_FIELD_NUMBER = 2;
    public static final int ORDER_FIELD_NUMBER = 6;
    public static final int RETCODE_FIELD_NUMBER = 7;
    public static final int ROOM_STATE_FIELD_NUMBER = 5;
    public static final int SEQ_FIELD_NUMBER = 4;
    public static final int WAIT_USER_NUM_FIELD_NUMBER = 3;
    /**
     * Eight fields in field order 1 to 8, with two repeated sub-messages at tags 10 and 18 and six
     * varints after them. For example, gift_value is field 8, so its tag is (8 << 3) | 0 = 64.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32, 40, 48, 56, 64 }, new String[] { "admin_online_list", "on_stage_user_info", "wait_user_num", "seq", "room_state", "order", "retcode", "gift_value" }, new Object[] { null, null, 0, 0L, 0, 0, 0, 0 }, GetStageInfoRsp.class);
    /**
     * A list of AdminInfo entries under tag 10. On the wire each entry is a separate field-1
     * record.
     */
    public final PBRepeatMessageField<ilive_karaoke_room.AdminInfo> admin_online_list = PBField.initRepeatMessage(ilive_karaoke_room.AdminInfo.class);
    public final PBUInt32Field gift_value = PBField.initUInt32(0);
    public final PBRepeatMessageField<ilive_karaoke_room.KaraokeUserInfo> on_stage_user_info = PBField.initRepeatMessage(ilive_karaoke_room.KaraokeUserInfo.class);
    /**
     * order and retcode are signed int32, while room_state, wait_user_num and gift_value are
     * unsigned, so negative values fit only in the first two.
     */
    public final PBInt32Field order = PBField.initInt32(0);
    public final PBInt32Field retcode = PBField.initInt32(0);
    /**
     * seq is the one 64-bit counter in this response; the other numeric fields are 32-bit.
     */
    public final PBUInt64Field seq = PBField.initUInt64(0L);
    public final PBUInt32Field room_state = PBField.initUInt32(0);
    public final PBUInt32Field wait_user_num = PBField.initUInt32(0);
  }
  
  public static final class KaraokeUserInfo
    extends MessageMicro<KaraokeUserInfo>
  {
    public static final int APPLY_TIME_FIELD_NUMBER = 4;
    public static final int EXT_DATA_FIELD_NUMBER = 9;
    public static final int IS_TOP_FIELD_NUMBER = 6;
    public static final int LOGO_URL_FIELD_NUMBER = 3;
    public static final int NICK_NAME_FIELD_NUMBER = 2;
    public static final int START_TIME_FIELD_NUMBER = 8;
    public static final int STATE_FIELD_NUMBER = 5;
    public static final int TOP_TIME_FIELD_NUMBER = 10;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * Nine fields with field number 7 unused, so the tags jump from 48 (field 6) to 64 (field 8).
     * ext_data is field 9, length-delimited: (9 << 3) | 2 = 74. top_time is field 10, a varint:
     * (10 << 3) | 0 = 80.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48, 64, 74, 80 }, new String[] { "uid", "nick_name", "logo_url", "apply_time", "state", "is_top", "start_time", "ext_data", "top_time" }, new Object[] { 0L, "", "", 0L, 0, 0, 0L, ByteStringMicro.EMPTY, 0L }, KaraokeUserInfo.class);
    public final PBUInt64Field apply_time = PBField.initUInt64(0L);
    /**
     * Opaque bytes with default ByteStringMicro.EMPTY. This class does not parse them into any
     * structure.
     */
    public final PBBytesField ext_data = PBField.initBytes(ByteStringMicro.EMPTY);
    /**
     * is_top is a uint32, not a bool, so values other than 0 and 1 can be carried.
     */
    public final PBUInt32Field is_top = PBField.initUInt32(0);
    public final PBStringField logo_url = PBField.initString("");
    public final PBStringField nick_name = PBField.initString("");
    public final PBUInt64Field start_time = PBField.initUInt64(0L);
    public final PBUInt32Field state = PBField.initUInt32(0);
    public final PBUInt64Field top_time = PBField.initUInt64(0L);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class KickOutOfStageReq
    extends MessageMicro<KickOutOfStageReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int SINGER_UID_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "room_id", "singer_uid" }, new Object[] { 0, 0L }, KickOutOfStageReq.class);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt64Field singer_uid = PBField.initUInt64(0L);
  }
  
  public static final class KickOutOfStageRsp
    extends MessageMicro<KickOutOfStageRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, KickOutOfStageRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class LinkMicTs
    extends MessageMicro<LinkMicTs>
  {
    public static final int TS_FIELD_NUMBER = 1;
    /**
     * A one-field message holding a 32-bit unsigned ts at field 1, tag 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "ts" }, new Object[] { 0 }, LinkMicTs.class);
    public final PBUInt32Field ts = PBField.initUInt32(0);
  }
  
  public static final class NotifyAdminReq
    extends MessageMicro<NotifyAdminReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "room_id" }, new Object[] { 0 }, NotifyAdminReq.class);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
  }
  
  public static final class NotifyAdminRsp
    extends MessageMicro<NotifyAdminRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, NotifyAdminRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class NotifyAdminStateChangeReq
    extends MessageMicro<NotifyAdminStateChangeReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int STATE_FIELD_NUMBER = 2;
    public static final int TOKEN_FIELD_NUMBER = 3;
    /**
     * token is a string at field 3, so its tag is (3 << 3) | 2 = 26. room_id and state are varints
     * at 8 and 16.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "room_id", "state", "token" }, new Object[] { 0, 0, "" }, NotifyAdminStateChangeReq.class);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field state = PBField.initUInt32(0);
    public final PBStringField token = PBField.initString("");
  }
  
  public static final class NotifyAdminStateChangeRsp
    extends MessageMicro<NotifyAdminStateChangeRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, NotifyAdminStateChangeRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class NotifyEndPage
    extends MessageMicro<NotifyEndPage>
  {
    public static final int MIC_SEQ_FIELD_NUMBER = 3;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int SINGER_UID_FIELD_NUMBER = 2;
    /**
     * singer_uid and mic_seq are both uint64 varints, at tags 16 and 24, while room_id is 32-bit
     * at tag 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "room_id", "singer_uid", "mic_seq" }, new Object[] { 0, 0L, 0L }, NotifyEndPage.class);
    public final PBUInt64Field mic_seq = PBField.initUInt64(0L);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt64Field singer_uid = PBField.initUInt64(0L);
  }
  
  public static final class NotifyKaraokeResult
    extends MessageMicro<NotifyKaraokeResult>
  {
    public static final int GAIN_FIELD_NUMBER = 2;
    public static final int ROOM_ID_FIELD_NUMBER = 4;
    public static final int SINGER_UID_FIELD_NUMBER = 1;
    public static final int SONG_INFO_FIELD_NUMBER = 3;
    /**
     * Field numbers do not follow the room_id-first pattern of the other messages: singer_uid is
     * field 1 (tag 8) and room_id is field 4 (tag 32). song_info is field 3, giving (3 << 3) | 2 =
     * 26.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32 }, new String[] { "singer_uid", "gain", "song_info", "room_id" }, new Object[] { 0L, 0, null, 0 }, NotifyKaraokeResult.class);
    public final PBUInt32Field gain = PBField.initUInt32(0);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt64Field singer_uid = PBField.initUInt64(0L);
    public ilive_karaoke_room.SongInfo song_info = new ilive_karaoke_room.SongInfo();
  }
  
  public static final class PushMsg_AdminMsg
    extends MessageMicro<PushMsg_AdminMsg>
  {
    public static final int MSG_FIELD_NUMBER = 2;
    public static final int MSG_TYPE_FIELD_NUMBER = 1;
    /**
     * msg is raw bytes at field 2, tag 18, next to a uint32 msg_type at tag 8. This class does not
     * decode the bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "msg_type", "msg" }, new Object[] { 0, ByteStringMicro.EMPTY }, PushMsg_AdminMsg.class);
    public final PBBytesField msg = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field msg_type = PBField.initUInt32(0);
  }
  
  public static final class PushkaraokeRoom
    extends MessageMicro<PushkaraokeRoom>
  {
    public static final int CONFIRM_ON_STAGE_FIELD_NUMBER = 4;
    public static final int MSG_ID_FIELD_NUMBER = 1;
    public static final int NOTIFY_ENDPAGE_FIELD_NUMBER = 3;
    public static final int REFUSE_MSG_FIELD_NUMBER = 5;
    public static final int SYNC_LYRICS_MSG_FIELD_NUMBER = 2;
    /**
     * A varint msg_id plus four embedded messages at fields 2 to 5. Their tags follow (n << 3) |
     * 2: 18, 26, 34 and 42.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42 }, new String[] { "msg_id", "sync_lyrics_msg", "notify_endpage", "confirm_on_stage", "refuse_msg" }, new Object[] { 0, null, null, null, null }, PushkaraokeRoom.class);
    /**
     * Each sub-message field here starts as a new empty instance, so a non-null reference does not
     * show whether that part was present in a parsed push.
     */
    public ilive_karaoke_room.ConfirmOnStage confirm_on_stage = new ilive_karaoke_room.ConfirmOnStage();
    public final PBUInt32Field msg_id = PBField.initUInt32(0);
    public ilive_karaoke_room.NotifyEndPage notify_endpage = new ilive_karaoke_room.NotifyEndPage();
    public ilive_karaoke_room.RefuseMsg refuse_msg = new ilive_karaoke_room.RefuseMsg();
    public ilive_karaoke_room.SyncLyricsMsg sync_lyrics_msg = new ilive_karaoke_room.SyncLyricsMsg();
  }
  
  public static final class PutOnTopReq
    extends MessageMicro<PutOnTopReq>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int SINGER_UID_FIELD_NUMBER = 2;
    /**
     * Same layout as KickOutOfStageReq: a 32-bit room_id at tag 8 and a 64-bit singer_uid at tag
     * 16.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "room_id", "singer_uid" }, new Object[] { 0, 0L }, PutOnTopReq.class);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt64Field singer_uid = PBField.initUInt64(0L);
  }
  
  public static final class PutOnTopRsp
    extends MessageMicro<PutOnTopRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, PutOnTopRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class RefuseMsg
    extends MessageMicro<RefuseMsg>
  {
    public static final int MSG_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * uid is a uint64 varint at tag 8, and msg is a string at tag 18 with default empty string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uid", "msg" }, new Object[] { 0L, "" }, RefuseMsg.class);
    public final PBStringField msg = PBField.initString("");
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class RoomExtData
    extends MessageMicro<RoomExtData>
  {
    public static final int ROOM_MODE_FIELD_NUMBER = 1;
    /**
     * room_mode is an enum with default 1, set both in the defaults array and in initEnum(1). The
     * two must stay equal so the map default and the field default agree.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "room_mode" }, new Object[] { 1 }, RoomExtData.class);
    public final PBEnumField room_mode = PBField.initEnum(1);
  }
  
  public static final class SongInfo
    extends MessageMicro<SongInfo>
  {
    public static final int MID_FIELD_NUMBER = 2;
    public static final int SINGER_NAME_FIELD_NUMBER = 4;
    public static final int SONG_ID_FIELD_NUMBER = 1;
    public static final int SONG_NAME_FIELD_NUMBER = 3;
    /**
     * All four fields are strings, so every tag is length-delimited: 10, 18, 26 and 34 for fields
     * 1 to 4. song_id is a string, not a number.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34 }, new String[] { "song_id", "mid", "song_name", "singer_name" }, new Object[] { "", "", "", "" }, SongInfo.class);
    public final PBStringField mid = PBField.initString("");
    public final PBStringField singer_name = PBField.initString("");
    public final PBStringField song_id = PBField.initString("");
    public final PBStringField song_name = PBField.initString("");
  }
  
  public static final class SyncLyricsInfo
    extends MessageMicro<SyncLyricsInfo>
  {
    public static final int AUDIO_TS_FIELD_NUMBER = 2;
    public static final int LYRICS_OFFSET_FIELD_NUMBER = 1;
    public static final int SONG_LENGTH_FIELD_NUMBER = 3;
    /**
     * Three uint64 varints at tags 8, 16 and 24, with 0L defaults to match the long-valued fields.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "lyrics_offset", "audio_ts", "song_length" }, new Object[] { 0L, 0L, 0L }, SyncLyricsInfo.class);
    public final PBUInt64Field audio_ts = PBField.initUInt64(0L);
    public final PBUInt64Field lyrics_offset = PBField.initUInt64(0L);
    public final PBUInt64Field song_length = PBField.initUInt64(0L);
  }
  
  public static final class SyncLyricsMsg
    extends MessageMicro<SyncLyricsMsg>
  {
    public static final int MIC_SEQ_FIELD_NUMBER = 3;
    public static final int SINGER_UID_FIELD_NUMBER = 2;
    public static final int SYNC_LYRICS_INFO_FIELD_NUMBER = 1;
    /**
     * The embedded SyncLyricsInfo comes first at tag 10, followed by the varints singer_uid (16)
     * and mic_seq (24).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "sync_lyrics_info", "singer_uid", "mic_seq" }, new Object[] { null, 0L, 0L }, SyncLyricsMsg.class);
    public final PBUInt64Field mic_seq = PBField.initUInt64(0L);
    public final PBUInt64Field singer_uid = PBField.initUInt64(0L);
    public ilive_karaoke_room.SyncLyricsInfo sync_lyrics_info = new ilive_karaoke_room.SyncLyricsInfo();
  }
  
  public static final class SyncLyricsReq
    extends MessageMicro<SyncLyricsReq>
  {
    public static final int MIC_SEQ_FIELD_NUMBER = 3;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int SYNC_LYRICS_INFO_FIELD_NUMBER = 2;
    /**
     * The embedded SyncLyricsInfo sits in the middle at field 2, tag 18, between room_id (8) and
     * mic_seq (24).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "room_id", "sync_lyrics_info", "mic_seq" }, new Object[] { 0, null, 0L }, SyncLyricsReq.class);
    public final PBUInt64Field mic_seq = PBField.initUInt64(0L);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public ilive_karaoke_room.SyncLyricsInfo sync_lyrics_info = new ilive_karaoke_room.SyncLyricsInfo();
  }
  
  public static final class SyncLyricsRsp
    extends MessageMicro<SyncLyricsRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, SyncLyricsRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class TrigerEndPageReq
    extends MessageMicro<TrigerEndPageReq>
  {
    public static final int MIC_SEQ_FIELD_NUMBER = 2;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    /**
     * mic_seq is a uint64 at field 2, tag 16, so its default in the map is 0L rather than 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "room_id", "mic_seq" }, new Object[] { 0, 0L }, TrigerEndPageReq.class);
    public final PBUInt64Field mic_seq = PBField.initUInt64(0L);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
  }
  
  public static final class TrigerEndPageRsp
    extends MessageMicro<TrigerEndPageRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { 0, "" }, TrigerEndPageRsp.class);
    public final PBStringField err_msg = PBField.initString("");
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class UserExtData
    extends MessageMicro<UserExtData>
  {
    public static final int FAN_GROUP_INFO_FIELD_NUMBER = 6;
    public static final int IS_END_FIELD_NUMBER = 10;
    public static final int IS_HOST_FIELD_NUMBER = 3;
    public static final int KARAOKE_TYPE_FIELD_NUMBER = 9;
    public static final int NOBILITY_ID_FIELD_NUMBER = 5;
    public static final int NOBILITY_LEVEL_FIELD_NUMBER = 4;
    public static final int ONSTAGE_CONFIRM_TS_FIELD_NUMBER = 7;
    public static final int PREVIEW_LAGENCY_FIELD_NUMBER = 8;
    public static final int SONG_INFO_FIELD_NUMBER = 1;
    public static final int SYNC_LYRICS_INFO_FIELD_NUMBER = 2;
    /**
     * Ten fields, and the defaults array has ten entries in the same order. The three embedded
     * messages (fields 1, 2 and 6) get null defaults and length-delimited tags 10, 18 and 50.
     * is_host is the only bool, with default false. is_end is field 10, a uint32 at (10 << 3) | 0
     * = 80.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32, 40, 50, 56, 64, 72, 80 }, new String[] { "song_info", "sync_lyrics_info", "is_host", "nobility_level", "nobility_id", "fan_group_info", "onstage_confirm_ts", "preview_lagency", "karaoke_type", "is_end" }, new Object[] { null, null, false, 0, 0L, null, 0, 0, 0, 0 }, UserExtData.class);
    /**
     * fan_group_info, song_info and sync_lyrics_info are non-final and start as empty instances,
     * so each is non-null even when absent from parsed data.
     */
    public ilive_karaoke_room.FansGroupInfo fan_group_info = new ilive_karaoke_room.FansGroupInfo();
    public final PBUInt32Field is_end = PBField.initUInt32(0);
    public final PBBoolField is_host = PBField.initBool(false);
    public final PBUInt32Field karaoke_type = PBField.initUInt32(0);
    /**
     * nobility_id is a 64-bit unsigned value, while nobility_level beside it is 32-bit, so the two
     * are kept in different widths.
     */
    public final PBUInt64Field nobility_id = PBField.initUInt64(0L);
    public final PBUInt32Field nobility_level = PBField.initUInt32(0);
    public final PBUInt32Field onstage_confirm_ts = PBField.initUInt32(0);
    public final PBUInt32Field preview_lagency = PBField.initUInt32(0);
    public ilive_karaoke_room.SongInfo song_info = new ilive_karaoke_room.SongInfo();
    public ilive_karaoke_room.SyncLyricsInfo sync_lyrics_info = new ilive_karaoke_room.SyncLyricsInfo();
  }
}
