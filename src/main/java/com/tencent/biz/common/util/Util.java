/*
 * Groups independent static helpers: MD5 hex hashing, storage checks, file deletion and copying,
 * JavaScript string escaping, host-name trimming, full-width to half-width conversion, timestamps
 * and error-text formatting, and a system-property check done through reflection. There is no
 * shared state. The only links are that encrypt uses hexDigit, deleteDirectory calls deleteFile
 * and itself, and formatDetailError calls getNow.
 */
package com.tencent.biz.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.component.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util
{
    /**
     * Callback type taken by the two alert methods, whose bodies are empty, so it is never invoked
     * there.
     */
    public interface IDialogCallback
    {
        void onCallback();
    }

    /**
     * MD5加密
     */
    public static String encrypt(String s)
    {
        // Hashes the bytes of s in the platform default charset and returns 32 lowercase hex
        // characters. If MD5 is not available, it returns the input unchanged. A null s throws
        // NullPointerException, which is not caught.
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] arrayOfByte = digest.digest();
            if (arrayOfByte != null)
            {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < arrayOfByte.length; i++)
                {
                    // The shift promotes the byte to int with sign extension, but hexDigit keeps
                    // only the low 4 bits. For byte 0xAB, 0xFFFFFFAB >>> 4 masks to 10, giving
                    // 'a', and then the low nibble gives 'b'.
                    builder.append(hexDigit(arrayOfByte[i] >>> 4));
                    builder.append(hexDigit(arrayOfByte[i]));
                }
                s = builder.toString();
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * SD卡检测
     */
    public static boolean checkSd()
    {
        File directory = null;
        // The result is true only when the state string equals "mounted".
        if (Environment.getExternalStorageState().equals("mounted"))
            directory = Environment.getExternalStorageDirectory();
        return directory != null;
    }

    /**
     * dip -> px
     */
    public static int dip2px(Context context, float dp)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, density 2.75
        // and dp 2 give 5.5 + 0.5 = 6.0, which becomes 6.
        return (int)(0.5F + context.getResources().getDisplayMetrics().density * dp);
    }

    /**
     * 读取输入流的全部内容
     */
    public static String readFile(InputStream in)
    {
        try
        {
            // Line terminators are dropped, so "a\nb" reads as "ab". The reader uses the default
            // charset. The stream is not closed here, so the caller still owns it. Any exception
            // makes the method return null.
            String line = null;
            String s = "";
            InputStreamReader is = new InputStreamReader(in);

            BufferedReader read = new BufferedReader(is);
            while ((line = read.readLine()) != null)
            {
                s += line;
            }
            return s;

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // 读取有异常
            return null;
        }

    }

    /**
     * 删除整个文件夹
     */
    public static boolean deleteDirectory(String path)
    {
        // Appends a trailing separator when missing. It then deletes files through deleteFile,
        // recurses into subdirectories, and finally deletes the directory itself. It returns true
        // whenever the directory existed and could be listed, even if some deletes failed. It
        // returns false for a missing path, a non-directory or a failed listing.
        if (TextUtils.isEmpty(path))
            return false;

        boolean bool = TextUtils.isEmpty(path);
        int i = 0;
        if (!bool)
        {
            if (!path.endsWith(File.separator))
                path = path + File.separator;
        }
        File directory = new File(path);
        if ((directory.exists()) && (directory.isDirectory()))
        {
            File[] arrayOfFile = directory.listFiles();
            if (arrayOfFile == null)
                return false;

            while (i < arrayOfFile.length)
            {
                if (arrayOfFile[i] != null)
                    if (arrayOfFile[i].isFile())
                    {
                        deleteFile(arrayOfFile[i].getAbsolutePath());
                        System.out.println(arrayOfFile[i].getAbsolutePath() + " delete suc");
                    }
                    else
                    {
                        deleteDirectory(arrayOfFile[i].getAbsolutePath());
                    }
                i++;
            }
            directory.delete();
            return true;
        }
        return false;
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String path)
    {
        File file = new File(path);
        // Returns true when the path was an existing regular file and delete() was called; the
        // boolean that delete() returns is not checked.
        if (file.isFile() && file.exists())
        {
            try
            {
                file.delete();
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 将传递的String参数转换为js字符串
     */
    public static String toJsString(String s)
    {
        // A null string gives the bare word null without quotes. Anything else is wrapped in
        // double quotes.
        if (s == null)
            return "null";

        StringBuilder sb = new StringBuilder(1024);
        sb.append("\"");
        int i = 0;
        int j = s.length();

        while (i < j)
        {
            char c = s.charAt(i);
            switch (c)
            {
                // 当遇到"\"、"/"或"""字符的时候，在这些字符前追加"\"字符
                case '"':
                case '\\':
                case '/':
                    sb.append('\\');
                    sb.append(c);
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c <= '\037')
                    {
                        sb.append(String.format("\\u%04x", new Object[] { Integer.valueOf(c) }));
                    }
                    else
                    {
                        sb.append(c);
                    }
                    break;
            }
            i++;
        }
        sb.append("\"");
        return sb.toString();
    }

    /**
     * 获取一级域名
     */
    public static String getTopLevelDomain(String url)
    {
        try
        {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical())
            {
                String str1 = uri.getHost();
                if (str1 != null)
                {
                    String[] arrayOfString = str1.split("\\.");
                    if (arrayOfString.length > 0)
                    {
                        int i = Math.max(0, arrayOfString.length - 2);
                        StringBuilder builder = new StringBuilder(256);
                        builder.append(arrayOfString[i]);
                        for (i++; i < arrayOfString.length; i++)
                        {
                            builder.append('.');
                            builder.append(arrayOfString[i]);
                        }
                        return builder.toString();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    private static char hexDigit(int value)
    {
        // Only the low nibble is used. Values 0 to 9 map to '0' to '9' by adding 48, and values 10
        // to 15 map to 'a' to 'f' by adding 87.
        value &= 15;
        if (value < 10)
            return (char)(value + 48);
        return (char)(value - 10 + 97);
    }

    public static boolean isDebug()
    {
        // Returns true unconditionally.
        return true;
    }

    public static void showDebugAlert(Activity activity, String message, IDialogCallback callback)
    {
    }

    public static void showFinalAlert(Activity activity, String paramString1, String paramString2, final IDialogCallback callback)
    {
    }

    /**
     * 移动文件到新的路径
     *
     * @param old 旧文件
     * @param newPath 新路径
     * @return 移动文件到新的路径 成功
     */
    public static boolean moveFile(File old,String newPath){
        //先判断原文件是否存在且为文件，然后重命名到新路径。
        return (old.exists() && old.isFile()) && old.renameTo(new File(newPath));
    }

    // 逐字节复制这个文件到目标文件
    public static void moveFile(File source, File target) throws IOException {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try
        {
            // Copies the bytes one at a time and flushes after each, leaving the source in place.
            // FileOutputStream truncates any existing target. Both streams are closed in finally,
            // and an IOException still reaches the caller.
            inputStream = new FileInputStream(source);
            fileOutputStream = new FileOutputStream(target);
            int i = 0;

            while ((i = inputStream.read()) != -1)
            {
                fileOutputStream.write(i);
                fileOutputStream.flush();
            }

        }
        finally
        {
            IOUtils.closeQuietly(fileOutputStream);
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * 获取二级域名
     */
    public static String getSecondLevelDomain(String url)
    {
        // Keeps the last three labels, so "a.b.example.com" gives "b.example.com", while hosts
        // with fewer labels are returned whole. Unlike getTopLevelDomain, this method does not
        // catch exceptions.
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical())
        {
            String str1 = uri.getHost();
            if (str1 != null)
            {
                String[] arrayOfString = str1.split("\\.");
                if (arrayOfString.length > 0)
                {
                    int i = Math.max(0, arrayOfString.length - 3);
                    StringBuilder builder = new StringBuilder(256);
                    builder.append(arrayOfString[i]);
                    for (i++; i < arrayOfString.length; i++)
                    {
                        builder.append('.');
                        builder.append(arrayOfString[i]);
                    }
                    return builder.toString();
                }
            }
        }
        return "";
    }

    /**
     * 全角转半角
     */
    public static String toDBC(String input)
    {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++)
        {
            // 12288 (U+3000) becomes an ASCII space. Characters 65281 to 65374 (U+FF01 to U+FF5E)
            // move down by 65248 to 33 to 126, so full-width 'Ａ' (65313) becomes 'A' (65). A null
            // input throws NullPointerException.
            if (c[i] == 12288)
            {
                c[i] = (char)32;
                continue;
            }
            if ((c[i] > 65280) && (c[i] < 65375))
                c[i] = (char)(c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 当前时间，格式为 yyyy-MM-dd HH:mm:ss
     */
    public static String getNow()
    {
        // A new formatter is created on each call. It uses the default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //get current date time with Date()
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * 拼接带有错误码、命令字、房间号等信息的详细错误描述
     */
    public static String formatDetailError(String message, int code, String netErrorCode, int cmd, int subCmd, long mainuid, long subuid,
            long anchoruid)
    {
        // Fields with zero or negative values and an empty netErrorCode are left out. For example,
        // message "Failed", code 3 and cmd 18 give "Failed(code=3，cmd=0x12, time=<now>)". The cmd
        // and subcmd parts start with a full-width comma.
        String result = message;

        result += "(code=" + code;

        if (null != netErrorCode && !netErrorCode.isEmpty()) {
            result += ", netErrorCode=" + netErrorCode;
        }

        if (0 < cmd)
        {
            result += String.format("，cmd=0x%x", cmd);
        }

        if (0 < subCmd)
        {
            result += String.format("，subcmd=0x%x", subCmd);
        }

        if (0 < mainuid)
        {
            result += ", mainroom=" + mainuid;
        }

        if (0 < subuid)
        {
            result += ", subroom=" + subuid;
        }

        if (0 < anchoruid)
        {
            result += ", anchor=" + anchoruid;
        }

        result += ", time=" + Util.getNow();

        result += ")";

        return result;
    }

    /**
     * 如果是YunOS系统则返回true
     */
    public static boolean isYunOS()
    {
        String result = null;
        try
        {
            // Reads the system property named below through android.os.SystemProperties.get by
            // reflection. Any reflection failure leaves the result null, and the method returns
            // false; it returns true only for a non-empty value.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method m = clz.getMethod("get", String.class);
            result = (String) m.invoke(null, "ro.yunos.version");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(result))
        {
            return true;
        }

        return false;
    }
}
