package com.tencent.now.noble.datacenter;

/**
 * 贵族数据配置类
 */
public class NobleDataUtil {

  // 成功
  public static final int CS_SUCCEED = 0;
  // 网络错误
  public static final int CS_ERROR = -100;
  // 网络请求超时
  public static final int CS_TIMEOUT = -101;
  // 解析数据出错
  public static final int CS_PARSE_EXCEPTION = -102;
  // 返回数据为空
  public static final int CS_DATA_NULL = -103;
}
