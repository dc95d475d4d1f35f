/*
 * Supplies the message text for channel error codes used in parser logs, plus a plain holder type
 * for a request's command, payload, timeout, retry state and callbacks.
 */
package com.tencent.account_customized.impl;

public class CsUtil {

    public static final String TAG = "Wns_Log";
    
    /**
     * Maps a channel error code to a fixed message, with 514 and 515 sharing one text. Any code
     * not listed, including 0, comes back as its decimal string, so 600 yields "600"; the result
     * is never null.
     */
    public static String getWnsError(int errorCode) {
        String msg;

        switch (errorCode) {
            case 513:// 网络连接超时
                msg = "网络连接超时";
                break;
            case 514:
            case 515: /* 读写超时 */
                msg = "读写超时";
                break;
            case 516: /* 连接失败 */
                msg = "连接失败";
                break;
            case 519:// 网络错误，检查网络连接
                msg = "网络错误，检查网络连接";
                break;
            case 525:
                msg = "WTLogin未处理";
                break;
            case 526: /* 打包错误  */
                msg = "打包错误";
                break;
            case 527:
                msg = "网络等待超时";
                break;
            case 528: /* wns异步调用超时 */
                msg = "WNS异步调用超时";
                break;
            case 530:/* 正在接收数据包 */
                msg = "正在接收数据包";
                break;
            case 531: /* 后台模式下不允许发送  */
                msg = "后台模式下不可发送";
                break;
            case 532: /* 数据发送成功,但是连接断开  */
                msg = "数据发送成功后网络断开";
                break;
            case 535:
                msg = "IO异常";
                break;
            case 1903:
                msg = "A2非法：用A1更换A2";
                break;
            case 1906:
                msg = "A2过期：用A1更换A2";
                break;
            case 2103:
                msg="命令字未在wns配置路由";
                break;
            default:
                msg = String.valueOf(errorCode);
                break;
        }

        return msg;
    }

    /**
     * Mutable record with public fields and no logic. timeoutLength and retry start at 0 and
     * cancel starts at false; the other fields stay null or 0 until a caller sets them.
     */
    public static class TaskWrapper {

        public Object task;
        public int cmd;
        public int subcmd;
        public String strcmd;
        public byte[] data;
        public long timeoutLength = 0;
        public OnCsTimeout timeout;
        public int retry = 0;
        public boolean cancel = false;
        public OnCsError error;
        public OnCsRecv recv;
    }
}
