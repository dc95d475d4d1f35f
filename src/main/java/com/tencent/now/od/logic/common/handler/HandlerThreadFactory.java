/*
 * Hands out named TaskHandlerThreads from a static registry, starting each one before it is
 * returned. Every caller that asks for the same name shares one looper thread. The name is the map
 * key and also picks the priority through getPriority. Names other than the constants below are
 * accepted and get the default priority. Callers then queue work through the returned thread's
 * post or postDelay.
 */
package com.tencent.now.od.logic.common.handler;

import android.os.Process;

import java.util.HashMap;
import java.util.Map;

public class HandlerThreadFactory {

    // 后台线程
    public static final String BackGroundThread = "BackGround_HandlerThread";

    public static final String NormalThread = "Normal_HandlerThread";

    // 实时线程
    public static final String RealTimeThread = "RealTime_HandlerThread";

    // 业务普通业务
    public static final String BusinessThread = "Business_HandlerThread";

    // wns数据请求
    public static final String WNSThread = "Wns_HandlerThread";

    // 数据报表
    public static final String DataUsageThread = "DataUsage_HandlerThread";

    // IPC Thread
    public static final String IPCThread = "IPC_HandlerThread";

    /**
     * Keyed by the exact name string, while getPriority ignores case. So "normal_handlerthread"
     * and NormalThread would become two separate threads that share the same priority.
     */
    private static Map<String, TaskHandlerThread> mHandlerThreadMap = new HashMap<String, TaskHandlerThread>();

    public static TaskHandlerThread getHandlerThread(String name) {
        TaskHandlerThread handlerThread = mHandlerThreadMap.get(name);
        if (handlerThread == null) {
            handlerThread = new TaskHandlerThread(name, getPriority(name));
            handlerThread.start();
            mHandlerThreadMap.put(name, handlerThread);
        } else {
            if (!handlerThread.isAlive()) {
                handlerThread.start();
            }
        }
        return handlerThread;
    }

    /**
     * Does the same lookup as the one-argument version. The daemon flag is applied only when the
     * thread is first created, so a later call with a different flag leaves an existing thread
     * unchanged.
     */
    public static TaskHandlerThread getHandlerThread(String name, boolean daemon) {
        TaskHandlerThread handlerThread = mHandlerThreadMap.get(name);
        if (handlerThread == null) {
            handlerThread = new TaskHandlerThread(name, getPriority(name));
            handlerThread.setDaemon(daemon);
            handlerThread.start();
            mHandlerThreadMap.put(name, handlerThread);
        } else {
            if (!handlerThread.isAlive()) {
                handlerThread.start();
            }
        }
        return handlerThread;
    }

    /**
     * Maps a name to an android.os.Process priority. BackGroundThread gets background priority and
     * RealTimeThread gets foreground priority. Every other name, including DataUsageThread,
     * IPCThread and unknown names, gets the default priority.
     */
    private static int getPriority(String name) {
        if (HandlerThreadFactory.BackGroundThread.equalsIgnoreCase(name)) {
            return Process.THREAD_PRIORITY_BACKGROUND;
        } else if (HandlerThreadFactory.NormalThread.equalsIgnoreCase(name)) {
            return Process.THREAD_PRIORITY_DEFAULT;
        } else if (RealTimeThread.equalsIgnoreCase(name)) {
            return Process.THREAD_PRIORITY_FOREGROUND;
        } else if (BusinessThread.equalsIgnoreCase(name)) {
            return Process.THREAD_PRIORITY_DEFAULT;
        } else if (WNSThread.equalsIgnoreCase(name)) {
            return Process.THREAD_PRIORITY_DEFAULT;
        } else {
            return Process.THREAD_PRIORITY_DEFAULT;
        }
    }
}
