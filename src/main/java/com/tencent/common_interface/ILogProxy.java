package com.tencent.common_interface;

import java.io.File;

/**
 * 日志代理
 */
public interface ILogProxy {

    /**
     * Log.v
     *
     * @param tag Tag
     * @param msg Msg
     */
    void v(String tag, String msg);

    /**
     * Log.d
     *
     * @param tag Tag
     * @param msg Msg
     */
    void d(String tag, String msg);

    /**
     * Log.i
     *
     * @param tag Tag
     * @param msg Msg
     */
    void i(String tag, String msg);

    /**
     * Log.w
     *
     * @param tag Tag
     * @param msg Msg
     */
    void w(String tag, String msg);

    /**
     * Log.e
     *
     * @param tag Tag
     * @param msg Msg
     */
    void e(String tag, String msg);

    /**
     * 获取日志文件
     */
    File getLogFile();
}
