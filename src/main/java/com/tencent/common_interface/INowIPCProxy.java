package com.tencent.common_interface;

import android.os.Bundle;

import com.tencent.common_interface.callback.IDownloadCallback;
import com.tencent.common_interface.callback.IHostCallback;
import com.tencent.common_interface.callback.ILoadInnerCallback;
import com.tencent.common_interface.callback.IPushCallback;

/**
 * Every call here targets the host. All methods return void, so any result comes back only through
 * the callback argument.
 */
public interface INowIPCProxy {

    /**
     * 注册活动信息的回调
     * @param type
     * @param callback
     */
    public void registerPushCallback(int type, IPushCallback callback);

    /**
     * Takes only the type, so registration and removal are matched by type rather than by callback
     * instance.
     */
    public void unRegisterPushCallback(int type);

    /**
     * 发送CS协议到宿主进行处理
     * @param cmd
     * @param bizHead
     * @param data
     * @param callback
     */
    public void sendCSToHost(String cmd, String bizHead, byte[] data, IHostCallback callback);

    /**
     * 发送http请求到宿主进行处理
     * @param params
     * @param callback
     */
    public void sendCGIReqToHost(Bundle params, IHostCallback callback);

    /**
     * 向宿主请求加载功能插件
     * @param callback
     */
    public void sendLoadBizPluginToHost(ILoadInnerCallback callback);

    /**
     * 向宿主请求下载功能插件
     */
    public void sendDownloadToHost(String bizName, String desDir, IDownloadCallback callback);

    /**
     * 请求宿主向beacon上报, 通过IPC将上报参数回传到宿主
     * @param params
     * @param type
     */
    public void sendReportToBeacon(Bundle params, int type);

    /**
     * 通过IPC将统计信息回传到宿主
     *
     * @param params
     */
    public void sendReportToHost(Bundle params);

    /**
     * 统一的公共信息传入通道
     * @param type
     * @param params
     */
    public void sendBizInfoToHost(int type, Bundle params);

    /**
     * 统一传递给Host的请求接口
     * @param type
     * @param params
     * @param callback
     */
    public void sendBizReqToHost(int type, Bundle params, IHostCallback callback);


    /**
     * 发送日志到host中
     *
     * @param tag   : log tag
     * @param level : log prio
     * @param msg   : 日志消息
     */
    public void sendLogToHost(String tag, int level, String msg);
}
