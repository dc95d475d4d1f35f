/*
 * Writes room log lines through one SLF4J logger after marking the current user's uid in the text
 * with a "(自己)" suffix; until setSelfUid is given a non-empty uid, text is logged unchanged.
 */
package com.tencent.now.od.logic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 这里放O房间内的P0日志
 */

public class LogP0 {
    private static final Logger mLogger = LoggerFactory.getLogger(LogP0.class);
    private static String selfUid = "";

    public static final String DEBUG_SELF_VIDEO_SIZE_TAG = "SelfVideoSizeDebug";

    public static void setSelfUid(String uid) {
        selfUid = uid;
    }

    public static void i(String txt) {
        txt = annotateSelfUid(txt);
        mLogger.info(txt);
    }

    public static void e(String txt) {
        txt = annotateSelfUid(txt);
        mLogger.error(txt);
    }

    /**
     * A zero code logs at info; any other code logs at error with the code appended, e.g. auto(5,
     * "join") writes "join errorCode==5".
     */
    public static void auto(int errCode, String txt) {
        if (errCode == 0) {
            i(txt);
        } else {
            e(txt + " errorCode==" + errCode);
        }
    }

    private static String annotateSelfUid(String txt) {
        // 未设置自己的uid时不做标注
        if (selfUid == null || selfUid.isEmpty()) {
            return txt;
        }
        txt = txt.replaceAll(selfUid, selfUid + "(自己)");
        return txt;
    }

}
