/*
 * Declares a request that carries a module name and a response that carries a test id and test
 * params as strings, along with two int constants.
 */
package com.tencent.iliveUtilAbtest;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

public final class ilive_util_abtest
{
  public static final int CMD_Get_One_ABTest_Info = 1;
  public static final int ILIVE_UTIL_ABTEST = 1052;
  
  private ilive_util_abtest() {}
  
  public static final class GetOneABTestInfoReq
    extends MessageMicro<GetOneABTestInfoReq>
  {
    public static final int MODULE_NAME_FIELD_NUMBER = 1;
    /**
     * The single tag 10 = 1*8+2 marks module_name as a length-delimited string, field 1.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "module_name" }, new Object[] { "" }, GetOneABTestInfoReq.class);
    public final PBStringField module_name = PBField.initString("");
  }
  
  public static final class GetOneABTestInfoRsp
    extends MessageMicro<GetOneABTestInfoRsp>
  {
    public static final int TEST_ID_FIELD_NUMBER = 1;
    public static final int TEST_PARAMS_FIELD_NUMBER = 2;
    /**
     * Both fields are strings, at tags 10 and 18 (fields 1 and 2), each defaulting to an empty
     * string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "test_id", "test_params" }, new Object[] { "", "" }, GetOneABTestInfoRsp.class);
    public final PBStringField test_id = PBField.initString("");
    public final PBStringField test_params = PBField.initString("");
  }
}
