/*
 * Collects the string keys and int codes for account and login data: keys for stored account
 * state, login results and user profile, plus channel, login mode, platform, result and error
 * codes. The code groups are plain ints that reuse values across groups, for example 2 is
 * NOW_CHANNEL_INNER, LOGIN_MODE_AUTH and a platform code, so a value only has meaning together
 * with its group.
 */
package com.tencent.component.account;

public class AccountConst {
    /**
     * Apart from the three KEY_ORIGINAL_* keys below, each key's string equals its constant name,
     * so a literal found in stored data leads straight to its constant.
     */
    public static final String KEY_USERNAME = "KEY_USERNAME";
    public static final String KEY_PSWD = "KEY_PSWD";
    public static final String KEY_NEED_WAIT_LCS = "KEY_NEED_WAIT_LCS";

    /**
     * Values for the now_channel preference that CsMonitor.init reads; when that preference is
     * absent it falls back to NOW_CHANNEL_INNER, so reports carry 2.
     */
    public static final int NOW_CHANNEL_HOST = 1; // 宿主
    public static final int NOW_CHANNEL_INNER = 2; // 插件

    public static final String KEY_ACCOUNT_ACCESSTOEKN = "KEY_ACCOUNT_ACCESSTOEKN"; //qqconnect的access token
    public static final String KEY_ACCOUNT_ST = "KEY_ACCOUNT_ST";
    public static final String KEY_ACCOUNT_A2 = "KEY_ACCOUNT_A2";
    public static final String KEY_ACCOUNT_ORIGINAL_A2 = "KEY_ACCOUNT_ORIGINAL_A2";
    public static final String KEY_ACCOUNT_ORIGINALQQ = "KEY_ACCOUNT_ORIGINALQQ";
    public static final String KEY_ACCOUNT_CPU_TIME = "KEY_ACCOUNT_CPU_TIME";
    public static final String KEY_ACCOUNT_SKEY = "KEY_ACCOUNT_SKEY";
    public static final String KEY_ACCOUNT_TINYID = "KEY_ACCOUNT_TINYID";
    public static final String KEY_ACCOUNT_UID = "KEY_ACCOUNT_UID";
    public static final String KEY_ACCOUNT_EXTID = "KEY_ACCOUNT_EXTID";
    public static final String KEY_ACCOUNT_STKEY = "KEY_ACCOUNT_STKEY";
    public static final String KEY_ACCOUNT_OPENID = "KEY_ACCOUNT_OPENID";
    public static final String KEY_ACCOUNT_BIZDATA = "KEY_ACCOUNT_BIZDATA";
    public static final String KEY_ACCOUNT_SERVER_TIME = "KEY_ACCOUNT_SERVER_TIME";
    public static final String KEY_ACCOUNT_LOGIN_TIMESTAMP = "KEY_ACCOUNT_LOGIN_TIMESTAMP"; // 本地保存登录态的时间戳: 单位毫秒
    public static final String KEY_ACCOUNT_LOGINTYPE = "KEY_ACCOUNT_LOGINTYPE";
    public static final String KEY_LOGOUT_CLEAN_INFO = "KEY_LOGOUT_CLEAN_INFO"; //内容为true清除用户的信息（包括缓存）,内容为false不清除
    /**
     * Not the same entry as KEY_LOGIN_MODE below: the strings differ, so the account's mode and a
     * login result's mode can sit in one key-value map without overwriting each other.
     */
    public static final String KEY_ACCOUNT_LOGIN_MODE = "KEY_ACCOUNT_LOGIN_MODE";

    /**
     * These constant names omit ACCOUNT but their strings include it, e.g. KEY_ORIGINAL_ID is the
     * string KEY_ACCOUNT_ORIGINAL_ID, so keys built from constant names would miss these three.
     */
    public static final String KEY_ORIGINAL_ID = "KEY_ACCOUNT_ORIGINAL_ID";
    public static final String KEY_ORIGINAL_ID_TYPE = "KEY_ACCOUNT_ORIGINAL_ID_TYPE";
    public static final String KEY_ORIGINAL_KEY = "KEY_ACCOUNT_ORIGINAL_KEY";

