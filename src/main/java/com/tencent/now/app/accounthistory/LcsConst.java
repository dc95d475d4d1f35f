/*
 * Groups integer command codes and string key names as compile-time constants. The top-level CMD_
 * values 1 to 18 pick a command. Each nested class holds the keys and sub-command or result codes
 * for one area: misc task data, network, report, activity lifecycle, events, login, IM, channel,
 * login history, process start and CSC. There is no state and no method, so no call order matters,
 * only the values. Every field is static final with a constant initializer, so Java inlines the
 * values into the code that reads them, and a changed value takes effect there only after those
 * callers are recompiled.
 */
package com.tencent.now.app.accounthistory;

/**
 * Each nested type is an inner, non-static class, which Java lets declare static final constant
 * fields. The constants are read with no instance, as LcsConst.Misc.KEY_TASK_DATA and so on, while
 * creating an inner class object itself would need an enclosing LcsConst instance.
 */
public class LcsConst {

  // for msg receiver acty or licenser
  public static final int CMD_LOGIN              = 1;
  /**
   * Top-level command codes run 1 through 18 with no gaps or repeats. A new command should take
   * 19, because a reused value could not be told apart from the earlier command by an equality
   * check.
   */
  public static final int CMD_LOGOUT             = 2;
  public static final int CMD_CS                 = 3;
  public static final int CMD_REPORT             = 4;
  public static final int CMD_PUSH               = 5;
  public static final int CMD_ACCOUNT            = 6;
  public static final int CMD_NETWORK        = 7;
  public static final int CMD_EVENT          = 8;
  public static final int CMD_KICKOUT        = 9;
  public static final int CMD_BGSWITCH       = 10;
  public static final int CMD_SHAREDMEM      = 11;
  public static final int CMD_IM             = 12;
  public static final int CMD_CSC_NOTIFY     = 13;
  public static final int CMD_CSC_FETCH      = 14;
  public static final int CMD_DEBUG          = 15;
  public static final int CMD_TICKET_REFRESH = 16;
  public static final int CMD_LOGIN_HISTORY  = 17;
  /**
   * CMD_START_NOW_PROCESS goes with the StartNowProcess sub-commands below, and CMD_LOGIN_HISTORY
   * with LoginHistory, by name only; nothing in this class links them.
   */
  public static final int CMD_START_NOW_PROCESS = 18;

  public class Misc {

    /**
     * MAIN_PROC is a plain string equal to this class's package prefix but not derived from it, so
     * renaming the package leaves this value unchanged.
     */
    public static final String MAIN_PROC = "com.tencent.now";
    // for data
    public static final String KEY_TASK_DATA    = "DATA";
    /**
     * The values of KEY_TASK_DATA, KEY_TASK_CMD and KEY_TASK_SUBCMD are the short words DATA, CMD
     * and SUBCMD, while the response keys repeat their field names, so a lookup by literal must
     * use the value rather than the field name.
     */
    public static final String KEY_TASK_CMD     = "CMD";
    public static final String KEY_TASK_SUBCMD  = "SUBCMD";
    public static final String KEY_TASK_RSP_MSG = "KEY_TASK_RSP_MSG";
    public static final String KEY_TASK_RSP_CODE = "KEY_TASK_RSP_CODE";

    /**
     * Task response codes 0, 1 and 2 share their numbers with Channel's CHANNEL_RET codes, so an
     * int alone does not say which set it belongs to; compare it only against the set named for
     * the key it was read under.
     */
    public static final int TASK_RSP_SUCCEED = 0;
    public static final int TASK_RSP_TIMOUT = 1;
    public static final int TASK_RSP_NODATA = 2;

    public static final String KEY_BIZ_DATA = "KEY_BIZ_DATA";
    public static final String KEY_BIZ_ERR_MSG = "KEY_BIZ_ERR_MSG";
    public static final String KEY_BIZ_CODE_1 = "KEY_BIZ_CODE_1";
    public static final String KEY_BIZ_CODE_2 = "KEY_BIZ_CODE_2";
    // for biz error code
    public static final int GENERAL_UNKNOWN = -1;
    /**
     * GENERAL_UNKNOWN is -1 and GENERAL_SUCCEED is 0, the same numbers as Login.UNKNOWN and
     * TASK_RSP_SUCCEED, but they are separate constants, so changing one leaves the others as they
     * are.
     */
    public static final int GENERAL_SUCCEED = 0;
  }

