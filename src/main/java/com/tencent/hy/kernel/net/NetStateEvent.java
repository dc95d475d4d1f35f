/*
 * Single-flag event that ChannelManager publishes to report whether the network is usable.
 */
package com.tencent.hy.kernel.net;

public class NetStateEvent {
	public boolean isValid;
}
