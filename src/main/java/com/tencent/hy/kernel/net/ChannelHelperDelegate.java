/*
 * Contract for asking whether a channel may use WWAN, with ASKED_* codes 0 to 2.
 */
package com.tencent.hy.kernel.net;

public interface ChannelHelperDelegate {
	int ASKED_UNKNOWN = 0;
	int ASKED_FOR_CANCEL = 1;
	int ASKED_FOR_CONTINUE = 2;
	
	boolean askChannelSupportWWAN(ChannelDelegate channel);
	
	void onAllowContinueWithWWAN();
	
	void onDenied();
}
