/*
 * Defines request and response messages for binding, looking up, closing and configuring live
 * rooms and for querying a user's auth status, all built on the MessageMicro protobuf runtime.
 * Each nested class pairs public field objects, which callers set and read, with a static field
 * map that gives the runtime each field's wire tag, name and default value for encoding and
 * decoding. Requests and responses come in pairs per operation, and shared sub-messages such as
 * RoomInfo, RoomKey, RoomRichTitle, UserAuthInfo and tlv are held as nested message fields inside
 * them. Integer constants at the top give callers command, subcommand and attribute-id codes as
 * plain values.
 */
package com.tencent.ilive_user_room;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holder class only: every message type is a static nested class, so instances are created per
 * message type and never of the outer class.
 */
public final class ilive_user_room
{
  /**
   * Top-level command codes; these are plain ints and are not tied to any message class by the
   * code here.
   */
  public static final int CMD_PERSONAL_LIVE_ROOM = 16384;
  public static final int CMD_PROFILE = 769;
  /**
   * Subcommand codes are not a contiguous range: most run from 1 to 6 but SET_ROOM_INFO is 57, so
   * code must not index an array by subcommand or assume a maximum of 6.
   */
  public static final int SUBCMD_BIND_K_ROOMID = 5;
  public static final int SUBCMD_BIND_UIN_ROOMID = 1;
  public static final int SUBCMD_CLOSE_ROOM = 4;
  public static final int SUBCMD_GET_ROOM_INFO = 6;
  public static final int SUBCMD_GET_UIN_ROOMID = 2;
  public static final int SUBCMD_QUERY_AUTH = 3;
  public static final int SUBCMD_SET_ROOM_INFO = 57;
  /**
   * Attribute ids with the TID_ prefix; the values are 13, 16 and 167 to 171, so they are sparse
   * and their numeric order differs from their alphabetical order.
   */
  public static final int TID_Room_Cellphone_Type = 171;
  public static final int TID_Room_city = 169;
  public static final int TID_Room_lat = 168;
  public static final int TID_Room_lng = 167;
  public static final int TID_Room_strAnouncement = 16;
  public static final int TID_Room_strName = 13;
  
  /**
   * Private constructor stops instantiation of the holder itself.
   */
  private ilive_user_room() {}
  
  public static final class BindUserRoomIDReq
    extends MessageMicro<BindUserRoomIDReq>
  {
    public static final int CLIENT_TYPE_FIELD_NUMBER = 3;
    public static final int INFO_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 4;
    public static final int UIN_FIELD_NUMBER = 1;
    /**
     * The field map takes three parallel arrays that must stay the same length and in the same
     * order: wire tags, field names and defaults. Each tag is (field number << 3) | wire type
     * under the protobuf standard, so 8 = 1<<3|0 is uin as a varint, 18 = 2<<3|2 is info as
     * length-delimited, and 24 and 32 are fields 3 and 4 as varints, matching the *_FIELD_NUMBER
     * constants above.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32 }, new String[] { "uin", "info", "client_type", "type" }, new Object[] { Long.valueOf(0L), "", Integer.valueOf(0), Integer.valueOf(0) }, BindUserRoomIDReq.class);
    public final PBUInt32Field client_type = PBField.initUInt32(0);
    public final PBStringField info = PBField.initString("");
    public final PBUInt32Field type = PBField.initUInt32(0);
    /**
     * uin is 64-bit, so its default in the map is a Long; a uint32 field uses an Integer default
     * instead, and mixing the two breaks the pairing with the field type.
     */
    public final PBUInt64Field uin = PBField.initUInt64(0L);
  }
  
