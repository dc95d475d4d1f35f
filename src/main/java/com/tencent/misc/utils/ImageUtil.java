/*
 * Builds Universal Image Loader display options and does two bitmap jobs: rounding the corners of
 * a bitmap into a new bitmap, and saving a bitmap as a JPEG file.
 */
package com.tencent.misc.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /** Cached in memory and on disk; defaultRes (0: none) shows while loading, when empty and on failure. */
    public static DisplayImageOptions getDisplayImageOptions(int defaultRes) {
        // RGB_565 uses half the memory of ARGB_8888 but drops transparency. considerExifParams
        // rotates images by their EXIF orientation.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        // The output is ARGB_8888 so the corners outside the rounded rectangle stay transparent.
        // roundPx is the corner radius in pixels.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        // With SRC_IN, the bitmap drawn next shows only where the rounded rectangle was painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** Writes the bitmap as a JPEG; false when the file cannot be written. */
    public static boolean bitmapToFile(Bitmap bitmap, File file) {
        if (file.getParentFile() != null) {
            // The result of mkdirs is not checked. If the folder is still missing, opening the
            // stream fails and the method returns false.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 of 100. compress's own false is passed through, and try-with-resources
            // closes the stream either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
