/*
 * Extracts every entry of a zip archive into an output directory and returns a status code, with 0
 * for success. Each file is read through a CRC32-checked stream and compared with the entry's
 * stored CRC after writing, and the first mismatch stops extraction. Entry names go through
 * getValidateName before output paths are built. The archive is closed after the entry loop,
 * whatever happened inside it.
 */
package com.tencent.biz.common.util;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipUtils
{
    private static final String TAG = "ZipUtils";
    
    protected static final int BUFF_SIZE = 1024 * 1024;
    
    /**
     * 将文件zipFileString解压到指定的目录outPathString
     * @param zipFileString    文件名称
     * @param outPathString    要解压缩路径
     * @return 0 表示成功，其他值为错误码
     */
    public static int unZipFolder(String zipFileString, String outPathString)
    {
        // Result codes are: 1, 2 or 3 for a zip, IO or other error while opening; 4 for a CRC
        // mismatch; 5, 6 or 7 for not-found, IO or other errors while extracting; and 8 for a
        // failed close. A null zipFileString throws here before any code is returned.
        LogUtil.i(TAG, "new file:" + zipFileString.toString() + ", " + outPathString);
        File f = new File(outPathString);
        if (!f.exists())
        {
            f.mkdirs();
        }
        
        File zipFileSource = new File(zipFileString);
        
        ZipFile zipFile = null;
        try
        {
            zipFile = new ZipFile(zipFileSource);
        }
        catch (ZipException e)
        {
            LogUtil.printStackTrace(e);
            return 1;
        }
        catch (IOException e)
        {
            LogUtil.printStackTrace(e);
            return 2;
        }
        catch (Exception e)
        {
            LogUtil.printStackTrace(e);
            return 3;
        }
        
        // Later codes overwrite earlier ones, so a close failure (8) replaces a CRC mismatch (4).
        int retVal = 0;
        try
        {
            Enumeration<?> enumeration = zipFile.entries();
            ZipEntry zipEntry = null;
            while (enumeration.hasMoreElements())
            {
                zipEntry = (ZipEntry)enumeration.nextElement();
                if (zipEntry.isDirectory())
                {
                    //获取部件的文件夹名
                    String dirstr = outPathString + File.separator + getValidateName(zipEntry);
                    f = new File(dirstr);
                    f.mkdirs();
                    continue;
                }
                InputStream in = null;
                OutputStream out = null; 
                CheckedInputStream checksum = null;
                try
                {
                    in = zipFile.getInputStream(zipEntry);
                    checksum = new CheckedInputStream(in, new CRC32());
                    String dstpath = outPathString + File.separator + getValidateName(zipEntry);
                    
                    File file = new File(dstpath);
                    if (!file.exists())
                    {
                        File parentFile = file.getParentFile();
                        if (!parentFile.exists())
                        {
                            parentFile.mkdirs();
                        }
                        file.createNewFile();
                    }
                    out = new FileOutputStream(file);
                    int c;
                    byte[] buffer = new byte[4 * 1024];
                    // getSize is the uncompressed size, or -1 when unknown; in that case the loop
                    // does not run and an empty file is written.
                    long remain = zipEntry.getSize();
                    while (remain > 0)
                    {
                        c = checksum.read(buffer, 0, buffer.length);
                        out.write(buffer, 0, c);
                        remain -= c;
                    }
                    // On a mismatch, extraction stops with code 4. Files already written stay on
                    // disk.
                    if(zipEntry.getCrc()!=checksum.getChecksum().getValue()){
                        in.close();
                        out.close();
                        retVal = 4;
                        LogUtil.i(TAG, "getCrc: " + zipEntry.getCrc());
                        // 校验失败，停止解压，仍然关闭zip文件
                        break;
                    }
                }
                finally
                {
                    // Closing quietly tolerates streams that were already closed in the mismatch
                    // branch.
                    IOUtils.closeQuietly(in);
                    IOUtils.closeQuietly(out);
                    IOUtils.closeQuietly(checksum);
                }
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            retVal = 5;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            retVal = 6;
        }
        catch(Exception e){
            e.printStackTrace();
            retVal = 7;
        }
        try
        {
            // Reached after a normal finish, a break or a caught exception, so the archive is
            // always closed once it was opened.
            zipFile.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            retVal = 8;
        }
        return retVal;
    }
    
    private static String getValidateName(ZipEntry zipEntry) throws IOException
    {
        // Re-encodes the name as ISO-8859-1 bytes and decodes those bytes as GB2312. It throws
        // IOException if the result contains "../", which unZipFolder reports as 6.
        String name = zipEntry.getName();
        name = new String(name.getBytes("8859_1"), "GB2312");
        if (name.contains("../"))
        {
            throw new IOException("Unsafe zip file");
        }
        return name;
    }
}
