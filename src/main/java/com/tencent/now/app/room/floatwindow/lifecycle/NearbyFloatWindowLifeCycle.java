/*
 * Turns two broadcast actions from the nearby-profile room page into float-window events. init
 * registers one receiver for both actions on the given context. A pause broadcast posts a hide
 * event, a resume broadcast posts a show event, and uninit unregisters the receiver and drops the
 * context.
 */
package com.tencent.now.app.room.floatwindow.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.av_plugin_afwrapper.Util.LogUtil;

/**
 * 处理从mobile通过切后台回到直播间悬浮窗通知
 */
public class NearbyFloatWindowLifeCycle extends FloatWindowLifeCycle {

    private static final String TAG = "NearbyFloatWindowLifeCycle";
    private static final String NEARBY_PROFILE_ONPAUSE
            = "COM_TENCENT_MOBILEQQ_NEARBY_PROFILE_ONPAUSE";
    private static final String NEARBY_PROFILE_ONRESUME
            = "COM_TENCENT_MOBILEQQ_NEARBY_PROFILE_ONRESUME";
    private Context mApplicationContext;

    public NearbyFloatWindowLifeCycle(Context context) {
        this.mApplicationContext = context;
    }

    @Override
    public void init() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NEARBY_PROFILE_ONPAUSE);
        intentFilter.addAction(NEARBY_PROFILE_ONRESUME);

        if (mApplicationContext != null) {
            mApplicationContext.registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    public void uninit() {
        if (mApplicationContext != null) {
            mApplicationContext.unregisterReceiver(mReceiver);
            // Clearing the context makes later init and uninit calls no-ops, so a second uninit
            // does not unregister the receiver again.
            mApplicationContext = null;
        }
    }

    /**
     * Created with the instance and shared by init and uninit, because unregistering needs this
     * same object; any other action is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NEARBY_PROFILE_ONPAUSE.equals(action)) {
                //在手Q附近的人直播间页面置后台了
                LogUtil.e(TAG, "NearbyFloatWindowLifeCycle---onReceive--" + NEARBY_PROFILE_ONPAUSE);
                notifyWindowHide();
            } else if (NEARBY_PROFILE_ONRESUME.equals(action)) {
                //在手Q附近的人直播间页面切前台了
                LogUtil.e(TAG, "NearbyFloatWindowLifeCycle---onReceive--" + NEARBY_PROFILE_ONRESUME);
                notifyWindowShow();
            }
        }
    };
}
