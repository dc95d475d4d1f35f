package com.tencent.now.app.misc;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

/**
 * Blurred backgrounds for audio-only live rooms. blurBitmap blurs a whole picture (kept as the
 * video background), blurCutBitmap a centre square of it (kept as the local background); the
 * player takes both from here. onDestroy drops them.
 */
public class AudioLiveBgMgr implements RuntimeComponent {

    public interface FastBlurListener {
        void onBlurComplete(Bitmap bitmap);
    }

    /** Shrinking by this much and drawing back with filtering is the blur. */
    private static final int SCALE = 8;

    private static Bitmap sVideoBlurBitmap;
    private static Bitmap sLocalBlurBitmap;

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        sVideoBlurBitmap = null;
        sLocalBlurBitmap = null;
    }

    public Bitmap getVideoBlurBitmap() {
        return sVideoBlurBitmap;
    }

    public Bitmap getLocalBlurBitmap() {
        return sLocalBlurBitmap;
    }

    public static void blurBitmap(Bitmap src, FastBlurListener listener) {
        sVideoBlurBitmap = blur(src);
        if (listener != null) {
            listener.onBlurComplete(sVideoBlurBitmap);
        }
    }

    public static void blurCutBitmap(Bitmap src, FastBlurListener listener) {
        Bitmap cut = null;
        if (src != null) {
            int side = Math.min(src.getWidth(), src.getHeight());
            cut = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        }
        sLocalBlurBitmap = blur(cut);
        if (listener != null) {
            listener.onBlurComplete(sLocalBlurBitmap);
        }
    }

    private static Bitmap blur(Bitmap src) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / SCALE),
                Math.max(1, src.getHeight() / SCALE), true);
        return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
    }
}
