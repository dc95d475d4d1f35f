/*
 * Marker base for RPC response callbacks. Six int constants name the callback types (CS, download,
 * load, preload, silent download, silent load), and three nested sub-interfaces cover download
 * progress, plugin loading and CS replies. This interface adds no methods of its own, and nothing
 * links a constant to a sub-interface. The code that creates and dispatches callbacks must
 * therefore pair each type value with the matching callback.
 */
package com.tencent.common_interface;

import com.tencent.intervideo.nowproxy.proxyinner.channel.FromService;

public interface IRPCRspCallback {

	/**
	 * 回调类型： CS 请求
	 */
	public static final int RSP_CALLBACK_TYPE_CS = 1;

	/**
	 * 回调类型： 下载
	 */
	public static final int RSP_CALLBACK_TYPE_DOWNLOAD = 2;

	/**
	 * 回调类型： 加载
	 */
	public static final int RSP_CALLBACK_TYPE_LOAD = 3;

	/**
	 * 回调类型： 预加载
	 */
	public static final int RSP_CALLBACK_TYPE_PRE_LOAD = 4;

	/**
	 * 回调类型： 静默下载
	 */
	public static final int RSP_CALLBACK_TYPE_SLIENCE_DOWNLOAD = 5;

	/**
	 * 回调类型： 静默加载
	 */
	public static final int RSP_CALLBACK_TYPE_SLIENCE_LOAD = 6;

    /**
     * DownLoadCallback
     */
    public interface IDownloadRspCallback extends IRPCRspCallback {
        // 下载开始
        public void onStart();

        // 下载进度更新
        public void onProgress(long total, long base, int percent);

        // 下载异常结束
        public void onFailed(int ret, String msg);

        // 下载正常完成
        public void onComplete();
    }

    /**
     * 动态加载完成接口
     */
    public interface ILoadRspCallback extends IRPCRspCallback {
        /**
         * 动态插件加载开始
         */
        public void onStart();

        /**
         * 动态插件加载失败
         */
        public void onFailed();

        /**
         * 动态插件加载完成
         */
        public void onComplete();
    }

    /**
     * CS请求回包接口
     */
    public interface ICSRspCallback extends IRPCRspCallback {
        /**
         * 接收CS回包数据
         *
         * @param data
         */
        public void onRecvData(FromService data);
    }



}
