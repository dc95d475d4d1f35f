/*
 * Holds one public constant, the module string "offline_web", for shared use.
 */
package com.tencent.offline.utils;

public class ReportUtils {

    public static final String REPORT_MODULE = "offline_web";

}