  public class Network {

    public static final String KEY_NETWORK_STATE = "KEY_NETWORK_STATE";

    /**
     * Network states use 100 to 102 and LCS_DISCONNECT sits far apart at 1000000. For example, 101
     * matches NETWORK_STATE_WIFI, and none of these overlap the top-level CMD codes 1 to 18.
     */
    public static final int NETWORK_STATE_CLOSED = 100;
    public static final int NETWORK_STATE_WIFI   = 101;
    public static final int NETWORK_STATE_3G4G   = 102;
    public static final int LCS_DISCONNECT       = 1000000;
  }

  public class Report {

    /**
     * Report keys mix two styles: module, oper, action, tid, bid and duration are lowercase words,
     * while KEY_SUBCMD uses its upper-case name as its value, so one style cannot stand in for the
     * other.
     */
    public static final String KEY_MODULE  = "module";
    public static final String KEY_SUBCMD  = "KEY_SUBCMD";
    public static final String KEY_OPER    = "oper";
    public static final String KEY_ACTION  = "action";
    public static final String KEY_TID     = "tid";
    public static final String KEY_BID     = "bid";
    public static final String KEY_DURATION = "duration";

    /**
     * The start sources are String constants (default, push1, push2), so comparing them needs
     * equals rather than ==.
     */
    public static final String KEY_START_SRC       = "KEY_START_SRC";
    public static final String START_SRC_BY_USER   = "default";
    public static final String START_SRC_OFFLINE_PUSH_LIVE = "push1";               //直播推送
    public static final String START_SRC_OFFLINE_PUSH_OTHER = "push2";              //非直播推送

    /**
     * Notification states are the strings 0, 1 and 2, not ints, so in Java the int 1 and the
     * string 1 are never equal.
     */
    public static final String VALUE_SYSTEM_NOTIFICATION_CLOSE = "0";
    public static final String VALUE_SYSTEM_NOTIFICATION_OPEN = "1";
    public static final String VALUE_SYETEM_NOTIFICATION_UNKOWN = "2";

    /**
     * Report sub-commands are numbered 1 to 6, with 4 to 6 declared below the color keys, so the
     * next new one should take 7.
     */
    public static final int SUBCMD_REPORT     = 1;
    public static final int SUBCMD_STARTSRC   = 2;
    public static final int SUBCMD_COLORREPORT = 3;

    public static final String KEY_COLOR_UIN     = "KEY_COLOR_UIN";
    public static final String KEY_COLOR_TITLE     = "KEY_COLOR_TITLE";
    public static final String KEY_COLOR_CONTENT     = "KEY_COLOR_CONTENT";

    // change upload color report time span
    public static final int SUBCMD_CHANGESENDTIMER = 4;
    public static final int SUBCMD_SHOW_REPORT_WINDOW = 5;
    public static final int SUBCMD_CLOSE_REPORT_WINDOW = 6;
  }

  public class IPCActivityLifeCycle {
    // name of data
    public static final String KEY_IS_FOREGROUND = "KEY_IS_FOREGROUND";
  }

  public class IPCEvent {
    // name of data
    public static final String KEY_EVENT     = "KEY_EVENT";
    /**
     * Event sub-commands start at 0, unlike Report and LoginHistory, whose sub-commands start at
     * 1, so zero is a real sub-command here.
     */
    public static final int SUBCMD_REGISTER = 0;
    public static final int SUBCMD_UNREGISTER = 1;
    public static final int SUBCMD_POST     = 2;
  }

  public class Login {

