/*
 * Entry point that fills every FalcoUtils global from the given Application.
 */
package com.tencent.component.appx.utils;

import android.app.Application;

public class AppX {

	public static void init(Application context) {
		FalcoUtils.zInitGlobal(context);
	}
}
