/*
 * Decodes an image from a URI on one background thread, then sets it on an ImageView on the main
 * thread and reports the result to an optional listener. A lazily created singleton holds the
 * worker, the application context and the main-thread handler. init must be called before
 * loadImage, since both the handler and the context stay null until then.
 */
package com.tencent.falco.apng.apngdrawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public class ApngLoader {

    /**
     * One worker thread, so loads run one at a time in submission order; a rejected task is
     * silently dropped by DiscardPolicy.
     */
    private ScheduledThreadPoolExecutor excutor = new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardPolicy());
    private Context appContext = null;
    private Handler uiHandler = null;
    /**
     * Static, so only the first init call takes effect; later calls keep the first context.
     */
    private static boolean isInit;

    /**
     * The holder class is initialised on first access, which creates the single instance without
     * explicit locking.
     */
    private static class SingletonCreator {
        public final static ApngLoader instance = new ApngLoader();
    }

    private static ApngLoader getInstance() {
        return SingletonCreator.instance;
    }

    public static void init(Context context) {
        if (!isInit) {
            isInit = true;
            // The application context is kept rather than the caller's, so an Activity is not held
            // by the singleton.
            getInstance().appContext = context.getApplicationContext();
            getInstance().uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static Context getAppContext() {
        return getInstance().appContext;
    }

    public static void loadImage(String uri, final ImageView imageView, final ApngImageLoadingListener listener) {
        getInstance().excutor.execute(new Runnable() {
            @Override
            public void run() {
                ApngImageUtils.Scheme scheme = ApngImageUtils.Scheme.ofUri(uri);
                Bitmap bitmap = null;
                // Any scheme other than ASSETS or FILE leaves bitmap null.
                switch (scheme) {
                    case ASSETS:
                        String assetsUri = ApngImageUtils.Scheme.ASSETS.crop(uri);
                        try {
                            InputStream inputStream = ApngLoader.getAppContext().getAssets().open(assetsUri);
                            // A failed open or an OutOfMemoryError is caught and printed, and
                            // bitmap stays null.
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError oomError) {
                            oomError.printStackTrace();
                        }
                        break;
                    case FILE:
                        bitmap = ApngImageUtils.decodeFileToDrawable(uri,null);
                        break;
                }
                final Drawable finalDrawable = ApngImageUtils.bitmapToDrawable(uri, imageView, bitmap);
                // The view is touched only on the main thread, so the result is posted there.
                getInstance().uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalDrawable != null) {
                            Drawable olddrawable = imageView.getDrawable();
                            // An old ApngDrawable is stopped only when it is being replaced;
                            // setting the same drawable again leaves it running.
                            if(olddrawable!=finalDrawable){
                                if( null != olddrawable && ( olddrawable instanceof  ApngDrawable) ) {
                                    ((ApngDrawable)olddrawable).stop();
                                }
                            }
                            imageView.setImageDrawable(finalDrawable);
                            if (listener != null) {
                                listener.onLoadingComplete(uri, imageView, finalDrawable);
                            }
                        } else {
                            if (listener != null) {
                                listener.onLoadFailed(uri, imageView);
                            }
                        }
                    }
                });
            }
        });
    }
}
