// Stand-in for the WNS base library's file helpers: the members the safe-mode files call.
package com.tencent.base.util;

import java.io.File;

public class FileUtils {
    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
