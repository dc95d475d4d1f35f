/*
 * Event that carries the new URL after the user's own avatar changes.
 */
package com.tencent.hy.kernel.account;

public class SelfHeadChangeEvent {
	
	public String headUrl;

	public SelfHeadChangeEvent(String headUrl) {
		this.headUrl = headUrl;
	}

}
