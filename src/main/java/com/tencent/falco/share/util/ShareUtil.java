/*
 * Android helpers used while sharing. startActivity and isAppInstall turn framework exceptions
 * into a false result. saveBitmapToSDCard writes a bitmap as a PNG in the app's external files
 * directory and reports errors by toast through ToastUtil. bmpToByteArray encodes a bitmap to JPEG
 * bytes, optionally scaling it to a thumbnail first and recycling the bitmaps afterwards.
 */
package com.tencent.falco.share.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShareUtil {

    /**
     * Returns true only when startActivity returns without throwing. A missing target activity or
     * any other exception is printed and gives false.
     */
    public static boolean startActivity(Context context, Intent intent){
        boolean result = false;

        try {
            context.startActivity(intent);
            result = true;
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 应用是否安装
     */
    public static boolean isAppInstall(Context context, String pkg){
        // A null or empty package name gives false without querying the PackageManager.
        if (TextUtils.isEmpty(pkg)){
            return false;
        }

        try {
            PackageManager pk = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the return means the package is installed. Flags 0 ask for no extra details.
            pk.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 微博是否安装
     */
    public static boolean isWeiboInstall(Context context) {
        return isAppInstall(context, "com.sina.weibo");
    }

    /**
     * 微博lite是否安装
     */
    public static boolean isWeiboLiteInstall(Context context) {
        return isAppInstall(context, "com.sina.weibolite");
    }

    /**
     * 保存数据到sd卡
     * @return 保存的文件路径，无法保存时为 null
     */
    public static String saveBitmapToSDCard(Context context, Bitmap bitmap) {
        if (context == null) {
            return null;
        }

        if (bitmap == null) {
            return null;
        }

        String sdcardState = Environment.getExternalStorageState();
        // Storage must be mounted for writing. Otherwise the user sees a toast and the caller gets
        // null.
        if (!Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            ToastUtil.showToast(context, "SD卡未挂载", true);
            return null;
        }

        String shareSavePicBasePath = null;
        String sharePicSavePath = null;

        File dataDir = null;
        // getExternalFilesDir can return null when storage is unavailable. The path then stays
        // null, nothing is written, and null is returned.
        dataDir = context.getExternalFilesDir(null);

        String dataDirPath = null;
        if (dataDir != null) {
            dataDirPath = dataDir.getAbsolutePath();
        }

        String packageName = context.getPackageName();

        if (!TextUtils.isEmpty(dataDirPath)) {
            shareSavePicBasePath = dataDirPath;
        }

        if (!TextUtils.isEmpty(shareSavePicBasePath)) {
            // The separator check avoids a doubled slash. For example, base "/x/files" with
            // package "a.b" gives "/x/files/a.b_share_pic.png".
            if (!shareSavePicBasePath.endsWith(File.separator)) {
                sharePicSavePath = shareSavePicBasePath + File.separator + packageName + "_share_pic.png";
            } else {
                sharePicSavePath = shareSavePicBasePath + packageName + "_share_pic.png";
            }

            try {
                File file = new File(sharePicSavePath);

                // The file name is fixed per package, so each save replaces the previous share
                // image.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

            } catch (Exception e) {
                // Any write failure is caught and its message is shown as a toast. ToastUtil shows
                // nothing if the message is null or empty.
                ToastUtil.showToast(context, e.getMessage(), true);
            }
        }

        return sharePicSavePath;
    }

    /**
     * 图片转成二进制，needRecycle 为 true 时转换后原图和缩略图都会被回收
     * @param needRecycle 为 true 时先缩放为 150 像素的缩略图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // The longer side of the thumbnail is scaled to this many pixels.
        int THUMB_SIZE = 150;
        Bitmap thumbBmp = bmp;
        if (needRecycle) {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int newWidth = THUMB_SIZE;
            int newHeight = THUMB_SIZE;

            // The longer side becomes 150 and the other side keeps the aspect ratio. Multiplying
            // before dividing keeps integer precision. For example, 600x300 becomes 150x75 and
            // 200x400 becomes 75x150. Square images take the else branch and become 150x150.
            if (width > height) {
                newWidth = THUMB_SIZE;
                newHeight = THUMB_SIZE * height / width;
            } else {
                newHeight = THUMB_SIZE;
                newWidth = THUMB_SIZE * width / height;
            }
            thumbBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The thumbnail, or the original bitmap when needRecycle is false, is encoded as JPEG at
        // quality 100.
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // When needRecycle is true the caller's bitmap is recycled here as well, so the caller
            // must not draw or reuse it afterwards.
            if (needRecycle && !bmp.isRecycled()) {
                bmp.recycle();
            }
            // Without needRecycle, thumbBmp is bmp itself, so it is left for the caller to keep
            // using.
            if (needRecycle && !thumbBmp.isRecycled()) {
                thumbBmp.recycle();
            }
        }
        return result;
    }
}