    // name of data
    public static final String KEY_LOGIN_USER_NAME  = "KEY_LOGIN_USER_NAME";
    public static final String KEY_LOGIN_PASSWORD   = "KEY_LOGIN_PASSWORD";
    public static final String KEY_LOGIN_BIZDATA    = "KEY_LOGIN_BIZDATA";
    public static final String KEY_LOGIN_MODE       = "KEY_LOGIN_MODE";
    public static final String KEY_LOGIN_BIZDATA_V2 = "KEY_LOGIN_BIZDATA_V2";
    public static final String KEY_LOGIN_PLATFORM   = "KEY_LOGIN_PLATFORM";
    public static final String KEY_LOGOUT_CLEAN_INFO = "KEY_LOGOUT_CLEAN_INFO";
    public static final String KEY_LOGIN_TICKET_DATA = "KEY_LOGIN_TICKET_DATA";
    public static final String KEY_LOGIN_HISTORY = "KEY_LOGIN_HISTORY";
    public static final String KEY_LOGIN_RESULT     = "KEY_LOGIN_RESULT";

    /**
     * Each account key value matches its field name letter for letter. The match is kept only by
     * hand, so a rename must change both to keep it.
     */
    public static final String KEY_ACCOUNT_UID              = "KEY_ACCOUNT_UID";
    public static final String KEY_ACCOUNT_ACCESSTOEKN      = "KEY_ACCOUNT_ACCESSTOEKN";
    public static final String KEY_ACCOUNT_EXTID            = "KEY_ACCOUNT_EXTID";
    public static final String KEY_ACCOUNT_SERVER_TIME      = "KEY_ACCOUNT_SERVER_TIME";
    public static final String KEY_ACCOUNT_SKEY             = "KEY_ACCOUNT_SKEY";
    public static final String KEY_ACCOUNT_STKEY            = "KEY_ACCOUNT_STKEY";
    public static final String KEY_ACCOUNT_BIZDATA          = "KEY_ACCOUNT_BIZDATA";
    public static final String KEY_ACCOUNT_OPENID           = "KEY_ACCOUNT_OPENID";
    public static final String KEY_ACCOUNT_ORIGINALQQ       = "KEY_ACCOUNT_ORIGINALQQ";
    public static final String KEY_ACCOUNT_CPU_TIME           = "KEY_ACCOUNT_CPU_TIME";
    public static final String KEY_ACCOUNT_A2           = "KEY_ACCOUNT_A2";
    public static final String KEY_ACCOUNT_TINYID           = "KEY_ACCOUNT_TINYID";
    public static final String KEY_ACCOUNT_LOGINTYPE        = "KEY_ACCOUNT_LOGINTYPE";
    public static final String KEY_ACCOUNT_ST               = "KEY_ACCOUNT_ST";

    // for user info
    public static final String KEY_USER_UIN             = "KEY_USER_UIN";
    public static final String KEY_USER_UTCTIME         = "KEY_USER_UTCTIME";
    public static final String KEY_USER_TIMESTAMP       = "KEY_USER_TIMESTAMP";
    public static final String KEY_USER_NAME            = "KEY_USER_NAME";
    public static final String KEY_USER_GENDER          = "KEY_USER_GENDER";
    public static final String KEY_USER_USERSIGN        = "KEY_USER_USERSIGN";
    public static final String KEY_USER_HEADURL         = "KEY_USER_HEADURL";
    public static final String KEY_USER_HEADKEY         = "KEY_USER_HEADKEY";
    public static final String KEY_USER_USERTYPE        = "KEY_USER_USERTYPE";
    public static final String KEY_USER_USERSOURCE        = "KEY_USER_USERSOURCE";
    public static final String KEY_USER_USERPRIVILEGE   = "KEY_USER_USERPRIVILEGE";
    public static final String KEY_USER_USERFLAG        = "KEY_USER_USERFLAG";

    public static final String KEY_KICKOUT_CODE = "KEY_KICKOUT_CODE";
    public static final String KEY_KICKOUT_MSG  = "KEY_KICKOUT_MSG";

    public static final int UNKNOWN = -1;
    /**
     * Platform codes skip 3 (0, 1, 2, 4, 5) and UNKNOWN is -1, so a new platform can take 3 or 6
     * without clashing.
     */
    public static final int LOGIN_PLATFORM_QQ = 0;
    public static final int LOGIN_PLATFORM_WX = 1;
    public static final int LOGIN_PLATFORM_QZONE = 2;
    public static final int LOGIN_PLATFORM_CUSTOM = 4;
    public static final int LOGIN_PLATFORM_GUEST = 5;

