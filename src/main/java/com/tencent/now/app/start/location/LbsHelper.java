/*
 * Runs a location request with no UI: init stores the callback and gets TLocationManager, start
 * posts the request to the UI thread, and the listener reports the result through
 * LocationCallback. init must come before start, because doLocation uses the manager set there. A
 * success replaces mLbsInfo with the returned object, while a failure reports the last stored
 * info, so the callback fires on both outcomes.
 */
package com.tencent.now.app.start.location;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.huiyin.now_interface.LocationInfo;
import com.tencent.huiyin.now_interface.LocationListener;
import com.tencent.now.app.AppRuntime;

/**
 * 封装定位
 *
 */
public class LbsHelper
{
    /**
     * 定位接口类
     */
    private TLocationManager mTLocationManager;
    /**
     * 地址信息
     */
    private LocationInfo mLbsInfo = new LocationInfo();
    /**
     * 是否定位失败
     */
    private boolean mLocationFail = false;

    /**
     *　回调监听
     */
    private LocationCallback locationCallback;

    /**
     *　定位回调接口
     */
    public interface LocationCallback{
        void onGetLocation(LocationInfo linfo);
    }

    /**
     * 定位回调
     */
    private LocationListener mListener = new LocationListener()
    {
        @Override
        public void onSuccess(LocationInfo info)
        {
            // A null result keeps the previous info, and the callback still fires with it.
            if(info != null) {
                //缓存数据
                mLbsInfo = info;
            }
            // 进行回调
            if(locationCallback != null)
                locationCallback.onGetLocation(mLbsInfo);
        }

        // Failures are not signalled separately; the callback gets the previously stored info,
        // which is empty if no request has succeeded yet.
        @Override
        public void onFail(LocationInfo info)
        {
            //回调接口
            if(locationCallback != null)
                locationCallback.onGetLocation(mLbsInfo);
        }
    };

    /**
     * 初始化
     * @param locationCallback  定位回调
     */
    public void init(LocationCallback locationCallback)
    {
        // 初始化成员变量
        this.locationCallback = locationCallback;
        // 获取定位接口类
        mTLocationManager = AppRuntime.getComponent(TLocationManager.class);
    }


    public void unInit()
    {
        // Drops the callback, so later results are still stored but no longer reported.
        this.locationCallback = null;
    }

    public void start()
    {
        /**
         * 定位请求
         */
        ThreadCenter.postDefaultUITask(new Runnable()
        {
            @Override
            public void run()
            {
                doLocation();
            }
        });
    }

    public LocationInfo getLbsInfo()
    {
        return mLbsInfo;
    }

    /**
     * 定位方法
     */
    private void doLocation()
    {
        mLocationFail = false;
        mTLocationManager.sendLocationRequest(mListener);
    }
}
