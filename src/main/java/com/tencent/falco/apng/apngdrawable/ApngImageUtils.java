package com.tencent.falco.apng.apngdrawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The URI schemes ApngLoader reads, and turning a decoded image into a (possibly animated) drawable. */
public class ApngImageUtils {

    public enum Scheme {
        FILE("file"), ASSETS("assets"), UNKNOWN("");

        private final String uriPrefix;

        Scheme(String scheme) {
            uriPrefix = scheme + "://";
        }

        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && uri.startsWith(s.uriPrefix)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        /** The URI without its scheme prefix ("file:///a/b.png" gives "/a/b.png"). */
        public String crop(String uri) {
            if (!uri.startsWith(uriPrefix)) {
                throw new IllegalArgumentException(uri + " is not of scheme " + this);
            }
            return uri.substring(uriPrefix.length());
        }
    }

    /** Decodes the file a file:// URI names (its first frame for an APNG); null when it can't. */
    public static Bitmap decodeFileToDrawable(String uri, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeFile(Scheme.FILE.crop(uri), options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An ApngDrawable when the image the URI names is an animated PNG, else the bitmap as a
     * BitmapDrawable; null when there is no bitmap.
     */
    public static Drawable bitmapToDrawable(String uri, ImageView view, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ApngDrawable apng = null;
        try {
            apng = ApngDrawable.decode(readAll(uri));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (apng != null) {
            return apng;
        }
        return new BitmapDrawable(view.getResources(), bitmap);
    }

    private static byte[] readAll(String uri) throws IOException {
        InputStream in = Scheme.ofUri(uri) == Scheme.ASSETS
                ? ApngLoader.getAppContext().getAssets().open(Scheme.ASSETS.crop(uri))
                : new FileInputStream(Scheme.FILE.crop(uri));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
