/*
 * Helpers for picking, decoding, compressing and identifying image files on local storage. Size
 * checks such as getBitmapFileSize and isLargeFile read only the header bounds. Those bounds drive
 * the sample-size calculations, and the decoders combine them with the EXIF orientation so a
 * rotated photo is scaled against the right sides. getSendPhotoPath names a cache file that
 * compressQuality then writes as JPEG. The remaining methods are stateless file probes and
 * conversions; the only shared static state is the unknown-type prefix used by estimateFileType.
 */
package com.tencent.od.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.od.app.profilecard.photo.compress.CompressInfo;
import com.tencent.od.app.profilecard.photo.compress.PicQuality;
import com.tencent.od.common.util.ODFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SyncFailedException;

public class BitmapUtils {
    private static final String TAG = "compress.Utils";
    /**
     * Aspect ratio beyond which isLargeFile treats an image as long, in either direction.
     */
    public static final int IMAGEFACTOR = 3;

    public static final int MAX_SEND_SIZE_ORIGINAL = 4194304;

    public static long getFileSize(String filepath) {
        // Yields 0 both for a missing file and for an existing empty one, so callers cannot tell
        // the two apart from the result.
        if (!TextUtils.isEmpty(filepath) && fileExistsAndNotEmpty(filepath)) {
            return new File(filepath).length();
        } else {
            Log.e(TAG, "path is empty, or file does not exist. path:" + filepath);
        }
        return 0;
    }

    public static boolean isLargeFile(String filepath) {
        // 判断本地图片是否是长图
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Bounds-only decode: no pixels are allocated, and on a file that cannot be decoded the
        // platform leaves outWidth and outHeight at -1, which the check below turns into false.
        BitmapFactory.decodeFile(filepath, opts);
        final int maxLen = opts.outHeight;
        final int minLen = opts.outWidth;
        Log.d(TAG, "isLargeFile w:" + minLen + ",h:" + maxLen);
        boolean bResult;
        if (maxLen == -1 || minLen == -1) {
            bResult = false;
        } else {
            // Example: 300x1000 gives 1000 > 900, so true; 400x1000 gives 1000 > 1200 false and
            // 400 > 3000 false, so false.
            bResult = (maxLen > IMAGEFACTOR * minLen) || (minLen > IMAGEFACTOR * maxLen);
        }
        return bResult;
    }

