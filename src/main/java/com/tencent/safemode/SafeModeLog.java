package com.tencent.safemode;

import com.tencent.component.core.log.LogUtil;

/** The safe-mode files' log: level 16 is an error (with its cause), lower levels are information. */
public class SafeModeLog {
    public static void trace(int level, String tag, String msg, Throwable t) {
        if (level >= 16) {
            LogUtil.e(tag, msg);
        } else {
            LogUtil.i(tag, msg);
        }
        if (t != null) {
            LogUtil.printStackTrace(t);
        }
    }
}
