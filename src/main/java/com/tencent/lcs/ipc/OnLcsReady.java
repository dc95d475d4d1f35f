/*
 * waitLcs outcome: onReady after account change, onTimeout after five seconds.
 */
package com.tencent.lcs.ipc;

public interface OnLcsReady {
	public void onReady();

	public void onTimeout();
}