    /**
     * 第三方登录，登录结果bundle中用的key
     */
    public static final String KEY_LOGIN_PLATFORM = "KEY_LOGIN_PLATFORM";   //登录平台
    public static final String KEY_LOGIN_USER_NAME = "KEY_LOGIN_USER_NAME";   //用于标志第三方账号id，即openid
    public static final String KEY_LOGIN_PASSWORD = "KEY_LOGIN_PASSWORD";  // 数据类型 String
    public static final String KEY_LOGIN_BIZDATA = "KEY_LOGIN_BIZDATA";    //业务回传透传数据
    public static final String KEY_LOGIN_BIZDATA_V2 = "KEY_LOGIN_BIZDATA_V2";    //用于标志第三方账号id
    public static final String KEY_LOGIN_TICKET_DATA = "KEY_LOGIN_TICKET_DATA";    //登录票据
    public static final String KEY_LOGIN_MODE = "KEY_LOGIN_MODE";      //登录模式
    public static final String KEY_LOGIN_A1 = "KEY_LOGIN_A1";        //登录结果中返回的a1
    public static final String KEY_LOGIN_RESULT = "KEY_LOGIN_RESULT";     //登录结果
    //登录结果返回码
    public static final String KEY_LOGIN_ERR = "KEY_LOGIN_ERR";
    public static final String KEY_LOGIN_MSG = "KEY_LOGIN_MSG";

    /**
     * The KEY_USER_* keys are a group apart from KEY_ACCOUNT_*, e.g. KEY_USER_TIMESTAMP and
     * KEY_ACCOUNT_LOGIN_TIMESTAMP are different strings, so the two timestamps are stored
     * separately.
     */
    public static final String KEY_USER_NAME = "KEY_USER_NAME";   //用户昵称
    public static final String KEY_USER_HEADKEY = "KEY_USER_HEADKEY";   //用户头像信息
    public static final String KEY_USER_HEADURL = "KEY_USER_HEADURL";   //用户头像url
    public static final String KEY_USER_UIN = "KEY_USER_UIN";   //用户uin
    public static final String KEY_USER_TIMESTAMP = "KEY_USER_TIMESTAMP";  //用户登录态时间戳
    public static final String KEY_USER_GENDER = "KEY_USER_GENDER";   //用户性别
    public static final String KEY_USER_UTCTIME = "KEY_USER_UTCTIME";   //用户登录态utc时间戳
    public static final String KEY_USER_USERSIGN = "KEY_USER_USERSIGN";   //用户toast信息
    public static final String KEY_USER_USERSOURCE = "KEY_USER_USERSOURCE"; //用户来源

    public static final String KEY_USER_USERFLAG = "KEY_USER_USERFLAG";   //用户贵族flag
    public static final String KEY_USER_USERTYPE = "KEY_USER_USERTYPE";   //用户贵族type
    public static final String KEY_USER_USERPRIVILEGE = "KEY_USER_USERPRIVILEGE";    //用户贵族特权

    /**
     * UNKNOWN is -1, outside every login mode (1 to 4) and platform code (0 to 9) defined here, so
     * it can mark an unset value without clashing.
     */
    public static final int UNKNOWN = -1;
    /**
     * Login modes run 1 to 4 with no gaps.
     */
    public static final int LOGIN_MODE_AUTO = 1;
    public static final int LOGIN_MODE_AUTH = 2;
    public static final int LOGIN_MODE_USERPSWD = 3;
    public static final int LOGIN_MODE_WITH_TICKET = 4; //本地拿票据登录方式

    /**
     * 登录使用的用户平台定义
     */
    public static final int LOGIN_PLATFORM_QZONE = 2;
    /**
     * Platform codes are 0, 1, 2, 4, 5, 8 and 9, spread over two blocks; 3, 6 and 7 are undefined,
     * so the codes cannot be treated as a dense range.
     */
    public static final int LOGIN_PLATFORM_CUSTOM = 4;
    public static final int LOGIN_PLATFORM_GUEST = 5;
    /**
     * 登录成功
     */
    public static final int LOGIN_RESULT_LOGIN_OK = 100;
    /**
     * 登录失败
     */
    public static final int LOGIN_RESULT_LOGIN_FAIL = 200;
    /**
     * Because 0 is a platform code, an int field left at its default 0 reads as this platform
     * rather than UNKNOWN.
     */
    public static final int LOGIN_PLATFORM_QQ = 0;
    public static final int LOGIN_PLATFORM_WX = 1;
    public static final int LOGIN_PLATFORM_QQCONNECT = 8;
    public static final int LOGIN_PLATFORM_WXBIND = 9;

