/*
 * Takes a single screenshot from a MediaProjection the user has already granted, then writes it as
 * a PNG in the activity's cache directory. startCapture mirrors the screen onto an ImageReader
 * through a virtual display. When the first frame arrives, it copies that frame into a Bitmap,
 * tears down the display and projection, and saves the file. The listener then receives the file's
 * path on the main thread. Each instance holds one permission result, because that result is
 * passed into the projection.
 */
package com.tencent.aisee.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/** Takes one screenshot through the screen capture the user allowed and saves it as a PNG. */
public class ScreenCaptureTask {
    public interface CaptureFinishListener {
        void onFinish(String screenShotFilePath);
    }

    private final Activity activity;
    private final int resultCode;
    private final Intent data;

    /**
     * resultCode and data are the result of the screen capture consent activity, handed to
     * MediaProjectionManager unchanged.
     */
    public ScreenCaptureTask(Activity activity, int resultCode, Intent data) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.data = data;
    }

    public void startCapture(final CaptureFinishListener listener) {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        final MediaProjection projection = manager.getMediaProjection(resultCode, data);
        // Without a projection the method returns silently, so the listener is never called.
        if (projection == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        // The reader keeps at most one image, matching the single acquireLatestImage call below.
        final ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        final VirtualDisplay display = projection.createVirtualDisplay("aisee-screenshot", width, height,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        reader.setOnImageAvailableListener(r -> {
            Image image = r.acquireLatestImage();
            if (image == null) {
                return;
            }
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            // Rows can be wider than the screen. For example, width 1080, pixel stride 4 and row
            // stride 4352 give 4352 - 4320 = 32 bytes of padding, so the bitmap is 1080 + 8 = 1088
            // pixels wide.
            int rowPadding = plane.getRowStride() - plane.getPixelStride() * width;
            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            image.close();
            // Removing the listener and releasing the display and projection after the first frame
            // makes this a one-shot capture.
            r.setOnImageAvailableListener(null, null);
            display.release();
            projection.stop();
            File file = new File(activity.getCacheDir(), "aisee_screenshot_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Crops the padded bitmap back to the real screen width before compressing.
                Bitmap.createBitmap(bitmap, 0, 0, width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                // If writing fails, the listener is never told.
                return;
            }
            listener.onFinish(file.getPath());
        }, new Handler(Looper.getMainLooper()));
    }
}
