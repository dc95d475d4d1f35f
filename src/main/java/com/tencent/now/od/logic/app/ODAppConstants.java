/*
 * Holds an app-wide click interval constant.
 */
package com.tencent.now.od.logic.app;

public class ODAppConstants {
    public static final int CLICK_INTERVAL = 200;
}
