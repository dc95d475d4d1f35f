/*
 * Contract for screen queries: orientation, density, size, metrics, and status and navigation bar
 * heights, plus dip-to-pixel conversion in both directions.
 */
package com.tencent.component.appx.utils.inter;

import android.util.DisplayMetrics;

public interface IAppUI
{
	boolean isScreenPortrait();

	int dip2px(float dpValue);

	int px2dip(float pxValue);

	float getScreenDensity();

	int getScreenDensityDpi();

	int getScreenWidth();

	int getScreenHeight();

	DisplayMetrics getScreenMetrics();

	int getStatusBarHeight();

	int getNavigationBarHeight();
}
