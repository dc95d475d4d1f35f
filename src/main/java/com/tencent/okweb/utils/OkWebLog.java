package com.tencent.okweb.utils;

import android.util.Log;

/**
 * 提供日志的API。
 *
 */
public class OkWebLog {

    /**
     * Log时明确和哪个模块相关。
     */
    private static final String TAG = "[ok_web]  ";

    /**
     * Log中的v对应的level
     */
    private static final int V = 0;

    /**
     * Log中的d对应的level
     */
    private static final int D = V + 1;

    /**
     * Log中的i对应的level
     */
    private static final int I = D + 1;

    /**
     * Log中的w对应的level
     */
    private static final int W = I + 1;

    /**
     * Log中的e对应的level
     */
    private static final int E = W + 1;

    /**
     * Log中的wtf对应的level
     */
    private static final int WTF = E + 1;


    /**
     * Send a {@link #V} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void v(String TAG, String msg) {
        Log.v(buildTAG(TAG), msg);
    }


    /**
     * Send a {@link #D} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void d(String TAG, String msg) {
        Log.d(buildTAG(TAG), msg);
    }

    /**
     * Send a {@link #I} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void i(String TAG, String msg) {
        Log.i(buildTAG(TAG), msg);
    }

    /**
     * Send a {@link #W} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void w(String TAG, String msg) {
        Log.w(buildTAG(TAG), msg);
    }

    /**
     * Send a {@link #E} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void e(String TAG, String msg) {
        Log.e(buildTAG(TAG), msg);
    }

    /**
     * 输出某个Exception的堆栈信息。
     *
     * @param e 需要输出日志的Exception到日志
     */
    public static void printStackTrace(Throwable e) {
        log("exception", "", e, WTF);
    }

    /**
     * 输出某个Exception的堆栈信息。
     *
     * @param tag 调用者的标志
     * @param e   需要输出日志的Exception到日志
     */
    public static void printStackTrace(String tag, Throwable e) {
        log(tag + " exception", "", e, WTF);
    }


    /**
     * log模块的具体实现
     *
     * @param tag   调用者的标志
     * @param msg   需要输出的日志信息
     * @param e     需要输出的Exception信息
     * @param level 重要级别
     * @return 写Log的值
     */
    private static int log(String tag, String msg, Throwable e, int level) {
        switch (level) {
            case V:
                return Log.v(buildTAG(tag), msg, e);
            case D:
                return Log.d(buildTAG(tag), msg, e);
            case I:
                return Log.i(buildTAG(tag), msg, e);
            case W:
                return Log.w(buildTAG(tag), msg, e);
            case E:
                return Log.e(buildTAG(tag), msg, e);
            case WTF:
                return Log.wtf(buildTAG(tag), msg, e);
            default:
                return 0;
        }
    }

    /**
     * 构造包含公共TAG的日志标识符
     *
     * @param tag 调用log方法的所在的类的标志
     * @return 格式化后的TAG标志
     */
    private static String buildTAG(String tag) {
        return TAG + tag;
    }


}
