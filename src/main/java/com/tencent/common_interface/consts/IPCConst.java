/*
 * Sorts the codes into four nested holders, main commands, business commands, reply kinds and
 * report types, each numbered from 1.
 */
package com.tencent.common_interface.consts;

/**
 * @Description: 主进程与插件进程交互时使用的一些常量配置
 */

public class IPCConst {
    /**
     * Codes 1 to 7 overlap the other holders, for instance 1 is a heartbeat here but a share in
     * BizCmd, so a receiver must know which holder a code came from before switching on it.
     */
    public class MainCmd {
        public static final int CMD_CS = 1;  //心跳
        public static final int CMD_PUSH = 2;   //推送
        public static final int CMD_ACCOUNT = 3;   //修改登录态
        public static final int CMD_DOWNLOAD = 4;   //下载
        public static final int CMD_LOAD = 5;   //加载
        public static final int CMD_LOG = 6;     //打印日志
        public static final int CMD_REPORT = 7;  //上报日志
    }

    /**
     * As an interface its fields are implicitly public static final; every value from 1 to 28 is
     * used exactly once, though SUBSCRIBE (5) is listed after QUERY_SUBSCRIBE_STATUS (6), so a new
     * command would take 29.
     */
    public interface BizCmd {
        public static final int SHARE = 1;   //分享
        public static final int SHARE_TO_QQ = 2;   //分享到QQ
        public static final int LOAD_BIZ_PLUGIN = 3;  //加载插件
        public static final int ON_FIRST_FRAMR_SHOW = 4;  //第一帧显示
        public static final int QUERY_SUBSCRIBE_STATUS = 6;
        public static final int SUBSCRIBE = 5;
        public static final int ROOMACTIVITY_CREATE = 7;
        public static final int ENTER_ROOM = 8;
        public static final int DATA_REPORT = 9;
        public static final int EXIT_ROOM = 10;
        public static final int SET_LOGOUT = 11;
        public static final int UPDATE_ORIGINAL_INFO = 12;
        public static final int RECHARGE = 13;
        public static final int PAY_RESULT = 14;
        public static final int RECHARGE_RESULT = 15;
        public static final int UPDATE_PLUGIN = 16;
        public static final int NO_LOGIN = 17;
        public static final int SET_LOGIN_DATA = 18;
        public static final int LOGIN_EXPIRED = 19;    //登录态过期
        public static final int NOTIFY_CORE_ACTION = 20;    //从插件进程发送coreAction
        public static final int LIVE_ROOM_LIFECYCLE = 21; //页面生命周期
        public static final int QQ_KANDIAN_SHOW_BIU_COMPONENT = 22; //显示直播的bui组建
        public static final int KILL_PLUGIN_PROCESS = 23;    //杀死插件进程
        public static final int IS_BIZ_PLUGIN_INSTALL = 24;   //插件是否安装
        public static final int ROOM_ACTIVITY_DESTROY = 25; //页面销毁
        public static final int OPEN_LIVEZ_HALL = 26; //打开热门直播大厅
        public static final int QUERY_PHONE_AUTH_STATE = 27; //查询手机认证状态
        public static final int OPEN_PHONE_AUTH_PAGE = 28; //打开手机认证页面
    }

    public class CmdInner {
        public static final int CMD_RSP = 1;   //正常返回
        public static final int CMD_TIMEOUT = 2;   //超时返回
    }

    /**
     * Report types run 1 to 6 with no gaps, numbered apart from the other holders.
     */
    public class ReportType {
        public static final int REPORT_TYPE_ACTIVITY_CREATE = 1;
        public static final int REPORT_TYPE_DOWNLOAD = 2;
        public static final int REPORT_TYPE_UNZIP = 3;
        public static final int REPORT_TYPE_FIRST_FRAME = 4;
        public static final int REPORT_TYPE_SUB_PLUGIN_VIEW_SUCCESS = 5;
        public static final int REPORT_TYPE_COMMON = 6;
    }
}
