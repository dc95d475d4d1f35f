/*
 * On a logic-thread task, reads the installed offline package version for ID and deletes that
 * package's directory when the version, parsed as an integer, is below HTTPS_VERSION. Any failure,
 * including a version that is not numeric, is caught and logged.
 */
package com.tencent.now.app.web.util;

import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.biz.common.util.Util;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;

public class Https2334Util {
    public static final int HTTPS_VERSION= 40509;
    public static final String ID = "2334";

    public static void check() {
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                try {
                    String version = HtmlOffline.getOfflineVersion(ID);
                    if (version != null && Integer.valueOf(version) < HTTPS_VERSION) {
                        // The deleted path is the offline directory string with the id appended.
                        Util.deleteDirectory(HtmlOffline.getOfflineDir(ID) + ID);
                    }
                } catch (Exception e) {
                   LogUtil.printStackTrace("Https2334Util", e);
                }
            }
        });
    }
}
