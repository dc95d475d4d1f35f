/*
 * Contract for batch user-info queries over a varargs list of tinyids, with three overloads that
 * differ in room parameters and listener.
 */
package com.tencent.hy.kernel.account;

public interface UserProfile {
	public static int TYPE_HEAD = 0;
	public static int TYPE_ACCOUNT = 1;
	public static int TYPE_ALL = 2;

	public void batchNewQueryUserInfos(int roomType, long roomNumber,
			int isAtmosphere, int reqFrom, BatchQueryUserInfoListener listener,
			long... tinyids);

	public void batchNewQueryUserInfos(int roomType, long roomNumber,
			int isAtmosphere, int reqFrom, long... tinyids);

	public void batchNewQueryUserInfos(int flag, long room_id,
			int atmosphereState, long... tinyids);

}
