/*
 * Failure callback; LcsProxy passes 1 on timeout, 2 on empty reply.
 */
package com.tencent.lcs.ipc;

/**
 * IPC: LCS执行请求指令失败
 * 
 */
public interface OnLcsError {
	public void onError(int id, String msg);
}
