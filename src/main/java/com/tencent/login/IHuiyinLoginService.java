/*
 * Contract for the app's login service: opening the login page, three login entry points, access
 * to the parsed account profile, and observer registration for login outcomes.
 */
package com.tencent.login;

import com.tencent.falco.base.ILoginService;
import com.tencent.falco.base.IService;

public interface IHuiyinLoginService extends IService {

	void startLoginPage(boolean addAccount);

	void startLoginPage(boolean isAddAccount, int flag);

	/**
	 * 自动登录
	 * 
	 */
	void loginAuto(final LoginObserver callback);

	/**
	 * 使用ticket登录
	 * 
	 */
	void loginWithTicket(ILoginService.LoginType loginType, ILoginService.LoginTickets loginTickets, LoginObserver onResult);
	
	/**
	 * 快速登录
	 * 
	 */
	void loginQuick(ILoginService.LoginType type, final LoginObserver onResult);

	/**
	 * 当前登录账号的信息
	 * 
	 */
	AccountInfomation getCurrentAccountInfo();

	/**
	 * 解析获取到的用户信息
	 * 
	 */
	void parseUserInfomation();

	void addLoginObserver(LoginObserver observer);
	
	void removeLoginObserver(LoginObserver observer);

	/**
	 * HuiyinLoginService posts both methods through ThreadCenter's UI task calls, for the per-call
	 * callback and for each observer.
	 */
	public interface LoginObserver {
		void onSucceed();

		void onFail(int errorCode, String msg);
	}

}
