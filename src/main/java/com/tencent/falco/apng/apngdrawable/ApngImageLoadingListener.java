package com.tencent.falco.apng.apngdrawable;

import android.graphics.drawable.Drawable;
import android.view.View;

/** ApngLoader's result, on the main thread: the drawable set on the view, or a failed load. */
public interface ApngImageLoadingListener {
    void onLoadingComplete(String uri, View view, Drawable drawable);

    void onLoadFailed(String uri, View view);
}
