/*
 * Service contract that other code uses to open the main page activity.
 */
package com.tencent.huiyin.mainpage;

import android.content.Context;

import com.tencent.falco.base.IService;

public interface IMainPageService extends IService {
	void startMainPageActivity(Context context);
}
