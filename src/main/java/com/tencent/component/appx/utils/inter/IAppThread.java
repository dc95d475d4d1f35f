/*
 * Contract with a single check tied to the main thread.
 */
package com.tencent.component.appx.utils.inter;

public interface IAppThread
{
	void checkMainThread();
}
