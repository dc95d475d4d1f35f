/*
 * Routes log calls at five levels to the host's log proxy when one is registered. Otherwise it
 * sends the tag, the Android priority constant and the message through the IPC instance to the
 * host. The proxy is looked up on every call, so registering it later redirects subsequent logs
 * without any setup here.
 */
package com.tencent.av_plugin_afwrapper.Util;

import android.util.Log;

import com.tencent.av_plugin_afwrapper.ipc.NowIPCProxyImpl;
import com.tencent.common_interface.ILogProxy;
import com.tencent.common_interface.avpluginproxy.NowAVPluginProxyManager;

import java.io.File;

// 日志工具类定义
public class LogUtil {
    /**
     * debug 日志
     */
    public static void d(String TAG, String msg) {
        ILogProxy ilp = NowAVPluginProxyManager.getInstance().getLogProxy();
        // The Log.DEBUG constant carries the level across the IPC path, and the other level
        // methods pass their own constant the same way.
        if (ilp == null) {
            NowIPCProxyImpl.mInstance.sendLogToHost(TAG, Log.DEBUG, msg);
        } else {
            ilp.d(TAG, msg);
        }
    }

    /**
     * verbose 日志
     */
    public static void v(String TAG, String msg) {
        ILogProxy ilp = NowAVPluginProxyManager.getInstance().getLogProxy();
        if (ilp == null) {
            NowIPCProxyImpl.mInstance.sendLogToHost(TAG, Log.VERBOSE, msg);
        } else {
            ilp.v(TAG,msg);
        }
    }

    /**
     * error 日志
     */
    public static void e(String TAG, String msg) {
        ILogProxy ilp = NowAVPluginProxyManager.getInstance().getLogProxy();
        if (ilp == null) {
            NowIPCProxyImpl.mInstance.sendLogToHost(TAG, Log.ERROR, msg);
        } else {
            ilp.e(TAG,msg);
        }
    }

    /**
     * info 日志
     */
    public static void i(String TAG, String msg) {
        ILogProxy ilp = NowAVPluginProxyManager.getInstance().getLogProxy();
        if (ilp == null) {
            NowIPCProxyImpl.mInstance.sendLogToHost(TAG, Log.INFO, msg);
        } else {
            ilp.i(TAG,msg);
        }
    }

    /**
     * warn 日志
     */
    public static void w(String TAG, String msg) {
        ILogProxy ilp = NowAVPluginProxyManager.getInstance().getLogProxy();
        if (ilp == null) {
            NowIPCProxyImpl.mInstance.sendLogToHost(TAG, Log.WARN, msg);
        } else {
            ilp.w(TAG,msg);
        }
    }

    /**
     * 获取日志文件，日志代理未设置时返回 null
     */
    public static File getLogFile() {
        ILogProxy ilp = NowAVPluginProxyManager.getInstance().getLogProxy();
        // Without a proxy there is no file to report, so callers must handle null.
        if (ilp == null) {
            return null;
        } else {
            return ilp.getLogFile();
        }
    }
}
