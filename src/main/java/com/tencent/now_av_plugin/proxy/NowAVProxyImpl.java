/*
 * Single shared implementation of the AV proxy interface that hands callers the player proxy, the
 * statistics object and the push-event handler. init must run first, because it creates all three
 * objects and the getters only return the fields, which are null before then. unInit clears the
 * load manager on the player proxy, resets the stat object and nulls those two fields. The IPC
 * proxy and activity proxy are not stored here and are fetched from their own sources on each
 * call.
 */
package com.tencent.now_av_plugin.proxy;

import android.app.Application;

import com.tencent.av_plugin_afwrapper.AppRuntime;
import com.tencent.av_plugin_afwrapper.ipc.NowIPCProxyImpl;
import com.tencent.common_interface.INowAVActivityProxy;
import com.tencent.common_interface.INowAVProxy;
import com.tencent.common_interface.INowAVStatProxy;
import com.tencent.common_interface.INowIPCProxy;
import com.tencent.common_interface.INowPlayerProxy;
import com.tencent.common_interface.IPushBizToAV;
import com.tencent.common_interface.avpluginproxy.NowAVPluginProxyManager;
import com.tencent.now_av_plugin.av.AVLoadManager;
import com.tencent.now_av_plugin.av.NowAVPlayerProxyImpl;
import com.tencent.now_av_plugin.statistic.NowAVStatImpl;

public class NowAVProxyImpl implements INowAVProxy {
    /**
     * Created eagerly; with the private constructor this is the only instance the class makes, and
     * other classes reach every proxy through it.
     */
    public static NowAVProxyImpl mInstance = new NowAVProxyImpl();

    private INowPlayerProxy mNowPlayerProxy;
    private INowAVStatProxy mNowAVPluginStatProxy;
    private IPushBizToAV mPushBizToAV;

    private NowAVProxyImpl() {
    }

    /**
     * A second call replaces all three objects, so any timing state held by the previous stat
     * object is lost.
     */
    public void init() {
        mNowPlayerProxy = new NowAVPlayerProxyImpl();
        mNowAVPluginStatProxy = new NowAVStatImpl();
        mPushBizToAV = new PushBizToAVImpl();
    }

    public void unInit() {
        if (mNowPlayerProxy != null) {
            ((NowAVPlayerProxyImpl) mNowPlayerProxy).setAVLoadManager(null);
            mNowPlayerProxy = null;
        }

        if (mNowAVPluginStatProxy != null) {
            ((NowAVStatImpl) mNowAVPluginStatProxy).unInit();
            mNowAVPluginStatProxy = null;
        }
    }


    @Override
    public INowIPCProxy getIPCProxy() {
        return NowIPCProxyImpl.mInstance;
    }

    @Override
    public INowPlayerProxy getNowPlayerProxy() {
        return mNowPlayerProxy;
    }

    @Override
    public INowAVActivityProxy getAvActivityProxy() {
        return AppRuntime.getActivityProxy();
    }

    @Override
    public void setAppLifecycleCallbacks(
            Application.ActivityLifecycleCallbacks appLifecycleCallbacks) {
        NowAVPluginProxyManager.getInstance().setAppLifecycleCallbacks(appLifecycleCallbacks);
    }

    @Override
    public INowAVStatProxy getNowAVPluginStatProxy() {
        return mNowAVPluginStatProxy;
    }

    @Override
    public IPushBizToAV getPushBizToAV() {
        return mPushBizToAV;
    }

    /**
     * init must have run: the player field is cast and used without a null check.
     */
    public void setAVLoadManager(AVLoadManager loadManager) {
        ((NowAVPlayerProxyImpl) mNowPlayerProxy).setAVLoadManager(loadManager);
    }

}
