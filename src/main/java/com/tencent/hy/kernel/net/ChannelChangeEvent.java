/*
 * Two-flag event; ChannelManager.onBreakDown publishes one with both flags false.
 */
package com.tencent.hy.kernel.net;

public class ChannelChangeEvent {
	public boolean avaiable = false;
	public boolean ipchange = false;
	
	public ChannelChangeEvent(boolean avaiable, boolean ipchange) {
		this.avaiable = avaiable;
		this.ipchange = ipchange;
	}
}
