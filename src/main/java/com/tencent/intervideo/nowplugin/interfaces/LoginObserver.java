/*
 * Callback registered through NotifyHost.setLoginObserver; it receives the host's login data as a
 * Bundle and logs observer state.
 */
package com.tencent.intervideo.nowplugin.interfaces;

import android.content.Context;
import android.os.Bundle;

public interface LoginObserver {
	/**
	 * 登录数据就绪时回调
	 * @param context
	 * @param bundle 登录数据
	 */
	public void onLoginDataReady(Context context, Bundle bundle);
	
	public void logLoginObserverState(LoginObserver self, boolean isLogined);
}
