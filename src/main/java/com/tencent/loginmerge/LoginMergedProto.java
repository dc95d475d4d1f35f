/*
 * Defines the request and response shapes exchanged with a login service, as nested message
 * classes on the MessageMicro protobuf runtime, along with integer command and error codes. Every
 * message class holds a static field map built from parallel arrays of wire tags, field names and
 * defaults, and exposes a public field for each entry. Encoding and decoding therefore run through
 * the inherited MessageMicro machinery; no code in this file does it. Outer messages such as
 * LoginReq, LoginRsp and RspBiz embed inner ones directly as fields, which forms a tree rooted at
 * those wrappers. The only shared state is the static maps and constants.
 */
package com.tencent.loginmerge;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBFloatField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holds only static constants and static nested message types, so callers reach everything through
 * the class name.
 */
public final class LoginMergedProto
{
  /**
   * Command codes are plain ints, not an enum, so nothing here rejects an unknown value.
   */
  public static final int BIG_CMD_LOGIN_SVR = 30840;
  /**
   * Error codes are bare ints in separate hundreds, from 100 up to 501. Adding one means picking a
   * value not already used in this block.
   */
  public static final int ERR_34YI_LOGIN_NOT_REGISTER = 200;
  public static final int ERR_ACCOUNT_MGR_RSP_FAIL = 501;
  public static final int ERR_CALL_ACCOUNT_MGR = 500;
  public static final int ERR_FORBID_DEVICE = 100;
  public static final int ERR_LOGIN_NEED_UPGRADE = 300;
  /**
   * The four sub-command values run from 1 to 4 with no repeats, listed here alphabetically rather
   * than in numeric order.
   */
  public static final int SUB_CMD_LOGIN = 1;
  public static final int SUB_CMD_LOGIN_SWITCH = 4;
  public static final int SUB_CMD_LOGOUT = 2;
  public static final int SUB_CMD_MODIFY_DATUM = 3;

  /**
   * The private constructor means the holder itself is never instantiated; only the nested message
   * classes are created.
   */
  private LoginMergedProto() {}

  /**
   * Three varint fields. Each tag follows the protobuf rule: tag = field number shifted left three
   * bits, OR the wire type. login_type is field 1 with wire type 0, giving 8; uid is field 2,
   * giving 16; tinyid is field 3, giving 24.
   */
  public static final class AccountBaseInfo extends MessageMicro<AccountBaseInfo>
  {
    public static final int LOGIN_TYPE_FIELD_NUMBER = 1;
    public static final int TINYID_FIELD_NUMBER = 3;
    public static final int UID_FIELD_NUMBER = 2;
    /**
     * The tag, name and default arrays are read position by position, so entry i in each array
     * describes the same field. Reordering one array without the others would pair a name with the
     * wrong tag or default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "login_type", "uid", "tinyid" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L) }, AccountBaseInfo.class);
    /**
     * The field declarations are alphabetical while the map is in field-number order, so the map,
     * not declaration order, ties each Java field to its number.
     */
    public final PBUInt32Field login_type = PBField.initUInt32(0);
    public final PBUInt64Field tinyid = PBField.initUInt64(0L);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }

  /**
   * Carries one length-delimited bytes field: tag 10 = field 1 << 3 | 2. Its content is not
   * decoded anywhere in this file.
   */
  public static final class BizInfo extends MessageMicro<BizInfo>
  {
    public static final int RSP_BIZ_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rsp_biz" }, new Object[] { ByteStringMicro.EMPTY }, BizInfo.class);
    public final PBBytesField rsp_biz = PBField.initBytes(ByteStringMicro.EMPTY);
  }

