package com.tencent.now.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/** App-wide helpers. */
public class AppUtil {

    /** A URI another app may read: a FileProvider content URI from Android N on, a file URI before. */
    public static Uri getApiCompatFileProviderUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
