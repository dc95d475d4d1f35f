/*
 * Creates NotificationCompat builders that carry the launcher icon, an accent color from Lollipop
 * on, and sound and vibration defaults chosen from the ringer mode. makeNotificationBuilder
 * returns one at once. makeNotificationWithLargeIcon loads an image with Universal Image Loader
 * and passes a builder to the listener when loading ends. Failure, cancellation or a null bitmap
 * fall back to the default builder, and only an empty URL gives the listener null. Callers add the
 * content and post the notification themselves.
 */
package com.tencent.huiyin.app.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.theme_interface.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NowNotification {

    private static Logger mLogger = LoggerFactory.getLogger(NowNotification.class);

    /**
     * Receives the builder to finish and post, or null when no URL was given.
     */
    public interface OnImageLoadListener {
        void onComplete(NotificationCompat.Builder build);
    }

    public static void makeNotificationWithLargeIcon(final String url, final String channelId, final OnImageLoadListener listener) {
        // The listener is called with null synchronously, before this method returns.
        if (TextUtils.isEmpty(url)) {
            listener.onComplete(null);
            mLogger.error("NowNotification", "url is null");
            return;
        }

        // Loading is asynchronous, and exactly one of the failed, complete or cancelled callbacks
        // delivers a builder.
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // failReason may be null, and the message then stays empty.
                String msg = "";
                if (failReason != null) {
                    msg = failReason.toString();
                }
                mLogger.error("NowNotification", "url: " + url + " image load fail: " + msg);
                listener.onComplete(makeNotificationBuilder(channelId));
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // A null bitmap is handled like a failed load.
                if (bitmap != null) {
                    NotificationCompat.Builder builder;
                    // Below Lollipop the builder gets only the small icon, so the loaded bitmap is
                    // not used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new NotificationCompat.Builder(Falco.getContext(), channelId)
                                .setSmallIcon(R.drawable.ic_launcher).setColor(Color.parseColor("#05d380"))
                                .setLargeIcon(bitmap);
                    } else {
                        builder = new NotificationCompat.Builder(Falco.getContext(), channelId)
                                .setSmallIcon(R.drawable.ic_launcher);
                    }
                    setAlarmParams(builder);
                    listener.onComplete(builder);
                } else {
                    mLogger.error("NowNotification", "bitmap is null ");
                    listener.onComplete(makeNotificationBuilder(channelId));
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                mLogger.error("NowNotification", "image load cancelled url: " + url);
                listener.onComplete(makeNotificationBuilder(channelId));
            }
        });
    }

    public static NotificationCompat.Builder makeNotificationBuilder(String channelId) {
        NotificationCompat.Builder builder;
        // On Lollipop and later the launcher drawable is decoded again on every call to serve as
        // the large icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new NotificationCompat.Builder(Falco.getContext(), channelId)
                    .setSmallIcon(R.drawable.ic_launcher).setColor(Color.parseColor("#05d380"))
                    .setLargeIcon(BitmapFactory.decodeResource(Falco.getContext().getResources(), R.drawable.ic_launcher));
        } else {
            builder = new NotificationCompat.Builder(Falco.getContext(), channelId)
                    .setSmallIcon(R.drawable.ic_launcher);
        }

        setAlarmParams(builder);
        return builder;
    }

    /**
     * Silent mode clears sound and vibration. Vibrate mode sets defaults to 2 (DEFAULT_VIBRATE).
     * Normal mode sets -1 (DEFAULT_ALL), which brings back the default sound. Any other mode
     * leaves the builder unchanged. On Android O and later the channel's own sound and vibration
     * settings apply instead.
     */
    private static void setAlarmParams(NotificationCompat.Builder builder) {
        Object obj = Falco.getContext().getSystemService(Context.AUDIO_SERVICE);
        AudioManager audioManager = (AudioManager) obj;

        int mode = audioManager.getRingerMode();
        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
                builder.setSound((Uri) null);
                builder.setVibrate((long[]) null);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                builder.setSound((Uri) null);
                builder.setDefaults(2);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                builder.setSound((Uri) null);
                builder.setDefaults(-1);
                break;

            default:
                break;
        }

    }

}
