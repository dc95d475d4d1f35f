/*
 * Declares the wire schema for an A/B-test utility service as MessageMicro protobuf messages:
 * three request/response pairs, plus OneABTestInfo as the repeated element of GetAllABTestInfoRsp
 * and UserBase nested inside GetPMPMatchBatchReq. Each message class pairs a static __fieldMap__,
 * which the MessageMicro runtime uses to map wire tags to named fields, with public PBField
 * members that hold the values and their defaults. No message here reads the int constants at the
 * top. ELANG_UNKNOW equals the default of UserBase.iLanguageType, and EPMPServicePriority_Low
 * equals the default of GetPMPMatchBatchReq.ePriority.
 */
package com.tencent.ilive_util_abtest;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;

/**
 * Serves only as a namespace for constants and nested message types; the private constructor
 * blocks instances.
 */
public final class ilive_util_abtest
{
  public static final int CMD_Get_All_ABTest_Info = 2;
  public static final int CMD_Get_One_ABTest_Info = 1;
  public static final int CMD_PMPMatchBatch = 3;
  /**
   * The ELANG_ codes run 0 to 16 without gaps, with 200 set apart for an unknown language.
   * UserBase.iLanguageType starts at 200, so a UserBase that never sets it reads as the unknown
   * code.
   */
  public static final int ELANG_ARABIC = 13;
  public static final int ELANG_BENGALI = 10;
  public static final int ELANG_CHINESE = 0;
  public static final int ELANG_ENGLISH = 1;
  public static final int ELANG_HINDI = 6;
  public static final int ELANG_INDONESIA = 11;
  public static final int ELANG_JAPANESE = 5;
  public static final int ELANG_KANNADA = 9;
  public static final int ELANG_KOREA = 16;
  public static final int ELANG_PORTUGUESE = 15;
  public static final int ELANG_RUSSIAN = 12;
  public static final int ELANG_SPANISH = 14;
  public static final int ELANG_TAMIL = 8;
  public static final int ELANG_TELUGU = 7;
  public static final int ELANG_THAI = 3;
  public static final int ELANG_TRUECHINESE = 2;
  public static final int ELANG_UNKNOW = 200;
  public static final int ELANG_VIETNAMESE = 4;
  /**
   * The priority values are not contiguous: 0, 1, then 99. ePriority in GetPMPMatchBatchReq
   * defaults to 0, which matches Low.
   */
  public static final int EPMPServicePriority_High = 99;
  public static final int EPMPServicePriority_Low = 0;
  public static final int EPMPServicePriority_Mid = 1;
  public static final int ILIVE_UTIL_ABTEST = 1052;
  
  private ilive_util_abtest() {}
  
