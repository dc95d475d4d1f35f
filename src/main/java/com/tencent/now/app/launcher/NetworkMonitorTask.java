/*
 * Tracks the last connection type reported by the LCS client and publishes events on each change:
 * video and audio broadcast events through NotificationCenter, and a NetworkChangeEvent through
 * EventCenter. run registers this object as the client's network listener, so no callbacks arrive
 * before it runs. The stored type (100 for no network, 101 for wifi, 102 for mobile) decides
 * whether an extra operType -9 video event is sent when the connection switches.
 */
package com.tencent.now.app.launcher;

import android.content.Context;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.event.AudioBroadcastEvent;
import com.tencent.hy.common.event.VideoBroadcastEvent;
import com.tencent.lcs.module.network.OnNetworkListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.launcher.Launcher;
import com.tencent.now.framework.network.NetworkChangeEvent;

public class NetworkMonitorTask implements OnNetworkListener, Launcher.Task {
    static final String TAG = "mainnetwork_log";

    private int mLastNetworkType = 100; // 100: 无网络

    @Override
    public void run(Context context) {
        LogUtil.v("appboot", "network init task");
        AppRuntime.getRuntime().getLcsClient().setNetworkListener(this);
    }

    @Override
    public void onNetClosed() {
        //无网络
        LogUtil.e(TAG, "net closed");

        mLastNetworkType = 100;

        VideoBroadcastEvent event = new VideoBroadcastEvent();
        AudioBroadcastEvent event1 = new AudioBroadcastEvent();
        event.operType = -2;

        NotificationCenter.defaultCenter().publish(event);
        //发送网络切换事件
        NetworkChangeEvent evt = new NetworkChangeEvent(true, true);
        // The two flags differ per callback: (true, true) here, (false, true) for wifi and (false,
        // false) for mobile.
        EventCenter.post(evt);
    }


    @Override
    public void onWifiConnected() {
        LogUtil.e(TAG, "wifi");

        // The previous type has to be read here, before it is overwritten below. Coming from
        // mobile or no network adds the -9 event, while a repeated wifi callback (previous 101)
        // skips it but still republishes -4.
        if (mLastNetworkType == 102 || mLastNetworkType == 100) {
            LogUtil.i(TAG, "网络切换重选接口机: 切到wifi，从%d", mLastNetworkType);
            VideoBroadcastEvent event = new VideoBroadcastEvent();
            event.operType = -9;
            NotificationCenter.defaultCenter().publish(event);
        }

        if (mLastNetworkType != -3) {

            VideoBroadcastEvent event = new VideoBroadcastEvent();
            AudioBroadcastEvent event1 = new AudioBroadcastEvent();
            // 切换到Wifi

            event.operType = -4;
            NotificationCenter.defaultCenter().publish(event);

            event1.oprType = -4;
            NotificationCenter.defaultCenter().publish(event1);
        }
        mLastNetworkType = 101;

        //发送网络切换事件
        NetworkChangeEvent evt = new NetworkChangeEvent(false, true);
        EventCenter.post(evt);
    }

    @Override
    public void on3G4GConnected() {
        LogUtil.e(TAG, "3g4g");

        // Mirrors the wifi case: coming from wifi or no network sends the -9 event first, then -3
        // goes to both video and audio listeners.
        if (mLastNetworkType == 101 || mLastNetworkType == 100) {
            LogUtil.i(TAG, "网络切换重选接口机: 切到3g，从%d", mLastNetworkType);

            VideoBroadcastEvent event = new VideoBroadcastEvent();
            event.operType = -9;
            NotificationCenter.defaultCenter().publish(event);
        }

        if (mLastNetworkType != -3) {

            VideoBroadcastEvent event = new VideoBroadcastEvent();
            AudioBroadcastEvent event1 = new AudioBroadcastEvent();
            // 切换到3G

            event.operType = -3;
            NotificationCenter.defaultCenter().publish(event);

            event1.oprType = -3;
            NotificationCenter.defaultCenter().publish(event1);
        }

        mLastNetworkType = 102;

        //发送网络切换事件
        NetworkChangeEvent evt = new NetworkChangeEvent(false, false);
        EventCenter.post(evt);
    }
}
