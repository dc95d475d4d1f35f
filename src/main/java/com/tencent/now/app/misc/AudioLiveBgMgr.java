package com.tencent.now.app.misc;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;

/**
 * Blurs pictures (a cover, a toy) into backgrounds for audio-only lives and end pages. Blurring runs
 * on the logic thread; the listener hears the result on the UI thread. The last blurred picture is
 * kept for the audio player's background until the component is destroyed.
 */
public class AudioLiveBgMgr implements RuntimeComponent {

    public interface FastBlurListener {
        void onBlurComplete(Bitmap bitmap);
    }

    private static final int SCALE = 8;
    private static final int RADIUS = 8;
    private static volatile Bitmap sLastBlur;

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        sLastBlur = null;
    }

    public Bitmap getVideoBlurBitmap() {
        return sLastBlur;
    }

    public Bitmap getLocalBlurBitmap() {
        return sLastBlur;
    }

    public static void blurBitmap(final Bitmap source, final FastBlurListener listener) {
        blur(source, false, listener);
    }

    /**
     * Crops the picture's centre to a portrait 9:16 frame first, so it fills a phone screen.
     */
    public static void blurCutBitmap(final Bitmap source, final FastBlurListener listener) {
        blur(source, true, listener);
    }

    private static void blur(final Bitmap source, final boolean cut, final FastBlurListener listener) {
        if (source == null) {
            return;
        }
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                Bitmap in = cut ? cutPortrait(source) : source;
                final Bitmap out = boxBlur(in);
                sLastBlur = out;
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onBlurComplete(out);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap cutPortrait(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int targetW = Math.min(w, h * 9 / 16);
        int targetH = Math.min(h, w * 16 / 9);
        if (targetW <= 0 || targetH <= 0) {
            return src;
        }
        return Bitmap.createBitmap(src, (w - targetW) / 2, (h - targetH) / 2, targetW, targetH);
    }

    /**
     * Shrinks the picture, averages each pixel with its neighbours twice, and returns the small
     * result (views stretch it back up).
     */
    private static Bitmap boxBlur(Bitmap src) {
        int w = Math.max(1, src.getWidth() / SCALE);
        int h = Math.max(1, src.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
        int[] pix = new int[w * h];
        small.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    tmp[y * w + x] = average(pix, w, h, x, y, true);
                }
            }
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pix[y * w + x] = average(tmp, w, h, x, y, false);
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    private static int average(int[] pix, int w, int h, int x, int y, boolean horizontal) {
        int a = 0, r = 0, g = 0, b = 0, n = 0;
        for (int d = -RADIUS; d <= RADIUS; d++) {
            int xx = horizontal ? x + d : x;
            int yy = horizontal ? y : y + d;
            if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                continue;
            }
            int c = pix[yy * w + xx];
            a += c >>> 24;
            r += (c >> 16) & 0xFF;
            g += (c >> 8) & 0xFF;
            b += c & 0xFF;
            n++;
        }
        return ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
    }
}
