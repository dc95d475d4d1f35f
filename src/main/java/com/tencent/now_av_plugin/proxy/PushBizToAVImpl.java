/*
 * Turns login, room-entry and first-frame events from the business side into plugin status
 * updates, loading-UI changes on the room screen and a timing report. Everything is read through
 * the shared NowAVProxyImpl instance, so its behaviour depends on that instance's init. The room
 * screen is reached by casting the activity proxy's activity to RoomActivity. onEnterRoom may
 * leave the load progress visible, and onFirstVideoFrame hides it on every call where the activity
 * proxy is non-null.
 */
package com.tencent.now_av_plugin.proxy;

import android.os.Handler;
import android.os.Looper;

import com.tencent.av_plugin_afwrapper.AppRuntime;
import com.tencent.av_plugin_afwrapper.Util.LogUtil;
import com.tencent.av_plugin_afwrapper.report.ReportToHostTask;
import com.tencent.common_interface.IPushBizToAV;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now_av_plugin.statistic.NowAVStatImpl;

public class PushBizToAVImpl implements IPushBizToAV {
    private static final String TAG = "PushBizToAVImpl";
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onLogin(int result, String msg) {
        // Only a zero result counts as success and advances the plugin status; any other value
        // leaves the status unchanged.
        if (result == 0) {
            AppRuntime.updateNowPluginStatus(6);
        }
    }

    @Override
    public void onEnterRoom(int win, int result) {
        LogUtil.e(TAG, "PushBizToAVImpl" + "----onEnterRoom-------");
        // A non-zero result skips the status update, but the loading tips are still hidden below.
        if (result == 0) {
            AppRuntime.updateNowPluginStatus(7);
        }

        if (NowAVProxyImpl.mInstance.getAvActivityProxy() != null) {
            RoomActivity activity = (RoomActivity) NowAVProxyImpl.mInstance.getAvActivityProxy()
                                                                           .getActivity();
            activity.hideLoadingTips();
            // The progress bar is hidden now for either of the two listed window values, or when
            // the player proxy reports the AV part as loaded; otherwise it stays visible until
            // onFirstVideoFrame hides it.
            if (win == 10001 || win == 9001 || (NowAVProxyImpl.mInstance.getNowPlayerProxy() !=
                                                null && NowAVProxyImpl.mInstance
                                                        .getNowPlayerProxy().isLoadedAV())) {
                activity.hideLoadProgress();
            }

            LogUtil.e(TAG, "PushBizToAVImpl" + "----onEnterRoom-------activity = " + activity);
        }
    }

    @Override
    public void onFirstVideoFrame(boolean isSwitchingRoom) {
        LogUtil.e(TAG, "PushBizToAVImpl" + "----onFirstVideoFrame-------");

        // Stays null when the stat proxy is absent, and that also skips the report below.
        NowAVStatImpl timestampStatProxy = null;
        if (NowAVProxyImpl.mInstance.getNowAVPluginStatProxy() != null) {
            timestampStatProxy = ((NowAVStatImpl) NowAVProxyImpl.mInstance
                    .getNowAVPluginStatProxy());

            // Recorded on every call, room switches included, so a later frame overwrites the
            // earlier stamp.
            timestampStatProxy.updateFirstFrameStamp(System.currentTimeMillis());
        }

        // The elapsed time is now minus the outer start stamp: a stamp of 1000 and a current time
        // of 3500 send "2500". d1 carries the plugin-loaded status and d2 the inner-entry flag.
        if (!isSwitchingRoom && timestampStatProxy != null) {
            //上报从外部启动到首帧展示的耗时
            new ReportToHostTask().reportType(4).opName("first_frame_show")
                    .timeconsume(String.valueOf(System.currentTimeMillis() -
                            timestampStatProxy
                                    .getOuterStartTimestamp()))
                    .d1(String.valueOf(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy()
                            .getPluginLoadedStatus())).d2(String
                            .valueOf(NowAVProxyImpl.mInstance.getNowAVPluginStatProxy()
                                                             .getIsEnterRoomByInner())).send();
        }

        if (NowAVProxyImpl.mInstance.getAvActivityProxy() != null) {
            RoomActivity activity = (RoomActivity) NowAVProxyImpl.mInstance.getAvActivityProxy()
                                                                           .getActivity();
            activity.hideLoadProgress();

            LogUtil.e(TAG, "PushBizToAVImpl" + "----onFirstVideoFrame-------activity = " + activity);
        }

    }
}
