/*
 * Wraps NotificationManager around one channel described by a ChannelBuilder. On Android O and
 * later, the constructor builds the channel, creates the channel group first when a group id is
 * set, and then registers the channel. On older versions only the manager is kept. notify and
 * cancel pass straight through to the manager. The id getters let callers point NotificationCompat
 * builders at the same channel and group. ChannelBuilder defaults are: no badge, no sound, no
 * vibration, no lights, no Do Not Disturb bypass, and public on the lock screen.
 */
package com.tencent.huiyin.app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class NotificationUtil {

    private NotificationChannel mNotificationChannel;
    private NotificationManager mNotificationManager;
    private ChannelBuilder mChannelBuilder;
    private NotificationChannelGroup mNotificationChannelGroup;

    public NotificationUtil(Context context, ChannelBuilder builder) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mChannelBuilder = builder;
        // The channel classes exist only from O on, so below that mNotificationChannel and
        // mNotificationChannelGroup stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationChannel = mChannelBuilder.build();
            if (!TextUtils.isEmpty(mChannelBuilder.mChannelGroupId)) {
                // The group id also serves as the group's display name.
                mNotificationChannelGroup = new NotificationChannelGroup(mChannelBuilder.mChannelGroupId,
                        mChannelBuilder.mChannelGroupId);
                mNotificationManager.createNotificationChannelGroup(mNotificationChannelGroup);
            }
            // If the id already exists, Android updates only the name and description. Importance,
            // sound and vibration keep the values from first creation. A channel in a group needs
            // the group to exist first.
            mNotificationManager.createNotificationChannel(mNotificationChannel);
        }
    }

    public void notify(int id, Notification notification) {
        mNotificationManager.notify(id, notification);
    }

    /**
     * A notification is identified by its tag and id together, so the same id under two tags gives
     * two separate notifications.
     */
    public void notify(String tag, int id, Notification notification) {
        mNotificationManager.notify(tag, id, notification);
    }

    public void cancel(int id) {
        mNotificationManager.cancel(id);
    }

    public void cancelAll() {
        mNotificationManager.cancelAll();
    }

    public String getChannelId() {
        return mChannelBuilder == null ? null : mChannelBuilder.mChannelId;
    }

    /**
     * Null when no group id was set on the builder; callers then skip setGroup.
     */
    public String getChannelGroupId() {
        return mChannelBuilder == null ? null : mChannelBuilder.mChannelGroupId;
    }

    /**
     * Fields are package-private and read directly by NotificationUtil. Each setter returns this
     * so calls can be chained before build.
     */
    public static class ChannelBuilder {
        String mChannelId;
        String mChannelName;
        String mChannelDesc;
        int mImportance;
        String mChannelGroupId;
        String mChannelGroupName;

        boolean mByPassDnd = false;
        int mShowOnLockScreen = Notification.VISIBILITY_PUBLIC;
        boolean mShowBadge = false;
        boolean mEnableSound = false;
        boolean mEnableVibrate = false;
        boolean mEnableLight = false;
        Uri mSoundUri = null;
        long[] mVibrateEffect = null;
        /**
         * -1 stands for "no color set"; build then leaves the channel's light color alone.
         */
        int mLightColor = -1;

        public ChannelBuilder(String channelId, String channelName, String channelDesc, int importance) {
            mChannelId = channelId;
            mChannelName = channelName;
            mChannelDesc = channelDesc;
            mImportance = importance;
        }

        public ChannelBuilder setChannelGroupId(String channelGroupId) {
            mChannelGroupId = channelGroupId;
            return this;
        }

        public ChannelBuilder setChannelGroupName(String channelGroupName) {
            mChannelGroupName = channelGroupName;
            return this;
        }

        public ChannelBuilder setByPassDnd(boolean byPassDnd) {
            mByPassDnd = byPassDnd;
            return this;
        }

        public ChannelBuilder setShowOnLockScreen(int showOnLockScreen) {
            mShowOnLockScreen = showOnLockScreen;
            return this;
        }

        public ChannelBuilder setShowBadge(boolean showBadge) {
            mShowBadge = showBadge;
            return this;
        }

        public ChannelBuilder setEnableSound(boolean enableSound) {
            mEnableSound = enableSound;
            return this;
        }

        public ChannelBuilder setEnableVibrate(boolean enableVibrate) {
            mEnableVibrate = enableVibrate;
            return this;
        }

        public ChannelBuilder setEnableLight(boolean enableLight) {
            mEnableLight = enableLight;
            return this;
        }

        public ChannelBuilder setSoundUri(Uri uri) {
            mSoundUri = uri;
            return this;
        }

        public ChannelBuilder setVibrateEffect(long[] vibrateEffect) {
            mVibrateEffect = vibrateEffect;
            return this;
        }

        public ChannelBuilder setLightColor(int color) {
            mLightColor = color;
            return this;
        }

        /**
         * Uses NotificationChannel, which exists only from Android O, so it must run under that
         * version check, as the constructor does.
         */
        public NotificationChannel build() {
            NotificationChannel channel =
                    new NotificationChannel(mChannelId, mChannelName, mImportance);
            channel.setShowBadge(mShowBadge);
            channel.setBypassDnd(mByPassDnd);
            channel.setLockscreenVisibility(mShowOnLockScreen);

            if (!TextUtils.isEmpty(mChannelDesc)) {
                channel.setDescription(mChannelDesc);
            }

            if (!TextUtils.isEmpty(mChannelGroupId)) {
                channel.setGroup(mChannelGroupId);
            }

            // A sound is set only when sound is enabled and a URI is given. Otherwise an empty URI
            // with null attributes replaces the channel's default sound.
            if (mEnableSound && mSoundUri != null) {
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                channel.setSound(mSoundUri, builder.build());
            } else {
                channel.setSound(Uri.EMPTY, null);
            }

            channel.enableLights(mEnableLight);
            // The color is applied only when lights are enabled and the color is not the -1
            // "unset" value.
            if (mEnableLight && mLightColor != -1) {
                channel.setLightColor(mLightColor);
            }

            channel.enableVibration(mEnableVibrate);
            // Without a pattern, enabled vibration keeps the channel's default pattern.
            if (mEnableVibrate && mVibrateEffect != null) {
                channel.setVibrationPattern(mVibrateEffect);
            }
            return channel;
        }
    }
}
