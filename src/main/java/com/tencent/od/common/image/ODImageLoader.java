package com.tencent.od.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.tencent.od.common.util.ODFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载器
 *
 */
public class ODImageLoader {
    // 使用RGB_565模式
    public static final int OPTION_RGB_565 = 0;
    // 使用ARGB_8888模式
    public static final int OPTION_ARGB_8888 = 1;
    // Imageloader pool recycle age
    private static final long RECYCLE_AGE_IN_SECONDS = 120 * 60;
    // option builder;
    private static Map<Integer, DisplayImageOptions.Builder> BUILDER_MAP = new HashMap<Integer, DisplayImageOptions.Builder>();

    static {
        BUILDER_MAP.clear();
        // One builder per option type, built once and copied by every switchOption call, so
        // settings placed on a copy do not reach later calls of the same type.
        BUILDER_MAP.put(OPTION_RGB_565, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565));
        // Same cache and scaling rules as RGB_565, but ARGB_8888 keeps alpha and takes 4 bytes per
        // pixel instead of 2. For example, an 800x400 bitmap takes 1,280,000 bytes instead of
        // 640,000.
        BUILDER_MAP.put(OPTION_ARGB_8888, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888));
    }

    /**
     * Initializes ImageLoader instance<br />
     */
    public static void init(Context context) {
        // 初始化缓存路径
        if (ODFileUtil.isSDCardMounted()) {
            // The cache directory is created only when external storage is mounted, since this
            // path points onto that storage.
            File cacheDir = new File(ODFileUtil.getImageLoaderCachePath());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        } else {
            new File("");
        }
        // Images decoded for the memory cache are capped at 800x400. Three worker threads run at
        // priority 3, and the newest request is served first (LIFO), which favours the views bound
        // most recently. Disk cache files are named by the MD5 of the URI and capped at 100 files.
        // denyCacheImageMultipleSizesInMemory keeps one size per URI in memory. Downloads time out
        // after 5 * 1000 = 5000 ms to connect and 30 * 1000 = 30000 ms to read.
        try {
            // Create global configuration and initialize ImageLoader with this
            // configuration
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(800, 400).threadPoolSize(3).threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(100)
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)).build();
            // Must run before any display, load, cancel or stop call below, since all of them use
            // this singleton.
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            // A failure here is only printed and is not passed to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Adds display image task to execution pool. Image will be set to ImageView
     * when it's turn.<br/>
     *
     * @param uri       Image URI (i.e. "http://site.com/image.png", "file:///mnt/sdcard/image.png")
     * @param imageView {@link ImageView} which should display image
     */
    public static void displayImage(String uri, ImageView imageView) {
        // Defaults are RGB_565 with no placeholders. The null arguments select the Drawable
        // overloads, which then set no loading or failure image.
        displayImage(uri, imageView, OPTION_RGB_565, null, null);
    }

    /**
     * Adds display image task to execution pool. Image will be set to ImageView
     * when it's turn.<br/>
     *
     * @param uri       Image URI (i.e. "http://site.com/image.png", "file:///mnt/sdcard/image.png")
     * @param imageView {@link ImageView} which should display image
     */
    public static void displayImage(String uri, ImageView imageView, int optionType, int imageLoading, int imageFail) {
        displayImage(uri, imageView, optionType, imageLoading, imageFail, null);
    }

    /**
     * Adds display image task to execution pool. Image will be set to ImageView
     * when it's turn.<br/>
     *
     * @param uri       Image URI (i.e. "http://site.com/image.png", "file:///mnt/sdcard/image.png")
     * @param imageView {@link ImageView} which should display image
     */
    public static void displayImage(String uri, ImageView imageView, int optionType, Drawable imageLoading,
            Drawable imageFail) {
        displayImage(uri, imageView, optionType, imageLoading, imageFail, null);
    }

    /**
     * Adds display image task to execution pool. Image will be set to ImageView
     * when it's turn.<br/>
     *
     * @param uri       Image URI (i.e. "http://site.com/image.png", "file:///mnt/sdcard/image.png")
     * @param imageView {@link ImageView} which should display image
     */
    public static void displayImage(String uri, ImageView imageView, int optionType, int imageLoading, int imageFail,
            ImageLoadingListener listener) {
        displayImage(uri, imageView, optionType, imageLoading, imageFail, listener, null);
    }

    /**
     * Adds display image task to execution pool. Image will be set to ImageView
     * when it's turn.<br/>
     *
     * @param uri       Image URI (i.e. "http://site.com/image.png", "file:///mnt/sdcard/image.png")
     * @param imageView {@link ImageView} which should display image
     */
    public static void displayImage(String uri, ImageView imageView, int optionType, Drawable imageLoading,
            Drawable imageFail, ImageLoadingListener listener) {
        displayImage(uri, imageView, optionType, imageLoading, imageFail, listener, null);
    }

    /**
     * Adds display image task to execution pool. Image will be set to ImageView
     * when it's turn.<br/>
     *
     * @param uri                     Image URI (i.e. "http://site.com/image.png", "file:///mnt/sdcard/image.png")
     * @param imageView               {@link ImageView} which should display image
     * @param progressListener
     * @param imageLoadingListener: Listener for
     *                            {@link ImageLoadingListener
     *                            image loading process} events. Can be null
     */
    public static void displayImage(String uri, ImageView imageView, int optionType, int imageLoading, int imageFail,
            ImageLoadingListener imageLoadingListener, ImageLoadingProgressListener progressListener) {
        // An unknown optionType gives null options, and the loader then uses the default options
        // set in init (DisplayImageOptions.createSimple()).
        ImageLoader.getInstance().displayImage(uri, imageView, switchOption(optionType, imageLoading, imageFail),
                imageLoadingListener, progressListener);
    }

    /**
     * Adds display image task to execution pool. Image will be set to ImageView
     * when it's turn.<br/>
     *
     * @param uri                     Image URI (i.e. "http://site.com/image.png", "file:///mnt/sdcard/image.png")
     * @param imageView               {@link ImageView} which should display image
     * @param progressListener
     * @param imageLoadingListener: Listener for
     *                            {@link ImageLoadingListener
     *                            image loading process} events. Can be null
     */
    public static void displayImage(String uri, ImageView imageView, int optionType, Drawable imageLoading,
            Drawable imageFail, ImageLoadingListener imageLoadingListener, ImageLoadingProgressListener progressListener) {
        // Unknown optionType falls back the same way. Null drawables set no image.
        ImageLoader.getInstance().displayImage(uri, imageView, switchOption(optionType, imageLoading, imageFail),
                imageLoadingListener, progressListener);
    }

    /**
     * Asynchronously loads the image and notifies <b>listener</b> about process
     * events like loading complete or failure.<br/>
     *
     * @param uri      Image URI (i.e. "http://site.com/image.png", "file:///mnt/sdcard/image.png")
     * @param listener {@link ImageLoadingListener} for image loading process. Can be null
     */
    public static void loadImage(String uri, ImageLoadingListener listener) {
        // RGB_565 by default. The null drawables select the Drawable overload, so no placeholder
        // images are set.
        loadImage(uri, OPTION_RGB_565, null, null, listener);
    }

    /**
     * Asynchronously loads the image and notifies <b>listener</b> about process
     * events like loading complete or failure.<br/>
     *
     * @param uri      Image URI (i.e. "http://site.com/image.png", "file:///mnt/sdcard/image.png")
     * @param listener {@link ImageLoadingListener} for image loading process. Can be null
     */
    public static void loadImage(String uri, int optionType, ImageLoadingListener listener) {
        loadImage(uri, optionType, null, null, listener);
    }

    /**
     * Asynchronously loads the image and notifies <b>listener</b> about process
     * events like loading complete or failure.<br/>
     *
     * @param uri          Image URI (i.e. "http://site.com/image.png", "file:///mnt/sdcard/image.png")
     * @param imageLoading image resource shown while loading
     * @param imageFail    image resource shown on error
     * @param listener     {@link ImageLoadingListener} for image loading process. Can be null
     */
    public static void loadImage(String uri, int optionType, int imageLoading, int imageFail,
            ImageLoadingListener listener) {
        // There is no target view and the target size is null, so the loader configuration decides
        // the decoded size. Null options fall back to the defaults, as in displayImage.
        ImageLoader.getInstance().loadImage(uri, null, switchOption(optionType, imageLoading, imageFail), listener,
                null);
    }

    /**
     * Asynchronously loads the image and notifies <b>listener</b> about process
     * events like loading complete or failure.<br/>
     *
     * @param uri        Image URI (i.e. "http://site.com/image.png", "file:///mnt/sdcard/image.png")
     * @param imageLoadingDrawable drawable while loading
     * @param imageFailure drawable on error
     * @param listener     {@link ImageLoadingListener} for image loading process. Can be null
     */
    public static void loadImage(String uri, int optionType, Drawable imageLoadingDrawable,
            Drawable imageFailure, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(uri, null,
                switchOption(optionType, imageLoadingDrawable, imageFailure),
                listener, null);
    }

    /**
     * Cancels display task for passed image view.
     *
     * @param imageView {@link ImageView} for which display task will be cancelled
     */
    public static void cancelDisplayImage(ImageView imageView) {
        // Only affects tasks started for this view through displayImage; loadImage tasks have no
        // view to cancel by.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }

    /**
     * Builds the display options of the given option type, or null for an unknown type.
     *
     * @param imageLoadingDrawable drawable while loading
     * @param imageFailure drawable on error
     */
    private static DisplayImageOptions switchOption(int optionType, Drawable imageLoadingDrawable, Drawable imageFailure) {
        // The shared builder is copied, so the setters below do not change it for later calls of
        // this option type.
        DisplayImageOptions.Builder builder = BUILDER_MAP.get(optionType);
        if (builder == null) {
            return null;
        }
        builder = new DisplayImageOptions.Builder().cloneFrom(builder.build());
        // A null drawable leaves no loading image set.
        if (imageLoadingDrawable != null) {
            builder.showImageOnLoading(imageLoadingDrawable);
        }
        if (imageFailure != null) {
            builder.showImageOnFail(imageFailure);
        }
        // build() copies the builder's current settings, so options already handed out do not
        // change with later calls.
        return builder.build();
    }

    /**
     * Builds the display options of the given option type, or null for an unknown type.
     *
     * @param imageLoading image resource shown while loading
     * @param imageFailure image resource shown on error
     */
    private static DisplayImageOptions switchOption(int optionType, int imageLoading, int imageFailure) {
        DisplayImageOptions.Builder builder = BUILDER_MAP.get(optionType);
        if (builder == null) {
            return null;
        }
        builder = new DisplayImageOptions.Builder().cloneFrom(builder.build());
        // Both ids are always written, 0 included, on a copy of the shared builder.
        return builder.showImageOnLoading(imageLoading).showImageOnFail(imageFailure).build();
    }

    /**
     * Stop all the loading task;
     */
    public static void stop() {
        // Stops the shared ImageLoader's task engine, which affects every caller of this class.
        ImageLoader.getInstance().stop();
    }
}