  public static final class GetAllABTestInfoReq
    extends MessageMicro<GetAllABTestInfoReq>
  {
    public static final int APP_ID_FIELD_NUMBER = 1;
    public static final int DEVICE_TYPE_FIELD_NUMBER = 2;
    /**
     * Tags follow the protobuf rule tag = field number * 8 + wire type. Here 10, 18 and 26 are
     * fields 1, 2 and 3 with wire type 2 (length-delimited), matching the *_FIELD_NUMBER
     * constants. The names and defaults arrays must stay in the same order as the tags array.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "app_id", "device_type", "osversion" }, new Object[] { "", "", "" }, GetAllABTestInfoReq.class);
    public static final int OSVERSION_FIELD_NUMBER = 3;
    public final PBStringField app_id = PBField.initString("");
    public final PBStringField device_type = PBField.initString("");
    public final PBStringField osversion = PBField.initString("");
  }
  
  public static final class GetAllABTestInfoRsp
    extends MessageMicro<GetAllABTestInfoRsp>
  {
    public static final int INFOS_FIELD_NUMBER = 1;
    /**
     * A repeated message field has null as its map default. The element type comes from the class
     * passed to initRepeatMessage below.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "infos" }, new Object[] { null }, GetAllABTestInfoRsp.class);
    public final PBRepeatMessageField<ilive_util_abtest.OneABTestInfo> infos = PBField.initRepeatMessage(ilive_util_abtest.OneABTestInfo.class);
  }
  
  public static final class GetOneABTestInfoReq
    extends MessageMicro<GetOneABTestInfoReq>
  {
    public static final int MODULE_NAME_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "module_name" }, new Object[] { "" }, GetOneABTestInfoReq.class);
    public final PBStringField module_name = PBField.initString("");
  }
  
  public static final class GetOneABTestInfoRsp
    extends MessageMicro<GetOneABTestInfoRsp>
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "test_id", "test_params" }, new Object[] { "", "" }, GetOneABTestInfoRsp.class);
    public static final int TEST_ID_FIELD_NUMBER = 1;
    public static final int TEST_PARAMS_FIELD_NUMBER = 2;
    public final PBStringField test_id = PBField.initString("");
    public final PBStringField test_params = PBField.initString("");
  }
  
  public static final class GetPMPMatchBatchReq
    extends MessageMicro<GetPMPMatchBatchReq>
  {
    public static final int EPRIORITY_FIELD_NUMBER = 7;
    public static final int IUSEGUID_FIELD_NUMBER = 6;
    /**
     * Tag 18 is field 2 (2*8+2) and holds the nested UserBase, so its default entry is null. Tag
     * 24 is field 3 with wire type 0, so vRuleIDList elements are written as one varint per tag.
     * Tags 48 and 56 are fields 6 and 7, also varints.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 34, 42, 48, 56 }, new String[] { "sAppName", "stUB", "vRuleIDList", "sRemoteIp", "sSubAppName", "iUseGuid", "ePriority" }, new Object[] { "", null, Long.valueOf(0L), "", "", Long.valueOf(1L), Integer.valueOf(0) }, GetPMPMatchBatchReq.class);
    public static final int SAPPNAME_FIELD_NUMBER = 1;
    public static final int SREMOTEIP_FIELD_NUMBER = 4;
    public static final int SSUBAPPNAME_FIELD_NUMBER = 5;
    public static final int STUB_FIELD_NUMBER = 2;
    public static final int VRULEIDLIST_FIELD_NUMBER = 3;
    public final PBStringField sAppName = PBField.initString("");
    /**
     * Unlike the other members, this field is not final and holds a UserBase rather than a
     * PBField, so it can be replaced wholesale. Each request starts with its own UserBase at
     * default values.
     */
    public ilive_util_abtest.UserBase stUB = new ilive_util_abtest.UserBase();
    /**
     * iUseGuid defaults to 1 rather than 0, so a request that never sets it reads as 1.
     */
    public final PBInt64Field iUseGuid = PBField.initInt64(1L);
    public final PBEnumField ePriority = PBField.initEnum(0);
    public final PBStringField sRemoteIp = PBField.initString("");
    public final PBStringField sSubAppName = PBField.initString("");
    /**
     * Built with the int64 repeat helper, so elements are boxed Long values.
     */
    public final PBRepeatField<Long> vRuleIDList = PBField.initRepeat(PBInt64Field.__repeatHelper__);
  }
  