    public static final int LOGIN_MODE_AUTO = 1; // 要求快速登录(不需要refreshAuth).紧跟在该登录后的方法会失败(如获取用户信息，需要重新一个流程刷token.内部保存的有token)
    public static final int LOGIN_MODE_AUTH = 2; // 要求refresh一下qq以及访问nps服务器的auth
    public static final int LOGIN_MODE_USERPSWD = 3; //自建账号模式，登录时需要传入用户名密码
    public static final int LOGIN_MODE_WITH_TICKET = 4; //使用之前保存的ticket数据登录

    // login result.
    public static final int LOGIN_RESULT_LOGIN_OK = 100;
    /**
     * Login results are 100 and 200 and the errors are 1015 and 1016, so neither set overlaps the
     * mode values 1 to 4 or the platform values -1 to 5.
     */
    public static final int LOGIN_RESULT_LOGIN_FAIL = 200;

    // errors

    public static final int LOGIN_ERR_UNKNOWN_PLATFORM = 1015;
    public static final int LOGIN_ERR_UNKOWN_MODE = 1016;

  }

  public class IM {
    /**
     * IM key values are lowercase snake_case, except CMD, whose value is IM_CMD, and PUSH_TYPE,
     * PUSH_DESC and CONVERSATION_SIZE, whose values are upper-case.
     */
    public static final String CMD = "IM_CMD";
    public static final String KEY_ERR_TYPE = "error_type";
    public static final String IM_ENV    = "im_env";
    public static final String CMD_AV_REQUEST = "cmd_av_request";
    public static final String APP_ID ="app_id";
    public static final String ACCOUNT_TYPE = "account_type";
    public static final String UIN = "uin";
    public static final String REQUEST_PARAM = "request_param";
    public static final String DATA = "data";
    public static final String NUM = "num";
    public static final String MSG_ID = "msg_id";
    public static final String STATUS = "status";
    public static final String FRIEND_ID = "friend_id";
    public static final String TINY_ID = "tiny_id";
    public static final String PUSH_TIME_STAMP = "push_time_stamp";

    public static final String LOGIN_ELAPSED_TIME_STAMP = "login_elapsed_time_stamp";
    public static final String ERR_CODE = "error_code";
    public static final String ERR_MSG = "error_msg";

    public static final String PUSH_TYPE = "PUSH_TYPE";
    public static final String PUSH_DESC = "PUSH_DESC";
    public static final String CONVERSATION_SIZE = "CONVERSATION_SIZE";
    // IM 命令
    public static final int CMD_LOGIN = 1;
    /**
     * IM command codes run 1 to 16 and overlap the top-level codes, so 1 is both
     * LcsConst.CMD_LOGIN and IM.CMD_LOGIN. A bare CMD_LOGIN inside IM refers to IM's own field,
     * which hides the outer one.
     */
    public static final int CMD_LOGOUT = 2;
    public static final int CMD_REQUEST_APP_CMD = 3;
    public static final int CMD_REQUEST_CMD = 4;
    public static final int CMD_TINY_TO_UID = 5;
    public static final int CMD_UID_TO_TINY = 6;
    public static final int CMD_REPORT_CMD = 7;
    public static final int CMD_REQUEST_INFO_CMD = 8;
    public static final int CMD_LOAD_CONVERSATION = 9;
    public static final int CMD_LOAD_CHAT_MESSAGES = 10;
    public static final int CMD_SEND_MESSAGE = 11;
    public static final int CMD_DEL_CONVERSATION = 12;
    public static final int CMD_SET_CONVERSATION_READ = 13;
    public static final int CMD_QUERY_UNREAD_COUNT = 14;
    public static final int CMD_MESSAGE_PUSH = 15;
    public static final int CMD_PUSH = 16;

    /**
     * 返回的错误类型
     */
    public class ERR_TYPE {
      /**
       * Error types run 1 to 4, and no type uses 0.
       */
      public static final int ERR_LOGIN_KICKED_OFF      = 1;
      public static final int ERR_GET_USER_SIG_FAIL     = 2;
      public static final int ERR_GET_USER_SIG_TIME_OUT = 3;
      public static final int ERR_LOGIN_TO_IM_SERVER    = 4;
    }

  }

