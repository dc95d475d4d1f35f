/*
 * Abstracts the page container behind the web framework. Callers forward activity lifecycle, key
 * and back events to it and query its view, refresh parent, start time and kind. The interface
 * also covers pull-to-refresh start and stop and whether network changes can be handled.
 */
package com.tencent.now.app.web.webframework;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

public interface IWebAdapter {

	/**
	 * Distinct constants to compare against what getWebType returns.
	 */
	public static final int TYPE_WEB = 0;
	public static final int TYPE_REACT = 1;

	void notifyVisibleChange(int visibility);
	void onActivityCreate(Activity activity);
	void onActivityStart();
	void onActivityStop();
	void onActivityResume();
	void onActivityPause();
	void onActivityDestroy();
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onActivityFinish();
	boolean onNewIntent(Intent intent);
	boolean onBackPressed();
	boolean onKeyUp(int keyCode, KeyEvent event);
	boolean onKeyDown(int keyCode, KeyEvent event);
	View getWebView();
	View getRefreshWebParent();
	long getStartTime();
	int getWebType();
	public void startRefreshPull(String callback);
	public void stopRefreshPull();

	boolean canProcessNetChange();
}
