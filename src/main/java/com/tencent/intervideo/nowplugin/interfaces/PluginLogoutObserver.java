/*
 * Push callback that ignores the pushed Bundle and calls onLogout on every push; it is registered
 * through NotifyHost.setLogoutObserver.
 */
package com.tencent.intervideo.nowplugin.interfaces;

import android.os.Bundle;

import com.tencent.common_interface.callback.IPushCallback;

public abstract class PluginLogoutObserver implements IPushCallback{

	@Override
	public void onPush(Bundle data) {
		onLogout();
	}
	
	protected abstract void onLogout();
	
}