  public static final class GetPMPMatchBatchRsp
    extends MessageMicro<GetPMPMatchBatchRsp>
  {
    /**
     * All three lists are repeated int64 fields with wire type 0; tags 8, 16 and 24 are fields 1,
     * 2 and 3. Nothing in the class ties their lengths or order together.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "vMatchList", "mRuleIDList", "mRetList" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L) }, GetPMPMatchBatchRsp.class);
    public static final int MRETLIST_FIELD_NUMBER = 3;
    public static final int MRULEIDLIST_FIELD_NUMBER = 2;
    public static final int VMATCHLIST_FIELD_NUMBER = 1;
    public final PBRepeatField<Long> mRetList = PBField.initRepeat(PBInt64Field.__repeatHelper__);
    public final PBRepeatField<Long> mRuleIDList = PBField.initRepeat(PBInt64Field.__repeatHelper__);
    public final PBRepeatField<Long> vMatchList = PBField.initRepeat(PBInt64Field.__repeatHelper__);
  }
  
  public static final class OneABTestInfo
    extends MessageMicro<OneABTestInfo>
  {
    /**
     * test_id and test_params reuse field numbers 1 and 2 as in GetOneABTestInfoRsp, and
     * module_name is added as field 3. module_name has the same name as field 1 of
     * GetOneABTestInfoReq.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "test_id", "test_params", "module_name" }, new Object[] { "", "", "" }, OneABTestInfo.class);
    public static final int MODULE_NAME_FIELD_NUMBER = 3;
    public static final int TEST_ID_FIELD_NUMBER = 1;
    public static final int TEST_PARAMS_FIELD_NUMBER = 2;
    public final PBStringField module_name = PBField.initString("");
    public final PBStringField test_id = PBField.initString("");
    public final PBStringField test_params = PBField.initString("");
  }
  
  public static final class UserBase
    extends MessageMicro<UserBase>
  {
    public static final int BSAVE_FIELD_NUMBER = 9;
    /**
     * The 24 entries run fields 1 to 24 in order. String and bytes fields use wire type 2 (sAPN is
     * 16*8+2 = 130), and numeric or boolean fields use wire type 0 (iServerVer is 8*8 = 64, bSave
     * 9*8 = 72, vWifiMacs 19*8 = 152). The defaults here must match the initializers below: sGUID,
     * sMac and vLBSKeyData are bytes with ByteStringMicro.EMPTY, iServerVer starts at 1, bSave at
     * true and iLanguageType at 200.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 42, 50, 58, 64, 72, 82, 90, 98, 104, 112, 120, 130, 138, 146, 152, 162, 170, 178, 186, 194 }, new String[] { "sIMEI", "sGUID", "sQUA", "sLC", "sCellphone", "sUin", "sCellid", "iServerVer", "bSave", "sChannel", "sLAC", "sUA", "iLanguageType", "iMCC", "iMNC", "sAPN", "sCellNumber", "sMac", "vWifiMacs", "vLBSKeyData", "sVenderId", "sAdId", "sFirstChannel", "sQUA2" }, new Object[] { "", ByteStringMicro.EMPTY, "", "", "", "", "", Long.valueOf(1L), Boolean.valueOf(true), "", "", "", Long.valueOf(200L), Integer.valueOf(0), Integer.valueOf(0), "", "", ByteStringMicro.EMPTY, Long.valueOf(0L), ByteStringMicro.EMPTY, "", "", "", "" }, UserBase.class);
    public static final int ILANGUAGETYPE_FIELD_NUMBER = 13;
    public static final int IMCC_FIELD_NUMBER = 14;
    public static final int IMNC_FIELD_NUMBER = 15;
    public static final int ISERVERVER_FIELD_NUMBER = 8;
    public static final int SADID_FIELD_NUMBER = 22;
    public static final int SAPN_FIELD_NUMBER = 16;
    public static final int SCELLID_FIELD_NUMBER = 7;
    public static final int SCELLNUMBER_FIELD_NUMBER = 17;
    public static final int SCELLPHONE_FIELD_NUMBER = 5;
    public static final int SCHANNEL_FIELD_NUMBER = 10;
    public static final int SFIRSTCHANNEL_FIELD_NUMBER = 23;
    public static final int SGUID_FIELD_NUMBER = 2;
    public static final int SIMEI_FIELD_NUMBER = 1;
    public static final int SLAC_FIELD_NUMBER = 11;
    public static final int SLC_FIELD_NUMBER = 4;
    public static final int SMAC_FIELD_NUMBER = 18;
    public static final int SQUA2_FIELD_NUMBER = 24;
    public static final int SQUA_FIELD_NUMBER = 3;
    public static final int SUA_FIELD_NUMBER = 12;
    public static final int SUIN_FIELD_NUMBER = 6;
    public static final int SVENDERID_FIELD_NUMBER = 21;
    public static final int VLBSKEYDATA_FIELD_NUMBER = 20;
    public static final int VWIFIMACS_FIELD_NUMBER = 19;
    /**
     * bSave defaults to true, so an untouched UserBase reads true here. Every other default in the
     * class is empty or zero, apart from iServerVer and iLanguageType.
     */
    public final PBBoolField bSave = PBField.initBool(true);
    public final PBStringField sAPN = PBField.initString("");
    public final PBStringField sAdId = PBField.initString("");
    public final PBStringField sCellNumber = PBField.initString("");
    public final PBStringField sCellid = PBField.initString("");
    public final PBStringField sCellphone = PBField.initString("");
    public final PBStringField sChannel = PBField.initString("");
    public final PBStringField sFirstChannel = PBField.initString("");
    /**
     * sGUID is a bytes field despite its s prefix, as are sMac and vLBSKeyData, so callers must
     * supply ByteStringMicro values rather than strings.
     */
    public final PBBytesField sGUID = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBStringField sIMEI = PBField.initString("");
    public final PBBytesField sMac = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBStringField sQUA = PBField.initString("");
    public final PBStringField sQUA2 = PBField.initString("");
    public final PBStringField sUA = PBField.initString("");
    public final PBStringField sUin = PBField.initString("");
    public final PBStringField sVenderId = PBField.initString("");
    public final PBBytesField vLBSKeyData = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBStringField sLAC = PBField.initString("");
    public final PBStringField sLC = PBField.initString("");
    /**
     * vWifiMacs holds boxed Long values, each written unpacked under tag 152.
     */
    public final PBRepeatField<Long> vWifiMacs = PBField.initRepeat(PBInt64Field.__repeatHelper__);
    /**
     * iLanguageType is int64 even though the ELANG_ constants are int. Its default of 200 matches
     * ELANG_UNKNOW.
     */
    public final PBInt64Field iLanguageType = PBField.initInt64(200L);
    /**
     * iMCC and iMNC are the only int32 fields in UserBase, and both default to 0.
     */
    public final PBInt32Field iMCC = PBField.initInt32(0);
    public final PBInt32Field iMNC = PBField.initInt32(0);
    public final PBInt64Field iServerVer = PBField.initInt64(1L);
  }
}
