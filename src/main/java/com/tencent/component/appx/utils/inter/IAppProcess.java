/*
 * Contract for finding the current process, finding other processes by name or pid, and killing
 * them.
 */
package com.tencent.component.appx.utils.inter;

public interface IAppProcess
{
	int getCurrentPid();

	String getCurrentProcessName();

	boolean isProcessExist(String processName);

	int getPidByName(String processName);

	void killByPid(int pid);

	void killByProcessName(String processName);
}
