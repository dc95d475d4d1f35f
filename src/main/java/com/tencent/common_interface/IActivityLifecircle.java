package com.tencent.common_interface;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity生命周期接口
 */
public interface IActivityLifecircle {

    /**
     * Activity.onCreate
     */
    void onCreate();

    /**
     * Activity.onDestroy
     */
    void onDestroy();

    /**
     * Activity.onStart
     */
    void onStart();

    /**
     * Activity.onStop
     */
    void onStop();

    /**
     * Activity.onResume
     */
    void onResume();

    /**
     * Activity.onPause
     */
    void onPause();

    /**
     * Activity.onActivityResult
     *
     * @param requestCode : requestCode
     * @param resultCode  : resultCode
     * @param data        : intent
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Activity.onNewIntent
     *
     * @param intent : intent
     */
    void onNewIntent(Intent intent);

    /**
     * 处理返回按钮的点击事件
     */
    boolean onBackPressed();

    /**
     * 设备横竖屏切换监听
     */
    void onConfigurationChange(Configuration newConfig);

    /**
     * activity finish
     */
    void finish();

    /**
     * 对界面进行初始化
     */
    void onViewInit(Intent intent);
}
