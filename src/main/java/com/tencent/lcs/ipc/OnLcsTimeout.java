package com.tencent.lcs.ipc;

/**
 * IPC: 执行请求指令 或 收到指令响应 超时
 * 
 */
public interface OnLcsTimeout {
	/**
	 * Request timeouts in LcsProxy are delivered as OnLcsError id 1.
	 */
	public void onTimeout();
}
