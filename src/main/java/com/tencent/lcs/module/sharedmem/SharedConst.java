/*
 * Sub-command codes SharedMemCenter.process switches on to write to or read its bundle.
 */
package com.tencent.lcs.module.sharedmem;

public class SharedConst {
	public static final int SUBCMD_WRITE = 1;
	public static final int SUBCMD_READ = 2;
}
