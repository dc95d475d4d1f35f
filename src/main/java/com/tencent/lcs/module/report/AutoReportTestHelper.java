/*
 * Test hook that ReportCenter calls with each report's "module:action" key and its Bundle;
 * writeReportDataToFile returns at once when either argument is null or mKeyReportList is null.
 */
package com.tencent.lcs.module.report;

import android.os.Bundle;

/**
 * Auto上报测试工具类
 */

public class AutoReportTestHelper
{
    private static final String AUTOREPORTTESTFILEPATH = "/sdcard/tencent/wns/Logs/com.tencent.now/AutoReportTest.txt";
    private static String[] mKeyReportList ;

    public static void init(){
    }
    public static void writeReportDataToFile(String strKey, Bundle actionData){

        if(strKey == null || actionData == null)
        {
            return;
        }
        if(mKeyReportList == null)
        {
            return;
        }
        
   }
   
}
