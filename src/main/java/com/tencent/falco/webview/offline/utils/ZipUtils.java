/*
 * Extracts a zip archive into a target directory, and refuses to start a second extraction of the
 * same archive path while one is still running, using a lock-protected set of in-progress paths.
 * unZipFolder claims the path, then walks every entry. It rejects names that contain "../" or that
 * resolve outside the target. It writes each file while computing a CRC32 over the bytes read, and
 * releases the claim before returning a status: 0 success, 3 already running or any exception, 4
 * CRC mismatch, 8 archive close failure.
 */
package com.tencent.falco.webview.offline.utils;

import com.tencent.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZipUtils {

    private static final Logger logger = LoggerFactory.getLogger("ZipUtils");
    protected static final int BUFF_SIZE = 1048576; // 1M

    /**
     * 用于判断文件是否可以开始正在解压缩
     * 防止多次解压缩命令
     */
    private static Set<String> sUzipHashSet = new HashSet<String>();
    /**
     * Guards every read and write of sUzipHashSet, because unZipFolder may be called from several
     * threads at once.
     */
    private static Object sLock = new Object();

    /**
     * Tests for the key and adds it inside the same synchronized block, so two threads cannot both
     * see the path as free and both start extracting it.
     */
    private static boolean checkunZipFileValid(String key) {
        synchronized (sLock) {
            if (sUzipHashSet.contains(key)) {
                return false;
            }
            sUzipHashSet.add(key);
        }
        return true;
    }

    /**
     * Releases a claim made by checkunZipFileValid; if a claimed path were never released, that
     * archive could not be extracted again for the life of the process.
     */
    private static void removeunZipFile(String key) {
        synchronized (sLock) {
            sUzipHashSet.remove(key);
        }
    }

    public static int unZipFolder(String zipFilePath, String targetPath) {

        int runCode = 0;

        logger.info("new file: {}, {}", zipFilePath, targetPath);

        // This early return runs before any claim is added, so it correctly skips removeunZipFile
        // at the end.
        if (!checkunZipFileValid(zipFilePath)) {
            logger.error("file is not valid...");
            return 3;
        }

        File pathFile = new File(targetPath);
        if (!pathFile.exists())
            pathFile.mkdirs();

        File zip = new File(zipFilePath);
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(zip);

            CheckedInputStream cis;
            InputStream is;
            OutputStream os;
            long count;
            ZipEntry entry;
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                // Directory entries only create folders, and both name checks run before mkdirs,
                // so no folder is created outside the target.
                if (entry.isDirectory()) {
                    String name = getValidateName(entry);
                    File file = new File(targetPath + File.separator + name);
                    checkInsideTarget(file, targetPath);
                    if (!file.exists())
                        file.mkdirs();

                    continue;
                }

                is = null;
                os = null;
                cis = null;
                try {
                    is = zipFile.getInputStream(entry);

                    cis = new CheckedInputStream(is, new CRC32());
                    String name = getValidateName(entry);
                    String path = targetPath + File.separator + name;
                    File file = new File(path);
                    // The containment check runs before the parent directories or the file are
                    // created, so a rejected entry leaves nothing on disk.
                    checkInsideTarget(file, targetPath);
                    if (!file.exists()) {
                        File parent = file.getParentFile();
                        if (!parent.exists())
                            parent.mkdirs();

                        file.createNewFile();
                    }

                    // FileOutputStream truncates an existing file, so extracting over an earlier
                    // result replaces each file's content.
                    os = new FileOutputStream(file);

                    byte[] buffer = new byte[4096];
                    // Reads until the entry's declared uncompressed size is used up; with the
                    // 4096-byte buffer, a 10000-byte entry takes at least three reads (4096, 4096,
                    // 1808).
                    count = entry.getSize();
                    while (count > 0) {
                        int readLen = cis.read(buffer, 0, buffer.length);
                        os.write(buffer, 0, readLen);
                        count -= (long) readLen;
                    }

                    // cis has checksummed exactly the bytes copied, so comparing against the
                    // entry's stored CRC detects corrupt data; a mismatch sets 4 and stops
                    // processing the remaining entries.
                    if (entry.getCrc() != cis.getChecksum().getValue()) {
                        is.close();
                        os.close();

                        logger.info("getCrc: ", entry.getCrc());
                        runCode = 4;
                        break;
                    }
                } finally {
                    // Runs whether the entry finished, hit a CRC mismatch or threw, so no stream
                    // stays open across iterations.
                    IOUtils.closeQuietly(is);
                    IOUtils.closeQuietly(os);
                    IOUtils.closeQuietly(cis);
                }
            }
        } catch (Exception e) {
            // Any exception, including an "Unsafe zip file" from the name checks, yields 3; files
            // already extracted before the failure stay in place.
            runCode = 3;
            e.printStackTrace();
        }

        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
                // A failure to close overwrites whatever code the extraction produced, including 0
                // or 4.
                runCode = 8;
                e.printStackTrace();
            }
        }

        removeunZipFile(zipFilePath);

        return runCode;
    }

    /**
     * Turns the entry name into bytes as ISO-8859-1, then decodes those bytes as GB2312, and
     * throws for any "../" sequence; the canonical-path test in checkInsideTarget is applied
     * afterwards as well.
     */
    private static String getValidateName(ZipEntry entry) throws IOException {
        String name = entry.getName();
        String filename = new String(name.getBytes("8859_1"), "GB2312");
        if (filename.contains("../")) {
            throw new IOException("Unsafe zip file");
        }
        return filename;
    }

    /**
     * Both paths are made canonical, so ".." segments and links are resolved before comparing. The
     * separator suffix matters: with base /data/out, /data/out/a passes, while /data/outside fails
     * even though it starts with the text "/data/out".
     */
    private static void checkInsideTarget(File file, String targetPath) throws IOException {
        String base = new File(targetPath).getCanonicalPath();
        String dest = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!dest.equals(base) && !dest.startsWith(prefix)) {
            throw new IOException("Unsafe zip file");
        }
    }
}