  public static final class BindUserRoomIDRsp
    extends MessageMicro<BindUserRoomIDRsp>
  {
    public static final int AUTH_FIELD_NUMBER = 4;
    public static final int BEAUTY_FIELD_NUMBER = 5;
    public static final int ERR_MSG_FIELD_NUMBER = 8;
    public static final int HARD_CODED_FIELD_NUMBER = 6;
    public static final int LOGO_FIELD_NUMBER = 3;
    public static final int PLAY_FIELD_NUMBER = 7;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int ROOMID_FIELD_NUMBER = 2;
    public static final int ROOM_INFO_FIELD_NUMBER = 10;
    public static final int ROOM_MODE_FIELD_NUMBER = 9;
    /**
     * Tags follow the same arithmetic: 66 = 8<<3|2 for err_msg as a string, 72 = 9<<3|0 for
     * room_mode, 82 = 10<<3|2 for the embedded room_info. The nested message gets a null default,
     * unlike the scalar fields, which get 0 or "".
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56, 66, 72, 82 }, new String[] { "result", "roomid", "logo", "auth", "beauty", "hard_coded", "play", "err_msg", "room_mode", "room_info" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), null }, BindUserRoomIDRsp.class);
    public final PBUInt32Field auth = PBField.initUInt32(0);
    public final PBUInt32Field beauty = PBField.initUInt32(0);
    public final PBStringField err_msg = PBField.initString("");
    public final PBUInt32Field hard_coded = PBField.initUInt32(0);
    public final PBUInt32Field logo = PBField.initUInt32(0);
    public final PBUInt32Field play = PBField.initUInt32(0);
    public final PBUInt32Field result = PBField.initUInt32(0);
    /**
     * Unlike the scalar fields this nested message field is not final, so it can be replaced with
     * a different RoomInfo instance as well as filled in place.
     */
    public ilive_user_room.RoomInfo room_info = new ilive_user_room.RoomInfo();
    public final PBUInt32Field room_mode = PBField.initUInt32(0);
    public final PBUInt32Field roomid = PBField.initUInt32(0);
  }
  
  public static final class GetUserRoomIDReq
    extends MessageMicro<GetUserRoomIDReq>
  {
    public static final int UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uin" }, new Object[] { Long.valueOf(0L) }, GetUserRoomIDReq.class);
    public final PBUInt64Field uin = PBField.initUInt64(0L);
  }
  
