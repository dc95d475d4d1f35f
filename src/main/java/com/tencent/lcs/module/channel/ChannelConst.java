/*
 * Constants for channel requests: return codes placed in replies, one request error code, and
 * bundle keys for command, subcommand, payload, push fields and reply fields.
 */
package com.tencent.lcs.module.channel;

/**
 * CHANNEL_ERR_INVALID_REQ and CHANNEL_RET_TIMEOUT are both 1 but belong to different reply fields:
 * one is an error code and the other a return code, so they never need to differ.
 */
public class ChannelConst {
    /** 发送请求错误 */
    public static final int CHANNEL_ERR_INVALID_REQ = 1;
    
    /** 信道请求成功 */
    public static final int CHANNEL_RET_SUCCEED = 0;
    /** 信道请求超时 */
    public static final int CHANNEL_RET_TIMEOUT = 1;
    /** 信道请求错误 */
    public static final int CHANNEL_RET_ONERROR = 2;

    /** 信道命令,数字命令 */
    public static final String KEY_CHANNEL_CMD = "KEY_CHANNEL_CMD";
    
    /** 信道命令,数字子命令 */
    public static final String KEY_CHANNEL_SUBCMD = "KEY_CHANNEL_SUBCMD";
    
    /** 信道请求命令,字符串命令 */
    public static final String KEY_CHANNEL_STR_CMD = "KEY_CHANNEL_STR_CMD";

    /** 信道请求数据 */
    public static final String KEY_CHANNEL_DATA = "KEY_CHANNEL_DATA";

    /** 信道协议下PUSH命令 */
    public static final String KEY_CHANNEL_PUSH_CMD = "KEY_CHANNEL_PUSH_CMD";

    /** 信道协议下PUSH的数据 */
    public static final String KEY_CHANNEL_PUSH_DATA = "KEY_CHANNEL_PUSH_DATA";

    /** 信道返回值 */
    public static final String KEY_CHANNEL_RET_CODE = "KEY_CHANNEL_RET_CODE";

    /** 信道错误码 */
    public static final String KEY_CHANNEL_ERR_CODE = "KEY_CHANNEL_ERR_CODE";

    /** 信道错误信息 */
    public static final String KEY_CHANNEL_ERR_MSG = "KEY_CHANNEL_ERR_MSG";

}
