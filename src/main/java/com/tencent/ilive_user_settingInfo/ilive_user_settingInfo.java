/*
 * Declares protobuf message classes for a user setting service: a record pairing a uid with
 * repeated 64-bit values, a batch fetch request listing uids and a response listing records, an
 * operation request carrying op and op_bit numbers, and a reply with one error code. Each nested
 * class extends MessageMicro and describes its wire layout in a static field map, whose tags,
 * names and defaults must stay in step with the public fields and the FIELD_NUMBER constants.
 */
package com.tencent.ilive_user_settingInfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class ilive_user_settingInfo
{
  public static final int CMD_USER_SETTINGINFO = 28675;
  public static final int EC_TMEM_MULTIGET_ERR = 10001;
  public static final int ENU_USER_SETTINGINFO_BIT_APP_FRIEND_SECRET = 0;
  /**
   * OP_SET and OP_UNSET take 1 and 2, so neither equals 0, the default of the uint32 op field in
   * UserSettingInfoOpReq.
   */
  public static final int ENU_USER_SETTINGINFO_OP_SET = 1;
  public static final int ENU_USER_SETTINGINFO_OP_UNSET = 2;
  
  /**
   * Private and empty so the outer class cannot be instantiated; it only groups constants and
   * nested message types.
   */
  private ilive_user_settingInfo() {}
  
  public static final class SettingInfo_for_CKV
    extends MessageMicro<SettingInfo_for_CKV>
  {
    public static final int SET_INFOS_FIELD_NUMBER = 1;
    public static final int USER_OP_INFOS_FIELD_NUMBER = 2;
    /**
     * The three arrays are parallel by index: wire tags, field names, defaults. A tag is the field
     * number shifted left three bits plus the wire type, so 8 is field 1 as a varint and 16 is
     * field 2 as a varint, matching the two FIELD_NUMBER constants.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "set_infos", "user_op_infos" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L) }, SettingInfo_for_CKV.class);
    /**
     * Unsigned 64-bit values are held in Java long, so a value above Long.MAX_VALUE reads back
     * negative.
     */
    public final PBRepeatField<Long> set_infos = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    public final PBRepeatField<Long> user_op_infos = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    
    public SettingInfo_for_CKV() {}
  }
  
  public static final class UserSettingInfo
    extends MessageMicro<UserSettingInfo>
  {
    public static final int SET_INFO_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * Names are listed in tag order, uid as field 1 and set_info as field 2, not in the
     * declaration order below; each name must stay at the same index as its tag and default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uid", "set_info" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L) }, UserSettingInfo.class);
    public final PBRepeatField<Long> set_info = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    
    public UserSettingInfo() {}
  }
  
  public static final class UserSettingInfoBatchFetchRsp
    extends MessageMicro<UserSettingInfoBatchFetchRsp>
  {
    /**
     * Tag 10 is field 1 with wire type 2 (length-delimited), because each UserSettingInfo is
     * written as an embedded message; its default is null since a message field has no scalar
     * default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "user_setting_infos" }, new Object[] { null }, UserSettingInfoBatchFetchRsp.class);
    public static final int USER_SETTING_INFOS_FIELD_NUMBER = 1;
    /**
     * Starts empty and holds zero or more UserSettingInfo records.
     */
    public final PBRepeatMessageField<ilive_user_settingInfo.UserSettingInfo> user_setting_infos = PBField.initRepeatMessage(ilive_user_settingInfo.UserSettingInfo.class);
    
    public UserSettingInfoBatchFetchRsp() {}
  }
  
  public static final class UserSettingInfoOpReq
    extends MessageMicro<UserSettingInfoOpReq>
  {
    /**
     * Both fields are uint32 varints under tags 8 and 16, each defaulting to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "op", "op_bit" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, UserSettingInfoOpReq.class);
    public static final int OP_BIT_FIELD_NUMBER = 2;
    public static final int OP_FIELD_NUMBER = 1;
    public final PBUInt32Field op = PBField.initUInt32(0);
    public final PBUInt32Field op_bit = PBField.initUInt32(0);
    
    public UserSettingInfoOpReq() {}
  }
  
  public static final class UserSettingInfoOpRsp
    extends MessageMicro<UserSettingInfoOpRsp>
  {
    /**
     * A single varint field: tag 8 is field 1 with wire type 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "err_code" }, new Object[] { Integer.valueOf(0) }, UserSettingInfoOpRsp.class);
    public static final int ERR_CODE_FIELD_NUMBER = 1;
    public final PBUInt32Field err_code = PBField.initUInt32(0);
    
    public UserSettingInfoOpRsp() {}
  }
  
  public static final class UserSettinginfoBatchFetchReq
    extends MessageMicro<UserSettinginfoBatchFetchReq>
  {
    /**
     * uids repeats uint64 values under varint tag 8; an empty list writes no entries.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uids" }, new Object[] { Long.valueOf(0L) }, UserSettinginfoBatchFetchReq.class);
    public static final int UIDS_FIELD_NUMBER = 1;
    public final PBRepeatField<Long> uids = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    
    public UserSettinginfoBatchFetchReq() {}
  }
}
