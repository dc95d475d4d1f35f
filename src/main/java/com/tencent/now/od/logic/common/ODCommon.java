/*
 * Process-wide static holder of the application Context and one shared ODEventCenter. init must
 * run before any register, post or unregister call, since those dereference the center. A repeated
 * init replaces the Context but keeps the center and its registrations.
 */
package com.tencent.now.od.logic.common;

import android.content.Context;

import com.tencent.now.od.logic.common.eventcenter.ODEventCenter;
import com.tencent.now.od.logic.common.eventcenter.ODEventObserver;

public class ODCommon {
    private static Context sAppContext = null;
    private static ODEventCenter sODEventCenter = null;

    public static void init(Context cx) {
        sAppContext = cx;
        if (sODEventCenter == null) {
            sODEventCenter = new ODEventCenter();
        }
    }
    public static Context getContext() {
        return sAppContext;
    }

    public static void registerODEvent(String eventID, int postMode, ODEventObserver observer) {
        sODEventCenter.registerODEvent(eventID, postMode, observer);
    }

    /**
     * The array reaches the center as a single Object, so observers receive the Object[] itself as
     * their argument.
     */
    public static void postODEvent(String eventID, Object[] argv) {
        sODEventCenter.postODEvent(eventID, argv);
    }

    public static void postODEvent(String eventID, Object arg) {
        sODEventCenter.postODEvent(eventID, arg);
    }

    public static void unRegisterODEvent(String eventID, ODEventObserver observer) {
        sODEventCenter.unRegisterODEvent(eventID, observer);
    }
}
