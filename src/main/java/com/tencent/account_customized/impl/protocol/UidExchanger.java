/*
 * Defines two protobuf-micro messages: a request carrying type, id and app id, and a response
 * carrying login type, tinyid and uid. Both carry the same six credential strings at field numbers
 * 4 to 9. Each message pairs public field-number constants with a static field map and one PBField
 * per field, and the PBField defaults must agree with the map.
 */
package com.tencent.account_customized.impl.protocol;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class UidExchanger
{
  /**
   * Private constructor, because the class only groups the nested message types.
   */
  private UidExchanger()
  {
  }

  public static final class NewUidInfoRsp extends MessageMicro<NewUidInfoRsp>
  {
    public static final int STRING_A2_FIELD_NUMBER = 6;
    public static final int STRING_ACCESSTOKEN_FIELD_NUMBER = 7;
    public static final int STRING_SKEY_FIELD_NUMBER = 8;
    public static final int STRING_STKEY_FIELD_NUMBER = 5;
    public static final int STRING_STWEB_FIELD_NUMBER = 9;
    public static final int STRING_ST_FIELD_NUMBER = 4;
    public static final int UINT32_LOGINTYPE_FIELD_NUMBER = 1;
    public static final int UINT64_TINYID_FIELD_NUMBER = 2;
    public static final int UINT64_UID_FIELD_NUMBER = 3;
    /**
     * Tags, names and defaults are parallel arrays in field-number order. Each tag is the field
     * number shifted left by three plus the wire type: 8 = 1<<3|0 (varint) for uint32_logintype,
     * and 34 = 4<<3|2 (length-delimited) for string_st.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 42, 50, 58, 66, 74 }, new String[] { "uint32_logintype", "uint64_tinyid", "uint64_uid", "string_st", "string_stkey", "string_a2", "string_accesstoken", "string_skey", "string_stweb" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), "", "", "", "", "", "" }, NewUidInfoRsp.class);
    public final PBStringField string_a2 = PBField.initString("");
    public final PBStringField string_accesstoken = PBField.initString("");
    public final PBStringField string_skey = PBField.initString("");
    public final PBStringField string_st = PBField.initString("");
    public final PBStringField string_stkey = PBField.initString("");
    public final PBStringField string_stweb = PBField.initString("");
    /**
     * Unset numeric fields read as zero and strings as empty, matching the defaults given in the
     * field map.
     */
    public final PBUInt32Field uint32_logintype = PBField.initUInt32(0);
    public final PBUInt64Field uint64_tinyid = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_uid = PBField.initUInt64(0L);

    public NewUidInfoRsp()
    {
    }
  }

  public static final class NewUidInfoReq extends MessageMicro<NewUidInfoReq>
  {
    public static final int STRING_A2_FIELD_NUMBER = 6;
    public static final int STRING_ACCESSTOKEN_FIELD_NUMBER = 7;
    public static final int STRING_ID_FIELD_NUMBER = 2;
    public static final int STRING_SKEY_FIELD_NUMBER = 8;
    public static final int STRING_STKEY_FIELD_NUMBER = 5;
    public static final int STRING_STWEB_FIELD_NUMBER = 9;
    public static final int STRING_ST_FIELD_NUMBER = 4;
    public static final int UINT32_APPID_FIELD_NUMBER = 3;
    public static final int UINT32_TYPE_FIELD_NUMBER = 1;
    /**
     * Field 2 is a string here, so its tag is 18 = 2<<3|2, while the response's field 2 is the
     * varint tinyid with tag 16.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34, 42, 50, 58, 66, 74 }, new String[] { "uint32_type", "string_id", "uint32_appid", "string_st", "string_stkey", "string_a2", "string_accesstoken", "string_skey", "string_stweb" }, new Object[] { Integer.valueOf(0), "", Integer.valueOf(0), "", "", "", "", "", "" }, NewUidInfoReq.class);
    public final PBStringField string_a2 = PBField.initString("");
    public final PBStringField string_accesstoken = PBField.initString("");
    public final PBStringField string_id = PBField.initString("");
    public final PBStringField string_skey = PBField.initString("");
    public final PBStringField string_st = PBField.initString("");
    public final PBStringField string_stkey = PBField.initString("");
    public final PBStringField string_stweb = PBField.initString("");
    public final PBUInt32Field uint32_appid = PBField.initUInt32(0);
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);

    public NewUidInfoReq()
    {
    }
  }
}
