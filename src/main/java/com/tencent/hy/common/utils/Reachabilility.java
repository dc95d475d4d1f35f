/*
 * Maps the shared Network state to a NetworkStatus: NotReachable without any network,
 * ReachableViaWiFi when WiFi is active, and ReachableViaWWAN otherwise.
 */
package com.tencent.hy.common.utils;

import com.tencent.qt.framework.network.Network;

/**
 * 网络状态
 */
public class Reachabilility {
	public static NetworkStatus reachability() {

		NetworkStatus status = NetworkStatus.NotReachable;

		// 使用COMMON中的Network类获取网络状态
		Network network = Network.getInstance();
		
		if (!network.hasAvailableNetwork()) {
			return status;
		}
		
		status = NetworkStatus.ReachableViaWWAN;
		if (!network.isWifiActive()) {
			return status;
		}
		
		status = NetworkStatus.ReachableViaWiFi;

		return status;
	}
}
