/*
 * Holds launch-screen helpers keyed on the channel id from Config. A channel decides whether a
 * logo image is shown and how long the splash screen stays, and both depend on that id being a key
 * in sLogoMap. handleStartSrc separately records in AppConfig how the app was opened, based on a
 * launch Uri.
 */
package com.tencent.now.app.misc;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class LauncherUtil {

    /**
     * Maps numeric channel id to a drawable resource id; membership here also controls the splash
     * delay.
     */
    private static final Map<Long, Integer> sLogoMap = new HashMap<Long, Integer>();
    public static String from = "unknown";
    private static final String TAG = "Launcher_log";

    /**
     * The view must be an ImageView, because a matching channel casts it before setting the image.
     */
    public static boolean setLogo(View v) {//设置标识logo
        String channel_id = Config.getChannelId();
        if ((v == null) || (channel_id == null) || channel_id.equals("")) {
            return false;
        }
        try {
            long channelIDL = Long.valueOf(channel_id);
            if (sLogoMap.containsKey(channelIDL)) {
                int logoId = sLogoMap.get(channelIDL);
                ((ImageView) v).setImageResource(logoId);
                return true;
            }
        } catch (NumberFormatException e) {
            LogUtil.e("LauncherUtil", e.toString());
        }
        return false;
    }

    /**
     * Returns 0 ms for an empty id or an unmapped channel, otherwise the fixed delay from gettime.
     */
    public static int sleeptime() {//获取开屏停留时长
        String channel_id = Config.getChannelId();
        if (TextUtils.isEmpty(channel_id)) {
            return 0;
        }
        long channelIDL = Long.valueOf(channel_id);
        if (sLogoMap.containsKey(channelIDL)) {
            long time = gettime();
            return (int) time;
        }
        return 0;
    }

    private static long gettime() {
        long sleep = 2000;
        Log.v("LOGIN_LOG", "startup sleep " + sleep);
        return sleep;
    }

    /**
     * A null Uri or a "startsrc" key with no value gives "default", a Uri without the key gives
     * "url", and otherwise the parameter's own value is used; the stored value is read back from
     * AppConfig.
     */
    public static String handleStartSrc(Uri uri) {
        if (uri != null) {
            if (uri.getQueryParameterNames().contains("startsrc")) {
                String startSrc = uri.getQueryParameter("startsrc");
                if (startSrc != null) {
                    AppConfig.setStartSrc(startSrc);
                } else {
                    AppConfig.setStartSrc("default");
                }
            } else {
                AppConfig.setStartSrc("url");
            }
        } else {
            AppConfig.setStartSrc("default");
        }
        return AppConfig.getStartSrc();
    }

}
