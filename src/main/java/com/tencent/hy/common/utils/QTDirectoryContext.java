package com.tencent.hy.common.utils;

import java.io.File;

/** Paths of the app's directories by type, under the app's data directory; made on first use. */
public class QTDirectoryContext {

    public static String getDir(DirType type) {
        File dir = new File(FileUtils.getAppDataPath(), type.name());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
