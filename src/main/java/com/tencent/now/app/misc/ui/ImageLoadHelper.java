/*
 * Wraps Universal Image Loader so that re-displaying the URI a view already shows does not reload
 * it. Two view tags carry the state: view_tag1 holds the last requested URI, and view_tag2 holds
 * whether that load completed. judgeRepeated checks and resets these tags before each request, and
 * the completion callback sets the loaded flag through setLoadingTag. All other callbacks are
 * passed straight through to the caller's optional listener.
 */
package com.tencent.now.app.misc.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.afwrapper.R;

/**
 * 图片加载帮助类，防抖动
 */
public class ImageLoadHelper {

    protected static final String TAG = "ImageLoadHelper";

    public static void displayImageByAntiShake(String uri, final ImageAware imageAware, DisplayImageOptions options,
                                               final ImageLoadingListener listener) {
        // With a null ImageAware the repeat check is skipped and the image always loads.
        if (imageAware != null && judgeRepeated(uri, imageAware.getWrappedView(), listener)) {
            return;
        }

        ImageLoader.getInstance().displayImage(uri, imageAware, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(s, view);
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(s, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The flag is set before the caller's listener runs, so a display call made from
                // within that listener counts as a repeat.
                if (imageAware != null) {
                    setLoadingTag(s, imageAware.getWrappedView(), true);
                }
                if (listener != null) {
                    listener.onLoadingComplete(s, view, bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(uri, view);
                }
            }
        });
    }

    public static void displayImageByAntiShake(String uri, final ImageView imageView, DisplayImageOptions options,
                                               final ImageLoadingListener listener) {
        // A null ImageView gives no repeat check and no tagging, because judgeRepeated returns
        // false for a null view.
        if (judgeRepeated(uri, imageView, listener)) {
            return;
        }

        ImageLoader.getInstance().displayImage(uri, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(s, view);
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(s, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                setLoadingTag(s, imageView, true);
                if (listener != null) {
                    listener.onLoadingComplete(s, view, bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(s, view);
                }
            }
        });
    }

    /**
     * Same as the listener form with no listener, so a repeated URI simply returns without
     * callbacks.
     */
    public static void displayImageByAntiShake(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImageByAntiShake(uri, imageView, options, null);
    }

    /**
     * A repeat requires the same URI ignoring case and a loaded flag of true; a request still in
     * flight has false and is issued again.
     */
    private static boolean judgeRepeated(String uri, View view, ImageLoadingListener listener) {
        if (view != null) {
            String key1 = (String) view.getTag(R.string.view_tag1);
            Boolean key2 = (Boolean) view.getTag(R.string.view_tag2);
            if (!TextUtils.isEmpty(key1) && uri != null && key1.compareToIgnoreCase(uri) == 0
                && key2 != null && key2) {
                if (listener != null) {
                    // Started and complete are both fired at once so callers see the usual
                    // sequence; the bitmap comes from the memory cache and is null if there is no
                    // cache or it has been evicted.
                    listener.onLoadingStarted(uri, view);
                    listener.onLoadingComplete(uri, view, ImageLoader.getInstance().getMemoryCache() != null
                        ? ImageLoader.getInstance().getMemoryCache().get(uri) : null);
                }
                return true;
            }
            //初始化TAG
            view.setTag(R.string.view_tag1, uri);
            view.setTag(R.string.view_tag2, new Boolean(false));
        }
        return false;
    }

    private static void setLoadingTag(String uri, View view, boolean loaded) {
        if (view != null) {
            String key1 = (String) view.getTag(R.string.view_tag1);
            // Marks loaded only if the view still carries this URI, so an earlier load that
            // finishes after the view was given a new URI does not flag the new one.
            if (!TextUtils.isEmpty(key1) && key1.compareToIgnoreCase(uri) == 0) {
                view.setTag(R.string.view_tag2, new Boolean(true));
            }
        }
    }
}
