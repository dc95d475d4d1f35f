/*
 * Receives a reply Bundle or later pushed data from LCS.
 */
package com.tencent.lcs.ipc;

import android.os.Bundle;

/**
 * IPC: LCS对请求指令返回响应数据或之后推送数据
 * 
 */
public interface OnLcsRecv {
	public void onRecv(Bundle data);
}
