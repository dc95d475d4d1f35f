/*
 * Plain holder for the debug flag, version code and version name supplied through init; the
 * getters return false, 0 and null until init is called.
 */
package com.tencent.component.appx.utils.imple;

import com.tencent.component.appx.utils.inter.IAppConfig;

public class AppConfig implements IAppConfig {

	private boolean mDebug;
	private int mVersionCode;
	private String mVersionName;
	
	@Override
	public void init(boolean debug, int code, String name) {
		mDebug = debug;
		mVersionCode = code;
		mVersionName = name;
	}
	@Override
	public boolean debug() {
		return mDebug;
	}
	@Override
	public int versionCode() {
		return mVersionCode;
	}
	@Override
	public String versionName() {
		return mVersionName;
	}
	
	
	
}
