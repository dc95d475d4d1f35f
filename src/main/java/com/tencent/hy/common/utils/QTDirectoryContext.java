package com.tencent.hy.common.utils;

import java.io.File;

/** Paths of the app's working directories (see {@link DirType}). */
public class QTDirectoryContext {

    /** The directory's path, created if missing. */
    public static String getDir(DirType type) {
        File dir = new File(FileUtils.getAppDataPath(), type.name());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
