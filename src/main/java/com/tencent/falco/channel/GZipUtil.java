/*
 * Decompresses gzip data held in memory, read from a stream or stored in a .gz file. Every
 * overload ends in the stream version, which copies the inflated bytes to the output in 1024-byte
 * chunks. The file overloads write next to the input and by default delete the input afterwards.
 */
package com.tencent.falco.channel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class GZipUtil {

    public static final int BUFFER = 1024;
    public static final String EXT = ".gz";

    /**
     * 数据解压缩
     *
     * @param data
     * @return byte[]
     * @throws Exception
     */
    public static byte[] decompress(byte[] data) throws Exception {
        byte[] output = null;

        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Data that is not gzip makes the stream version throw, and ChannelServiceComponent turns
        // that into a null buffer. The result is copied out of baos before the in-memory streams
        // are closed, and closing them has no effect on it.
        decompress(bais, baos);

        output = baos.toByteArray();

        baos.flush();
        baos.close();

        bais.close();

        return output;
    }


    /**
     * 文件解压缩
     *
     * @param file
     * @throws Exception
     */
    public static void decompress(File file) throws Exception {
        decompress(file, true);
    }

    /**
     * 文件解压缩
     *
     * @param file
     * @param delete 是否删除原始文件
     * @throws Exception
     */
    public static void decompress(File file, boolean delete) throws Exception {
        // The output path drops every .gz in the path, e.g. data/a.gz becomes data/a. A path
        // without .gz would map to itself, so it is refused rather than overwritten.
        String target = file.getPath().replace(EXT, "");
        if (target.equals(file.getPath())) {
            throw new IOException("Output path equals input path: " + target);
        }
        FileInputStream fis = new FileInputStream(file);
        FileOutputStream fos = new FileOutputStream(target);

        decompress(fis, fos);

        fis.close();
        fos.flush();
        fos.close();

        // This is reached only when decompression did not throw, so a failed run keeps the source
        // file.
        if (delete) {
            file.delete();
        }
    }

    /**
     * 数据解压缩
     *
     * @param is
     * @param os
     * @throws Exception
     */
    public static void decompress(InputStream is, OutputStream os) throws Exception {

        GZIPInputStream gis = null;

        try {

            gis = new GZIPInputStream(is);

            int count;
            byte data[] = new byte[BUFFER];
            while ((count = gis.read(data, 0, BUFFER)) != -1) {
                os.write(data, 0, count);
            }

        } finally {
            // Closing gis also closes is, but os is left open for the caller. Errors from close
            // are ignored, while errors from read propagate.
            if (gis != null) {
                try {
                    gis.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /**
     * 文件解压缩
     *
     * @param path
     * @throws Exception
     */
    public static void decompress(String path) throws Exception {
        decompress(path, true);
    }

    /**
     * 文件解压缩
     *
     * @param path
     * @param delete 是否删除原始文件
     * @throws Exception
     */
    public static void decompress(String path, boolean delete) throws Exception {
        File file = new File(path);
        decompress(file, delete);
    }
}
