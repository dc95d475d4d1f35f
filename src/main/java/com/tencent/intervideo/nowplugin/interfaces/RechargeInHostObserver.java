/*
 * Passed through Pay.doRecharge. It calls onRecharge on any host response whatever the Bundle
 * holds, and does nothing on timeout.
 */
package com.tencent.intervideo.nowplugin.interfaces;

import android.os.Bundle;

import com.tencent.common_interface.callback.IHostCallback;

public abstract class RechargeInHostObserver implements IHostCallback{

	@Override
	public void onResponse(Bundle bundle) {
		onRecharge();
	}

	@Override
	public void onTimeout() {

	}
	
	public abstract void onRecharge();
}
