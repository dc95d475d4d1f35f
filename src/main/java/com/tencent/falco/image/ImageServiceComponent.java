/*
 * Configures the shared Universal Image Loader singleton as the app's image service. onLoad stores
 * the application context, and init reads that context, so it must run after onLoad. init builds a
 * configuration with an unlimited disk cache in an imgs folder under the cache directory and
 * downscaling to 800 px before disk caching. It also sets three low-priority loader threads taking
 * the newest request first, and a downloader that passes each URL through HostNameResolver before
 * connecting. The result is installed with ImageLoader.getInstance().init.
 */
package com.tencent.falco.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.tencent.falco.base.IImageService;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.qt.framework.network.HostNameResolver;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

public class ImageServiceComponent implements IImageService{

    @Override
    public void init() {
        // The memory class is the per-app heap limit in megabytes; when the manifest requests a
        // large heap, the larger limit is used on API 11 and up.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && isLargeHeap(context)) {
            memoryClass = am.getLargeMemoryClass();
        }
        int memoryCacheSize = 1024 * 1024 * memoryClass / 8;

        // mkdir creates only the imgs folder itself, with the cache directory as its parent.
        String path = context.getCacheDir().getAbsoluteFile() + "/imgs";
        File myDir = new File(path);
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        UnlimitedDiskCache unlimitedDiskCache = new UnlimitedDiskCache(new File(path));
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(800, 800)
                // 写入磁盘缓存前按比例缩小，使宽高都不超过800
                .diskCacheExtraOptions(800, 800, new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bmp) {
                        // The scale factor is the smaller of 800/width and 800/height, taken over
                        // the sides above 800, so the aspect ratio is kept: 1600x1000 gives 0.5
                        // and 800x500; 1000x2000 gives 0.4 and 400x800.
                        int width = bmp.getWidth();
                        int height = bmp.getHeight();
                        float widthRatio = 1f;
                        float heightRatio = 1f;

                        float ratio = 1f;
                        if (width > 800) {
                            widthRatio = 800 / (float) width;
                            if (widthRatio < 1) {
                                ratio = widthRatio;
                            }
                        }

                        if (height > 800) {
                            heightRatio = 800 / (float) height;
                            if (heightRatio < widthRatio) {
                                ratio = heightRatio;
                            }
                        }

                        // Images already within 800x800 come back as the same bitmap object.
                        if (ratio < 1) {
                            Matrix matrix = new Matrix();
                            matrix.preScale(ratio, ratio);
                            return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false);
                        } else {
                            return bmp;
                        }
                    }
                })
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(unlimitedDiskCache)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                // Images come over the hosts setting (huiyin.hosts) as the app's other requests do.
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                        // Only the URL is rewritten; the rest of the connection setup still comes
                        // from BaseImageDownloader.
                        return super.createConnection(HostNameResolver.resovleURL(url), extra);
                    }
                })
                .build();

        ImageLoader.getInstance().init(config);
    }

    Context context;
    @Override
    public void onLoad(FalcoContext falcoContext) {
        this.context = falcoContext.getApplicationContext();
    }

    @Override
    public void onUnload() {

    }


    /**
     * Tests the FLAG_LARGE_HEAP bit, which is set when the manifest requests a large heap.
     */
    private boolean isLargeHeap(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    }

}