    /**
     * Expects options to already hold bounds from a prior decode; it chooses the largest
     * power-of-two sample size that keeps both halved sides at or above standWidth, then flips
     * inJustDecodeBounds off so the same options can decode pixels.
     */
    private static boolean calculateInSampleSizeThumbnail(BitmapFactory.Options options, final int standWidth) {
        if (options == null) {
            Log.e(TAG, "calculateInSampleSizeThumbnail()options is null");
            return false;
        }
        int targetWidth = standWidth;
        final int srcWidth = options.outWidth;
        final int srcHeight = options.outHeight;
        // 如果原图的宽高有一个没有取到则无法鉴定压缩比，直接返回
        if (srcWidth == 0 || srcHeight == 0) {
            Log.e(TAG, "calculateInSampleSizeThumbnail()width == 0 || height ==0");
            return false;
        }
        options.inSampleSize = 1;
        // 原图的宽
        int width = srcWidth;
        // 原图的高
        int height = srcHeight;
        while (true) {
            // 不停地将width和height缩小，创建一组像素点会越来越少的Bitmap，比例也是不停扩大一倍，直到满足
            width >>= 0x1;
            height >>= 0x1;
            // Example with 1000x800 and target 200: 500x400 passes (size 2), 250x200 passes
            // because 200 is not below 200 (size 4), 125x100 stops, so inSampleSize ends at 4.
            if (width < targetWidth || height < targetWidth) {
                break;
            }
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = (options.inSampleSize >= 0x1 ? options.inSampleSize : 0x1);
        Log.d(TAG, "calculateInSampleSizeThumbnail()options.inSampleSize=" + options.inSampleSize + " srcWidth:" + srcWidth
                + " srcHeight:" + srcHeight);
        return true;
    }

    /**
     * Reads the file bounds into options itself, then halves the longer side until it lands inside
     * [minLength, maxLength]; the chosen sample size is left in options for a following pixel
     * decode.
     */
    public static boolean calculateInSampleSize(BitmapFactory.Options options, String filepath, int maxLength,
            int minLength) {
        if (options == null || TextUtils.isEmpty(filepath)) {
            Log.e(TAG, "calculateInSampleSize()options == null || TextUtils.isEmpty(filepath)");
            return false;
        }

        if (maxLength < 0 || minLength < 0 || maxLength < minLength) {
            throw new IllegalArgumentException("max < 0 || min < 0 || max < min");
        } else if (minLength > maxLength / 2) {
            throw new IllegalArgumentException("min > max / 2");
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        final int srcHeight = options.outHeight;
        final int srcWidth = options.outWidth;
        int side = srcWidth > srcHeight ? srcWidth : srcHeight;
        // When the longer side already fits, or the decode failed and the sides are -1,
        // inSampleSize keeps whatever the caller set and is only clamped to at least 1.
        if (side > maxLength) {
            int t_size = 1;
            // 边长减半，直到落在 [minLength, maxLength] 之间
            while (true) {
                side >>= 1;
                t_size <<= 1;
                // Example with side 4000, max 1280, min 640: 2000 (size 2) is still too big, 1000
                // (size 4) fits, so inSampleSize becomes 4.
                if (side >= minLength && side <= maxLength) {
                    break;
                }
            }
            options.inSampleSize = t_size;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = (options.inSampleSize >= 0x1 ? options.inSampleSize : 0x1);
        Log.d(TAG, "calculateInSampleSize()options.inSampleSize=" + options.inSampleSize);
        return true;
    }

    /**
     * Returns "" when the source is missing or the quality is rejected by PicQuality.isLegal;
     * otherwise it returns a target path and creates its directory, but writes no file.
     */
    public static String getSendPhotoPath(String realpath, int picQuality) {

        if (TextUtils.isEmpty(realpath) || !fileExists(realpath)
                || !PicQuality.isLegal(picQuality)) {
            Log.d(TAG, "getSendPhotoPath()realpath is empty, or file does not exist, or picQuality Illegal"
                    + " realpath:" + realpath
                    + " picQuality:" + picQuality);
            return "";
        }

        String fileName = "";
        int pointPos = realpath.lastIndexOf(".");
        int divPos = realpath.lastIndexOf("/");

        // 取出原文件名
        if (pointPos > 0 && pointPos > divPos) {
            fileName = realpath.substring(divPos + 1, pointPos);
        } else {
            fileName = realpath.substring(divPos + 1);
        }

        long lastModify = new File(realpath).lastModified();
        String outDir = ODFileUtil.getSDCardTempPath() + "/photo/";
        StringBuffer tmpPath = new StringBuffer();
        // Mixing in the path hash, modification time and quality means an edited source or a
        // different quality maps to a new file name, while repeating the same request reproduces
        // the same path.
        tmpPath.append(outDir).append("_")
                .append(realpath.hashCode()).append("_")
                .append(fileName).append("_")
                .append(lastModify).append("_")
                .append(picQuality)
                .append(".jpg");

        File dir = new File(outDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return tmpPath.toString();
    }

    /**
     * Writes bm as a JPEG at quality ql to destFilepath, replacing any existing file.
     */
    public static boolean compressQuality(String destFilepath, Bitmap bm, int ql,
            String tagName, CompressInfo outCompressInfo) {
        return compressQualityWithBaseline(destFilepath, bm, ql, tagName, outCompressInfo);
    }

    private static boolean compressQualityWithBaseline(String destFilepath, Bitmap bm, int ql,
            String tagName, CompressInfo outCompressInfo) {
        // Quality must be in 1..100; out-of-range values and missing inputs return false before
        // anything touches the disk.
        if (TextUtils.isEmpty(destFilepath) || bm == null || ql > 100 || ql <= 0) {
            Log.e(TAG, "compressQualityWithBaseline()"
                    + tagName
                    + " TextUtils.isEmpty(destPath) || bm == null || quality > 100 || quality <= 0");
            return false;
        }
        Log.d(TAG, "compressQualityWithBaseline()" + tagName
                + " quality:" + ql);

        File destFile = null;
        destFile = new File(destFilepath);
        // The old file is removed first so the new output never appends to or mixes with stale
        // data.
        if (destFile.exists()) {
            destFile.delete();
        }

        FileOutputStream stream = null;
        try {
            destFile.createNewFile();
            stream = new FileOutputStream(destFile);
        } catch (FileNotFoundException e1) {
            Log.e(TAG, "compressQualityWithBaseline()" + tagName + " FileOutputStream FileNotFoundException");
            e1.printStackTrace();
            return false;
        } catch (IOException e1) {
            Log.e(TAG, "compressQualityWithBaseline()" + tagName + " createNewFile IOException");
            e1.printStackTrace();
            return false;
        }

        try {
            bm.compress(Bitmap.CompressFormat.JPEG, ql, stream);
            stream.flush();
            // Syncing the descriptor after flush asks the OS to push the bytes to the storage
            // device, so the file is complete before the method returns.
            FileDescriptor fd = stream.getFD();

            if (fd != null) {
                if (fd.valid()) {
                    fd.sync();
                }
            }
        } catch (SyncFailedException err) {
            // Write or sync failures do not change the return value; the only signal is the OOS
            // flag on outCompressInfo, so callers must check it when they pass one.
            if (outCompressInfo != null) {
                outCompressInfo.setOOSFlag(true);
            }
            Log.e(TAG, "compressQualityWithBaseline()" + "SyncFailedException");
        } catch (IOException err) {
            if (outCompressInfo != null) {
                outCompressInfo.setOOSFlag(true);
            }
            Log.e(TAG, "compressQualityWithBaseline()" + "IOException");
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static boolean fileExistsAndNotEmpty(String filePath) {
        if (filePath == null) {
            return false;
        }

        File file = new File(filePath);
        return file.exists() && (file.length() > 0);
    }

    public static boolean fileExists(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * Public and mutable, so any reassignment changes the prefix that estimateFileType returns for
     * unrecognised content.
     */
    public static String unKnownFileTypeMark = "unknown_";

    /**
     * 判断文件格式.返回对应的格式字符串.
     */
    public static String estimateFileType(String aFullPath) {

        String estimateResult = "";
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(aFullPath);
            // A one-byte file leaves the second slot at zero, so that zero becomes part of the
            // flag string.
            byte[] b = new byte[2];
            // 读取文件中的内容到b[]数组
            if (inputStream.read(b) != -1) {
                estimateResult = estimateFileType(b);
            }

            // The stream is closed here and again in finally; the finally close also covers the
            // path where read throws.
            inputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {

            }
        }
        return estimateResult;

    }

    /**
     * 判断文件格式.返回对应的格式字符串.
     */
    public static String estimateFileType(byte[] b) {

        String estimateResult = "";
        if (b == null || b.length < 2) {

            estimateResult = estimateResult + unKnownFileTypeMark;
            return estimateResult;
        }

        // 1.拼接字符串.
        String typeFlag = "";
        for (int i = 0; i < b.length; i++) {
            // Each byte is masked to 0..255 and written in decimal, with no padding, then the
            // digits are joined: bytes 71 and 73 give "7173", which the switch maps to "gif".
            typeFlag += Integer.toString(b[i] & 0xFF);
        }
        // 2.比较字符串.
        int typeFlagInt = Integer.parseInt(typeFlag);

        switch (typeFlagInt) {
            case 7790: {
                estimateResult = estimateResult + "exe";
                break;
            }
            case 8297: {
                estimateResult = estimateResult + "rar";
                break;
            }
            case 7173: {
                estimateResult = estimateResult + "gif";
                break;
            }
            case 6677: {
                estimateResult = estimateResult + "bmp";
                break;
            }
            case 13780: {
                estimateResult = estimateResult + "png";
                break;
            }
            case 255216: {
                estimateResult = estimateResult + "jpg";
                break;
            }
            case 8075: {
                estimateResult = estimateResult + "zip";
                break;
            }
            case 7784: {
                estimateResult = estimateResult + "midi";
                break;
            }
            case 8273: {
                estimateResult = estimateResult + "webp";
                break;
            }
            default: {
                // Unmatched content returns the prefix plus the joined digits, such as
                // "unknown_1234" for bytes 12 and 34.
                estimateResult = estimateResult + unKnownFileTypeMark + typeFlag;
            }
        }
        return estimateResult;
    }

    /**
     * 获取照片的角度，图片在保存时候带入的 return degree : 顺时针方向旋转多少度
     */
    public static int getExifOrientation(String path) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException ex) {
            Log.e(TAG, "cannot read exif", ex);
        }
        if (exif != null) {

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, -1);
            Log.i(TAG, "getExifOrientation  orientation " + " =====" + orientation + "=====");
            if (orientation != -1) {
                switch (orientation) {

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            }
        }
        Log.i(TAG,
                "getExifOrientation degree =======" + degree + "==========");

        return degree;
    }

    public static boolean isGifFile(String filePath) {
        return false;
    }

    /**
     * Decodes a downsampled RGB_565 bitmap no smaller in both sides than the request where
     * sampling allows; returns null for bad arguments, an unopenable file or an out-of-memory
     * decode.
     */
    public static Bitmap getScaledBitmapSafely(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path) || reqWidth <= 0 || reqHeight <= 0) {
            return null;
        }
        // 如果文件无法decode。返回null
        BitmapFactory.Options options = null;
        Point size = getBitmapFileSize(path);
        if (size == null) {
            return null;
        }
        int oritation = getExifOrientation(path);
        // The stored pixels are unrotated, so for 90 or 270 degree photos the requested width must
        // be matched against the stored height and the reverse.
        switch (oritation) {
            case 90:
            case 270:
                int tmpHeight = reqWidth;
                reqWidth = reqHeight;
                reqHeight = tmpHeight;
                break;
            case 0:
            case 180:
            default:
                break;
        }
        int inSampleSize = 1;
        // Doubles while both sides still exceed the request. Example: 4000x3000 with a 1000x1000
        // request goes 1 to 2 to 4, and stops at 4 because 1000 is not above 1000. The cap stops
        // the doubling once the value passes 32, so 64 is the most it can reach.
        while (size.x / inSampleSize > reqWidth && size.y / inSampleSize > reqHeight) {
            inSampleSize *= 2;
            if (inSampleSize > Math.pow(2, 5)) {
                break;
            }
        }
        // Estimates the final bitmap at 4 bytes per pixel, using the smaller of requested and real
        // size per side, and compares it with one eighth of the maximum heap.
        long imgMemorySize = (long) Math.min(reqWidth, size.x) * Math.min(reqHeight, size.y) * 4L;
        long halfMaxMemory = Runtime.getRuntime().maxMemory() / 8L;
        int memorySampleSize = 1;
        while (imgMemorySize / memorySampleSize >= halfMaxMemory) {
            memorySampleSize *= 2;
            if (inSampleSize > Math.pow(2, 5)) {
                break;
            }
        }
        // The memory factor multiplies the size-based sample, so both limits shrink the decode
        // together.
        inSampleSize *= memorySampleSize;
        Bitmap bmp = null;
        InputStream istr = null;
        try {
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            // RGB_565 uses 2 bytes per pixel, half the estimate above, which leaves extra
            // headroom.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            istr = new FileInputStream(path);
            bmp = BitmapFactory.decodeStream(istr, null, options);
        } catch (FileNotFoundException err) {
            err.printStackTrace();
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bmp;
    }

    /**
     * Builds on getScaledBitmapSafely, then applies the EXIF rotation or mirror so the result is
     * upright; returns null if the EXIF block cannot be read, even when decoding succeeded.
     */
    public static Bitmap getScaledBitmapSafelyWithOrientation(String path, int width, int height) {
        if (TextUtils.isEmpty(path) || width <= 0 || height <= 0) {
            return null;
        }

        Bitmap scaleBmp = getScaledBitmapSafely(path, width, height);
        if (scaleBmp == null) {
            return null;
        }
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degree = 0;
        int flipX = 1;
        int flipY = 1;
        // Only pure rotations and single-axis flips are handled; transpose and transverse fall to
        // the default identity transform.
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                degree = 0;
                flipX = 1;
                flipY = 1;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                degree = 0;
                flipX = 1;
                flipY = -1;
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                degree = 0;
                flipX = -1;
                flipY = 1;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                flipX = 1;
                flipY = 1;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                flipX = 1;
                flipY = 1;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                flipX = 1;
                flipY = 1;
                break;
            default:
                degree = 0;
                flipX = 1;
                flipY = 1;
                break;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // postScale runs after postRotate, so any mirroring applies to the already rotated image;
        // a -1 factor mirrors across the origin, and createBitmap shifts the result back into
        // view.
        matrix.postScale(flipX, flipY);
        // The filter flag smooths the transformed pixels; the bitmap returned is the transformed
        // one, not the sampled input.
        scaleBmp = Bitmap.createBitmap(scaleBmp, 0, 0, scaleBmp.getWidth(), scaleBmp.getHeight(), matrix, true);
        return scaleBmp;
    }

    /**
     * Returns null only when the file cannot be opened or the bounds decode runs out of memory;
     * for unreadable image data the Point holds the platform's failure values instead.
     */
    public static Point getBitmapFileSize(String path) {
        BitmapFactory.Options options = null;
        Point size = null;

        InputStream istr = null;
        try {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            istr = new FileInputStream(path);
            BitmapFactory.decodeStream(istr, null, options);
        } catch (FileNotFoundException err) {
            err.printStackTrace();
            return null;
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            return null;
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        size = new Point();
        size.x = options.outWidth;
        size.y = options.outHeight;

        return size;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables that are not fully opaque need ARGB_8888 to keep alpha; opaque ones use the
        // 2-byte RGB_565 format.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // The drawable must report a positive intrinsic width and height, because
        // Bitmap.createBitmap rejects sizes of zero or less.
        Bitmap drawableBitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(drawableBitmap);
        // Setting bounds to the intrinsic size makes the drawable fill exactly the new bitmap when
        // drawn.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return drawableBitmap;
    }

    /**
     * Returns "" for a null bitmap or any failure; otherwise the JPEG bytes encoded in Base64.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = "";
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Output is always JPEG at quality 90, so any alpha in the bitmap is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output, so consumers expecting a
                // single-line string must strip them or use NO_WRAP.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
