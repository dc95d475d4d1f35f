/*
 * Mutable holder for the logged-in user's profile, filled when login data is parsed.
 */
package com.tencent.login;

public class AccountInfomation {
	public String name;
	public int gender;
	public String headUrl;

	public int userFlag;
	// uin: qq号码
	public long uin;
	public long explicitID;

	public long payid;
}
