/*
 * Builds storage paths and runs recursive file helpers under an app folder on external storage.
 * The path getters all derive from one base under the external storage root, each adding a folder
 * and ending in "/", so the temp, log, image cache and photo paths share that base. The other
 * static methods work on java.io.File trees: they delete, find the oldest entry, sum sizes, count
 * entries and pack files into a deflated zip archive through a recursive helper that writes one
 * entry per file. No state is kept between calls.
 */
package com.tencent.od.common.util;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件操作工具类
 *
 */
public class ODFileUtil {
    /**
     * 判断存储卡是否挂载
     *
     */
    static public boolean isSDCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取sdcard根目录
     *
     */
    static public String getSDCardPath() {
        // Every path derived from this one ends with "/", so callers can append a file name
        // directly.
        return Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + "com.tencent.now"
                + "/";
    }

    /**
     * 获取sdcard缓存路径
     *
     */
    static public String getImageLoaderCachePath() {
        // Resolves to getSDCardPath() + "temp/image_loader_cache/".
        return getSDCardTempPath() +
                "image_loader_cache/";
    }
    /**
     * 获取sdcard目录
     *
     */
    static public String getSDCardLogPath() {
        return getSDCardPath() + "log" + "/";
    }
    /**
     * 获取sdcard目录
     *
     */
    static public String getSDCardTempPath() {
        return getSDCardPath() + "temp" + "/";
    }

    static public String getTakePhotoFilePath() {
        // Both photo paths are fixed names inside the temp folder, so each new photo replaces the
        // previous one at that path.
        return getSDCardTempPath() + "huayang_takeheadphoto.jpg";
    }

    static public String getEditPhotoFilePath() {
        return getSDCardTempPath() + "huayang_editheadphoto.jpg";
    }

    /**
     * 递归遍历删除文件和文件夹
     *
     */
    private static boolean deleteFileIterative(File file, boolean isDeleteSelf) {
        // Returns false for a missing file, and also for an existing file or empty folder when
        // isDeleteSelf is false; recursive calls always pass true, so only the top call can keep
        // its own folder.
        boolean isSuc = true;
        if (null == file || !file.exists()) {
            isSuc = false;
        } else {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length <= 0) {
                    if (isDeleteSelf) {
                        isSuc = file.delete();
                    } else {
                        isSuc = false;
                    }
                } else {// 文件夹下有文件或文件夹
                    for (File f : files) {
                        // The && short-circuits, so after the first failed child the remaining
                        // children are not attempted and the result stays false.
                        isSuc = isSuc && deleteFileIterative(f, true);
                    }
                    if (isDeleteSelf) {
                        isSuc = isSuc && file.delete();
                    }
                }
            } else {// 文件直接删除
                if (isDeleteSelf) {
                    isSuc = file.delete();
                } else {
                    isSuc = false;
                }
            }
        }
        return isSuc;
    }

    /**
     * 取得目录下最先生成的文件
     *
     */
    public static File getFirstFile(File folder) {
        File minmFile = null;
        // Starting at Long.MAX_VALUE lets the first existing entry replace it; the strict < keeps
        // the earliest-listed of equal timestamps, and null comes back for a missing or empty
        // folder.
        long fileLastModified = Long.MAX_VALUE;
        if (folder != null && folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file != null && file.exists() && file.lastModified() < fileLastModified) {
                        fileLastModified = file.lastModified();
                        minmFile = file;
                    }
                }
            }
        }
        return minmFile;
    }

    /**
     * Sums regular file lengths recursively; for example a folder holding files of 10 and 20 bytes
     * plus a subfolder with one 5-byte file gives 35, and a missing file gives 0.
     */
    public static long getFileSize(File file) {
        if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                return file.length();
            } else {
                long length = 0;
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    for (File f : children) {
                        length += getFileSize(f);
                    }
                }
                return length;
            }
        } else {
            return 0;
        }
    }

    /**
     * Counts direct entries only, each subfolder as one, without descending into them.
     */
    public static int getFileCount(File folder) {
        if (folder != null && folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                return files.length;
            }
        }
        return 0;
    }

    public static void zip(File[] inputFiles, String outputFileName) throws IOException {
        // An empty array returns before the output file is created.
        if (inputFiles.length == 0) {
            return;
        }
        FileOutputStream fileOutput = new FileOutputStream(outputFileName);
        ZipOutputStream zipOutput = new ZipOutputStream((new BufferedOutputStream(fileOutput)));
        zipOutput.setMethod(ZipOutputStream.DEFLATED); // Default ZipOutputStream.DEFLATED
        // Plain files go in at the archive root and a folder contributes its children rather than
        // itself: inputs a.txt and d/ holding b.txt and s/c.txt give entries a.txt, b.txt and
        // s/c.txt.
        for (int i = 0; i < inputFiles.length; i++) {
            if (inputFiles[i].isFile()) {
                zipFileOrDirectory(zipOutput, inputFiles[i], "");
            } else {
                File[] chirdList = inputFiles[i].listFiles();
                for (int j = 0; chirdList != null && j < chirdList.length; j++) {
                    zipFileOrDirectory(zipOutput, chirdList[j], "");
                }
            }
        }
        zipOutput.close();
    }

    /**
     * recursively compress files
     *
     */
    private static void zipFileOrDirectory(ZipOutputStream out, File srcFile, String dir) throws IOException {
        FileInputStream in = null;
        try {
            if (!srcFile.isDirectory()) {
                // Copies in 4096-byte chunks, writing only the count read each time so the last
                // partial chunk adds no extra bytes.
                byte[] buffer = new byte[4096];
                in = new FileInputStream(srcFile);
                out.putNextEntry(new ZipEntry(dir + srcFile.getName()));

                int realLength;
                while ((realLength = in.read(buffer)) != -1) {
                    out.write(buffer, 0, realLength);
                }
                out.closeEntry();
            } else {
                File[] fileList = srcFile.listFiles();
                for (int n = 0; n < fileList.length; n++) {// 是文件夹的话采取递归，重新过去列下面的文件夹和文件
                    // Each level appends the folder name and "/" to the entry prefix, which keeps
                    // subfolder structure inside the archive; a folder without files yields no
                    // entry.
                    zipFileOrDirectory(out, fileList[n], dir + srcFile.getName() + "/");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Joins through File with the platform separator, so combinePath("a", "b", "c") gives "a/b/c"
     * on Android; paths needs at least one element because paths[0] is read unconditionally.
     */
    public static String combinePath(String... paths) {
        File file = new File(paths[0]);
        for (int i = 1; i < paths.length; i++) {
            file = new File(file, paths[i]);
        }
        return file.getPath();
    }
}
