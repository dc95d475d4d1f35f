package com.tencent.aisee.proguard;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogFileLister {
    /** The paths of the files in the folder whose names start with the prefix, by name. */
    public static List<String> listFiles(String dir, String prefix) {
        List<String> paths = new ArrayList<>();
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isFile() && (prefix == null || f.getName().startsWith(prefix))) {
                paths.add(f.getPath());
            }
        }
        return paths;
    }
}