  public class Channel {

    // name of data
    public static final String KEY_CHANNEL_CODEC = "KEY_CHANNEL_CODEC";
    /**
     * KEY_PUSH_CMD and KEY_PUSH_DATA are different strings from KEY_CHANNEL_PUSH_CMD and
     * KEY_CHANNEL_PUSH_DATA, so data stored under one pair is not found under the other.
     */
    public static final String KEY_CHANNEL_STR_CMD = "KEY_CHANNEL_STR_CMD";
    public static final String KEY_CHANNEL_CMD = "KEY_CHANNEL_CMD";
    public static final String KEY_CHANNEL_SUBCMD = "KEY_CHANNEL_SUBCMD";
    public static final String KEY_CHANNEL_DATA = "KEY_CHANNEL_DATA";
    public static final String KEY_CHANNEL_RET_CODE = "KEY_CHANNEL_RET_CODE";

    public static final String KEY_CHANNEL_ERR_CODE = "KEY_CHANNEL_ERR_CODE";
    public static final String KEY_CHANNEL_ERR_MSG = "KEY_CHANNEL_ERR_MSG";
    public static final String KEY_CHANNEL_PUSH_CMD = "KEY_CHANNEL_PUSH_CMD";
    public static final String KEY_CHANNEL_PUSH_DATA = "KEY_CHANNEL_PUSH_DATA";
    public static final String KEY_PUSH_CMD = "KEY_PUSH_CMD";
    public static final String KEY_PUSH_DATA = "KEY_PUSH_DATA";

    public static final int CHANNEL_RET_SUCCEED = 0;
    public static final int CHANNEL_RET_TIMEOUT = 1;
    public static final int CHANNEL_RET_ONERROR  = 2;

    /**
     * CHANNEL_ERR_INVALID_REQ is 1, the same as CHANNEL_RET_TIMEOUT, so error codes and return
     * codes can only be told apart by the separate keys they sit under.
     */
    public static final int CHANNEL_ERR_INVALID_REQ = 1;
  }

  public class LoginHistory {
    public static final String KEY_LOGIN_ACCOUNT_ID    = "KEY_LOGIN_ACCOUNT_ID";
    public static final String KEY_LOGIN_ACCOUNT_TYPE    = "KEY_LOGIN_ACCOUNT_TYPE";
    public static final String KEY_LOGIN_ACCOUNT_INFO  = "KEY_LOGIN_ACCOUNT_INFO";
    /**
     * LoginHistory sub-commands run 1 to 4, one each for save, get, get by id and delete by id.
     */
    public static final int SUB_CMD_SAVE                 = 1;
    public static final int SUB_CMD_GET                  = 2;
    public static final int SUB_CMD_GET_BY_ID            = 3;
    public static final int SUB_CMD_DELETE_BY_ID = 4;
  }

  public class StartNowProcess {
    /**
     * Process-start sub-commands are 1 and 2; KEY_MAIN_PROCESS_ID is only a key name and holds no
     * id itself.
     */
    public static final int SUB_CMD_START_MAIN           = 1;
    public static final int SUB_CMD_START_LOGIN          = 2;
    public static final String KEY_MAIN_PROCESS_ID       = "KEY_MAIN_PROCESS_ID";
  }

  public class Csc {
    public static final String REPORT_MODULE = "csc";
    /**
     * CSC key values are short lowercase strings that differ from their field names, so they must
     * be used exactly as written.
     */
    public static final String KEY_CSC_CONFIG_MODEL = "key_csc_c_m";
    public static final String KEY_CSC_MD5_LOGIN = "key_csc_m_l";
    public static final String KEY_CSC_PUSH_TYPE = "key_csc_push_type";
    public static final String VERSION_CODE = "version_code";

    /**
     * PUSH_TYPE_CSC_CONFIG_MODEL and CMD_CSC_GET_MODEL are both 0 but are separate constants, so a
     * match on the number cannot show which one was meant.
     */
    public static final int PUSH_TYPE_CSC_CONFIG_MODEL = 0;
    public static final int CMD_CSC_GET_MODEL = 0; //直接出去拉中控模式入口
  }
}
