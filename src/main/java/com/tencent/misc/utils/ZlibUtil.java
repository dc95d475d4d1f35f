/*
 * Packs a file or a whole folder tree into one zip archive. zipFolder opens the output and hands
 * the root to addFile, which walks folders depth first and writes each plain file as one entry
 * named by its path below the root.
 */
package com.tencent.misc.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zip archives of log folders. */
public class ZlibUtil {

    /** Writes every file under {@code srcPath} into the zip file {@code zipPath}, paths relative to srcPath. */
    public static void zipFolder(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // A folder root gets the empty prefix, so its children sit at the archive's top; a
            // single file is stored under its own name.
            addFile(out, src, src.isDirectory() ? "" : src.getName());
        }
    }

    private static void addFile(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null when the folder cannot be read; that folder is then left out
            // without an error.
            if (children == null) return;
            for (File child : children) {
                // Names join with '/', whatever the platform: file b.txt inside folder a under the
                // root becomes entry a/b.txt.
                addFile(out, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        out.closeEntry();
    }
}