  public static final class GetUserRoomIDRsp
    extends MessageMicro<GetUserRoomIDRsp>
  {
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int ROOMID_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "result", "roomid" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, GetUserRoomIDRsp.class);
    public final PBUInt32Field result = PBField.initUInt32(0);
    public final PBUInt32Field roomid = PBField.initUInt32(0);
  }
  
  public static final class RoomInfo
    extends MessageMicro<RoomInfo>
  {
    public static final int ANNOUNCEMENT_FIELD_NUMBER = 4;
    public static final int COVER_TS_FIELD_NUMBER = 1;
    public static final int COVER_URL_FIELD_NUMBER = 5;
    public static final int K_FLAG_FIELD_NUMBER = 3;
    public static final int ROOM_NAME_FIELD_NUMBER = 2;
    public static final int ROOM_TAG_FIELD_NUMBER = 6;
    public static final int TOPIC_FIELD_NUMBER = 7;
    /**
     * cover_ts is a 64-bit varint (tag 8) and k_flag a 32-bit varint (tag 24); the other five are
     * length-delimited, but room_name and announcement are typed as strings while cover_url,
     * room_tag and topic are raw bytes with ByteStringMicro.EMPTY defaults, so callers must
     * convert those three to and from text themselves.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34, 42, 50, 58 }, new String[] { "cover_ts", "room_name", "k_flag", "announcement", "cover_url", "room_tag", "topic" }, new Object[] { Long.valueOf(0L), "", Integer.valueOf(0), "", ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, RoomInfo.class);
    public final PBStringField announcement = PBField.initString("");
    public final PBUInt64Field cover_ts = PBField.initUInt64(0L);
    public final PBBytesField cover_url = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field k_flag = PBField.initUInt32(0);
    public final PBStringField room_name = PBField.initString("");
    public final PBBytesField room_tag = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField topic = PBField.initBytes(ByteStringMicro.EMPTY);
  }
  
  public static final class CloseRoomReq
    extends MessageMicro<CloseRoomReq>
  {
    public static final int ROOM_FIELD_NUMBER = 1;
    /**
     * Tag 10 = 1<<3|2 marks field 1 as an embedded message, the RoomKey below, with a null default
     * as for every nested message here.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "room" }, new Object[] { null }, CloseRoomReq.class);
    public ilive_user_room.RoomKey room = new ilive_user_room.RoomKey();
  }
  
  public static final class CloseRoomRsp
    extends MessageMicro<CloseRoomRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * err_msg here is bytes, while in BindUserRoomIDRsp and GetRoomInfoRsp the error text is a
     * string field; both use wire type 2, so the encoding is the same and only the Java accessor
     * type differs.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "err_msg" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY }, CloseRoomRsp.class);
    public final PBBytesField err_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field result = PBField.initUInt32(0);
  }
  
  public static final class GetRoomInfoReq
    extends MessageMicro<GetRoomInfoReq>
  {
    public static final int ATTRS_FIELD_NUMBER = 2;
    public static final int ROOMID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "roomid", "attrs" }, new Object[] { Integer.valueOf(0), "" }, GetRoomInfoReq.class);
    /**
     * attrs is a repeated string field: each element is written as its own length-delimited entry
     * with tag 18, and the "" in the map is the default for the field's element type, not a list
     * value.
     */
    public final PBRepeatField<String> attrs = PBField.initRepeat(PBStringField.__repeatHelper__);
    public final PBUInt32Field roomid = PBField.initUInt32(0);
  }
  
  public static final class GetRoomInfoRsp
    extends MessageMicro<GetRoomInfoRsp>
  {
    public static final int ERR_FIELD_NUMBER = 2;
    public static final int INFO_FIELD_NUMBER = 3;
    public static final int RET_FIELD_NUMBER = 1;
    /**
     * ret is a varint at tag 8, err a string at 18 and info an embedded RoomInfo at 26 = 3<<3|2,
     * which is why info alone gets a null default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "ret", "err", "info" }, new Object[] { Integer.valueOf(0), "", null }, GetRoomInfoRsp.class);
    public final PBStringField err = PBField.initString("");
    public ilive_user_room.RoomInfo info = new ilive_user_room.RoomInfo();
    public final PBUInt32Field ret = PBField.initUInt32(0);
  }
  
  public static final class QueryAuthReq
    extends MessageMicro<QueryAuthReq>
  {
    public static final int SECURITY_FIELD_NUMBER = 2;
    public static final int UIN_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uin", "security" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, QueryAuthReq.class);
    public final PBUInt32Field security = PBField.initUInt32(0);
    public final PBUInt64Field uin = PBField.initUInt64(0L);
  }
  
  public static final class QueryAuthRsp
    extends MessageMicro<QueryAuthRsp>
  {
    public static final int AUTH_FIELD_NUMBER = 1;
    public static final int INFO_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "auth", "info" }, new Object[] { Integer.valueOf(0), null }, QueryAuthRsp.class);
    public final PBUInt32Field auth = PBField.initUInt32(0);
    /**
     * The embedded UserAuthInfo sits at tag 18 beside the scalar auth code at tag 8.
     */
    public ilive_user_room.UserAuthInfo info = new ilive_user_room.UserAuthInfo();
  }
  
  public static final class RichTitleElement
    extends MessageMicro<RichTitleElement>
  {
    public static final int STRING_TEXT_FIELD_NUMBER = 2;
    public static final int STRING_URL_FIELD_NUMBER = 3;
    public static final int UINT32_TYPE_FIELD_NUMBER = 1;
    /**
     * One piece of a rich title: a numeric type at tag 8 plus text and URL strings at tags 18 and
     * 26.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "uint32_type", "string_text", "string_url" }, new Object[] { Integer.valueOf(0), "", "" }, RichTitleElement.class);
    public final PBStringField string_text = PBField.initString("");
    public final PBStringField string_url = PBField.initString("");
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
  }
  
  public static final class RoomKey
    extends MessageMicro<RoomKey>
  {
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int ROOM_TYPE_FIELD_NUMBER = 1;
    /**
     * room_type is field 1 and room_id field 2; the Java fields are declared in the opposite
     * order, but only the map decides the order on the wire.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "room_type", "room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, RoomKey.class);
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBUInt32Field room_type = PBField.initUInt32(0);
  }
  
  public static final class RoomRichTitle
    extends MessageMicro<RoomRichTitle>
  {
    public static final int ELEMENTS_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "elements" }, new Object[] { null }, RoomRichTitle.class);
    /**
     * Repeated embedded messages: each RichTitleElement is written as a separate length-delimited
     * entry with tag 10, and the list order is kept.
     */
    public final PBRepeatMessageField<ilive_user_room.RichTitleElement> elements = PBField.initRepeatMessage(ilive_user_room.RichTitleElement.class);
  }
  
  public static final class SetRoomInfoReq
    extends MessageMicro<SetRoomInfoReq>
  {
    public static final int ACTION_FIELD_NUMBER = 4;
    public static final int RICH_TITLE_FIELD_NUMBER = 3;
    public static final int ROOM_ATTR_LIST_FIELD_NUMBER = 2;
    public static final int ROOM_FIELD_NUMBER = 1;
    /**
     * Three of the four entries are length-delimited (room, room_attr_list, rich_title at tags 10,
     * 18, 26) and take null defaults; only action at 32 = 4<<3|0 is a varint with a numeric
     * default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 32 }, new String[] { "room", "room_attr_list", "rich_title", "action" }, new Object[] { null, null, null, Integer.valueOf(0) }, SetRoomInfoReq.class);
    public final PBUInt32Field action = PBField.initUInt32(0);
    public ilive_user_room.RoomRichTitle rich_title = new ilive_user_room.RoomRichTitle();
    public ilive_user_room.RoomKey room = new ilive_user_room.RoomKey();
    /**
     * A list of tlv entries, each carrying an id and either a numeric or a byte value, encoded one
     * by one under tag 18.
     */
    public final PBRepeatMessageField<ilive_user_room.tlv> room_attr_list = PBField.initRepeatMessage(ilive_user_room.tlv.class);
  }
  
  public static final class SetRoomInfoRsp
    extends MessageMicro<SetRoomInfoRsp>
  {
    public static final int ERR_MSG_FIELD_NUMBER = 3;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int ROOM_FIELD_NUMBER = 2;
    /**
     * Echoes a RoomKey at tag 18 between the varint result at tag 8 and a bytes err_msg at tag 26.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "result", "room", "err_msg" }, new Object[] { Integer.valueOf(0), null, ByteStringMicro.EMPTY }, SetRoomInfoRsp.class);
    public final PBBytesField err_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field result = PBField.initUInt32(0);
    public ilive_user_room.RoomKey room = new ilive_user_room.RoomKey();
  }
  
  public static final class UserAuthInfo
    extends MessageMicro<UserAuthInfo>
  {
    public static final int IDCARDAUTHSTATUS_FIELD_NUMBER = 3;
    public static final int PHONEAUTHSTATUS_FIELD_NUMBER = 1;
    public static final int WEIBOAUTHSTATUS_FIELD_NUMBER = 2;
    /**
     * The names in this map are camelCase, unlike the snake_case used elsewhere; keep each entry
     * spelled exactly like the Java field it belongs to.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "phoneAuthStatus", "weiboAuthStatus", "idcardAuthStatus" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, UserAuthInfo.class);
    public final PBUInt32Field idcardAuthStatus = PBField.initUInt32(0);
    public final PBUInt32Field phoneAuthStatus = PBField.initUInt32(0);
    public final PBUInt32Field weiboAuthStatus = PBField.initUInt32(0);
  }
  
  public static final class tlv
    extends MessageMicro<tlv>
  {
    public static final int STR_VALUE_FIELD_NUMBER = 3;
    public static final int TID_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    /**
     * tid and value are both 64-bit varints (tags 8 and 16, Long defaults) and str_value is bytes
     * at 26 = 3<<3|2, so one tlv can carry a number, a byte payload or both.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "tid", "value", "str_value" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), ByteStringMicro.EMPTY }, tlv.class);
    public final PBBytesField str_value = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt64Field tid = PBField.initUInt64(0L);
    public final PBUInt64Field value = PBField.initUInt64(0L);
  }
}
