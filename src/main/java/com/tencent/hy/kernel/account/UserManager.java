/*
 * Process-wide holder of the current User; setUser replaces null with a blank User rather than
 * storing null.
 */
package com.tencent.hy.kernel.account;

public class UserManager {

	private static UserManager ourInstance = new UserManager();

	User user = new User();

	private UserManager() {
	}
	public static UserManager getInstance() {
		return ourInstance;
	}

	public void setUser(User user) {
		this.user = user == null ? new User() : user;
	}

	public User getUser() {
		return user;
	}
}
