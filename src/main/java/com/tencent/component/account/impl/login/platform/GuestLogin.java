/*
 * Logs in as a guest by putting the device id from DeviceUtils into both openid and access_token
 * of the shared CoreInfo, with login type 2.
 */
package com.tencent.component.account.impl.login.platform;

import android.content.Context;
import android.content.Intent;

import com.tencent.component.account.impl.login.OnPlatformLogin;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.utils.DeviceUtils;

/**
 * 游客登录，使用设备号作为openid和access_token
 */
public class GuestLogin extends PlatformLogin implements RuntimeComponent {

	@Override
	public void loginWithTicket(Object data, OnPlatformLogin upperOnPlatformLogin) {
		Intent intent = (Intent)data;
		// Nothing in the intent is read, yet a null one still fails with (-2, -3) before CoreInfo
		// is touched.
		if (intent == null) {
			upperOnPlatformLogin.onPlatformFail(-2, -3, "no extra info");
			return;
		}
		coreInfo.loginType = 2;
		coreInfo.openid = DeviceUtils.getDeviceId();
		coreInfo.access_token = DeviceUtils.getDeviceId();
		
		LogUtil.v("Guest_login", "loginType 2, id %s", coreInfo.openid);
		
		upperOnPlatformLogin.onPlatformSucceed();
	}

	@Override
	public void onCreate(Context context) {
		
	}

	@Override
	public void onDestroy() {
		
	}
}
