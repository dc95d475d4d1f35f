/*
 * Constants shared by the service's request routing and replies: command codes that tag each kind
 * of client request or push, Bundle keys for task and business responses, and result codes. The
 * request handlers return these command codes from what(), and AccountCenter uses CMD_ACCOUNT when
 * it pushes account state.
 */
package com.tencent.lcs.module;

public class LcsConst
{
  public static final String MAIN_PROC = "com.tencent.now";
  /**
   * Command codes. For example, the login handler returns 1 from what(), the logout handler 2 and
   * the original-info handler 15, and account pushes are sent with 6.
   */
  public static final int CMD_LOGIN = 1;
  public static final int CMD_LOGOUT = 2;
  public static final int CMD_CS = 3;
  public static final int CMD_REPORT = 4;
  public static final int CMD_PUSH = 5;
  public static final int CMD_ACCOUNT = 6;
  public static final int CMD_NETWORK = 7;
  public static final int CMD_EVENT = 8;
  public static final int CMD_KICKOUT = 9;
  public static final int CMD_BGSWITCH = 10;
  public static final int CMD_SHAREDMEM = 11;
  public static final int CMD_IM = 12;
  public static final int CMD_CSC_NOTIFY = 13;
  public static final int CMD_CSC_FETCH = 14;
  public static final int CMD_UPDATE_ORIGINAL_INFO = 15;
  /**
   * Keys under which a task's command, sub-command and payload are carried in a Bundle.
   */
  public static final String KEY_TASK_CMD = "CMD";
  public static final String KEY_TASK_SUBCMD = "SUBCMD";
  public static final String KEY_TASK_DATA = "DATA";
  /**
   * Keys for the task-level response code and message, then for the two business codes, error text
   * and payload of a business response.
   */
  public static final String KEY_TASK_RSP_CODE = "KEY_TASK_RSP_CODE";
  public static final String KEY_TASK_RSP_MSG = "KEY_TASK_RSP_MSG";
  public static final String KEY_BIZ_CODE_1 = "KEY_BIZ_CODE_1";
  public static final String KEY_BIZ_CODE_2 = "KEY_BIZ_CODE_2";
  public static final String KEY_BIZ_ERR_MSG = "KEY_BIZ_ERR_MSG";
  public static final String KEY_BIZ_DATA = "KEY_BIZ_DATA";
  /**
   * General results: 0 for success and -1 when the outcome is unknown.
   */
  public static final int GENERAL_SUCCEED = 0;
  public static final int GENERAL_UNKNOWN = -1;
  /**
   * Task response codes, kept apart from the general codes: 0 succeeded, 1 timed out, 2 no data.
   */
  public static final int TASK_RSP_SUCCEED = 0;
  public static final int TASK_RSP_TIMOUT = 1;
  public static final int TASK_RSP_NODATA = 2;
}
