/*
 * Thin static wrappers that hand a URI and target ImageView to the ImageLoader singleton,
 * optionally with display options; that singleton must already be initialized by
 * ImageServiceComponent.init.
 */
package com.tencent.falco.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtil {


    public static void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions displayImageOptions) {
        ImageLoader.getInstance().displayImage(uri, imageView, displayImageOptions);
    }
}