    // Error Code: 包含用户侧和cs错误
    public static final int LOGIN_ERR_TICKET_OUTDATE = 35;  //登录态过期，需要重新去第三方鉴权

    // 一些错误码定义，主要是在错误时回调到上层业务时用
    public static final int LOGIN_ERR_TICKET_INFO_NULL = 1000;
    /**
     * Client error codes run from 1000 to 1023 with 1011 and 1012 unassigned; none overlap the
     * result codes 100 and 200 or the outdated-ticket code 35.
     */
    public static final int LOGIN_ERR_CANNT_AUTH = 1001;             //无法鉴权
    public static final int LOGIN_ERR_QQLOGIN_SIG_INFO = 1002;       //QQ登录，系统调用登录服务返回的登录串LoginInfo有误
    public static final int LOGIN_ERR_QQLOGIN_FAST_LOGIN_DATA_NULL = 1003; // QQ登录快速登录的数据取不到
    public static final int LOGIN_ERR_QQLOGIN_CODE_FAIL = 1004;       //QQ登录，登录失败
    public static final int LOGIN_ERR_WXLOGIN_NOT_INSTALLED = 1005;       //微信登录，微信还未安装
    public static final int LOGIN_ERR_WXLOGIN_GETTOKEN_FAIL = 1006;       //微信登录，取token接口失败
    public static final int LOGIN_ERR_WXLOGIN_GETTOKEN_TIMEOUT = 1007;       //微信登录，取token接口超时
    public static final int LOGIN_ERR_QQLOGIN_AUTO_FAIL = 1008;       //QQ登录，自动登录时本地登录态过期
    public static final int LOGIN_ERR_WXLOGIN_TOKEN_OUTDATE = 1009;       //RefreshToken过期，需要重新获取code换取
    public static final int LOGIN_ERR_WXLOGIN_AUTO_NO_LASTINFO = 1010;       //wx 的refresh token手动刷新,但本地没有缓存任何记录
    public static final int LOGIN_ERR_QQLOGIN_PSWD_FAIL = 1013;            //qq登录时，免密码登录失败，需要用密码登录
    public static final int LOGIN_ERR_QQLOGIN_TICKET_FAIL = 1014;         //qq登录时，票据登录失败
    public static final int LOGIN_ERR_UNKNOWN_PLATFORM = 1015;         //未知的用户平台（即登录时不支持的平台）
    public static final int LOGIN_ERR_UNKOWN_MODE = 1016;            //未知的登录方式
    public static final int LOGIN_ERR_WNS_LOGIN_FAIL = 1017;         //Wns登录失败
    public static final int LOGIN_ERR_BIZ_LOGIN_FAIL = 1018;         //业务后台登录失败
    public static final int LOGIN_ERR_CHANGE_UID_FAIL = 1019;         //切换内部uid失败
    public static final int LOGIN_ERR_SHOULD_LOGOUT_FIRST = 1020;         //当前处于登录状态，需要先登出
    public static final int LOGIN_ERR_LOGIN_CANCEL = 1021;         //用户取消登录
    public static final int LOGIN_ERR_LOGIN_TIMEOUT = 1022;         //登录超时
    public static final int LOGIN_ERR_LOGIN_A2_OUTDATE = 1023;         //登录A2 过期

    /**
     * The merged-login codes take 2023 to 2027, apart from the 1000 block, so the thousands digit
     * shows which group an error code belongs to; 2028 is the next free value.
     */
    public static final int LOGIN_ERR_LOGIN_MERGED_TIMEOUT = 2023;       //登录（合并版）超时
    public static final int LOGIN_ERR_LOGIN_MERGED_PARSEEXEC = 2024;       // 合并版登录 ParseExecption
    public static final int LOGIN_ERR_LOGIN_MERGED_WNS = 2025;        // 合并版登录 Wns登录异常
    public static final int LOGIN_ERR_LOGIN_MERGED_ERR = 2026;             // 合并版登录 ErrCode
    public static final int LOGIN_ERR_LOGIN_QQ_EXEC_ERR = 2027;                    //qq登录 凭证错误

}
