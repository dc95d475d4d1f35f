/*
 * Reads WeChat binding credentials from an Intent's extras into the shared CoreInfo. These are the
 * token, openid, original account and authorising app id, with login type 9. OnPlatformLogin gets
 * one success or one failure. A missing intent or missing extras fail with (-2, -3), and any
 * exception while reading fails with (-2, -5).
 */
package com.tencent.component.account.impl.login.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.account.impl.login.OnPlatformLogin;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

/**
 * 微信绑定
 */
public class WxBindLogin extends PlatformLogin implements RuntimeComponent {
	@Override
	public void loginWithTicket(Object data, OnPlatformLogin upperOnPlatformLogin) {
		Intent intent = (Intent)data;
		if (intent == null) {
			upperOnPlatformLogin.onPlatformFail(-2, -3, "no extra info");
			return;
		}
		try {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				upperOnPlatformLogin.onPlatformFail(-2, -3, "bundle is null");
				return;
			}
			// KEY is decoded from UTF-8 bytes into access_token, giving null when absent. A
			// missing UID gives an empty openid.
			byte[] key = bundle.getByteArray("KEY");
			coreInfo.access_token = key == null ? null : new String(key, "UTF-8");
			coreInfo.openid = bundle.getString("UID", "");
			String originalExtId = bundle.getString("ORIGINAL_ID", "");
			byte[] originalExtKey = bundle.getByteArray("ORIGINAL_KEY");
			if (TextUtils.equals(coreInfo.originalExtId, originalExtId)) { // 只有在原帐号一样的时候，才能改变原key
				if (originalExtKey != null) {
					coreInfo.originalExtKey = originalExtKey;
				}
			} else {
				// A changed original account replaces both id and key, so a missing ORIGINAL_KEY
				// clears the stored key. For the same account, the old key survives unless a new
				// one arrives.
				coreInfo.originalExtId = originalExtId;
				coreInfo.originalExtKey = originalExtKey;
			}
			coreInfo.originalExtLoginType = bundle.getInt("ORIGINAL_LOGIN_TYPE");
			// AUTH_APP_ID has no default, so a missing extra stores null.
			coreInfo.authAppId = bundle.getString("AUTH_APP_ID");
			
			coreInfo.loginType = 9;
			LogUtil.v("WxBindLogin", "uid=" + coreInfo.openid);
			// Only the lengths of the token and the original key reach the log.
			LogUtil.v("WxBindLogin", TextUtils.isEmpty(coreInfo.access_token) ? "key is empty" : "key.length=" + coreInfo.access_token.length());
			LogUtil.v("WxBindLogin", "originalExtId=" + coreInfo.originalExtId);
			LogUtil.v("WxBindLogin", coreInfo.originalExtKey == null ? "originalExtKey=null" : "originalExtKey.length=" + coreInfo.originalExtKey.length);
			upperOnPlatformLogin.onPlatformSucceed();
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			upperOnPlatformLogin.onPlatformFail(-2, -5, "票据解析失败");
			return;
		}
	}

	@Override
	public void onCreate(Context context) {
		
	}
	@Override
	public void onDestroy() {
		
	}
}