  public static final class ComConfInfoReq extends MessageMicro<ComConfInfoReq>
  {
    public static final int CONFIGMD5_FIELD_NUMBER = 4;
    public static final int LOCAL_SETTINGS_TIMESTAMP_FIELD_NUMBER = 3;
    public static final int REQ_ITEMS_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * req_items is a repeated message field, so its map default is null rather than a value.
     * configMd5, string field 4, gets tag 34 = 4 << 3 | 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34 }, new String[] { "uid", "req_items", "local_settings_timestamp", "configMd5" }, new Object[] { Long.valueOf(0L), null, Long.valueOf(0L), "" }, ComConfInfoReq.class);
    public final PBStringField configMd5 = PBField.initString("");
    public final PBUInt64Field local_settings_timestamp = PBField.initUInt64(0L);
    /**
     * The element type is ComConfItem, the same class used for rsp_items in ComConfInfoRsp, so
     * request and response items share one shape.
     */
    public final PBRepeatMessageField<com.tencent.loginmerge.LoginMergedProto.ComConfItem> req_items = PBField.initRepeatMessage(com.tencent.loginmerge.LoginMergedProto.ComConfItem.class);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }

  public static final class ComConfInfoRsp extends MessageMicro<ComConfInfoRsp>
  {
    public static final int ERRINFO_FIELD_NUMBER = 3;
    public static final int LOGIN_CONTROL_BIT_FIELD_NUMBER = 4;
    public static final int RSP_ITEMS_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * Tag 26 marks errInfo as length-delimited field 3, an embedded ErrorInfo. login_control_bit,
     * at tag 32, is varint field 4 holding an unsigned 64-bit value.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32 }, new String[] { "uid", "rsp_items", "errInfo", "login_control_bit" }, new Object[] { Long.valueOf(0L), null, null, Long.valueOf(0L) }, ComConfInfoRsp.class);
    /**
     * Embedded message fields are non-final references pre-filled with an empty instance, unlike
     * the final PB*Field wrappers. A caller can therefore either fill the existing sub-message or
     * replace it by assignment.
     */
    public com.tencent.loginmerge.LoginMergedProto.ErrorInfo errInfo = new com.tencent.loginmerge.LoginMergedProto.ErrorInfo();
    public final PBUInt64Field login_control_bit = PBField.initUInt64(0L);
    public final PBRepeatMessageField<com.tencent.loginmerge.LoginMergedProto.ComConfItem> rsp_items = PBField.initRepeatMessage(com.tencent.loginmerge.LoginMergedProto.ComConfItem.class);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }

  public static final class ComConfItem extends MessageMicro<ComConfItem>
  {
    public static final int CONFIGMD5_FIELD_NUMBER = 5;
    public static final int CURRENT_SETTINGS_TIMESTAMP_FIELD_NUMBER = 4;
    public static final int ON_OFF_FIELD_NUMBER = 3;
    public static final int PARM_LIST_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * Varint fields type (tag 8), on_off (tag 24) and current_settings_timestamp (tag 32) sit
     * alongside a repeated PairMsg list at tag 18 and a string at tag 42. The repeated list is the
     * only entry with a null default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 42 }, new String[] { "type", "parm_list", "on_off", "current_settings_timestamp", "configMd5" }, new Object[] { Integer.valueOf(0), null, Integer.valueOf(0), Long.valueOf(0L), "" }, ComConfItem.class);
    public final PBStringField configMd5 = PBField.initString("");
    public final PBUInt64Field current_settings_timestamp = PBField.initUInt64(0L);
    public final PBUInt32Field on_off = PBField.initUInt32(0);
    public final PBRepeatMessageField<com.tencent.loginmerge.LoginMergedProto.PairMsg> parm_list = PBField.initRepeatMessage(com.tencent.loginmerge.LoginMergedProto.PairMsg.class);
    public final PBUInt32Field type = PBField.initUInt32(0);
  }

  /**
   * errcode is unsigned 32-bit, so it uses varint wire type 0 and tag 8. errmsg is string field 2,
   * with tag 18.
   */
  public static final class ErrorInfo extends MessageMicro<ErrorInfo>
  {
    public static final int ERRCODE_FIELD_NUMBER = 1;
    public static final int ERRMSG_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "errcode", "errmsg" }, new Object[] { Integer.valueOf(0), "" }, ErrorInfo.class);
    public final PBUInt32Field errcode = PBField.initUInt32(0);
    public final PBStringField errmsg = PBField.initString("");
  }

  public static final class LoginBusinessInfo extends MessageMicro<LoginBusinessInfo>
  {
    public static final int ADIDS_FIELD_NUMBER = 9;
    public static final int ADID_FIELD_NUMBER = 2;
    public static final int CHANNEL_ID_FIELD_NUMBER = 7;
    public static final int CITY_FIELD_NUMBER = 8;
    public static final int LATITUDE_FIELD_NUMBER = 5;
    public static final int LOGIN_MODE_FIELD_NUMBER = 6;
    public static final int LONGITUDE_FIELD_NUMBER = 4;
    public static final int MACHINE_CODE_FIELD_NUMBER = 1;
    public static final int REQ_BIZ_FIELD_NUMBER = 3;
    /**
     * longitude and latitude are floats, which protobuf sends as wire type 5 (fixed 32-bit). Field
     * 4 gives 4 << 3 | 5 = 37 and field 5 gives 45. The remaining entries are either varint
     * (login_mode, at 48) or length-delimited.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 37, 45, 48, 58, 66, 74 }, new String[] { "machine_code", "adid", "req_biz", "longitude", "latitude", "login_mode", "channel_id", "city", "adids" }, new Object[] { "", "", ByteStringMicro.EMPTY, Float.valueOf(0.0F), Float.valueOf(0.0F), Integer.valueOf(0), "", "", "" }, LoginBusinessInfo.class);
    public final PBStringField adid = PBField.initString("");
    /**
     * adids is a repeated string built from the string field's repeat helper. Its map default is
     * the empty string, the same as for single strings, and each element goes under tag 74 = 9 <<
     * 3 | 2.
     */
    public final PBRepeatField<String> adids = PBField.initRepeat(PBStringField.__repeatHelper__);
    public final PBStringField channel_id = PBField.initString("");
    public final PBStringField city = PBField.initString("");
    public final PBFloatField latitude = PBField.initFloat(0.0F);
    public final PBUInt32Field login_mode = PBField.initUInt32(0);
    public final PBFloatField longitude = PBField.initFloat(0.0F);
    public final PBStringField machine_code = PBField.initString("");
    public final PBBytesField req_biz = PBField.initBytes(ByteStringMicro.EMPTY);
  }

  public static final class LoginReq extends MessageMicro<LoginReq>
  {
    public static final int LOGIN_BUSINESS_INFO_FIELD_NUMBER = 2;
    public static final int LOGIN_TICKET_INFO_FIELD_NUMBER = 1;
    /**
     * Both entries are embedded messages, at tags 10 and 18, with null map defaults. The Java
     * fields below start as empty instances, so code building a new request can write into them
     * without allocating first.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "login_ticket_info", "login_business_info" }, new Object[] { null, null }, LoginReq.class);
    public com.tencent.loginmerge.LoginMergedProto.LoginBusinessInfo login_business_info = new com.tencent.loginmerge.LoginMergedProto.LoginBusinessInfo();
    public com.tencent.loginmerge.LoginMergedProto.LoginTicketInfo login_ticket_info = new com.tencent.loginmerge.LoginMergedProto.LoginTicketInfo();
  }

  public static final class LoginRsp extends MessageMicro<LoginRsp>
  {
    public static final int ACCOUNT_BASE_INFO_FIELD_NUMBER = 3;
    public static final int BIZINFO_FIELD_NUMBER = 5;
    public static final int ERRMSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int TICKETS_FIELD_NUMBER = 4;
    /**
     * result is varint field 1, at tag 8. errMsg, account_base_info, tickets and bizinfo are
     * length-delimited fields 2 to 5, at tags 18, 26, 34 and 42. The last three are embedded
     * messages, hence their null defaults.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42 }, new String[] { "result", "errMsg", "account_base_info", "tickets", "bizinfo" }, new Object[] { Integer.valueOf(0), "", null, null, null }, LoginRsp.class);
    public com.tencent.loginmerge.LoginMergedProto.AccountBaseInfo account_base_info = new com.tencent.loginmerge.LoginMergedProto.AccountBaseInfo();
    public com.tencent.loginmerge.LoginMergedProto.BizInfo bizinfo = new com.tencent.loginmerge.LoginMergedProto.BizInfo();
    public final PBStringField errMsg = PBField.initString("");
    /**
     * result is signed int32, unlike the unsigned codes elsewhere. In standard protobuf a negative
     * int32 is sign-extended and takes ten varint bytes.
     */
    public final PBInt32Field result = PBField.initInt32(0);
    public com.tencent.loginmerge.LoginMergedProto.TicketInfo tickets = new com.tencent.loginmerge.LoginMergedProto.TicketInfo();
  }

  public static final class LoginSwitchReq extends MessageMicro<LoginSwitchReq>
  {
    public static final int ACCOUNT_ID_FIELD_NUMBER = 2;
    public static final int LOGIN_TYPE_FIELD_NUMBER = 1;
    /**
     * account_id is a string here, not an unsigned 64-bit number like the uid fields of other
     * messages, so it travels as length-delimited tag 18.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "login_type", "account_id" }, new Object[] { Integer.valueOf(0), "" }, LoginSwitchReq.class);
    public final PBStringField account_id = PBField.initString("");
    public final PBUInt32Field login_type = PBField.initUInt32(0);
  }

  public static final class LoginSwitchRsp extends MessageMicro<LoginSwitchRsp>
  {
    public static final int LOGIN_SWITCH_FIELD_NUMBER = 1;
    /**
     * A single unsigned varint at tag 8, with a default of 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "login_switch" }, new Object[] { Integer.valueOf(0) }, LoginSwitchRsp.class);
    public final PBUInt32Field login_switch = PBField.initUInt32(0);
  }

  public static final class LoginTicketInfo extends MessageMicro<LoginTicketInfo>
  {
    public static final int ACCOUNT_ID_FIELD_NUMBER = 4;
    public static final int AUTH_APPID_FIELD_NUMBER = 6;
    public static final int CLIENT_TYPE_FIELD_NUMBER = 3;
    public static final int CLIENT_VERSION_FIELD_NUMBER = 1;
    public static final int LOGIN_TYPE_FIELD_NUMBER = 2;
    public static final int TICKET_INFO_FIELD_NUMBER = 5;
    /**
     * Tags 8, 16 and 24 are varint fields 1 to 3. Tags 34, 42 and 50 are length-delimited fields 4
     * to 6. ticket_info, at 42, is an embedded TicketInfo and so has a null default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 42, 50 }, new String[] { "client_version", "login_type", "client_type", "account_id", "ticket_info", "auth_appid" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", null, "" }, LoginTicketInfo.class);
    public final PBStringField account_id = PBField.initString("");
    public final PBStringField auth_appid = PBField.initString("");
    public final PBUInt32Field client_type = PBField.initUInt32(0);
    public final PBUInt32Field client_version = PBField.initUInt32(0);
    public final PBUInt32Field login_type = PBField.initUInt32(0);
    public com.tencent.loginmerge.LoginMergedProto.TicketInfo ticket_info = new com.tencent.loginmerge.LoginMergedProto.TicketInfo();
  }

  public static final class LogoutReq extends MessageMicro<LogoutReq>
  {
    /**
     * With empty arrays the map has no entries, so a LogoutReq carries no fields and encodes to
     * zero bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], LogoutReq.class);
  }

  public static final class LogoutRsp extends MessageMicro<LogoutRsp>
  {
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * The same single signed result at tag 8 as LoginRsp, without any error text.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "result" }, new Object[] { Integer.valueOf(0) }, LogoutRsp.class);
    public final PBInt32Field result = PBField.initInt32(0);
  }

  public static final class PairMsg extends MessageMicro<PairMsg>
  {
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    /**
     * key and value are strings, fields 1 and 2, with tags 10 and 18. Nothing here enforces unique
     * keys, so a parm_list can hold the same key twice.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "key", "value" }, new Object[] { "", "" }, PairMsg.class);
    public final PBStringField key = PBField.initString("");
    public final PBStringField value = PBField.initString("");
  }

  public static final class RspBiz extends MessageMicro<RspBiz>
  {
    public static final int COM_CFG_FIELD_NUMBER = 5;
    public static final int SPLASH_CFG_FIELD_NUMBER = 4;
    public static final int SVR_UTC_TIME_FIELD_NUMBER = 3;
    public static final int UPGRADE_INFO_FIELD_NUMBER = 2;
    public static final int USER_INFO_FIELD_NUMBER = 1;
    /**
     * svr_utc_time is the only scalar: varint field 3, tag 24. The other four entries are embedded
     * messages at tags 10, 18, 34 and 42, each with a null map default and an instance created
     * eagerly below.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 34, 42 }, new String[] { "user_info", "upgrade_info", "svr_utc_time", "splash_cfg", "com_cfg" }, new Object[] { null, null, Long.valueOf(0L), null, null }, RspBiz.class);
    /**
     * com_cfg reuses ComConfInfoRsp, so the config items it carries have the same ComConfItem
     * shape as a standalone config response.
     */
    public com.tencent.loginmerge.LoginMergedProto.ComConfInfoRsp com_cfg = new com.tencent.loginmerge.LoginMergedProto.ComConfInfoRsp();
    public final PBUInt64Field svr_utc_time = PBField.initUInt64(0L);
    public com.tencent.loginmerge.LoginMergedProto.SplashCfgRsp splash_cfg = new com.tencent.loginmerge.LoginMergedProto.SplashCfgRsp();
    public com.tencent.loginmerge.LoginMergedProto.UpgradeInfo upgrade_info = new com.tencent.loginmerge.LoginMergedProto.UpgradeInfo();
    public com.tencent.loginmerge.LoginMergedProto.UserInfo user_info = new com.tencent.loginmerge.LoginMergedProto.UserInfo();
  }

  public static final class SplashCfgReq extends MessageMicro<SplashCfgReq>
  {
    public static final int HEIGHT_PX_FIELD_NUMBER = 2;
    public static final int WIDTH_PX_FIELD_NUMBER = 1;
    /**
     * Two unsigned varints at tags 8 and 16, both defaulting to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "width_px", "height_px" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SplashCfgReq.class);
    public final PBUInt32Field height_px = PBField.initUInt32(0);
    public final PBUInt32Field width_px = PBField.initUInt32(0);
  }

  public static final class SplashCfgRsp extends MessageMicro<SplashCfgRsp>
  {
    public static final int BIRTH_LOGO_URL_FIELD_NUMBER = 19;
    public static final int BIRTH_SPLASH_URL_FIELD_NUMBER = 18;
    public static final int BTN_COLOR_FIELD_NUMBER = 8;
    public static final int CONTENT_FIELD_NUMBER = 17;
    public static final int DURATION_FIELD_NUMBER = 6;
    public static final int END_TIME_FIELD_NUMBER = 5;
    public static final int ID_FIELD_NUMBER = 100;
    public static final int INTERVAL_FIELD_NUMBER = 7;
    public static final int JUMP_URL_FIELD_NUMBER = 3;
    public static final int LOGO_FIELD_NUMBER = 14;
    public static final int NICK_FIELD_NUMBER = 15;
    public static final int ONLY_ONCE_FIELD_NUMBER = 12;
    public static final int SPLASH_MEDIA_FIELD_NUMBER = 10;
    public static final int SPLASH_MEDIA_MD5_FIELD_NUMBER = 11;
    public static final int SPLASH_TYPE_FIELD_NUMBER = 9;
    public static final int SPLASH_URL_FIELD_NUMBER = 2;
    public static final int START_TIME_FIELD_NUMBER = 4;
    public static final int TITLE_FIELD_NUMBER = 16;
    public static final int TYPE_FIELD_NUMBER = 13;
    public static final int VERSION_NO_FIELD_NUMBER = 1;
    /**
     * Twenty entries. Field numbers 1 to 19 are contiguous, then id jumps to 100, giving tag 100
     * << 3 | 0 = 800. Tags of 128 or more need two bytes as a varint key instead of one. That
     * applies from title (16 << 3 | 2 = 130) through birth_logo_url (154), and to 800.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48, 56, 64, 72, 82, 90, 96, 104, 114, 122, 130, 138, 146, 154, 800 }, new String[] { "version_no", "splash_url", "jump_url", "start_time", "end_time", "duration", "interval", "btn_color", "splash_type", "splash_media", "splash_media_md5", "only_once", "type", "logo", "nick", "title", "content", "birth_splash_url", "birth_logo_url", "id" }, new Object[] { Integer.valueOf(0), "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", "", Integer.valueOf(0), Integer.valueOf(0), "", "", "", "", "", "", Integer.valueOf(0) }, SplashCfgRsp.class);
    public final PBStringField birth_logo_url = PBField.initString("");
    public final PBStringField birth_splash_url = PBField.initString("");
    public final PBUInt32Field btn_color = PBField.initUInt32(0);
    public final PBStringField content = PBField.initString("");
    public final PBUInt32Field duration = PBField.initUInt32(0);
    public final PBUInt32Field end_time = PBField.initUInt32(0);
    /**
     * id keeps field number 100 even though its declaration sits alphabetically among the others.
     * Numbers 20 to 99 are not used in this message.
     */
    public final PBUInt32Field id = PBField.initUInt32(0);
    public final PBUInt32Field interval = PBField.initUInt32(0);
    public final PBStringField jump_url = PBField.initString("");
    public final PBStringField logo = PBField.initString("");
    public final PBStringField nick = PBField.initString("");
    public final PBUInt32Field only_once = PBField.initUInt32(0);
    public final PBStringField splash_media = PBField.initString("");
    public final PBStringField splash_media_md5 = PBField.initString("");
    public final PBUInt32Field splash_type = PBField.initUInt32(0);
    public final PBStringField splash_url = PBField.initString("");
    public final PBUInt32Field start_time = PBField.initUInt32(0);
    public final PBStringField title = PBField.initString("");
    public final PBUInt32Field type = PBField.initUInt32(0);
    public final PBUInt32Field version_no = PBField.initUInt32(0);
  }

  public static final class TicketInfo extends MessageMicro<TicketInfo>
  {
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 2;
    public static final int AUTH_KEY_FIELD_NUMBER = 1;
    public static final int SKEY_FIELD_NUMBER = 5;
    public static final int STKEY_FIELD_NUMBER = 4;
    public static final int STWEB_FIELD_NUMBER = 6;
    public static final int ST_FIELD_NUMBER = 3;
    /**
     * Six string fields, all length-delimited. Their tags run from 10 to 50 in steps of 8, because
     * only the field number changes between them. Every default is the empty string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 42, 50 }, new String[] { "auth_key", "access_token", "st", "stkey", "skey", "stweb" }, new Object[] { "", "", "", "", "", "" }, TicketInfo.class);
    public final PBStringField access_token = PBField.initString("");
    public final PBStringField auth_key = PBField.initString("");
    public final PBStringField skey = PBField.initString("");
    public final PBStringField st = PBField.initString("");
    public final PBStringField stkey = PBField.initString("");
    public final PBStringField stweb = PBField.initString("");
  }

  public static final class UpgradeInfo extends MessageMicro<UpgradeInfo>
  {
    public static final int JUMP_URL_FIELD_NUMBER = 1;
    /**
     * A single string field 1, tag 10, defaulting to the empty string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "jump_url" }, new Object[] { "" }, UpgradeInfo.class);
    public final PBStringField jump_url = PBField.initString("");
  }

  public static final class UserInfo extends MessageMicro<UserInfo>
  {
    public static final int EXPLICIT_UID_FIELD_NUMBER = 2;
    public static final int FAN_QUN_FIELD_NUMBER = 7;
    public static final int FLAG_FIELD_NUMBER = 9;
    public static final int IMSDK_TINYID_FIELD_NUMBER = 11;
    public static final int LOGO_FULL_URL_FIELD_NUMBER = 6;
    public static final int NICK_FIELD_NUMBER = 3;
    public static final int PAYID_FIELD_NUMBER = 10;
    public static final int RESIDENT_CITY_FIELD_NUMBER = 8;
    public static final int SEX_FIELD_NUMBER = 4;
    public static final int SIGNATURE_FIELD_NUMBER = 5;
    public static final int SYS_BEAT_REASON_FIELD_NUMBER = 12;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * Twelve fields, numbered 1 to 12. The unsigned 64-bit ids and unsigned 32-bit values (sex,
     * flag, sys_beat_reason) are varints, with tags that are multiples of 8, such as payid at 10
     * << 3 = 80. Strings use wire type 2, such as nick at 3 << 3 | 2 = 26.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32, 42, 50, 56, 66, 72, 80, 88, 96 }, new String[] { "uid", "explicit_uid", "nick", "sex", "signature", "logo_full_url", "fan_qun", "resident_city", "flag", "payid", "imsdk_tinyid", "sys_beat_reason" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), "", Integer.valueOf(0), "", "", Long.valueOf(0L), "", Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0) }, UserInfo.class);
    public final PBUInt64Field explicit_uid = PBField.initUInt64(0L);
    public final PBUInt64Field fan_qun = PBField.initUInt64(0L);
    public final PBUInt32Field flag = PBField.initUInt32(0);
    public final PBUInt64Field imsdk_tinyid = PBField.initUInt64(0L);
    public final PBStringField logo_full_url = PBField.initString("");
    public final PBStringField nick = PBField.initString("");
    public final PBUInt64Field payid = PBField.initUInt64(0L);
    public final PBStringField resident_city = PBField.initString("");
    public final PBUInt32Field sex = PBField.initUInt32(0);
    public final PBStringField signature = PBField.initString("");
    public final PBUInt32Field sys_beat_reason = PBField.initUInt32(0);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
}
