/*
 * Contract for app configuration, set through init and read through debug, versionCode and
 * versionName.
 */
package com.tencent.component.appx.utils.inter;

public interface IAppConfig
{
	void init(boolean isDebug, int versionCode, String versionName);

    boolean debug();

    int versionCode();

	String versionName();
}
