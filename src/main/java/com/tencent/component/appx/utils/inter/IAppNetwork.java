/*
 * Contract for network state: availability, the current NetworkInfo, Wi-Fi and 2G/3G/4G checks,
 * and a numeric type.
 */
package com.tencent.component.appx.utils.inter;

import android.net.NetworkInfo;

public interface IAppNetwork
{
	boolean isNetworkAvailable();

	NetworkInfo getNetworInfo();

	boolean isWiFi();

	boolean is2GNetwork();

	boolean is3GNetwork();

	boolean is4GNetwork();

	int getNetworkType();
}
