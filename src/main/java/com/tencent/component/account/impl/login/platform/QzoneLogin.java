/*
 * Copies QQ credentials from an Intent's extras straight into the shared CoreInfo: QQ number, A2,
 * ST, STKEY, SKEY and the WT app id. It sets login type 0 and reports success. A null intent fails
 * with (-2, -3), and any exception while reading the extras fails with (-2, -5).
 */
package com.tencent.component.account.impl.login.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.account.impl.login.OnPlatformLogin;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

public class QzoneLogin extends PlatformLogin implements RuntimeComponent {
	@Override
	public void loginWithTicket(Object data, OnPlatformLogin upperOnPlatformLogin) {
		Intent intent = (Intent)data;
		if (intent == null) {
			upperOnPlatformLogin.onPlatformFail(-2, -3, "no extra info");
			return;
		}
		try {
			Bundle bundle = intent.getExtras();
			
			coreInfo.originalQQ = bundle.getLong("QQ");
			coreInfo.a2 = bundle.getByteArray("A2");
			coreInfo.stkey = bundle.getByteArray("STKEY");
			coreInfo.st = bundle.getByteArray("ST");
			coreInfo.skey = bundle.getByteArray("SKEY");
			// SKEY is stored twice, as skey and originalSkey, so both start from the same bytes.
			coreInfo.originalSkey = bundle.getByteArray("SKEY");
			// WTAPPID is read as a long and narrowed to int; a missing extra gives 0.
			coreInfo.wtappid = (int)bundle.getLong("WTAPPID");
			coreInfo.loginType = 0;
			LogUtil.e("qzone_login", "qq " + bundle.getLong("QQ") + 
					"\nA2 length " + (coreInfo.a2 == null ? 0 : coreInfo.a2.length) + 
					"\nskey length " + (coreInfo.stkey == null ? 0 : coreInfo.stkey.length) + 
					"\nwtappid " + bundle.getLong("WTAPPID"));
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
