/*
 * Turns the host's reply to a subscribe or unsubscribe request into onSuccess or onError, each
 * given the uid and the isSubscribe flag. Missing keys read as 0 or false, so a reply without
 * isSuccess counts as an error.
 */
package com.tencent.intervideo.nowplugin.interfaces;

import android.os.Bundle;

import com.tencent.common_interface.callback.IHostCallback;

public abstract class NowPluginCustomSubscribeListener implements IHostCallback{

	@Override
	public void onResponse(Bundle bundle) {
		long uid = bundle.getLong("uid");
		boolean isSuccess = bundle.getBoolean("isSuccess");
		boolean isSubscribe = bundle.getBoolean("isSubscribe");
		if(isSuccess) {
			onSuccess(uid, isSubscribe);
		} else {
			onError(uid, isSubscribe);
		}
	}

	@Override
	public void onTimeout() {
		
	}

	public abstract void onError(long uid, boolean isSubscribe);
	public abstract void onSuccess(long uid, boolean isSubscribe);
}
